// Stand-in for the cocos2d engine: an action that a node runs, advanced by the director each frame.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCAction {
	protected CCNode target;

	public void startWithTarget(CCNode node) {
		target = node;
	}

	/** Advances by dt seconds; returns the seconds left over once done, or -1 while it runs. */
	public abstract float step(float dt);
}
