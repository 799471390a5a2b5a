// Stand-in for the cocos2d engine: calls target's public selector(Object node) once, with the node
// that runs the action.
package org.cocos2d.actions.instant;

import org.cocos2d.nodes.CCNode;

public class CCCallFuncN extends CCCallFunc {
	public static CCCallFuncN action(Object target, String selector) {
		return new CCCallFuncN(target, selector);
	}

	private CCCallFuncN(Object target, String selector) {
		super(target, selector);
	}

	@Override
	public void update(float t) {
		CCNode.callSelector(callTarget, selector, new Class<?>[] { Object.class }, target);
	}
}
