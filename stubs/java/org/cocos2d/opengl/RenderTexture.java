// Stand-in for the cocos2d engine: an off-screen render target. Nothing is rendered; begin() and
// end() only bracket what the game visits into it.
package org.cocos2d.opengl;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.types.CGRect;

public class RenderTexture extends CCNode {
	private final CCSprite sprite;

	public static RenderTexture renderTexture(int width, int height) {
		return new RenderTexture(width, height);
	}

	private RenderTexture(int width, int height) {
		sprite = CCSprite.sprite(new CCSpriteFrame(new CCTexture2D("render texture", width, height),
				CGRect.make(0, 0, width, height)));
		addChild(sprite);
	}

	public CCSprite getSprite() {
		return sprite;
	}

	public void begin() {
	}

	public void end() {
	}
}
