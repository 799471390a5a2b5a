/*
 * Builds the screen shown before a level, where the player chooses up to three pickups to take
 * into play. Each pickup kind listed in GameManager.pickupList gets a grid sprite that is
 * coloured, grey or locked, depending on whether the current theme and level offer it and whether
 * the player owns any. Chosen pickups sit in a row of slots and are mirrored in
 * GameManager.inGamePickup. A tap on a grid sprite moves it to the first free slot, a tap on a
 * slot sprite sends it back, and holding a sprite while moving the finger opens an info popup. The
 * fields selectedSprite, bMoved, isSpriteSelectedFromSlot and isShowInfoPopup allow one selection
 * at a time and are cleared by spriteMoveOver or hideInfoPopup.
 */
package in.moregames.flick;

import android.util.Log;
import android.view.MotionEvent;

import java.util.ArrayList;

import in.moregames.flick.GameManager.PickUp;

import org.cocos2d.actions.ease.CCEaseIn;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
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
import org.cocos2d.utils.javolution.MathLib;

/**
 * A cocos2d layer that owns the whole pickup-selection screen; scene() wraps it in a scene, and
 * touches reach it through the ccTouches* overrides.
 */
public class Inventory extends CCLayer {
	/**
	 * Count of free slots. Its starting value also sets how many slots the constructor creates,
	 * before the restore step lowers it. The slot spacing of 85 pixels is laid out for three
	 * slots.
	 */
	private int slotAvailable = 3;
	/**
	 * One entry per slot: true means the slot is free. The index matches slotPosition and the tag
	 * stored on the sprite that sits in that slot.
	 */
	private ArrayList<Boolean> slot;
	private ArrayList<CGPoint> slotPosition;
	/**
	 * Every pickup sprite on screen, both in the grid and in the slots. Touch hit tests scan this
	 * list, so a slot sprite is also found here.
	 */
	private ArrayList<CCSprite> pickupSprite;
	/**
	 * Only the sprites currently in slots. The order follows insertion, not slot index, which is
	 * why each sprite's tag carries its slot index.
	 */
	private ArrayList<CCSprite> slotSprite;
	private CGSize size;
	/**
	 * True while a sprite is animating to or from a slot. It blocks ccTouchesEnded from acting
	 * again until spriteMoveOver clears it.
	 */
	private boolean bMoved;
	private boolean isSpriteSelectedFromSlot;
	/**
	 * Event times in milliseconds from MotionEvent.getEventTime. touchTime is set on touch down;
	 * holdTime is moved forward by move events that stay on the selected sprite.
	 */
	private long touchTime;
	private long holdTime;
	private CCSprite selectedSprite;
	/**
	 * Shared by the tutorial overlay and the info popup, so showing either one replaces the other,
	 * and hideInfoPopup closes both.
	 */
	private CCNode popupLayer;
	private boolean isShowInfoPopup;
	private boolean m_isTutorialShow;
	/**
	 * Slot index of the sprite picked from a slot, read from its tag when the touch begins and
	 * freed when the touch ends.
	 */
	private int touchSlotIndex;
	/**
	 * Pickup kinds the player may select on this level. It starts as the theme and level list, and
	 * getPickUpSprite then removes the kinds the player does not own.
	 */
	ArrayList<PickUp> availableLevelPickUps;

	/**
	 * loadAvailablePickUps must run before the slot-restore loop, because it creates pickupSprite
	 * and the loop appends to that list.
	 */
	public Inventory() {
		((FlickActivity)GameManager.getCntx()).ShowHideAd(false);
		size = CCDirector.sharedDirector().winSize();
		this.setIsTouchEnabled(true);
		CCSprite bg = CCSprite.sprite("pickups_bg.png");
		bg.setPosition(CGPoint.ccp(size.getWidth() / 2, size.getHeight() / 2));
		addChild(bg);

		loadAvailablePickUps();
		slot = new ArrayList<Boolean>(slotAvailable);
		slotPosition = new ArrayList<CGPoint>();
		slotSprite = new ArrayList<CCSprite>();

		for (int i = 0; i < slotAvailable; i++) {
			slot.add(true);
			// Slots sit in a row at y 411 with x = i*85+76, so three slots land at x 76, 161 and
			// 246.
			slotPosition.add(CGPoint.ccp((i*85)+76, 411));
		}
		
		// Put the pickups already chosen for the game back into their slots
		if(GameManager.inGamePickup.size() > 0){
			// Entry i of inGamePickup goes into slot i. Such a pickup gets null from
			// getPickUpSprite when the level offers it and the player owns it, so the slot sprite
			// made here is its only sprite.
			for (int i = 0; i < GameManager.inGamePickup.size(); i++) {
				if(slot.get(i)){
					slot.set(i,false);
					CCSprite spPickup;
					switch (GameManager.inGamePickup.get(i).pickupId) {
					case LifeUp:
						spPickup = CCSprite.sprite("lifeup.png");
						break;
					case Sipper:
						spPickup = CCSprite.sprite("sipper.png");
						break;
					case TimeUp:
						spPickup = CCSprite.sprite("timeup.png");
						break;
					case Cleaner:
						spPickup = CCSprite.sprite("cleaner.png");
						break;
					case Blower:
						spPickup = CCSprite.sprite("blower.png");
						break;
					case Magnate:
						spPickup = CCSprite.sprite("magnate.png");
						break;
					case FireDropper:
						spPickup = CCSprite.sprite("fire.png");
						break;
					case SideIndicator:
						spPickup = CCSprite.sprite("sideindicator.png");
						break;
					case Glower:
						spPickup = CCSprite.sprite("glower.png");
						break;
					default:
						spPickup = CCSprite.sprite("lifeup.png");
						break;
					}

					// The tag holds the slot index so a later touch can free the same slot. The
					// pickup id in user data lets the touch code look up its GamePickups record.
					spPickup.setTag(i);
					slotAvailable--;
					slotSprite.add(spPickup);
					spPickup.setPosition(slotPosition.get(i));
					this.pickupSprite.add(spPickup);
					spPickup.setUserData(GameManager.inGamePickup.get(i).pickupId);
					addChild(spPickup);
				}
			}
		}

		// The last argument of CCMenuItemImage.item is the name of the method called on click, so
		// renaming onBuyButtonClick or onContinueButtonClick breaks the buttons.
		CCMenuItem itemBuy = CCMenuItemImage.item("shopbtn_buy.png", "shopbtn_buyhover.png",this, "onBuyButtonClick");
		CCMenuItem itemContinue = CCMenuItemImage.item("btn_continue.png","btn_continue_sel.png", this, "onContinueButtonClick");
		CCMenu menu = CCMenu.menu(itemBuy, itemContinue);
		// The two buttons are laid side by side with a 30 pixel gap and centred at (160, 27).
		menu.alignItemsHorizontally(30.0f);
		menu.setPosition(CGPoint.ccp(160, 27));
		addChild(menu);
		// The tutorial appears on level 1 of any theme. It sets m_isTutorialShow, which makes the
		// touch handlers ignore selection until the overlay is dismissed.
		if(GameManager.currentLevel == 1){
			ShowTutorialPopup();
		}

	}
	public static CCScene scene() {
		CCScene scene = CCScene.node();
		CCLayer layer = new Inventory();
		scene.addChild(layer);
		return scene;
	}

