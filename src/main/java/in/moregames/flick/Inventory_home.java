/*
 * Builds the inventory screen: a background, the coin count, Buy and Back buttons, and one stock
 * label for each pickup in GameManager.pickupList, laid over a three-by-three grid of pickup
 * cells. A tap inside a cell's rectangle opens an info popup showing that pickup's cost and
 * description; showInfoPopup builds it and hideInfoPopup removes it. The popupLayer field is the
 * shared state. While it is non-null, this layer's own touches are off and the Buy and Back
 * buttons do nothing, so only the popup's back button responds until the popup closes.
 */
package in.moregames.flick;

import android.view.MotionEvent;

import in.moregames.flick.GameManager.PickUp;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCLabel.TextAlignment;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class Inventory_home extends CCLayer {

	private CCLayer popupLayer;
	/**
	 * Hit areas for the nine pickup cells, in GL coordinates with the origin at bottom-left. Each
	 * is 85 by 83. The columns start at x 23, 117 and 212 and the rows at y 248, 153 and 62. The
	 * columns span 23-108, 117-202 and 212-297, so no two rectangles overlap.
	 */
	private CGRect Pickup_Glower_Rect = new CGRect(CGPoint.ccp(23, 248),
			CGSize.make(85, 83));
	private CGRect Pickup_SIDEINDICATOR_Rect = new CGRect(
			CGPoint.ccp(117, 248), CGSize.make(85, 83));
	private CGRect Pickup_TIMER_Rect = new CGRect(CGPoint.ccp(212, 248),
			CGSize.make(85, 83));
	private CGRect Pickup_FIRE_Rect = new CGRect(CGPoint.ccp(23, 153),
			CGSize.make(85, 83));
	private CGRect Pickup_BLOWER_Rect = new CGRect(CGPoint.ccp(117, 153),
			CGSize.make(85, 83));
	private CGRect Pickup_SIPPER_Rect = new CGRect(CGPoint.ccp(212, 153),
			CGSize.make(85, 83));
	private CGRect Pickup_LIFE_Rect = new CGRect(CGPoint.ccp(23, 62),
			CGSize.make(85, 83));
	private CGRect Pickup_MAGNET_Rect = new CGRect(CGPoint.ccp(117, 62),
			CGSize.make(85, 83));
	private CGRect Pickup_CLEANER_Rect = new CGRect(CGPoint.ccp(212, 62),
			CGSize.make(85, 83));

	private CGSize size;

	public Inventory_home() {

		// Hides the AD on this screen
		((FlickActivity) GameManager.getCntx()).ShowHideAd(false);

		// Screen size is kept in a field because showInfoPopup later places the popup background
		// from it.
		size = CCDirector.sharedDirector().winSize();
		// Touches must be enabled for ccTouchesEnded to receive the cell taps.
		setIsTouchEnabled(true);

		CCSprite bg = CCSprite.sprite("inventory.png");
		// Placing the background at the center of the screen
		bg.setPosition(CGPoint.ccp(size.getWidth() / 2, size.getHeight() / 2));
		this.addChild(bg);

		// Buttons
		CCMenuItem itemBuy = CCMenuItemImage.item("shopbtn_buy.png",
				"shopbtn_buyhover.png", this, "onBuyButtonClick");

		CCMenuItem itemCancel = CCMenuItemImage.item("shopbtn_back.png",
				"shopbtn_backhover.png", this, "onCancelButtonClick");

		CCMenu menu = CCMenu.menu(itemBuy, itemCancel);
		// 30 is the gap between the two buttons, which are then centred as one row at (160, 27).
		menu.alignItemsHorizontally(30);
		menu.setPosition(CGPoint.ccp(160, 27));
		addChild(menu);

		// Stock labels are added after the background so they draw over the cell artwork.
		showPickupStock();

		// Showing points to the user
		CCLabel lblPoints = CCLabel.makeLabel("" + GameManager.userCoins,
				CGSize.make(80, 20), TextAlignment.RIGHT, Constants.TEXT_FONT,
				14);
		// The coin total is read only once, here; nothing in this class updates the label while
		// the layer is shown.
		addChild(lblPoints);
		lblPoints.setPosition(CGPoint.ccp(221, 370));
		lblPoints.setColor(ccColor3B.ccWHITE);

	}

	public static CCScene scene() {

		CCScene scene = CCScene.node();
		CCLayer layer = new Inventory_home();
		scene.addChild(layer);

		return scene;
	}

	/**
	 * Adds one white stock label for each list entry. The label's spot is chosen by the entry's
	 * PickUp id, not its index, so reordering PickUpList does not move the labels. Each spot sits
	 * inside its matching cell: Glower's (88, 265) lies within the Glower rectangle, which spans x
	 * 23-108 and y 248-331.
	 */
	public void showPickupStock() {

		// Pickup data is loaded before the loop reads each entry's user total.
		GameManager.loadPickups();

		for (int i = 0; i < GameManager.pickupList.getTotalPickUps(); i++) {

			CCLabel lblStock = CCLabel.makeLabel(""
					+ GameManager.pickupList.getUserTotal(i),
					Constants.TEXT_FONT, 14);

			lblStock.setColor(ccColor3B.ccWHITE);

			addChild(lblStock);

			switch (GameManager.pickupList.getPickup(i)) {

			case LifeUp:
				// LifeUp --- Total set
				lblStock.setPosition(CGPoint.ccp(88, 76));
				break;

			case Sipper:
				// Sipper --- Total set
				lblStock.setPosition(CGPoint.ccp(276, 171));
				break;

			case TimeUp:
				// Time Up -- Total set
				lblStock.setPosition(CGPoint.ccp(276, 265));
				break;

			case Cleaner:
				// Cleaner --- Total set
				lblStock.setPosition(CGPoint.ccp(276f, 76f));
				break;

			case Blower:
				// Blower --- Total set
				lblStock.setPosition(CGPoint.ccp(183, 171));
				break;

			case Magnate:
				// Magnet --- Total set
				lblStock.setPosition(CGPoint.ccp(183, 76));
				break;

			case FireDropper:
				// FireDropper -- Total set
				lblStock.setPosition(CGPoint.ccp(88, 171));
				break;

			case SideIndicator:
				// Side Indicator -- Total set
				lblStock.setPosition(CGPoint.ccp(183, 265));
				break;

			case Glower:
				// Glower --- Total set
				lblStock.setPosition(CGPoint.ccp(88, 265));
				break;

			// An id with no case here still gets a label added, but the label keeps whatever
			// position it was created with.
			default:
				break;
			}

		}

	}

	// Button Click EVENTS

	public void onCancelButtonClick(Object sender) {

		// This guard stops the scene from switching while a popup is open. It is needed because
		// the main menu's buttons are in their own CCMenu and still take touches after this
		// layer's touches are disabled.
		if (popupLayer == null) {
			GameManager.switchState(
					GameManager.TransitionAnimation.LeftToRight, 2);
		}

	}

	public void onBuyButtonClick(Object sender) {
		if (popupLayer == null) {
			GameManager.switchState(
					GameManager.TransitionAnimation.RightToLeft, 10);
		}
	}

	/**
	 * pickupId must be present in GameManager.pickupList, because getPickupByPickupId returns null
	 * for an id it does not hold and the cost is then read from the result.
	 */
	private void showInfoPopup(PickUp pickupId) {

		// Any earlier popup is removed with cleanup first, so at most one popupLayer exists at a
		// time.
		if (popupLayer != null) {

			removeChild(popupLayer, true);
			popupLayer = null;
		}
		// Turns off this layer's cell taps so that touches on the popup do not open another popup
		// underneath it.
		this.setIsTouchEnabled(false);

		// The new layer is added at z-order 1 at the end of this method, which puts it above the
		// background, labels and menu; those use the default z-order.
		popupLayer = CCLayer.node();

		// Creating the background Sprite
		CCSprite bg = CCSprite.sprite("shop_popup.png");
		// The background sits 45 points below screen centre. The icon, price, description and back
		// button are children of bg, so their positions are measured from bg's bottom-left corner.
		bg.setPosition(CGPoint.ccp(size.width / 2, ((size.height / 2) - 45)));
		popupLayer.addChild(bg);

		CCSprite spPickUp = getSprite(pickupId);
		spPickUp.setPosition(CGPoint.ccp(55, 172));
		bg.addChild(spPickUp);

		// Show the pricing
		GamePickups pickup = GameManager.pickupList
				.getPickupByPickupId(pickupId);
		CCLabel lblPickupPrice = CCLabel.makeLabel("" + pickup.cost,
				Constants.TEXT_FONT, 18);
		lblPickupPrice.setPosition(CGPoint.ccp(170, 158));
		bg.addChild(lblPickupPrice);

		CCLabel lblPickupInfo = CCLabel.makeLabel("" + pickup.pickupInfo,
				CGSize.make(180, 75), TextAlignment.CENTER, Constants.TEXT_FONT,
				14);
		lblPickupInfo.setPosition(CGPoint.ccp(105, 95));
		bg.addChild(lblPickupInfo);

		CCMenuItemImage btn_Back = CCMenuItemImage.item("shopbtn_back.png",
				"shopbtn_backhover.png", this, "onPoupBack");
		CCMenu menu = CCMenu.menu(btn_Back);
		menu.alignItemsHorizontally(3);
		menu.setPosition(CGPoint.ccp(120, 35));
		bg.addChild(menu);

		// Add the PopUp Layer to the Main
		addChild(popupLayer, 1);

	}

	public void onPoupBack(Object sender) {
		hideInfoPopup();
	}

	/**
	 * Works even when no popup is open: the removal is skipped and touches are still re-enabled.
	 */
	private void hideInfoPopup() {
		if (popupLayer != null) {
			removeChild(popupLayer, true);
			popupLayer = null;
		}
		this.setIsTouchEnabled(true);
	}

	// Returns the shop sprite for the given pickup
	private CCSprite getSprite(PickUp pickupId) {
		// Starts from a fallback sprite so the default case still returns a sprite; each known id
		// replaces it with its shop image.
		CCSprite spPickup = CCSprite.sprite("lifeup.png");

		switch (pickupId) {
		case LifeUp:
			spPickup = CCSprite.sprite("shop_lifeup.png");
			break;
		case Sipper:
			spPickup = CCSprite.sprite("shop_sipper.png");
			break;
		case TimeUp:
			spPickup = CCSprite.sprite("shop_timeup.png");
			break;
		case Cleaner:
			spPickup = CCSprite.sprite("shop_cleaner.png");
			break;
		case Blower:
			spPickup = CCSprite.sprite("shop_blower.png");
			break;
		case Magnate:
			spPickup = CCSprite.sprite("shop_megnate.png");
			break;
		case FireDropper:
			spPickup = CCSprite.sprite("shop_firedropper.png");
			break;
		case SideIndicator:
			spPickup = CCSprite.sprite("shop_sideindicator.png");
			break;
		case Glower:
			spPickup = CCSprite.sprite("shop_glower.png");
			break;
		default:
			break;
		}

		// The PickUp id is attached to the returned sprite as its user data.
		spPickup.setUserData(pickupId);

		return spPickup;
	}

	// Touch Events

	@Override
	public boolean ccTouchesEnded(MotionEvent touch) {

		// The Android touch point has its origin at top-left; convertToGL maps it into the
		// bottom-left GL space that the cell rectangles use.
		CGPoint location = CGPoint.make(touch.getX(), touch.getY());

		CGPoint glLocation = CCDirector.sharedDirector().convertToGL(location);

		// Tests each cell in turn. Because the rectangles do not overlap, the order never changes
		// the result. For example, GL point (150, 200) hits the Blower cell, since 117 ≤ 150 ≤ 202
		// and 153 ≤ 200 ≤ 236. Points in the gaps between cells match no cell.
		if (CGRect.containsPoint(Pickup_BLOWER_Rect, glLocation)) {

			showInfoPopup(PickUp.Blower);

		} else if (CGRect.containsPoint(Pickup_CLEANER_Rect, glLocation)) {

			showInfoPopup(PickUp.Cleaner);

		} else if (CGRect.containsPoint(Pickup_FIRE_Rect, glLocation)) {

			showInfoPopup(PickUp.FireDropper);

		} else if (CGRect.containsPoint(Pickup_Glower_Rect, glLocation)) {

			showInfoPopup(PickUp.Glower);

		} else if (CGRect.containsPoint(Pickup_LIFE_Rect, glLocation)) {

			showInfoPopup(PickUp.LifeUp);

		} else if (CGRect.containsPoint(Pickup_MAGNET_Rect, glLocation)) {

			showInfoPopup(PickUp.Magnate);

		} else if (CGRect.containsPoint(Pickup_SIDEINDICATOR_Rect, glLocation)) {

			showInfoPopup(PickUp.SideIndicator);

		} else if (CGRect.containsPoint(Pickup_SIPPER_Rect, glLocation)) {

			showInfoPopup(PickUp.Sipper);

		} else if (CGRect.containsPoint(Pickup_TIMER_Rect, glLocation)) {

			showInfoPopup(PickUp.TimeUp);
		}

		// The touch is reported as handled whether or not it hit a cell.
		return true;
	}

}
