// Stand-in for the cocos2d engine: starts slowly (progress squared).
package org.cocos2d.actions.ease;

import org.cocos2d.actions.interval.CCMoveTo;

public class CCEaseIn extends CCEaseAction {
	public static CCEaseIn action(CCMoveTo action) {
		return new CCEaseIn(action);
	}

	private CCEaseIn(CCMoveTo action) {
		super(action, action.getDuration());
	}

	@Override
	protected float ease(float t) {
		return t * t;
	}
}
