// Stand-in for the cocos2d engine: calls target's public selector() once.
package org.cocos2d.actions.instant;

import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.nodes.CCNode;

public class CCCallFunc extends CCIntervalAction {
	protected final Object callTarget;
	protected final String selector;

	public static CCCallFunc action(Object target, String selector) {
		return new CCCallFunc(target, selector);
	}

	protected CCCallFunc(Object target, String selector) {
		// A zero-duration interval here, whereas in cocos2d this is an instant action.
		super(0);
		callTarget = target;
		this.selector = selector;
	}

	@Override
	public void update(float t) {
		CCNode.callSelector(callTarget, selector, new Class<?>[0]);
	}
}
