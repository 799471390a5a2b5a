// Stand-in for the cocos2d engine: a slide-in transition, shown as its scene.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

public class CCSlideInRTransition extends CCTransitionScene {
	public static CCSlideInRTransition transition(float duration, CCScene scene) {
		return new CCSlideInRTransition(scene);
	}

	private CCSlideInRTransition(CCScene scene) {
		super(scene);
	}
}
