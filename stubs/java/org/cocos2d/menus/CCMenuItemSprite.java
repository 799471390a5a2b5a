// Stand-in for the cocos2d engine: a menu item that shows its normal image, or its selected image
// while a touch is on it.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class CCMenuItemSprite extends CCMenuItem {
	private CCSprite normalImage;
	private final CCSprite selectedImage;

	public static CCMenuItemSprite item(CCSprite normalSprite, CCSprite selectedSprite, Object target, String selector) {
		return new CCMenuItemSprite(normalSprite, selectedSprite, target, selector);
	}

	protected CCMenuItemSprite(CCSprite normalSprite, CCSprite selectedSprite, Object target, String selector) {
		super(target, selector);
		selectedImage = selectedSprite;
		// In this stub a null selected sprite throws here, while the engine's item accepts none
		// and keeps showing its normal image when selected.
		addImage(selectedImage);
		selectedImage.setVisible(false);
		setNormalImage(normalSprite);
	}

	private void addImage(CCSprite image) {
		image.setAnchorPoint(CGPoint.zero());
		image.setPosition(0, 0);
		addChild(image, -1);
	}

	public void setNormalImage(CCSprite image) {
		removeChild(normalImage, true);
		normalImage = image;
		addImage(normalImage);
		setContentSize(normalImage.getContentSize());
	}

	public CCSprite getNormalImage() {
		return normalImage;
	}

	@Override
	public void selected() {
		normalImage.setVisible(false);
		selectedImage.setVisible(true);
	}

	@Override
	public void unselected() {
		normalImage.setVisible(true);
		selectedImage.setVisible(false);
	}
}
