// Stand-in for the cocos2d engine: a transition wraps the scene that comes in; the director simply
// runs that scene (no slide is drawn).
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

public class CCTransitionScene extends CCScene {
	private final CCScene inScene;

	protected CCTransitionScene(CCScene inScene) {
		this.inScene = inScene;
	}

	public CCScene getInScene() {
		return inScene;
	}
}
