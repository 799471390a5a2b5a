// Stand-in for the cocos2d engine: calls target's public selector(Object node, Object data) once.
package org.cocos2d.actions.instant;

import org.cocos2d.nodes.CCNode;

public class CCCallFuncND extends CCCallFunc {
	private final Object data;

	public static CCCallFuncND action(Object target, String selector, Object data) {
		return new CCCallFuncND(target, selector, data);
	}

	private CCCallFuncND(Object target, String selector, Object data) {
		super(target, selector);
		this.data = data;
	}

	@Override
	public void update(float t) {
		CCNode.callSelector(callTarget, selector, new Class<?>[] { Object.class, Object.class }, target, data);
	}
}
