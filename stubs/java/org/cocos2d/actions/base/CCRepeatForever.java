// Stand-in for the cocos2d engine: runs an action again each time it ends.
package org.cocos2d.actions.base;

import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.nodes.CCNode;

public class CCRepeatForever extends CCAction {
	private final CCIntervalAction other;

	public static CCRepeatForever action(CCIntervalAction action) {
		return new CCRepeatForever(action);
	}

	private CCRepeatForever(CCIntervalAction action) {
		other = action;
	}

	@Override
	public void startWithTarget(CCNode node) {
		super.startWithTarget(node);
		other.startWithTarget(node);
	}

	@Override
	public float step(float dt) {
		float left = other.step(dt);
		while (left >= 0) {
			other.startWithTarget(target);
			left = left > 0 ? other.step(left) : -1;
		}
		return -1;
	}
}
