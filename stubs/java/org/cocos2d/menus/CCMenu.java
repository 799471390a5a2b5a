// Stand-in for the cocos2d engine: a menu, at the screen centre unless placed. It is a targeted
// touch delegate ahead of everything else and swallows the touches it claims: a touch on an item
// selects it, moving off unselects it, and the end activates the item under the finger.
package org.cocos2d.menus;

import android.view.MotionEvent;

import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCMenu extends CCLayer {
	private static final int MENU_PRIORITY = -128;
	private CCMenuItem selectedItem;
	private boolean tracking;

	public static CCMenu menu(CCMenuItem... items) {
		return new CCMenu(items);
	}

	private CCMenu(CCMenuItem[] items) {
		CGSize s = CCDirector.sharedDirector().winSize();
		setPosition(s.width / 2, s.height / 2);
		for (CCMenuItem item : items)
			addChild(item);
		setIsTouchEnabled(true);
	}

	/** Items side by side, centred on the menu's position. */
	public void alignItemsHorizontally(float padding) {
		float width = -padding;
		for (CCNode item : getChildren())
			width += item.getContentSize().width * item.getScale() + padding;
		float x = -width / 2;
		for (CCNode item : getChildren()) {
			float w = item.getContentSize().width * item.getScale();
			item.setPosition(x + w / 2, 0);
			x += w + padding;
		}
	}

	@Override
	protected void registerWithTouchDispatcher() {
		CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this, MENU_PRIORITY, true);
	}

	private CCMenuItem itemForTouch(MotionEvent event) {
		for (CCNode n = this; n != null; n = n.getParent())
			if (!n.getVisible())
				return null;
		CGPoint location = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
		for (CCNode item : getChildren()) {
			CGPoint local = item.convertToNodeSpace(location);
			CGSize s = item.getContentSize();
			if (item.getVisible() && local.x >= 0 && local.y >= 0 && local.x <= s.width && local.y <= s.height)
				return (CCMenuItem) item;
		}
		return null;
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		if (tracking)
			return false;
		selectedItem = itemForTouch(event);
		if (selectedItem == null)
			return false;
		selectedItem.selected();
		tracking = true;
		return true;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		CCMenuItem item = itemForTouch(event);
		if (item != selectedItem) {
			if (selectedItem != null)
				selectedItem.unselected();
			selectedItem = item;
			if (item != null)
				item.selected();
		}
		return true;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		tracking = false;
		if (selectedItem != null) {
			selectedItem.unselected();
			selectedItem.activate();
		}
		return true;
	}

	@Override
	public boolean ccTouchesCancelled(MotionEvent event) {
		tracking = false;
		if (selectedItem != null)
			selectedItem.unselected();
		return true;
	}
}
