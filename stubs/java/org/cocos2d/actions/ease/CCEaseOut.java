// Stand-in for the cocos2d engine: ends slowly (square root of the progress).
package org.cocos2d.actions.ease;

import org.cocos2d.actions.interval.CCMoveTo;

public class CCEaseOut extends CCEaseAction {
	public static CCEaseOut action(CCMoveTo action) {
		return new CCEaseOut(action);
	}

	private CCEaseOut(CCMoveTo action) {
		super(action, action.getDuration());
	}

	@Override
	protected float ease(float t) {
		return (float) Math.sqrt(t);
	}
}
