/*
 * Runs the pickup shop scene. It places one sprite per entry of GameManager.pickupList at a fixed
 * grid spot, shows the player's coins, and opens a buy popup for a touched pickup. A touch that
 * begins on a pickup stores it in selectedSprite, the end of that touch opens the popup, and
 * hideBuyPopup clears the selection. Buying deducts the cost from GameManager.userCoins, raises
 * the pickup's count, saves, and refreshes the label. On the first visit a tutorial popup covers
 * the screen; touches then only dismiss it, which also saves that it was seen.
 */
package in.moregames.flick;

import android.view.MotionEvent;

import in.moregames.flick.GameManager.PickUp;

import java.util.ArrayList;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class shop extends CCLayer {
	/**
	 * Holds whichever popup is showing, buy or tutorial, and is null when none is showing. Each
	 * show method removes the old popup first, so only one is ever attached.
	 */
	private CCNode popupLayer;
	private CGSize size;
	private boolean isShowBuyPopup;
	/**
	 * Kept in the same order as pickupList, and hit-tested in that order, so the first overlapping
	 * sprite wins.
	 */
	private ArrayList<CCSprite> pickupSprite;
	/**
	 * The pickup chosen when a touch begins. Its user data is the PickUp value read by the popup
	 * and by onPoupBuy. hideBuyPopup resets it to null.
	 */
	private CCSprite selectedSprite;
	/**
	 * True while the tutorial is up. While it is true, touches cannot select a pickup and the
	 * popup buttons do nothing.
	 */
	private boolean m_isTutorialShow;
	CCLabel lblUserCoins;
	
	public static CCScene scene(){
        CCScene scene = CCScene.node();
        CCLayer layer = new shop();
        scene.addChild(layer);
        return scene;
    }
	
	public shop(){		
                ((FlickActivity) GameManager.getCntx()).ShowHideAd(false);
		
		size = CCDirector.sharedDirector().winSize();
		setIsTouchEnabled(true);
		
		CCSprite bg = CCSprite.sprite("GameMain_back.png");
		bg.setPosition(CGPoint.ccp(size.getWidth() / 2, size.getHeight() / 2));
        addChild(bg);
        
        CCSprite bgShop= CCSprite.sprite("shop_bg.png");
        bgShop.setPosition(CGPoint.ccp(size.getWidth() / 2, size.getHeight() / 2));
        addChild(bgShop);
		
        // Shows the coin count read at construction; UpdateUserCoins rewrites it after a purchase.
        lblUserCoins = CCLabel.makeLabel(""+GameManager.userCoins,Constants.TEXT_FONT,14);
		lblUserCoins.setPosition(CGPoint.ccp(160,310));
        addChild(lblUserCoins);
        
        
        //construct the visual pickup object in non selected fashion
        loadAvailablePickUps();
        
        CCMenuItem itemBack = CCMenuItemImage.item("btn_back.png","btn_back_sel.png",this,"onBackButtonClick");
        
        CCMenu menu = CCMenu.menu(itemBack);
        menu.setPosition(CGPoint.ccp(160, 56));
        addChild(menu);
        
        // hideTutorialPopup sets this flag, so the tutorial keeps appearing until it has been
        // dismissed once.
        if(!GameManager.getGameDataBoolean("isShopTutorialShown"))
        	ShowTutorialPopup();
	}
	
	public void onBackButtonClick(Object sender){
		// Pressing back during the tutorial dismisses it and saves its flag before leaving the
		// screen.
		if(m_isTutorialShow)
		{
			hideTutorialPopup();
			m_isTutorialShow = false;
		}
		
		// Returns to state 11 if that was the previous state, otherwise goes to state 9.
		if(GameManager.prev_state == 11)
			GameManager.switchState(GameManager.TransitionAnimation.LeftToRight,11);
		else
			GameManager.switchState(GameManager.TransitionAnimation.LeftToRight,9);	
		
	}

	private void  loadAvailablePickUps()
	{
		CCSprite sp;
		
		pickupSprite = new ArrayList<CCSprite>();
		// Runs for indices 0 to getTotalPickUps()-1, adding each sprite to pickupSprite in the
		// same order it is added as a child.
		for(int i=0; i < GameManager.pickupList.getTotalPickUps();i++)
		{
			sp = getPickUpSprite(GameManager.pickupList.getPickup(i));
			pickupSprite.add(sp);
			addChild(sp);
		}
	}
	
	
	private CCSprite getPickUpSprite(PickUp pickupId)
	{
		// Fallback image for a value that no case below matches; each listed PickUp replaces it.
		CCSprite spPickup =  CCSprite.sprite("lifeup.png");
		
		
		
		switch(pickupId){
		case LifeUp:
			spPickup =  CCSprite.sprite("shop_lifeup.png"); 
			break;
		case Sipper:
			spPickup =  CCSprite.sprite("shop_sipper.png"); 
			break;
		case TimeUp:
			spPickup =  CCSprite.sprite("shop_timeup.png");
			break;
		case Cleaner:
			spPickup =  CCSprite.sprite("shop_cleaner.png");
			break;
		case Blower:
			spPickup =  CCSprite.sprite("shop_blower.png");
			break;
		case Magnate:
			spPickup =  CCSprite.sprite("shop_megnate.png");
			break;
		case FireDropper:
			spPickup =  CCSprite.sprite("shop_firedropper.png");
			break;
		case SideIndicator:
			spPickup =  CCSprite.sprite("shop_sideindicator.png");
			break;
		case Glower:
			spPickup =  CCSprite.sprite("shop_glower.png");
			break;
		
		}
		
		spPickup.setPosition(getPickupPosition(pickupId));
		// Stores the PickUp value on the sprite so the touch and buy code can tell which pickup
		// the sprite shows.
		spPickup.setUserData(pickupId);
		
		return spPickup;
	}
	
	/**
	 * Lays pickups on a 3x3 grid with columns at x 81, 157 and 232 and rows at y 105, 179 and 255.
	 * For example, Sipper sits at 232 and 434-255 = 179, the right column of the middle row. An
	 * unlisted value falls to the origin.
	 */
	private CGPoint getPickupPosition(PickUp pickup)
	{
		CGPoint pos;
		switch (pickup){
		case LifeUp:
			pos = CGPoint.ccp(81,260-155);
			break;
		case Sipper:
			pos = CGPoint.ccp(232, 434-255);
			break;
		case TimeUp:
			pos = CGPoint.ccp(232, 510-255);
			break;
		case Cleaner:
			pos = CGPoint.ccp(232, 360-255);
			break;
		case Blower:
			pos = CGPoint.ccp(157, 434-255);
			break;
		case Magnate:
			pos = CGPoint.ccp(157, 360-255);
			break;
		case FireDropper:
			pos = CGPoint.ccp(81, 434-255);
			break;
		case SideIndicator:
			pos = CGPoint.ccp(157, 510-255);
			break;
		case Glower:
			pos = CGPoint.ccp(81, 510-255);
			break;
		default:
			pos = CGPoint.ccp(0, 0);
			break;
		}
		
		return pos;
	}
	
	/**
	 * No new selection is made while the tutorial is showing or a pickup is already selected.
	 * Every path returns true, so the layer always claims the touch.
	 */
	public boolean ccTouchesBegan(MotionEvent event) {
		if(m_isTutorialShow)
			return true;
		if(selectedSprite == null)
		{
			CGPoint location = CGPoint.make(event.getX(),event.getY());
			// Converts view coordinates to GL coordinates so the point matches the sprites'
			// bounding boxes.
			location = CCDirector.sharedDirector().convertToGL(location);
			
			for(int i=0; i<pickupSprite.size(); i++){
				if(CGRect.containsPoint(pickupSprite.get(i).getBoundingBox(), location)){
					selectedSprite = pickupSprite.get(i);
					return true;
				}
			}
			
			return true;
		}
		else
			return true;
	}
	
	/**
	 * Dismisses the tutorial if it is showing, then opens the buy popup if the touch began on a
	 * pickup. Returns false when nothing is selected.
	 */
	public boolean ccTouchesEnded(MotionEvent event) {
		if(m_isTutorialShow)
		{
			hideTutorialPopup();
			m_isTutorialShow = false;
		}
		if(selectedSprite != null)
		{
			if(isShowBuyPopup)
			{
				return true;
			}
			else
			{
				showBuyPopup();
				return true;
			}
				
		}
		
		
		return false;
	}
	
	
	/**
	 * Builds the buy popup in a new popupLayer: the pickup's image, cost and description from its
	 * GamePickups entry, plus Back and Buy buttons. Layer touches are turned off while the popup
	 * shows, and hideBuyPopup turns them back on.
	 */
	private void showBuyPopup()
	{
		if(popupLayer != null){
			removeChild(popupLayer, true);
			popupLayer = null;
		}
		
		setIsTouchEnabled(false);
		popupLayer = CCLayer.node();
		
		CCSprite spTrBg = CCSprite.sprite("trbg.png");
		spTrBg.setPosition(CGPoint.ccp(size.width/2, size.height/2));
		popupLayer.addChild(spTrBg);
		
		CCSprite bg = CCSprite.sprite("shop_popup.png");
		bg.setPosition(CGPoint.ccp((size.width/2)-5, (size.height/2)-66));
		popupLayer.addChild(bg);
		
		// Makes a second sprite for the same pickup because the shop sprite stays where it is. Its
		// grid position is then replaced by a spot inside the popup background.
		CCSprite spPickUp = getPickUpSprite((PickUp) selectedSprite.getUserData());
		spPickUp.setPosition(CGPoint.ccp(55, 172));
		bg.addChild(spPickUp);
		
		GamePickups pickup = GameManager.pickupList.getPickupByPickupId((PickUp) selectedSprite.getUserData());
		
		CCLabel lblPickupPrice = CCLabel.makeLabel(""+pickup.cost,Constants.TEXT_FONT,18);
		lblPickupPrice.setPosition(CGPoint.ccp(180, 158));
		bg.addChild(lblPickupPrice);
		
		// The description wraps inside a 180x75 box and is centred.
		CCLabel lblPickupInfo = CCLabel.makeLabel(""+pickup.pickupInfo,CGSize.make(180, 75), CCLabel.TextAlignment.CENTER,Constants.TEXT_FONT,14);
		lblPickupInfo.setPosition(CGPoint.ccp(105, 95));
		bg.addChild(lblPickupInfo);
		
		CCMenuItemImage btn_Back = CCMenuItemImage.item("shopbtn_back.png", "shopbtn_backhover.png", this, "onPoupBack");
		CCMenuItemImage btn_Buy = CCMenuItemImage.item("shopbtn_buy.png", "shopbtn_buyhover.png", this, "onPoupBuy");
		
		CCMenu menu = CCMenu.menu(btn_Back, btn_Buy);
		menu.alignItemsHorizontally(3);
		menu.setPosition(CGPoint.ccp(118, 35));
		bg.addChild(menu);
		
		// Z order 1 puts the popup above the shop sprites, which were added at the default order.
		addChild(popupLayer, 1);
	}
	
	public void onPoupBack(Object sender){
		if(!m_isTutorialShow)
		hideBuyPopup();
	}
	
	/**
	 * Buys only when the coins cover the cost. With 120 coins and a cost of 100, the player is
	 * left with 20 coins and one more pickup. With 80 coins, an alert showing the cost appears and
	 * the popup stays open.
	 */
	public void onPoupBuy(Object sender){
		if(!m_isTutorialShow)
		{
		GamePickups pickup = GameManager.pickupList.getPickupByPickupId((PickUp)selectedSprite.getUserData());
		if(GameManager.userCoins >= pickup.cost)
		{
			pickup.user_total++;//update the user pickup
			GameManager.userCoins  -= pickup.cost; //update userCoins
			GameManager.saveGameData();
			UpdateUserCoins();
			hideBuyPopup();
		}
		else
		{
			((FlickActivity) GameManager.getCntx()).ShowPickupAlert(pickup.cost);
		}
		
		}
	}
	
	/**
	 * Clearing selectedSprite lets the next touch pick a pickup again, and touches on the layer
	 * are turned back on.
	 */
	private void hideBuyPopup(){
		if(popupLayer != null){
			removeChild(popupLayer, true);
			popupLayer = null;
		}
		
		selectedSprite=null;
		isShowBuyPopup = false;
		setIsTouchEnabled(true);
	}
	
	private void UpdateUserCoins()
	{
		lblUserCoins.setString(""+GameManager.userCoins);
	}
	
	/**
	 * Adds the tutorial at z 202, above the buy popup's order, and leaves layer touches on so that
	 * a touch ending can dismiss it.
	 */
	private void ShowTutorialPopup(){
		m_isTutorialShow = true;
		if(popupLayer != null){
			removeChild(popupLayer, true);
			popupLayer = null;
		}
		
		setIsTouchEnabled(true);
		popupLayer = CCLayer.node();
		
		CCSprite bg = CCSprite.sprite("tutorial_inventoryPickup.png");
		bg.setPosition(CGPoint.ccp(size.width/2, size.height/2));
		popupLayer.addChild(bg);
		
		addChild(popupLayer, 202);
	}
	
	/**
	 * Removes the popup and saves the flag the constructor checks, so later visits skip the
	 * tutorial.
	 */
	public void hideTutorialPopup()
	{
		setIsTouchEnabled(true);
		if(popupLayer != null){
			removeChild(popupLayer, true);
			popupLayer = null;
		}
		GameManager.setGameDataBoolean("isShopTutorialShown", true);
	}
	
}
