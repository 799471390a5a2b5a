// Stand-in for the cocos2d engine: a slide-in transition, shown as its scene.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

public class CCSlideInLTransition extends CCTransitionScene {
	public static CCSlideInLTransition transition(float duration, CCScene scene) {
		return new CCSlideInLTransition(scene);
	}

	private CCSlideInLTransition(CCScene scene) {
		super(scene);
	}
}
