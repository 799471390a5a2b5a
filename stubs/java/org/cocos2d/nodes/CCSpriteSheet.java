// Stand-in for the cocos2d engine: a node for a sprite sheet's image.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;

public class CCSpriteSheet extends CCNode {
	public static CCSpriteSheet spriteSheet(String file) {
		CCSpriteSheet sheet = new CCSpriteSheet();
		sheet.setContentSize(CCTexture2D.load(file).getContentSize());
		return sheet;
	}
}