	/**
	 * Set by the first successful continue or buy click, so further clicks cannot call switchState
	 * again while the transition runs.
	 */
	boolean isPressed = false;
	
	public void onContinueButtonClick(Object sender){
		// A tap while the tutorial shows closes it through hideInfoPopup and clears the flag.
		// Execution then carries on, so the same tap also leaves the screen.
		if(m_isTutorialShow){
			hideInfoPopup();
			m_isTutorialShow = false;
		}
		if(!m_isTutorialShow)
			if (!isShowInfoPopup){
				if(!isPressed){
					GameManager.isStartActualGame = true;
					GameManager.switchState(GameManager.TransitionAnimation.None, 7);
					isPressed = true;
				}
			}
	}
	
	/**
	 * Draws the tutorial image centred on screen at z-order 202, above the info popup's z-order of
	 * 1. Any earlier popupLayer is removed first so only one overlay exists.
	 */
	private void ShowTutorialPopup(){
		m_isTutorialShow = true;
		if (popupLayer != null) {
			removeChild(popupLayer, true);
			popupLayer = null;
		}
		this.setIsTouchEnabled(true);
		popupLayer = CCLayer.node();
		CCSprite bg = CCSprite.sprite("tutorial_inventory.png");
		bg.setPosition(CGPoint.ccp(size.width / 2, size.height / 2));
		popupLayer.addChild(bg);
		addChild(popupLayer,202);
	}
	
	/**
	 * Works like continue, except that switchState gets a right-to-left transition and a different
	 * target value.
	 */
	public void onBuyButtonClick(Object sender){
		if(m_isTutorialShow){
			hideInfoPopup();
			m_isTutorialShow = false;
		}
		if(!isShowInfoPopup){
			if(!isPressed){
				GameManager.isStartActualGame = true;
				GameManager.switchState(GameManager.TransitionAnimation.RightToLeft, 10);
				isPressed = true;
			}
		}
	}

	/**
	 * Creates pickupSprite and fills it with one sprite per entry of GameManager.pickupList. A
	 * null sprite means the pickup already sits in a slot, and it is skipped here.
	 */
	private void loadAvailablePickUps() {
		pickupSprite = new ArrayList<CCSprite>();
		// This list is fetched before the loop because getPickUpSprite reads it and removes
		// entries from it.
		availableLevelPickUps = getLevelSpecificPickups();
		for (int i = 0; i < GameManager.pickupList.getTotalPickUps(); i++) {
			CCSprite sp = getPickUpSprite(GameManager.pickupList.getPickup(i));
			if (sp != null) {
				pickupSprite.add(sp);
				addChild(sp);
			}
		}
	}

