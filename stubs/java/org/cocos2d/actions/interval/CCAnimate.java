// Stand-in for the cocos2d engine: shows an animation's frames in turn on a sprite over the duration.
package org.cocos2d.actions.interval;

import java.util.ArrayList;

import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;

public class CCAnimate extends CCIntervalAction {
	private final ArrayList<CCSpriteFrame> frames;
	private final boolean restoreOriginalFrame;
	private CCSpriteFrame original;

	public static CCAnimate action(float duration, CCAnimation animation, boolean restoreOriginalFrame) {
		return new CCAnimate(duration, animation, restoreOriginalFrame);
	}

	private CCAnimate(float duration, CCAnimation animation, boolean restoreOriginalFrame) {
		super(duration);
		frames = animation.frames();
		this.restoreOriginalFrame = restoreOriginalFrame;
	}

	@Override
	public void startWithTarget(CCNode node) {
		super.startWithTarget(node);
		original = ((CCSprite) node).displayedFrame();
	}

	@Override
	public void update(float t) {
		CCSprite sprite = (CCSprite) target;
		// The first-shown frame comes back only on reaching t = 1, while cocos2d restores it in
		// stop(), and so also when the action is stopped early.
		if (t >= 1 && restoreOriginalFrame)
			sprite.setDisplayFrame(original);
		else
			sprite.setDisplayFrame(frames.get(Math.min(frames.size() - 1, (int) (t * frames.size()))));
	}
}
