// Stand-in for the cocos2d engine: raises a sprite's opacity from 0 to 255.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCSprite;

public class CCFadeIn extends CCIntervalAction {
	public static CCFadeIn action(float duration) {
		return new CCFadeIn(duration);
	}

	private CCFadeIn(float duration) {
		super(duration);
	}

	@Override
	public void update(float t) {
		((CCSprite) target).setOpacity((int) (255 * t));
	}
}