	// Returns the colored, grey or locked sprite for a pickup, or null if it is already in a slot
	private CCSprite getPickUpSprite(PickUp pickupId) {
		// Starts as lifeup.png, so a pickup kind that no case below matches still gets a sprite.
		CCSprite spPickup = CCSprite.sprite("lifeup.png");
		boolean isPickupLock=false;
		boolean isInGamePickUpUsed=false;
		// Marks the pickup as used when any entry of inGamePickup has the same id.
		if(GameManager.inGamePickup.size()>0){
			for(int i=0;i <GameManager.inGamePickup.size() ;i++){
				if(pickupId == GameManager.inGamePickup.get(i).pickupId){
					isInGamePickUpUsed=true;
				}
			}
		}
		// Each case picks one of four outcomes. Offered, owned and not in a slot gives the
		// coloured sprite. Offered, owned and in a slot gives null. Not offered but owned gives
		// the grey _bw sprite. Not owned gives the lock sprite.
		switch (pickupId) {
		case LifeUp:
			if(availableLevelPickUps.contains(pickupId) && GameManager.pickupList.getPickupByPickupId(pickupId).user_total>0 && !isInGamePickUpUsed)
				spPickup = CCSprite.sprite("lifeup.png");
			else if(availableLevelPickUps.contains(pickupId) && GameManager.pickupList.getPickupByPickupId(pickupId).user_total>0 && isInGamePickUpUsed)
				spPickup = null;
			else if(!availableLevelPickUps.contains(pickupId) && GameManager.pickupList.getPickupByPickupId(pickupId).user_total>0){
				// The pickup is not in the list here, so this remove changes nothing. The grey
				// sprite stays unselectable because ccTouchesBegan checks this list.
				availableLevelPickUps.remove(pickupId);
				spPickup = CCSprite.sprite("lifeup_bw.png");
			}
			else {
				// This branch is also reached when the level offers the pickup but user_total is 0
				// or less. Removing it here stops ccTouchesBegan from selecting a pickup the
				// player does not own.
				availableLevelPickUps.remove(pickupId);
				spPickup = CCSprite.sprite("pickup_lock.png");
				isPickupLock =true;
			}
			break;
		case Sipper:
			if(availableLevelPickUps.contains(pickupId) && GameManager.pickupList.getPickupByPickupId(pickupId).user_total>0 && !isInGamePickUpUsed)
				spPickup = CCSprite.sprite("sipper.png");
			else if(availableLevelPickUps.contains(pickupId) && GameManager.pickupList.getPickupByPickupId(pickupId).user_total>0 && isInGamePickUpUsed)
				spPickup = null;
			else if(!availableLevelPickUps.contains(pickupId) && GameManager.pickupList.getPickupByPickupId(pickupId).user_total>0){
				availableLevelPickUps.remove(pickupId);
				spPickup = CCSprite.sprite("sipper_bw.png");
			}
			else {
				availableLevelPickUps.remove(pickupId);
				spPickup = CCSprite.sprite("pickup_lock.png");
				isPickupLock =true;
			}
			break;
		case TimeUp:
			if(availableLevelPickUps.contains(pickupId) && GameManager.pickupList.getPickupByPickupId(pickupId).user_total>0 && !isInGamePickUpUsed)
				spPickup = CCSprite.sprite("timeup.png");
			else if(availableLevelPickUps.contains(pickupId) && GameManager.pickupList.getPickupByPickupId(pickupId).user_total>0 && isInGamePickUpUsed)
				spPickup = null;
			else if(!availableLevelPickUps.contains(pickupId) && GameManager.pickupList.getPickupByPickupId(pickupId).user_total>0){
				availableLevelPickUps.remove(pickupId);
				spPickup = CCSprite.sprite("timeup_bw.png");
			}
			else {
				availableLevelPickUps.remove(pickupId);
				spPickup = CCSprite.sprite("pickup_lock.png");
				isPickupLock =true;
			}
			break;
		case Cleaner:
			if(availableLevelPickUps.contains(pickupId) && GameManager.pickupList.getPickupByPickupId(pickupId).user_total>0 && !isInGamePickUpUsed)
				spPickup = CCSprite.sprite("cleaner.png");
			else if(availableLevelPickUps.contains(pickupId) && GameManager.pickupList.getPickupByPickupId(pickupId).user_total>0 && isInGamePickUpUsed)
				spPickup = null;
			else if(!availableLevelPickUps.contains(pickupId) && GameManager.pickupList.getPickupByPickupId(pickupId).user_total>0){
				availableLevelPickUps.remove(pickupId);
				spPickup = CCSprite.sprite("cleaner_bw.png");
			}
			else {
				availableLevelPickUps.remove(pickupId);
				isPickupLock =true;
				spPickup = CCSprite.sprite("pickup_lock.png");
			}
			break;
		case Blower:
			if(availableLevelPickUps.contains(pickupId) && GameManager.pickupList.getPickupByPickupId(pickupId).user_total>0 && !isInGamePickUpUsed)
				spPickup = CCSprite.sprite("blower.png");
			else if(availableLevelPickUps.contains(pickupId) && GameManager.pickupList.getPickupByPickupId(pickupId).user_total>0 && isInGamePickUpUsed)
				spPickup = null;
			else if(!availableLevelPickUps.contains(pickupId) && GameManager.pickupList.getPickupByPickupId(pickupId).user_total>0){
				availableLevelPickUps.remove(pickupId);
				spPickup = CCSprite.sprite("blower_bw.png");
			}
			else {
				availableLevelPickUps.remove(pickupId);
				isPickupLock =true;
				spPickup = CCSprite.sprite("pickup_lock.png");
			}
			break;
		case Magnate:
			if(availableLevelPickUps.contains(pickupId) && GameManager.pickupList.getPickupByPickupId(pickupId).user_total>0 && !isInGamePickUpUsed)
				spPickup = CCSprite.sprite("magnate.png");
			else if(availableLevelPickUps.contains(pickupId) && GameManager.pickupList.getPickupByPickupId(pickupId).user_total>0 && isInGamePickUpUsed)
				spPickup = null;
			else if(!availableLevelPickUps.contains(pickupId) && GameManager.pickupList.getPickupByPickupId(pickupId).user_total>0){
				availableLevelPickUps.remove(pickupId);
				spPickup = CCSprite.sprite("magnate_bw.png");

			}
			else {
				availableLevelPickUps.remove(pickupId);
				spPickup = CCSprite.sprite("pickup_lock.png");
				isPickupLock =true;
			}
			break;
		case FireDropper:
			if(availableLevelPickUps.contains(pickupId) && GameManager.pickupList.getPickupByPickupId(pickupId).user_total>0 && !isInGamePickUpUsed)
				spPickup = CCSprite.sprite("fire.png");
			else if(availableLevelPickUps.contains(pickupId) && GameManager.pickupList.getPickupByPickupId(pickupId).user_total>0 && isInGamePickUpUsed)
				spPickup = null;
			else if(!availableLevelPickUps.contains(pickupId) && GameManager.pickupList.getPickupByPickupId(pickupId).user_total>0){
				availableLevelPickUps.remove(pickupId);
				spPickup = CCSprite.sprite("fire_bw.png");
			}
			else {
				availableLevelPickUps.remove(pickupId);
				spPickup = CCSprite.sprite("pickup_lock.png");
				isPickupLock =true;
			}
			break;	
		case SideIndicator:
			if(availableLevelPickUps.contains(pickupId) && GameManager.pickupList.getPickupByPickupId(pickupId).user_total>0 && !isInGamePickUpUsed)
				spPickup = CCSprite.sprite("sideindicator.png");
			else if(availableLevelPickUps.contains(pickupId) && GameManager.pickupList.getPickupByPickupId(pickupId).user_total>0 && isInGamePickUpUsed)
				spPickup = null;
			else if(!availableLevelPickUps.contains(pickupId) && GameManager.pickupList.getPickupByPickupId(pickupId).user_total>0){
				availableLevelPickUps.remove(pickupId);
				spPickup = CCSprite.sprite("sideindicator_bw.png");
			}
			else {
				availableLevelPickUps.remove(pickupId);
				spPickup = CCSprite.sprite("pickup_lock.png");
				isPickupLock =true;
			}
			break;
		case Glower:
			if(availableLevelPickUps.contains(pickupId) && GameManager.pickupList.getPickupByPickupId(pickupId).user_total>0 && !isInGamePickUpUsed)
				spPickup = CCSprite.sprite("glower.png");
			else if(availableLevelPickUps.contains(pickupId) && GameManager.pickupList.getPickupByPickupId(pickupId).user_total>0 && isInGamePickUpUsed)
				spPickup = null;
			else if(!availableLevelPickUps.contains(pickupId) && GameManager.pickupList.getPickupByPickupId(pickupId).user_total>0){
				availableLevelPickUps.remove(pickupId);
				spPickup = CCSprite.sprite("glower_bw.png");
			}
			else {
				availableLevelPickUps.remove(pickupId);
				isPickupLock =true;
				spPickup = CCSprite.sprite("pickup_lock.png");
			}
			break;
		}
		// The null case skips positioning; the caller then leaves the pickup out of the grid.
		if (spPickup != null) {
			spPickup.setPosition(getPickupPosition(pickupId));
			if(isPickupLock){
				// The lock image is shifted 24 pixels right and 18 pixels down from the grid cell.
				// A lock for LifeUp ends up at (99, 80) instead of (75, 98).
				spPickup.setPosition(spPickup.getPosition().x+24, spPickup.getPosition().y-18);
			}
			// The pickup id is stored on the sprite so touch handlers and the popup can map the
			// sprite back to its pickup.
			spPickup.setUserData(pickupId);
		}
		return spPickup;
	}

