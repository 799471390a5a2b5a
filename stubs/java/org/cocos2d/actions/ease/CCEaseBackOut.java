// Stand-in for the cocos2d engine: overshoots a little past the end, then settles on it.
package org.cocos2d.actions.ease;

import org.cocos2d.actions.interval.CCMoveTo;

public class CCEaseBackOut extends CCEaseAction {
	private static final float OVERSHOOT = 1.70158f;

	public static CCEaseBackOut action(CCMoveTo action) {
		return new CCEaseBackOut(action);
	}

	private CCEaseBackOut(CCMoveTo action) {
		super(action, action.getDuration());
	}

	@Override
	protected float ease(float t) {
		t -= 1;
		return t * t * ((OVERSHOOT + 1) * t + OVERSHOOT) + 1;
	}
}
