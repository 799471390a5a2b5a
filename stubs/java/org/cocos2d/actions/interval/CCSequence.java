// Stand-in for the cocos2d engine: runs actions one after another; time left over by one goes on
// to the next.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCIntervalAction {
	private final CCIntervalAction[] actions;
	private int current;

	public static CCSequence actions(CCIntervalAction... actions) {
		return new CCSequence(actions);
	}

	private CCSequence(CCIntervalAction[] actions) {
		super(0);
		this.actions = actions;
	}

	@Override
	public void startWithTarget(CCNode node) {
		super.startWithTarget(node);
		current = 0;
		actions[0].startWithTarget(node);
	}

	@Override
	public float step(float dt) {
		while (true) {
			float left = actions[current].step(dt);
			if (left < 0)
				return -1;
			if (++current == actions.length)
				return left;
			actions[current].startWithTarget(target);
			dt = left;
		}
	}
}
