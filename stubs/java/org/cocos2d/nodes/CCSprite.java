// Stand-in for the cocos2d engine: a sprite. Its image is read from assets/ only for its pixel size
// (a missing image fails, as on a device); nothing is drawn.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;
import org.cocos2d.types.ccColor3B;

public class CCSprite extends CCNode {
	private CCTexture2D texture;
	private CGRect rect;
	private int opacity = 255;
	private ccColor3B color = ccColor3B.ccWHITE;
	private ccBlendFunc blendFunc;

	public static CCSprite sprite(String file) {
		return new CCSprite(file);
	}

	public static CCSprite sprite(CCSpriteFrame frame) {
		CCSprite sprite = new CCSprite();
		sprite.setDisplayFrame(frame);
		return sprite;
	}

	protected CCSprite() {
		setAnchorPoint(CGPoint.make(0.5f, 0.5f));
	}

	public CCSprite(String file) {
		this();
		texture = CCTexture2D.load(file);
		CGSize s = texture.getContentSize();
		setTextureRect(0, 0, s.width, s.height, false);
	}

	public void setDisplayFrame(CCSpriteFrame frame) {
		texture = frame.texture;
		setTextureRect(frame.rect.origin.x, frame.rect.origin.y, frame.rect.size.width, frame.rect.size.height, false);
	}

	/** The frame shown now, so that an animation can restore it. */
	public CCSpriteFrame displayedFrame() {
		return new CCSpriteFrame(texture, rect);
	}

	public void setTextureRect(float x, float y, float w, float h, boolean rotated) {
		rect = CGRect.make(x, y, w, h);
		setContentSize(CGSize.make(w, h));
	}

	public CCTexture2D getTexture() {
		return texture;
	}

	public void setOpacity(int o) {
		opacity = o;
	}

	public int getOpacity() {
		return opacity;
	}

	public void setColor(ccColor3B c) {
		color = c;
	}

	public void setBlendFunc(ccBlendFunc f) {
		blendFunc = f;
	}
}
