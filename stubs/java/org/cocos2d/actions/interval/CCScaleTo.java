// Stand-in for the cocos2d engine: scales a node to a factor.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

public class CCScaleTo extends CCIntervalAction {
	private final float end;
	private float start;

	public static CCScaleTo action(float duration, float scale) {
		return new CCScaleTo(duration, scale);
	}

	private CCScaleTo(float duration, float scale) {
		super(duration);
		end = scale;
	}

	@Override
	public void startWithTarget(CCNode node) {
		super.startWithTarget(node);
		start = node.getScale();
	}

	@Override
	public void update(float t) {
		// One uniform scale here, whereas cocos2d scales x and y separately.
		target.setScale(start + (end - start) * t);
	}
}