	/**
	 * Grid layout is three columns at x 75, 160 and 245 and three rows at y 98, 183 and 268. Any
	 * unmatched kind goes to (0, 0).
	 */
	private CGPoint getPickupPosition(PickUp pickup) {
		switch (pickup) {
		case LifeUp:
			return CGPoint.ccp(75, 98);
		case Sipper:
			return CGPoint.ccp(245, 183);
		case TimeUp:
			return CGPoint.ccp(245, 268);
		case Cleaner:
			return CGPoint.ccp(245, 98);
		case Blower:
			return CGPoint.ccp(160, 183);
		case Magnate:
			return CGPoint.ccp(160, 98);
		case FireDropper:
			return CGPoint.ccp(75, 183);
		case SideIndicator:
			return CGPoint.ccp(160, 268);
		case Glower:
			return CGPoint.ccp(75, 268);

		default:
			return CGPoint.ccp(0, 0);
		}
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// No selection starts while the tutorial shows, or while a sprite is still selected or
		// animating.
		if(!m_isTutorialShow)
			if(selectedSprite == null && !isSpriteSelectedFromSlot){
				CGPoint location = CGPoint.make(event.getX(), event.getY());
				// Converts the Android touch point, whose y grows downward, into cocos2d
				// coordinates, whose y grows upward, before bounding-box tests.
				CGPoint glLocation = CCDirector.sharedDirector().convertToGL(location);

				Log.e("Slot Sprite", ""+slotSprite);

				// Slot sprites are tested first. They are also in pickupSprite, so testing the
				// grid first would treat a slot sprite as a grid pick.
				if(slotSprite.size()>0)
					for(int i=0; i< slotSprite.size(); i++){
						if(CGRect.containsPoint(slotSprite.get(i).getBoundingBox(), glLocation)){

							isSpriteSelectedFromSlot = true;
							selectedSprite = slotSprite.get(i);
							touchSlotIndex=selectedSprite.getTag();
							// Both times start equal, so the hold check in ccTouchesMoved reads 0
							// until a move event lands on the sprite.
							touchTime = holdTime = event.getEventTime();
							return true;
						}
					}

				for(int i=0;i<pickupSprite.size();i++){
					if(CGRect.containsPoint(pickupSprite.get(i).getBoundingBox(), glLocation)){
						// A grey or locked sprite is hit but not selected. Returning true still
						// claims the touch.
						if(availableLevelPickUps.contains(pickupSprite.get(i).getUserData())){
							selectedSprite = pickupSprite.get(i);

							touchTime = holdTime = event.getEventTime();
						}
						return true;
					}
				}
			}
		return true;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		if(!m_isTutorialShow){
			CGPoint location = CGPoint.make(event.getX(), event.getY());
			CGPoint glLocation = CCDirector.sharedDirector().convertToGL(location);
			// Only the first sprite under the finger is checked. holdTime advances only when that
			// sprite is the selected one.
			for(int i=0;i<pickupSprite.size();i++){
				if(CGRect.containsPoint(pickupSprite.get(i).getBoundingBox(), glLocation)){
					if(pickupSprite.get(i) == selectedSprite){

						holdTime = event.getEventTime();
					}
					break;
				}
			}
			// Holding a selected pickup long enough opens its info popup
			if(selectedSprite != null && MathLib.abs(holdTime-touchTime) > 200){

				isShowInfoPopup = true;
				showInfoPopup();
			}

		}
		return true;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		// Any touch release closes the tutorial. hideInfoPopup also clears any selection.
		if(m_isTutorialShow){
			hideInfoPopup();
			m_isTutorialShow = false;
		}
		if(selectedSprite != null){
			// While bMoved is true the earlier move has not finished, so the release is ignored
			// and false is returned.
			if(!bMoved){
				if(isShowInfoPopup){
					// the info popup stays until its back button is pressed
				}else if(isSpriteSelectedFromSlot){
					Log.e("touchSlotIndex",touchSlotIndex+"");
					slotAvailable++;
					
					slotSprite.remove(selectedSprite);

					slot.set(touchSlotIndex, true);
					bMoved = true;
					GamePickups pickup = GameManager.pickupList.getPickupByPickupId((PickUp)selectedSprite.getUserData());
					GameManager.inGamePickup.remove(pickup);
					// The sprite eases to its cell in 0.25 s. CCCallFunc then calls spriteMoveOver
					// by name, which clears the selection.
					selectedSprite.runAction(CCSequence.actions(
							CCEaseIn.action(CCMoveTo.action(0.25f,getPickupPosition((PickUp)selectedSprite.getUserData()))),
							CCCallFunc.action(this,"spriteMoveOver")));
				}else {
					// A grid sprite goes to the lowest-index free slot, not the next in order.
					// With slots 0 and 2 filled and slot 1 just freed, the next pickup goes to
					// slot 1.
					if(slotAvailable >0){
						for(int i=0; i<slot.size(); i++){
							if(slot.get(i)){
								slot.set(i, false);

								selectedSprite.setTag(i);
								slotAvailable--;
								slotSprite.add(selectedSprite);

								bMoved = true;
								GamePickups pickup = GameManager.pickupList.getPickupByPickupId((PickUp)selectedSprite.getUserData());
								// inGamePickup gets the pickup when the move starts, not when the
								// animation ends.
								GameManager.inGamePickup.add(pickup);
								selectedSprite.runAction(CCSequence.actions(
										CCEaseIn.action(CCMoveTo.action(0.25f,slotPosition.get(i))),
										CCCallFunc.action(this,"spriteMoveOver")));
								break;
							}
						}
					}else{
						// All slots are full, so the selection is dropped and the sprite stays in
						// the grid.
						selectedSprite = null;
						bMoved =false;
						isSpriteSelectedFromSlot = false;
					}
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Disables the layer's own touch handlers so no selection or hold check runs while the popup
	 * is open. The popup closes through its back button, which calls onPoupBack by name.
	 */
	private void showInfoPopup() {
		if (popupLayer != null) {
			removeChild(popupLayer, true);
			popupLayer = null;
		}
		this.setIsTouchEnabled(false);
		popupLayer = CCLayer.node();
		CCSprite spTrBg = CCSprite.sprite("trbg.png");
		spTrBg.setPosition(CGPoint.ccp(size.width / 2, size.height / 2));
		popupLayer.addChild(spTrBg);
		CCSprite bg = CCSprite.sprite("shop_popup.png");
		// The popup panel is placed 5 pixels left of and 66 pixels below the screen centre. The
		// icon, labels and back button are positioned inside it.
		bg.setPosition(CGPoint.ccp(size.width / 2-5, size.height / 2-66));
		popupLayer.addChild(bg);
		CCSprite spPickUp = getSprite((PickUp)selectedSprite.getUserData());
		spPickUp.setPosition(CGPoint.ccp(55, 172));
		bg.addChild(spPickUp);

		// Cost and description come from the GamePickups record for the selected sprite's pickup
		// id. The price label shows pickup.cost as text.
		GamePickups pickup = GameManager.pickupList
				.getPickupByPickupId((PickUp) selectedSprite.getUserData());

		CCLabel lblPickupPrice = CCLabel.makeLabel(pickup.cost + "",
				Constants.TEXT_FONT, 18);
		lblPickupPrice.setPosition(CGPoint.ccp(180, 158));
		bg.addChild(lblPickupPrice);

		// The description wraps inside a 180 by 75 box, centred, at font size 14.
		CCLabel lblPickupInfo = CCLabel.makeLabel(pickup.pickupInfo + "",
				CGSize.make(180, 75), CCLabel.TextAlignment.CENTER, Constants.TEXT_FONT,
				14);
		lblPickupInfo.setPosition(CGPoint.ccp(105, 95));
		bg.addChild(lblPickupInfo);
		CCMenuItemImage btn_Back = CCMenuItemImage.item("shopbtn_back.png",
				"shopbtn_backhover.png", this, "onPoupBack");

		CCMenu menu = CCMenu.menu(btn_Back);
		menu.alignItemsHorizontally(3);
		menu.setPosition(CGPoint.ccp(120, 35));
		bg.addChild(menu);
		addChild(popupLayer, 1);
	}

	/**
	 * Returns the larger shop image of a pickup for the info popup. It falls back to lifeup.png
	 * when no case matches and tags the sprite with the pickup id.
	 */
	private CCSprite getSprite(PickUp pickupId) {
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

		}
		spPickup.setUserData(pickupId);
		return spPickup;
	}
	/**
	 * Does nothing while the tutorial shows; the tutorial is closed by the next touch release
	 * instead.
	 */
	public void onPoupBack(Object sender){
		if(!m_isTutorialShow)
			hideInfoPopup();
	}
	/**
	 * Shared close for both overlays. It removes popupLayer and resets every selection flag and
	 * both hold times, then turns touch handling back on after showInfoPopup turned it off.
	 */
	private void hideInfoPopup() {
		if (popupLayer != null) {
			removeChild(popupLayer, true);
			popupLayer = null;
		}
		selectedSprite = null;
		bMoved = false;
		isSpriteSelectedFromSlot = false;
		isShowInfoPopup = false;
		this.setIsTouchEnabled(true);
		touchTime = 0;
		holdTime = 0;
	}

	/**
	 * Callback at the end of each slot animation. Clearing these three fields lets ccTouchesBegan
	 * accept the next selection.
	 */
	public void spriteMoveOver() {
		selectedSprite = null;
		bMoved = false;
		isSpriteSelectedFromSlot = false;
	}
	
	/**
	 * Builds the pickup kinds offered for the current theme and level. Each listed level offers
	 * TimeUp, LifeUp, Glower, Cleaner and SideIndicator, and some levels add one or two more. A
	 * theme or level not listed gives an empty list, so every pickup then shows grey or locked.
	 */
	private ArrayList<PickUp> getLevelSpecificPickups(){
		ArrayList<PickUp> pickup = new ArrayList<PickUp>();
		// The outer switch selects the theme and the inner switch selects levels 1 to 10 within
		// it.
		switch(GameManager.gameTheme){
		case Garden:
			switch(GameManager.currentLevel){
			case 1:
				pickup.add(PickUp.TimeUp);
				pickup.add(PickUp.LifeUp);
				pickup.add(PickUp.Glower);
				pickup.add(PickUp.Cleaner);
				pickup.add(PickUp.SideIndicator);
				break;
			case 2:
				pickup.add(PickUp.TimeUp);
				pickup.add(PickUp.LifeUp);
				pickup.add(PickUp.Glower);
				pickup.add(PickUp.Cleaner);
				pickup.add(PickUp.SideIndicator);
				break;
			case 3:
				pickup.add(PickUp.TimeUp);
				pickup.add(PickUp.LifeUp);
				pickup.add(PickUp.Glower);
				pickup.add(PickUp.Cleaner);
				pickup.add(PickUp.SideIndicator);				
				break;
			case 4:
				pickup.add(PickUp.TimeUp);
				pickup.add(PickUp.LifeUp);
				pickup.add(PickUp.Glower);
				pickup.add(PickUp.Cleaner);
				pickup.add(PickUp.SideIndicator);
				break;
			case 5:
				pickup.add(PickUp.TimeUp);
				pickup.add(PickUp.LifeUp);
				pickup.add(PickUp.Glower);
				pickup.add(PickUp.Cleaner);
				pickup.add(PickUp.SideIndicator);
				break;
			case 6:
				pickup.add(PickUp.TimeUp);
				pickup.add(PickUp.LifeUp);
				pickup.add(PickUp.Glower);
				pickup.add(PickUp.Cleaner);
				pickup.add(PickUp.SideIndicator);
				pickup.add(PickUp.FireDropper);
				break;
			case 7:
				pickup.add(PickUp.TimeUp);
				pickup.add(PickUp.LifeUp);
				pickup.add(PickUp.Glower);
				pickup.add(PickUp.Cleaner);
				pickup.add(PickUp.SideIndicator);
				pickup.add(PickUp.FireDropper);
				break;
			case 8:
				pickup.add(PickUp.TimeUp);
				pickup.add(PickUp.LifeUp);
				pickup.add(PickUp.Glower);
				pickup.add(PickUp.Cleaner);
				pickup.add(PickUp.SideIndicator);
				break;
			case 9:
				pickup.add(PickUp.TimeUp);
				pickup.add(PickUp.LifeUp);
				pickup.add(PickUp.Glower);
				pickup.add(PickUp.Cleaner);
				pickup.add(PickUp.SideIndicator);
				break;
			case 10:
				pickup.add(PickUp.TimeUp);
				pickup.add(PickUp.LifeUp);
				pickup.add(PickUp.Glower);
				pickup.add(PickUp.Cleaner);
				pickup.add(PickUp.SideIndicator);
				break;
				
			}
			
			break;
		case School:
			switch(GameManager.currentLevel){
			case 1:
				pickup.add(PickUp.TimeUp);
				pickup.add(PickUp.LifeUp);
				pickup.add(PickUp.Glower);
				pickup.add(PickUp.Cleaner);
				pickup.add(PickUp.SideIndicator);
				break;
			case 2:
				pickup.add(PickUp.TimeUp);
				pickup.add(PickUp.LifeUp);
				pickup.add(PickUp.Glower);
				pickup.add(PickUp.Cleaner);
				pickup.add(PickUp.SideIndicator);
				break;
			case 3:
				pickup.add(PickUp.TimeUp);
				pickup.add(PickUp.LifeUp);
				pickup.add(PickUp.Glower);
				pickup.add(PickUp.Cleaner);
				pickup.add(PickUp.SideIndicator);				
				break;
			case 4:
				pickup.add(PickUp.TimeUp);
				pickup.add(PickUp.LifeUp);
				pickup.add(PickUp.Glower);
				pickup.add(PickUp.Cleaner);
				pickup.add(PickUp.SideIndicator);
				break;
			case 5:
				pickup.add(PickUp.TimeUp);
				pickup.add(PickUp.LifeUp);
				pickup.add(PickUp.Glower);
				pickup.add(PickUp.Cleaner);
				pickup.add(PickUp.SideIndicator);
				break;
			case 6:
				pickup.add(PickUp.TimeUp);
				pickup.add(PickUp.LifeUp);
				pickup.add(PickUp.Glower);
				pickup.add(PickUp.Cleaner);
				pickup.add(PickUp.SideIndicator);
				break;
			case 7:
				pickup.add(PickUp.TimeUp);
				pickup.add(PickUp.LifeUp);
				pickup.add(PickUp.Glower);
				pickup.add(PickUp.Cleaner);
				pickup.add(PickUp.SideIndicator);
				break;
			case 8:
				pickup.add(PickUp.TimeUp);
				pickup.add(PickUp.LifeUp);
				pickup.add(PickUp.Glower);
				pickup.add(PickUp.Cleaner);
				pickup.add(PickUp.SideIndicator);
				pickup.add(PickUp.Blower);
				break;
			case 9:
				pickup.add(PickUp.TimeUp);
				pickup.add(PickUp.LifeUp);
				pickup.add(PickUp.Glower);
				pickup.add(PickUp.Cleaner);
				pickup.add(PickUp.SideIndicator);
				break;
			case 10:
				pickup.add(PickUp.TimeUp);
				pickup.add(PickUp.LifeUp);
				pickup.add(PickUp.Glower);
				pickup.add(PickUp.Cleaner);
				pickup.add(PickUp.SideIndicator);
				break;
				
			}
			
			break;
		case Restaurant:
			switch(GameManager.currentLevel){
			case 1:
				pickup.add(PickUp.TimeUp);
				pickup.add(PickUp.LifeUp);
				pickup.add(PickUp.Glower);
				pickup.add(PickUp.Cleaner);
				pickup.add(PickUp.SideIndicator);
				break;
			case 2:
				pickup.add(PickUp.TimeUp);
				pickup.add(PickUp.LifeUp);
				pickup.add(PickUp.Glower);
				pickup.add(PickUp.Cleaner);
				pickup.add(PickUp.SideIndicator);
				pickup.add(PickUp.Sipper);
				break;
			case 3:
				pickup.add(PickUp.TimeUp);
				pickup.add(PickUp.LifeUp);
				pickup.add(PickUp.Glower);
				pickup.add(PickUp.Cleaner);
				pickup.add(PickUp.SideIndicator);				
				break;
			case 4:
				pickup.add(PickUp.TimeUp);
				pickup.add(PickUp.LifeUp);
				pickup.add(PickUp.Glower);
				pickup.add(PickUp.Cleaner);
				pickup.add(PickUp.SideIndicator);
				break;
			case 5:
				pickup.add(PickUp.TimeUp);
				pickup.add(PickUp.LifeUp);
				pickup.add(PickUp.Glower);
				pickup.add(PickUp.Cleaner);
				pickup.add(PickUp.SideIndicator);
				pickup.add(PickUp.Sipper);
				break;
			case 6:
				pickup.add(PickUp.TimeUp);
				pickup.add(PickUp.LifeUp);
				pickup.add(PickUp.Glower);
				pickup.add(PickUp.Cleaner);
				pickup.add(PickUp.SideIndicator);
				pickup.add(PickUp.Blower);
				break;
			case 7:
				pickup.add(PickUp.TimeUp);
				pickup.add(PickUp.LifeUp);
				pickup.add(PickUp.Glower);
				pickup.add(PickUp.Cleaner);
				pickup.add(PickUp.SideIndicator);
				pickup.add(PickUp.Sipper);
				break;
			case 8:
				pickup.add(PickUp.TimeUp);
				pickup.add(PickUp.LifeUp);
				pickup.add(PickUp.Glower);
				pickup.add(PickUp.Cleaner);
				pickup.add(PickUp.SideIndicator);
				break;
			case 9:
				pickup.add(PickUp.TimeUp);
				pickup.add(PickUp.LifeUp);
				pickup.add(PickUp.Glower);
				pickup.add(PickUp.Cleaner);
				pickup.add(PickUp.SideIndicator);
				pickup.add(PickUp.Blower);
				break;
			case 10:
				pickup.add(PickUp.TimeUp);
				pickup.add(PickUp.LifeUp);
				pickup.add(PickUp.Glower);
				pickup.add(PickUp.Cleaner);
				pickup.add(PickUp.SideIndicator);
				break;

			}
			
			break;
		case HouseHold:
			switch(GameManager.currentLevel){
			case 1:
				pickup.add(PickUp.TimeUp);
				pickup.add(PickUp.LifeUp);
				pickup.add(PickUp.Glower);
				pickup.add(PickUp.Cleaner);
				pickup.add(PickUp.SideIndicator);
				pickup.add(PickUp.FireDropper);
				break;
			case 2:
				pickup.add(PickUp.TimeUp);
				pickup.add(PickUp.LifeUp);
				pickup.add(PickUp.Glower);
				pickup.add(PickUp.Cleaner);
				pickup.add(PickUp.SideIndicator);
				break;
			case 3:
				pickup.add(PickUp.TimeUp);
				pickup.add(PickUp.LifeUp);
				pickup.add(PickUp.Glower);
				pickup.add(PickUp.Cleaner);
				pickup.add(PickUp.SideIndicator);	
				pickup.add(PickUp.FireDropper);
				break;
			case 4:
				pickup.add(PickUp.TimeUp);
				pickup.add(PickUp.LifeUp);
				pickup.add(PickUp.Glower);
				pickup.add(PickUp.Cleaner);
				pickup.add(PickUp.SideIndicator);
				pickup.add(PickUp.Sipper);
				break;
			case 5:
				pickup.add(PickUp.TimeUp);
				pickup.add(PickUp.LifeUp);
				pickup.add(PickUp.Glower);
				pickup.add(PickUp.Cleaner);
				pickup.add(PickUp.SideIndicator);
				break;
			case 6:
				pickup.add(PickUp.TimeUp);
				pickup.add(PickUp.LifeUp);
				pickup.add(PickUp.Glower);
				pickup.add(PickUp.Cleaner);
				pickup.add(PickUp.SideIndicator);
				pickup.add(PickUp.Blower);
				break;
			case 7:
				pickup.add(PickUp.TimeUp);
				pickup.add(PickUp.LifeUp);
				pickup.add(PickUp.Glower);
				pickup.add(PickUp.Cleaner);
				pickup.add(PickUp.SideIndicator);
				break;
			case 8:
				pickup.add(PickUp.TimeUp);
				pickup.add(PickUp.LifeUp);
				pickup.add(PickUp.Glower);
				pickup.add(PickUp.Cleaner);
				pickup.add(PickUp.SideIndicator);
				break;
			case 9:
				pickup.add(PickUp.TimeUp);
				pickup.add(PickUp.LifeUp);
				pickup.add(PickUp.Glower);
				pickup.add(PickUp.Cleaner);
				pickup.add(PickUp.SideIndicator);
				break;
			case 10:
				pickup.add(PickUp.TimeUp);
				pickup.add(PickUp.LifeUp);
				pickup.add(PickUp.Glower);
				pickup.add(PickUp.Cleaner);
				pickup.add(PickUp.SideIndicator);
				break;
			}
			
			break;
		case Atic:
			switch(GameManager.currentLevel){
			case 1:
				pickup.add(PickUp.TimeUp);
				pickup.add(PickUp.LifeUp);
				pickup.add(PickUp.Glower);
				pickup.add(PickUp.Cleaner);
				pickup.add(PickUp.SideIndicator);
				break;
			case 2:
				pickup.add(PickUp.TimeUp);
				pickup.add(PickUp.LifeUp);
				pickup.add(PickUp.Glower);
				pickup.add(PickUp.Cleaner);
				pickup.add(PickUp.SideIndicator);
				pickup.add(PickUp.FireDropper);
				pickup.add(PickUp.Magnate);
				break;
			case 3:
				pickup.add(PickUp.TimeUp);
				pickup.add(PickUp.LifeUp);
				pickup.add(PickUp.Glower);
				pickup.add(PickUp.Cleaner);
				pickup.add(PickUp.SideIndicator);				
				break;
			case 4:
				pickup.add(PickUp.TimeUp);
				pickup.add(PickUp.LifeUp);
				pickup.add(PickUp.Glower);
				pickup.add(PickUp.Cleaner);
				pickup.add(PickUp.SideIndicator);
				break;
			case 5:
				pickup.add(PickUp.TimeUp);
				pickup.add(PickUp.LifeUp);
				pickup.add(PickUp.Glower);
				pickup.add(PickUp.Cleaner);
				pickup.add(PickUp.SideIndicator);
				break;
			case 6:
				pickup.add(PickUp.TimeUp);
				pickup.add(PickUp.LifeUp);
				pickup.add(PickUp.Glower);
				pickup.add(PickUp.Cleaner);
				pickup.add(PickUp.SideIndicator);
				break;
			case 7:
				pickup.add(PickUp.TimeUp);
				pickup.add(PickUp.LifeUp);
				pickup.add(PickUp.Glower);
				pickup.add(PickUp.Cleaner);
				pickup.add(PickUp.SideIndicator);
				pickup.add(PickUp.FireDropper);
				break;
			case 8:
				pickup.add(PickUp.TimeUp);
				pickup.add(PickUp.LifeUp);
				pickup.add(PickUp.Glower);
				pickup.add(PickUp.Cleaner);
				pickup.add(PickUp.SideIndicator);
				break;
			case 9:
				pickup.add(PickUp.TimeUp);
				pickup.add(PickUp.LifeUp);
				pickup.add(PickUp.Glower);
				pickup.add(PickUp.Cleaner);
				pickup.add(PickUp.SideIndicator);
				pickup.add(PickUp.FireDropper);
				pickup.add(PickUp.Magnate);
				break;
			case 10:
				pickup.add(PickUp.TimeUp);
				pickup.add(PickUp.LifeUp);
				pickup.add(PickUp.Glower);
				pickup.add(PickUp.Cleaner);
				pickup.add(PickUp.SideIndicator);
				pickup.add(PickUp.Blower);
				break;
				
			}
			
			break;
		}
		return pickup;
		
	}
}
