// Stand-in for the cocos2d engine: a menu item; activate() calls target's selector(Object sender).
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMenuItem extends CCNode {
	private final Object target;
	private final String selector;

	protected CCMenuItem(Object target, String selector) {
		this.target = target;
		this.selector = selector;
		setAnchorPoint(CGPoint.make(0.5f, 0.5f));
	}

	public void selected() {
	}

	public void unselected() {
	}

	public void activate() {
		callSelector(target, selector, new Class<?>[] { Object.class }, this);
	}
}
