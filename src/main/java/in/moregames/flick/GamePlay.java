/*
 * Runs one level of a flick game as a cocos2d layer. The player swipes each stick up or down, a
 * Box2D body carries it off screen, and the edge it leaves by decides whether it is collected or
 * costs a life. InitGame builds the level from the theme and level number, then a background pan,
 * optional tutorials, a goal-text popup and a countdown come before play. transform does the
 * per-frame work: it creates sticks, runs the countdown, services pickups, applies flicks and
 * checks for the end. The scheduled tick and timertick step physics and the one-second clock.
 * Shared flags such as m_bGamePause, m_bGameStart, m_bPickupPopup and isShowTutorial gate both
 * touches and frame work, and pickups chosen before the level add timed or one-shot effects.
 */
package in.moregames.flick;

import android.util.Log;
import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import in.moregames.flick.GameManager.GameTheme;
import in.moregames.flick.GameManager.InGameItems;
import in.moregames.flick.GameManager.PickUp;
import in.moregames.flick.GameManager.Rank;
import in.moregames.flick.GameManager.TransitionAnimation;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.CCProgressTimer;
import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.ease.CCEaseIn;
import org.cocos2d.actions.ease.CCEaseOut;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.instant.CCCallFuncND;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.config.ccMacros;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.utils.javolution.MathLib;

/**
 * One instance is reused across restarts and level changes: callReset, callNextLevel,
 * callPreviousLevel and resume all call InitGame, which clears children, bodies and state in place
 * instead of building a new layer, so every field that matters must be reset there or in
 * GetFlickItemsByLevelID.
 */
public class GamePlay extends CCLayer{
	/**
	 * Pixels per Box2D meter. Sprite positions and half sizes are divided by 32 when bodies are
	 * made, and body positions are multiplied by 32 when sprites follow them, so a stick 64 pixels
	 * long becomes a box 2 meters long.
	 */
	private static final int PTM_RATIO=32;
	/**
	 * Fixture filter bits. A fixture whose mask is CATEGORY_NONE never matches another fixture's
	 * category, so stick bodies pass through one another and only their velocity moves them.
	 */
	private final int CATEGORY_NONE=0;
	private final int CATEGORY_ITME=1<<0;
	/**
	 * These values are stored on sprites and in m_nUsefulItemDirection: 1 is down and -1 is up.
	 */
	private final int DOWNWARD_DIRECTION=1;
	private final int UPWARD_DIRECRTION=-1;
	/**
	 * Base z-order for sticks. CreateStickList adds the stick index, so each later stick draws
	 * above the earlier ones, and with the level sizes here all of them stay under the markers,
	 * HUD and popups at 199 and above.
	 */
	private int OBJECTS_START_ZORDER = 20;
	
	//Variables
	CGSize size;
	
	CCSprite spriteBg;
	
	/**
	 * Raw screen position at touch-down and touch-up, with y growing downward, and MotionEvent
	 * event times in milliseconds; ccTouchesEnded turns the vertical difference over the elapsed
	 * time into m_acceleration.
	 */
	private CGPoint m_startPosition;
	private CGPoint m_endPosition;
	private long m_startTime;
	private long m_endTime;
	/**
	 * Vertical swipe speed in pixels per millisecond, signed as start y minus end y in screen
	 * coordinates, so a downward swipe is negative. UpdateStick consumes it on the next play frame
	 * and sets it back to 0, and 0 means no flick is pending.
	 */
	private float m_acceleration;
	CCSprite m_ReadySprite;
	/**
	 * Collection target for the level. The HUD shows this minus m_nStickCount as the number still
	 * needed, and CheckGameStatus compares against it.
	 */
	int m_totalSticksCollect;
	/**
	 * Number of non-gold sticks for the level; together with m_totalGoldBar it sets how many
	 * frames of stick creation run before the game is ready.
	 */
	int m_totalItems;
	private int m_totalGoldBar;
	int m_nCount;
	/**
	 * Has two roles. While sticks are being created it is the index of the next one to add;
	 * transform then resets it to 0, and from then on it counts collected useful sticks, raised by
	 * correct exits and by the magnet, blower, cleaner and sipper pickups.
	 */
	int m_nStickCount;
	int m_GamePlayTime;//in Seconds
	int m_GamePlayLife;
	boolean m_bGamePause;
	boolean m_bGameStart;
	boolean m_bGameReady;
	boolean m_bGameEnd;
	boolean m_bIsCreated;
	private boolean m_bIsGameWin;
	/**
	 * Countdown clock, advanced by 0.5 per frame in transform once the goal text is closed.
	 * GameReady acts when it equals 5, 15, 25, 35 and 45, values a float holds exactly.
	 */
	float m_nDelayTime;
	int m_nCoinResult;
	/**
	 * True from InitGame until the HUD is built. While it is set transform does nothing, and a tap
	 * in ccTouchesBegan cuts the pan short and builds the HUD at once.
	 */
	private boolean m_bBackGroundAnimated;
	private int m_nNoofBarsCollected;
	private boolean isTableMovingAnimation;
	private boolean m_bPickupShowIndicator;
	private boolean m_bPickupPopup;
	/**
	 * Whether the side indicator last pointed at a stick that belongs at the bottom;
	 * ShowSideIndicator uses it to change the arrow's rotation only when the kind of stick
	 * switches.
	 */
	private boolean pickup_ShowIndicator_IsPreviousItemUsed;
	/**
	 * Clock values at which timed pickups expire. Each is the time left at activation minus the
	 * pickup's length, and the pickup stays on while m_GamePlayTime is above it.
	 */
	private int m_nPickupSideIndicatorEndTime;
	private int m_nPickupGlowEndTime;
	private int m_nPickupBlowerEndTime;
	private int m_nPickupMagnateEndTime;
	/**
	 * While the cleaner or the sipper flag is set, UpdateLabels does not count the clock down, so
	 * those pickups cost no playing time.
	 */
	private boolean m_bPickupCleaner;
	private boolean m_bPickupFire;
	private boolean m_bPickupSipper = false;
	private boolean m_bPickupBlowing;
	private boolean m_bPickupMagnate;
	private boolean m_bPickupGlow;
	
	CCSprite spTongue;
	CCSprite spSipper;
	/**
	 * Visible tongue length in texture pixels and its signed step per scheduled call: positive
	 * while the tongue grows toward 267 and negative while it pulls back.
	 */
	private float tongueHeight;
	private int tongueIncrement = 3;
	
	/**
	 * Frames and animations cached on first use by AddFireAnimation and AddCleanerAnimation; they
	 * survive InitGame, so later uses reuse them.
	 */
	private ArrayList<CCSpriteFrame> fireAnimFrames;
	private CCSpriteSheet fireAnimSheet;
	private CCAnimation fireAnimation;

	private ArrayList<CCSpriteFrame> cleanerAnimFrames;
	private CCSpriteSheet cleanerAnimSheet;
	private CCAnimation cleanerAnimation;

	//Simulation Variables
	private int m_consecutiveFlickingCounter;
	private int m_nElapsedSeconds;
	/**
	 * Set when a touch begins inside a selected gold bar; the matching touch-up collects that bar
	 * instead of reading a flick.
	 */
	private boolean isGoldTouch;
	
	//Objects
	CCProgressTimer m_ProgressBar;
	/**
	 * The level's sticks that have not been removed yet. Sticks leave it when they exit the screen
	 * or when a pickup or a gold collection takes them.
	 */
	SpriteList m_StickList;
	/**
	 * Item types that count as useful in this level. Pickups test membership here to decide
	 * whether a stick adds to m_nStickCount or may be destroyed, and the level info popup shows
	 * the first four.
	 */
	ArrayList<InGameItems> m_usedItems;
	private CCLabel m_labelTime;
	private CCLabel m_labelCoins;
	private CCLabel m_labelCollect;
	private CCLabel m_labelLife;
	private CCLabel lblPickupTimer;
	//Simulators
	private boolean m_bBlowingEffect;
	private boolean m_bMagnateEffect;
	private boolean m_bGlowingEffect;
	
	//PickupVariables for simulation
	private boolean m_bTubSwap;
	private int m_nTubSwapTime;
	private int m_nUsefulItemDirection;
	
	//Current Level Info
	private String m_levelInfo;
	
	//PopUp
	private CCSprite spPickupPoup;
	private CCSprite spTimer;
	private CCMenuItemImage menuPickupPopupArrow;
	private CCMenu menuPickup;
	private CCLayer popupLayer;
	/**
	 * Guards ShowPopup against a second popup, stops GameOver from repeating, and makes the next
	 * touch close the level info popup.
	 */
	private boolean m_isShowPopup;
	private CCMenuItemImage btn_sound;
	/**
	 * Selects the popup variant. CheckGameStatus sets it on win, failure or time-over, and the
	 * pause button sets the paused value; hidePopup puts it back to none.
	 */
	private int msg_id;
	private CCSprite m_spPickup;
	private CCSprite m_spPickup1;
	private int m_maxUserScore;
	
	private CCSprite spTutorial;
	private CCMenu menuSkipButton;
	private boolean isShowTutorial;
	private CCSprite spRightUp;
	private CCSprite spRightDown;
	private CCSprite spWrongUp;
	private CCSprite spWrongDown;
	private String currentTutorial;
	private boolean isTutorialStart;
	private CCSprite spPickupPopup_Arrow;
	/**
	 * Sticks the sipper tongue carries off. It is filled when the tongue reaches full length and
	 * emptied into removals when the tongue is back.
	 */
	private ArrayList<StickSprite> removesSipperSticks;
	private boolean hasPickup;
	private boolean isSkipTutorial;
	private boolean isLevelText;
	private boolean isLevelTextShown;
	/**
	 * Number of sticks the cleaner has removed so far, shown on the timer label; only InitGame
	 * resets it.
	 */
	private int removedItems;
	
	/**
	 * Number of wrong-flick tutorials shown in level 1; once it reaches three, wrong flicks no
	 * longer pause play.
	 */
	private int wrongrightTutorial;
	
	private CCSprite spLevelInfo;
	
	
	/**
	 * Zero gravity keeps flicked bodies on straight lines. The world and window size are set
	 * before InitGame because it destroys all bodies and centres the background using size.
	 */
	public GamePlay() 
	{
		Vector2 gravity = new Vector2(0.0f, 0.0f);
		boolean doSleep = true;
		m_world = new World(gravity, doSleep);
		this.size=CCDirector.sharedDirector().winSize();
		setIsTouchEnabled(true);
		InitGame();
		
	}
	/**
	 * Wraps a new layer in a scene for the director; each call builds a fresh layer and so a fresh
	 * world.
	 */
	public static CCScene scene() 
	{
		CCScene scene = CCScene.node();
		CCLayer layer = new GamePlay();
		scene.addChild(layer);
		return scene;
	}
	
	/**
	 * Builds the HUD once the pan ends or is skipped. The time, lives, coins and still-needed
	 * labels sit inside the HUD sprite, which is placed with its top edge at the top of the
	 * window. It then builds the pickup popup, spends the pre-chosen pickups, adds the pause
	 * button and the feedback markers, and clears m_bBackGroundAnimated so transform starts
	 * creating sticks.
	 */
	public void backgroundAnimationOver(){
		CCSprite spHud = CCSprite.sprite("hud.png");
		spHud.setPosition(CGPoint.ccp(size.width/2,size.height-spHud.getContentSize().height/2));
		addChild(spHud,220);
		
		m_labelTime = CCLabel.makeLabel(GameManager.GetStringTime(m_GamePlayTime),Constants.TEXT_FONT, 14);
		m_labelTime.setPosition(CGPoint.ccp(282, 25));
		m_labelTime.setColor(ccColor3B.ccWHITE);
		spHud.addChild(m_labelTime);
		
		m_labelLife = CCLabel.makeLabel(m_GamePlayLife +"",Constants.TEXT_FONT, 14);
		m_labelLife.setPosition(CGPoint.ccp(220, 25));
		m_labelLife.setColor(ccColor3B.ccBLACK);
		spHud.addChild(m_labelLife);
		
		m_labelCoins = CCLabel.makeLabel(GameManager.userCoins+"",CGSize.make(65, 50),CCLabel.TextAlignment.CENTER,Constants.TEXT_FONT, 14);
		m_labelCoins.setPosition(CGPoint.ccp(60, 25));
		m_labelCoins.setColor(ccColor3B.ccBLACK);
		spHud.addChild(m_labelCoins);
		
		m_labelCollect = CCLabel.makeLabel((m_totalSticksCollect-m_nStickCount)+"",CGSize.make(35, 50),CCLabel.TextAlignment.CENTER,Constants.TEXT_FONT, 14);
		m_labelCollect.setPosition(CGPoint.ccp(155, 25));
		m_labelCollect.setColor(ccColor3B.ccBLACK);
		spHud.addChild(m_labelCollect);
		
		// showPickupPopup must run before changeUserPickupInventories, which adds buttons to
		// menuPickup and shows or hides spPickupPoup.
		showPickupPopup();
		
		changeUserPickupInventories();
		showPauseButton();
		showWrongRight();
		
		m_bBackGroundAnimated = false;
	}
	
	/**
	 * Creates the four feedback markers hidden, 50 pixels in from the top and bottom edges.
	 * SetTheSpriteAccordingtoBody flashes one when a stick exits and hideWrongRightSprite hides it
	 * again.
	 */
	private void showWrongRight(){
		spRightUp = CCSprite.sprite("rightUp.png");
		spWrongUp = CCSprite.sprite("wrongUp.png");
		spRightUp.setPosition(CGPoint.ccp(size.width/2,size.height-50-spRightUp.getContentSize().height/2));
		spWrongUp.setPosition(CGPoint.ccp(size.width/2,size.height-50-spWrongUp.getContentSize().height/2));
		
		spRightDown = CCSprite.sprite("rightDown.png");
		spWrongDown = CCSprite.sprite("wrongDown.png");
		spRightDown.setPosition(CGPoint.ccp(size.width/2,spRightDown.getContentSize().height/2+50));
		spWrongDown.setPosition(CGPoint.ccp(size.width/2,spWrongDown.getContentSize().height/2+50));
		
		addChild(spRightUp,199);
		addChild(spWrongUp,199);
		addChild(spRightDown,199);
		addChild(spWrongDown,199);
		
		spRightUp.setVisible(false);
		spWrongUp.setVisible(false);
		spRightDown.setVisible(false);
		spWrongDown.setVisible(false);
		
	}
	private void showPauseButton(){
		CCMenu menuPauseButton=CCMenu.menu();
		CCMenuItemImage menuPause = CCMenuItemImage.item("btn_paused.png", "btn_paused.png", this, "onPauseButtonClick");
		menuPauseButton.setPosition(CGPoint.ccp(21,	size.height-81));
		menuPauseButton.addChild(menuPause);
		this.addChild(menuPauseButton,201);
	}
	
	/**
	 * Ignored while a tutorial, the pickup popup or the countdown is on. ShowPopup with the paused
	 * id also sets m_bGamePause, which stops transform and the clock.
	 */
	public void onPauseButtonClick(Object sender){
		if(isShowTutorial || m_bPickupPopup || !m_bGameStart) return;
		msg_id=Constants.MSG_GAME_PAUSED;
		ShowPopup();
	}
	
	/**
	 * Marks the tutorial as skipped, which ends the level 1 tutorial checks in ccTouchesEnded and
	 * the wrong-flick pauses.
	 */
	public void onSkipButtonClick(Object sender){
		isSkipTutorial = true;
		SkipTutorialAnimation();
	}

	/**
	 * Ends the tutorial and unpauses. In level 1, after Skip and while the pan is still running,
	 * it snaps the background back to the centre and builds the HUD at once. If the level has
	 * pickups and their tutorial was never shown, it marks it shown and starts it, so Skip still
	 * shows that one.
	 */
	public void SkipTutorialAnimation() {
		removeChild(spTutorial, true);
		removeChild(menuSkipButton,true);
		isShowTutorial = false;
		m_bGamePause = false;
		if(GameManager.currentLevel==1 && isSkipTutorial==true && m_bBackGroundAnimated == true){
			currentTutorial = "";
			removeChild(spTutorial,true);
			spriteBg.stopAllActions();
			spriteBg.setPosition(size.width / 2, size.height / 2);
			backgroundAnimationOver();
			m_bBackGroundAnimated = false;
		}
		if(GameManager.getGameDataBoolean("isPickupTutorialShown")==false && hasPickup==true){
			if(spTutorial != null)
				removeChild(spTutorial, true);
			GameManager.setGameDataBoolean("isPickupTutorialShown",true);
			ShowTutorial("PICKUPBUTTON");
		}
	}
	
	/**
	 * Places the popup to the right of the window. onPickupArrowClick slides it left by 60 pixels
	 * per pickup button to open it, and the same distance right to close it.
	 */
	private void showPickupPopup(){
		spPickupPoup = CCSprite.sprite("pickup_popup.png");
		spPickupPoup.setPosition(CGPoint.ccp(size.width+70,size.height-50-spPickupPoup.getContentSize().height/2));
		
		addChild(spPickupPoup,210);
		
		//Adding Menu Items
		menuPickup=CCMenu.menu();
		menuPickupPopupArrow=CCMenuItemImage.item("pickup_arrowleft.png", "pickup_arrowright.png", this, "onPickupArrowClick");
		menuPickupPopupArrow.setPosition(CGPoint.ccp(-139,-208));
		// Tag 0 means closed and 1 means open. The user data "arrow" lets onPickupClick find this
		// item among the pickup buttons, which carry PickUp values instead.
		menuPickupPopupArrow.setTag(0);
		menuPickupPopupArrow.setUserData("arrow");
		menuPickup.addChild(menuPickupPopupArrow);
		spPickupPoup.addChild(menuPickup);
		
	}
	/**
	 * Resets a level in place. It runs from the constructor and on reset, resume or level change,
	 * so it must leave every gameplay flag in its starting state.
	 */
	public void InitGame()
	{
		// Removing all children and bodies first lets a restart reuse this layer; m_world must
		// already exist.
		removeAllChildren(true);
		removeAllBodiesinWorld();
		// m_StickList is still null on the first call from the constructor, which DeleteStickAll
		// allows.
		this.DeleteStickAll();
		wrongrightTutorial = 0;
		// Only level 1 turns the tutorial on; nothing here turns it off, that is left to
		// SkipTutorialAnimation and the tutorial taps.
		if(GameManager.currentLevel == 1){
			isShowTutorial = true;
		}
		isSkipTutorial = false;
		m_consecutiveFlickingCounter=0;
		msg_id = Constants.MSG_GAME_NONE;
		isLevelText = false;
		isLevelTextShown = false;
		// Time and lives are zeroed, but GetFlickItemsByLevelID sets them from the level table a
		// few lines below.
		m_GamePlayLife=0;
		m_GamePlayTime=0;
		m_totalGoldBar=0;
		// Also picks and adds the theme background and fills the level fields, so it must run
		// before any use of spriteBg, m_GamePlayTime or m_GamePlayLife.
		m_StickList=GetFlickItemsByLevelID();
		m_nStickCount=0;
		m_nCount=0;
		m_bGamePause=false;
		m_bGameStart=false;
		m_bGameReady=false;
		m_bIsCreated=false;
		m_bGameEnd=false;
		m_nDelayTime=0;
		m_nCoinResult=0;
		m_nElapsedSeconds=0;
		m_bPickupShowIndicator=false;
		m_bPickupCleaner = false;
		m_bPickupFire = false;
		m_bPickupSipper = false;
		m_spPickup = null;
		m_bPickupBlowing = false;
		m_bBlowingEffect = false;
		m_bPickupMagnate = false;
		m_bMagnateEffect=false;
		m_bPickupGlow = false;
		m_nNoofBarsCollected=0;
		removedItems = 0;
		// Best score the level allows, taken before pickups add lives or time, so a win with
		// LifeUp or TimeUp can rate above 100 percent. Example: School level 1 has 5 lives and 40
		// seconds, giving 5*100 + 40*10 = 900.
		m_maxUserScore=(m_GamePlayLife*100)+(m_GamePlayTime*10);
		// Every level starts with useful sticks going down; a tub swap later flips this to upward.
		m_nUsefulItemDirection = DOWNWARD_DIRECTION;
		// Loads the frame lists that AddCleanerAnimation and AddFireAnimation later look up by
		// frame name.
		CCSpriteFrameCache.sharedSpriteFrameCache() .addSpriteFrames("cleaner_animation.plist");
		CCSpriteFrameCache.sharedSpriteFrameCache() .addSpriteFrames("fire_anim.plist");
		spriteBg.setPosition(size.width/2, size.height/2);
		// Blocks stick creation in transform until the pan finishes or is cut short.
		m_bBackGroundAnimated = true;
		// When isStartActualGame is false the level info popup is shown, and a tap on it calls
		// GameManager.switchState; otherwise the pan starts and the flag is cleared for the next
		// entry.
		if( GameManager.isStartActualGame == false){
			ShowLevelInfoPopup();
		}else{
			if(isShowTutorial){
				menuSkipButton=CCMenu.menu();
				CCMenuItemImage menuSkip = CCMenuItemImage.item("skip_btn.png", "skip_btn.png", this, "onSkipButtonClick");
				menuSkipButton.setPosition(CGPoint.ccp(160,	menuSkip.getContentSize().height/2));
				menuSkipButton.addChild(menuSkip);
				addChild(menuSkipButton,300);
				
				// Tutorial pan: up by 240 pixels, then the useful-direction tutorial. The rest of
				// the pan is driven by taps in ccTouchesEnded.
				spriteBg.runAction(CCSequence.actions(CCDelayTime.action(0.5f),CCMoveBy.action(0.5f, CGPoint.ccp(0, 240)),CCDelayTime.action(0.75f),CCCallFunc.action(this,"showUsefulTutorail")));
			}
			else{
				// Full pan with no tutorial: up 240, down 480, then up 240, which returns the
				// background to the centre before the HUD is built.
				spriteBg.runAction(CCSequence.actions(CCDelayTime.action(0.5f),CCMoveBy.action(0.5f, CGPoint.ccp(0, 240)),CCDelayTime.action(0.75f),CCMoveBy.action(1.0f, CGPoint.ccp(0, -480)),CCDelayTime.action(0.75f),CCMoveBy.action(0.5f, CGPoint.ccp(0, 240)),CCCallFunc.action(this,"backgroundAnimationOver")));
			}
			GameManager.isStartActualGame = false;
		}
	}
	
	/**
	 * Called by name through CCCallFunc, so the method name must keep matching the string in the
	 * action.
	 */
	public void showUsefulTutorail(){
		if(isShowTutorial){
			ShowTutorial("USEFULDIRECTION");
		}
	}
	/**
	 * Called by name from the pan in ccTouchesEnded; it shows nothing if the tutorial was skipped
	 * meanwhile.
	 */
	public void showWasteTutorail(){
		if(isShowTutorial){
			ShowTutorial("WASTEDIRECTION");
		}
	}
	/**
	 * Spends the pickups chosen before the level, each taking one from the user's stock. LifeUp
	 * and TimeUp apply at once; every other type becomes a popup button whose user data is its
	 * PickUp value, placed in slots at x -88, -28 and 30, with a fourth or later sharing the last
	 * slot. The chosen list is cleared in both branches, and the popup stays hidden when there are
	 * no buttons.
	 */
	private void changeUserPickupInventories() {
		int pickupItems = 0;
		hasPickup = false;
		if(GameManager.inGamePickup.size() > 0){
			for(int i=0; i< GameManager.inGamePickup.size(); i++){
				GameManager.inGamePickup.get(i).user_total --;
				if(GameManager.inGamePickup.get(i).pickupId==PickUp.LifeUp){
					m_GamePlayLife++;
				} else if(GameManager.inGamePickup.get(i).pickupId==PickUp.TimeUp){
					// Adds Constants.PICKUP_TIMEUP seconds; m_maxUserScore was fixed earlier and
					// does not include it.
					m_GamePlayTime+=Constants.PICKUP_TIMEUP;
				} else {
					// Button images come from the lowercased type name plus _small.png, with the
					// _bw_small.png version shown once it is used.
					CCMenuItemImage menu_pickupItem = CCMenuItemImage.item(GameManager.inGamePickup.get(i).pickupId.toString().toLowerCase()+"_small.png",GameManager.inGamePickup.get(i).pickupId.toString().toLowerCase()+"_bw_small.png", this, "onPickupClick");
					menu_pickupItem.setUserData(GameManager.inGamePickup.get(i).pickupId);
					menuPickup.addChild(menu_pickupItem);
					menuPickup.setTag(0);
					if(pickupItems==0){
						menu_pickupItem.setPosition(CGPoint.ccp(-88,-209));
					}else if(pickupItems==1){
						menu_pickupItem.setPosition(CGPoint.ccp(-28,-209));						
					}else{
						menu_pickupItem.setPosition(CGPoint.ccp(30,-209));
					}
					pickupItems ++;
					hasPickup = true; 
				} 
			}
			// Saves the reduced stock straight away, so the pickups stay spent even if the level
			// is left early.
			GameManager.saveGameData();
		}
		if(pickupItems > 0){
			GameManager.inGamePickup.clear(); 
			spPickupPoup.setVisible(true);
		}else{
			GameManager.inGamePickup.clear(); 
			spPickupPoup.setVisible(false);
		}
	}
	/**
	 * Uses a pickup button once: tag 1 marks it spent, so later clicks return, and its image turns
	 * to the grey version. The arrow is flipped and the popup slides back right by 60, 120 or 180
	 * pixels for one, two, or three or more buttons, matching how far the arrow opened it, and
	 * startTimer then runs with the pickup type.
	 */
	public void onPickupClick(Object sender){
		CCMenuItemImage menuPickupItem = (CCMenuItemImage)sender;
		if(menuPickupItem.getTag()==1)return;
		menuPickupItem.setTag(1);
		menuPickupItem.setNormalImage(CCSprite.sprite(menuPickupItem.getUserData().toString().toLowerCase()+"_bw_small.png"));
		// Only the arrow passes this filter, since the buttons carry PickUp values as user data,
		// so the slide below runs once.
		for(CCNode menuItem : menuPickup.getChildren()){
			CCMenuItemImage menuPickupArrow =(CCMenuItemImage)menuItem;
			if(!menuPickupArrow.getUserData().toString().toLowerCase().equals("arrow")) continue;
			if(menuPickupArrow.getTag()==0){
				menuPickupArrow.setTag(1);
				menuPickupArrow.setNormalImage(CCSprite.sprite("pickup_arrowright.png"));
			}else{
				menuPickupArrow.setTag(0);
				menuPickupArrow.setNormalImage(CCSprite.sprite("pickup_arrowleft.png"));		
			}
			menuPickupPopupArrow.setPosition(CGPoint.ccp(-137,-210));
			// The child count includes the arrow, so 2 means one pickup button and 60 pixels of
			// slide.
			if(menuPickup.getChildren().size()==2){
				spPickupPoup.runAction(CCSequence.actions(  CCMoveBy.action(0.4f,CGPoint.ccp(60,0)),CCCallFuncND.action(this, "startTimer",menuPickupItem.getUserData())));
			}else if(menuPickup.getChildren().size()==3){
				spPickupPoup.runAction(CCSequence.actions(CCMoveBy.action(0.4f,CGPoint.ccp(120,0)),CCCallFuncND.action(this, "startTimer",menuPickupItem.getUserData())));
			}else{
				spPickupPoup.runAction(CCSequence.actions(CCMoveBy.action(0.4f,CGPoint.ccp(180,0)),CCCallFuncND.action(this, "startTimer",menuPickupItem.getUserData())));
			}
		}
	}
	/**
	 * Runs after the popup has slid shut, with the PickUp value as data. Timed pickups get a timer
	 * badge with a pulsing glow and a count label, and the arrow is hidden until the pickup ends
	 * and shows it again; Cleaner, FireDropper and Sipper get no badge.
	 */
	public void startTimer(Object sender,Object data){
		if((PickUp)data!= PickUp.Cleaner && (PickUp)data!= PickUp.FireDropper && (PickUp)data!= PickUp.Sipper){
			spTimer=CCSprite.sprite("timer.png");
			CCSprite spTimerGlow=CCSprite.sprite("timerglow.png"); 
			spTimerGlow.setPosition(spTimer.getContentSize().width/2,spTimer.getContentSize().height/2);
			spTimer.addChild(spTimerGlow);
			
			lblPickupTimer = CCLabel.makeLabel("0",Constants.TEXT_FONT, 14);
			lblPickupTimer.setPosition(CGPoint.ccp(spTimer.getContentSize().width/2,spTimer.getContentSize().height/2));
			lblPickupTimer.setColor(ccColor3B.ccBLACK);
			spTimer.addChild(lblPickupTimer,1);
			
			spTimer.setPosition(spPickupPoup.getContentSize().width/2-83,spPickupPoup.getContentSize().height/2-2);
			spTimerGlow.runAction(CCRepeatForever.action(CCSequence.actions(CCFadeIn.action(0.5f),CCFadeOut.action(0.5f))));
			spPickupPoup.addChild(spTimer);
			menuPickupPopupArrow.setVisible(false);
		}
		// Timed pickups record an expiry time of the time left minus their length; a blower
		// started at 50 seconds left ends when the clock drops to 20, and its label counts 30 down
		// to 1.
		switch((PickUp)data){
			case Cleaner:	m_bPickupCleaner = true;
							CallCleaner();
							break;
			case Sipper:	m_bPickupSipper = true;
							CallSipper();
							break;
			case Blower:	m_bPickupBlowing = true;
							m_nPickupBlowerEndTime = m_GamePlayTime-30;
							// The blower sprite is added hidden; CallBlower shows it on each frame
							// the blower is active.
							m_spPickup= CCSprite.sprite("blowing.png");
							// Upward, the sweep starts below the screen; otherwise it starts
							// above.
							if(m_nUsefulItemDirection == UPWARD_DIRECRTION){
								m_spPickup.setPosition(CGPoint.ccp(size.width/2,-m_spPickup.getContentSize().height/2));
								m_spPickup.runAction(CCRepeatForever.action(CCSequence.actions(CCMoveTo.action(1.5f, CGPoint.ccp(m_spPickup.getPosition().x,size.height+m_spPickup.getContentSize().height/2)),CCDelayTime.action(.2f),CCMoveTo.action(0.0f, CGPoint.ccp(m_spPickup.getPosition().x,-m_spPickup.getContentSize().height/2)))));
							}else{
								m_spPickup.setPosition(CGPoint.ccp(size.width/2,size.height+m_spPickup.getContentSize().height/2));
								m_spPickup.runAction(CCRepeatForever.action(CCSequence.actions(CCMoveTo.action(1.5f, CGPoint.ccp(m_spPickup.getPosition().x,-m_spPickup.getContentSize().height/2)),CCDelayTime.action(.2f),CCMoveTo.action(0.0f, CGPoint.ccp(m_spPickup.getPosition().x,size.height+m_spPickup.getContentSize().height/2)))));
							}
							addChild(m_spPickup,200);
							m_spPickup.setVisible(false);
							break;
			case Magnate:	m_bPickupMagnate = true;
							m_nPickupMagnateEndTime = m_GamePlayTime-30;
							break;
			case FireDropper:m_bPickupFire = true;
							CallFire();
							break;
			case SideIndicator:	m_bPickupShowIndicator = true;
								// The indicator sprite starts hidden; ShowSideIndicator shows and
								// places it for each selected stick.
								m_spPickup=CCSprite.sprite("indicator.png");
								addChild(m_spPickup,202);
								m_nPickupSideIndicatorEndTime = m_GamePlayTime-Constants.PICKUP_SIDEINDICATOR_TIMEOUT;
								m_spPickup.setVisible(false);
								pickup_ShowIndicator_IsPreviousItemUsed = true;
								break;
			// Glow lasts 20 seconds; CallGlowEffect marks the stick selected now, and UpdateStick
			// marks each next one after a flick.
			case Glower:	m_nPickupGlowEndTime = m_GamePlayTime-20;
							m_bPickupGlow = true;
							GameManager.playSoundEffect(Constants.SOUND_GLOWER);
							CallGlowEffect();
							break;
			default:		break;
		}
		// Ends the popup state and turns touches back on, whichever pickup ran.
		closePickupPopup();
	}

	/**
	 * Opens or closes the popup by the arrow's tag. Opening sets m_bPickupPopup and turns layer
	 * touches off, which halts stick play in transform and the touch handlers; closing slides back
	 * and calls closePickupPopup when the move ends. The slide is 60 pixels per button, taken from
	 * the child count that includes the arrow.
	 */
	public void onPickupArrowClick(Object sender){
		if(!m_bGameStart)return;
		CCMenuItemImage menuPickupArrow =(CCMenuItemImage)sender;
		if(menuPickupArrow.getTag()==0){
			menuPickupArrow.setTag(1);
			menuPickupArrow.setNormalImage(CCSprite.sprite("pickup_arrowright.png"));
			m_bPickupPopup=true;
			setIsTouchEnabled(false);
			if(menuPickup.getChildren().size()==2){
				spPickupPoup.runAction(CCSequence.actions(  CCMoveBy.action(0.4f,CGPoint.ccp(-60,0))));
			}else if(menuPickup.getChildren().size()==3){
				spPickupPoup.runAction(CCSequence.actions(CCMoveBy.action(0.4f,CGPoint.ccp(-120,0))));
			}else{
				spPickupPoup.runAction(CCSequence.actions(CCMoveBy.action(0.4f,CGPoint.ccp(-180,0))));
			}
		}else{
			menuPickupArrow.setTag(0);
			menuPickupArrow.setNormalImage(CCSprite.sprite("pickup_arrowleft.png"));
			if(menuPickup.getChildren().size()==2){
				spPickupPoup.runAction(CCSequence.actions(  CCMoveBy.action(0.4f,CGPoint.ccp(60,0)),CCCallFunc.action(this, "closePickupPopup")));
			}else if(menuPickup.getChildren().size()==3){
				spPickupPoup.runAction(CCSequence.actions(CCMoveBy.action(0.4f,CGPoint.ccp(120,0)),CCCallFunc.action(this, "closePickupPopup")));
			}else{
				spPickupPoup.runAction(CCSequence.actions(CCMoveBy.action(0.4f,CGPoint.ccp(180,0)),CCCallFunc.action(this, "closePickupPopup")));
			}
		}
	}

	/**
	 * Called by name from the closing slide and directly from startTimer; it must run for play to
	 * resume after the popup.
	 */
	public void closePickupPopup(){
		m_bPickupPopup=false;
		setIsTouchEnabled(true);
	}
	
	/**
	 * Builds the level from GameManager.gameTheme and currentLevel. Each case lists stick types
	 * with a count and two flags, a gold entry, and sets the item count, collection target, time,
	 * lives, useful types, tub swap and goal text, then the theme background is added as spriteBg.
	 * A level outside 1 to 10 adds only the background and keeps the counts from the earlier call.
	 * The totalSticksCollect passed to SpriteList can differ from the target: School level 1
	 * passes 12 with a target of 10.
	 */
	private SpriteList GetFlickItemsByLevelID(){
		int totalSticksCollect=0;
		ArrayList<FlickItems> items=new ArrayList <FlickItems>();
		m_usedItems=new ArrayList<InGameItems>();
		switch(GameManager.gameTheme){
			case School:
				switch(GameManager.currentLevel){
					case 1:
							items.add(new FlickItems(InGameItems.Pen,3,false,false));
							items.add(new FlickItems(InGameItems.Pencil,3,true,false));
							// The gold bar count is GameManager.getNewRandomNumber(3) plus 2 and
							// is fixed for the level; it joins m_totalItems in the creation count
							// used by transform.
							m_totalGoldBar = GameManager.getNewRandomNumber(3)+2;
							items.add(new FlickItems(InGameItems.Gold,1,false,true));
							m_totalItems=15;
							totalSticksCollect=12;
							m_totalSticksCollect=10;
							m_GamePlayTime=40;
							m_GamePlayLife=5;
							
							m_usedItems.add(InGameItems.Pencil);
							
							// m_nTubSwapTime is read only while m_bTubSwap is set, so with no swap
							// this value has no effect.
							m_bTubSwap = false;
							m_nTubSwapTime = 20;
							m_levelInfo = "Collect 10 Pencils";
							break;
					case 2:
							items.add(new FlickItems(InGameItems.Pen,3,true,false));
							items.add(new FlickItems(InGameItems.Pencil,3,false,false));
							items.add(new FlickItems(InGameItems.PenPencil,3,false,false));
							m_totalGoldBar = GameManager.getNewRandomNumber(3)+2;
							items.add(new FlickItems(InGameItems.Gold,1,false,true));
							m_totalItems=35;
							totalSticksCollect=22;
							m_totalSticksCollect=20;
							m_GamePlayTime=40;
							m_GamePlayLife=5;
							
							m_usedItems.add(InGameItems.Pen);
							
							m_bTubSwap = false;
							m_nTubSwapTime = 0;
							
							m_levelInfo = "Collect 20 Pens";
							break;						
					case 3:
							items.add(new FlickItems(InGameItems.Pen,3,true,false));
							items.add(new FlickItems(InGameItems.Pencil,3,false,false));
							items.add(new FlickItems(InGameItems.PenPencil,3,true,false));
							items.add(new FlickItems(InGameItems.Dark_SketchPen,3,false,false));
							items.add(new FlickItems(InGameItems.Light_SketchPen,3,false,false));
							
							m_totalGoldBar = GameManager.getNewRandomNumber(3)+2;
							items.add(new FlickItems(InGameItems.Gold,1,false,true));
							m_totalItems=50;
							totalSticksCollect=25;
							m_totalSticksCollect=25;
							m_GamePlayTime=90;
							m_GamePlayLife=1;
							
							m_usedItems.add(InGameItems.Pen);
							m_usedItems.add(InGameItems.PenPencil);
							
							m_bTubSwap = false;
							m_nTubSwapTime = 0;
							
							m_levelInfo = "Collect 25 Pens and Penpencils";
							break;	
					case 4:
							items.add(new FlickItems(InGameItems.Pen	,3,true,false));
							items.add(new FlickItems(InGameItems.Pencil	,3,true,false));
							items.add(new FlickItems(InGameItems.PenPencil,3,false,false));
							items.add(new FlickItems(InGameItems.Dark_SketchPen,3,true,false));
							items.add(new FlickItems(InGameItems.Light_SketchPen,3,true,false));
							m_totalGoldBar = GameManager.getNewRandomNumber(3)+2;
							items.add(new FlickItems(InGameItems.Gold,1,false,true));
							m_totalItems=50;
							totalSticksCollect=20;
							m_totalSticksCollect=20;
							m_GamePlayTime=60;
							m_GamePlayLife=6;
							
							m_usedItems.add(InGameItems.Dark_SketchPen);
							m_usedItems.add(InGameItems.Light_SketchPen);
							m_usedItems.add(InGameItems.Pen);
							m_usedItems.add(InGameItems.Pencil);
							
							m_bTubSwap = false;
							m_nTubSwapTime = 0;
							
							m_levelInfo = "Collect 20 Sketchpens, Pens and Pencils";
							break;
					case 5:
							items.add(new FlickItems(InGameItems.Dark_SketchPen,3,false,false));
							items.add(new FlickItems(InGameItems.Light_SketchPen,3,true,false));
							m_totalGoldBar = GameManager.getNewRandomNumber(3)+2;
							items.add(new FlickItems(InGameItems.Gold,1,false,true));
							m_totalItems=50;
							totalSticksCollect=25;
							m_totalSticksCollect=25;
							m_GamePlayTime=70;
							m_GamePlayLife=3;
							
							m_usedItems.add(InGameItems.Light_SketchPen);
							
							m_bTubSwap = false;
							m_nTubSwapTime = 0;
							
							m_levelInfo = "Collect 25 light color Sketchpens";
							break;
					case 6:
							items.add(new FlickItems(InGameItems.Pen	,3,false,false));
							items.add(new FlickItems(InGameItems.Pencil	,3,false,false));
							items.add(new FlickItems(InGameItems.PenPencil,3,false,false));
							items.add(new FlickItems(InGameItems.Dark_SketchPen,3,true,false));
							items.add(new FlickItems(InGameItems.Light_SketchPen,3,true,false));
							items.add(new FlickItems(InGameItems.PaintBrush,3,true,false));
							m_totalGoldBar = GameManager.getNewRandomNumber(3)+2;
							items.add(new FlickItems(InGameItems.Gold,1,false,true));
							m_totalItems=60;
							totalSticksCollect=35;
							m_totalSticksCollect=35;
							m_GamePlayTime=70;
							m_GamePlayLife=3;
							
							m_usedItems.add(InGameItems.Dark_SketchPen);
							m_usedItems.add(InGameItems.Light_SketchPen);
							m_usedItems.add(InGameItems.PaintBrush);
							
							m_bTubSwap = false;
							m_nTubSwapTime = 0;
							
							m_levelInfo = "Collect 35 Sketchpens and Paint Brushes";
							break;
					case 7:
							items.add(new FlickItems(InGameItems.Pen	,3,false,false));
							items.add(new FlickItems(InGameItems.Pencil	,3,false,false));
							items.add(new FlickItems(InGameItems.PenPencil,3,false,false));
							items.add(new FlickItems(InGameItems.Lead,3,true,false));
							m_totalGoldBar = GameManager.getNewRandomNumber(3)+2;
							items.add(new FlickItems(InGameItems.Gold,1,false,true));
							m_totalItems=60;
							totalSticksCollect=25;
							m_totalSticksCollect=25;
							m_GamePlayTime=60;
							m_GamePlayLife=6;
							
							m_usedItems.add(InGameItems.Lead);
							
							// Tub swap at 30 seconds left: from then on useful sticks must be
							// flicked up and waste sticks down.
							m_bTubSwap = true;
							m_nTubSwapTime = 30;
							m_levelInfo = "Collect 25 Leads";
							break;
					case 8:
							items.add(new FlickItems(InGameItems.Pen	,3,false,false));
							items.add(new FlickItems(InGameItems.Pencil	,3,false,false));
							items.add(new FlickItems(InGameItems.PenPencil,3,false,false));
							items.add(new FlickItems(InGameItems.Refill	,3,true,false));
							m_totalGoldBar = GameManager.getNewRandomNumber(3)+2;
							items.add(new FlickItems(InGameItems.Gold,1,false,true));
							m_totalItems=55;
							totalSticksCollect=25;
							m_totalSticksCollect=25;
							m_GamePlayTime=60;
							m_GamePlayLife=5;
							
							m_usedItems.add(InGameItems.Refill);
							
							m_bTubSwap = true;
							m_nTubSwapTime = 30;
							m_levelInfo = "Collect 25 Refills";
							break;
					case 9:
							items.add(new FlickItems(InGameItems.Dark_SketchPen,3,false,false));
							items.add(new FlickItems(InGameItems.Light_SketchPen,3,false,false));
							items.add(new FlickItems(InGameItems.Pencil,3,false,false));
							
							items.add(new FlickItems(InGameItems.Colour_Chalk,3,true,false));
							items.add(new FlickItems(InGameItems.White_Chalk,1,false,false));
							
							m_totalGoldBar = GameManager.getNewRandomNumber(3)+2;
							items.add(new FlickItems(InGameItems.Gold,1,false,true));
							m_totalItems=30;
							totalSticksCollect=20;
							m_totalSticksCollect=20;
							m_GamePlayTime=30;
							m_GamePlayLife=4;
							
							m_usedItems.add(InGameItems.Colour_Chalk);
							
							m_bTubSwap = false;
							m_nTubSwapTime = 0;
							
							m_levelInfo = "Collect 20 non white color Chalks";
							break;
					case 10:
							items.add(new FlickItems(InGameItems.Pen	,3,false,false));
							items.add(new FlickItems(InGameItems.Pencil	,3,true,false));
							items.add(new FlickItems(InGameItems.PenPencil,3,true,false));
							items.add(new FlickItems(InGameItems.Dark_SketchPen,3,false,false));
							items.add(new FlickItems(InGameItems.Light_SketchPen,3,false,false));
							
							m_totalGoldBar = GameManager.getNewRandomNumber(3)+2;
							items.add(new FlickItems(InGameItems.Gold,1,false,true));
							m_totalItems=70;
							totalSticksCollect=40;
							m_totalSticksCollect=40;
							m_GamePlayTime=90;
							m_GamePlayLife=4;
							
							m_usedItems.add(InGameItems.Pencil);
							m_usedItems.add(InGameItems.PenPencil);
							
							m_bTubSwap = true;
							m_nTubSwapTime = 45;
							m_levelInfo = "Collect 40 Pencils and Penpencils";
							break;
				}
				spriteBg=CCSprite.sprite("school_bg.png");
				addChild(spriteBg);
				break;
			case Restaurant:
				switch(GameManager.currentLevel){
					case 1:
							items.add(new FlickItems(InGameItems.ChopStick,3,true,false));
							items.add(new FlickItems(InGameItems.ChocolateStick,3,false,false));
							
							m_totalGoldBar = GameManager.getNewRandomNumber(3)+2;
							items.add(new FlickItems(InGameItems.Gold,1,false,true));
							m_totalItems=45;
							totalSticksCollect=25;
							m_totalSticksCollect=25;
							m_GamePlayTime=60;
							m_GamePlayLife=6;
							
							m_usedItems.add(InGameItems.ChopStick);
							
							m_bTubSwap = false;
							m_nTubSwapTime = 20;
							
							m_levelInfo = "Collect 25 Chop sticks";
							break;
					case 2:
							items.add(new FlickItems(InGameItems.ChocolateStick	,3,true,false));
							items.add(new FlickItems(InGameItems.FrenchFries,3,false,false));
							items.add(new FlickItems(InGameItems.Noodles	,1,false,false));
							
							m_totalGoldBar = GameManager.getNewRandomNumber(3)+2;
							items.add(new FlickItems(InGameItems.Gold,1,false,true));
							m_totalItems=40;
							totalSticksCollect=20;
							m_totalSticksCollect=20;
							m_GamePlayTime=45;
							m_GamePlayLife=3;
							
							m_usedItems.add(InGameItems.ChocolateStick);
							
							m_bTubSwap = false;
							m_nTubSwapTime = 20;
							
							m_levelInfo = "Collect 20 Chocolate sticks";
							break;
					case 3:
							items.add(new FlickItems(InGameItems.ChocolateStick,3,true,false));
							items.add(new FlickItems(InGameItems.CandyStick,3,false,false));
							items.add(new FlickItems(InGameItems.ChopStick,3,true,false));
							m_totalGoldBar = GameManager.getNewRandomNumber(3)+2;
							items.add(new FlickItems(InGameItems.Gold,1,false,true));
							m_totalItems=35;
							totalSticksCollect=20;
							m_totalSticksCollect=20;
							m_GamePlayTime=45;
							m_GamePlayLife=5;
							
							m_usedItems.add(InGameItems.ChocolateStick);
							m_usedItems.add(InGameItems.ChopStick);
							
							m_bTubSwap = false;
							m_nTubSwapTime = 20;
							
							m_levelInfo = "Collect 20 Chop sticks and Chocolate sticks";
							break;
					case 4:
							items.add(new FlickItems(InGameItems.CandyStick,3,true,false));
							items.add(new FlickItems(InGameItems.GolaStick,3,true,false));
							items.add(new FlickItems(InGameItems.ChocolateStick,3,false,false));
							items.add(new FlickItems(InGameItems.ChopStick ,3,false,false));
							m_totalGoldBar = GameManager.getNewRandomNumber(3)+2;
							items.add(new FlickItems(InGameItems.Gold,1,false,true));
							m_totalItems=25;
							totalSticksCollect=10;
							m_totalSticksCollect=10;
							m_GamePlayTime=30;
							m_GamePlayLife=6;
							
							m_usedItems.add(InGameItems.CandyStick);
							m_usedItems.add(InGameItems.GolaStick);
							
							m_bTubSwap = false;
							m_nTubSwapTime = 20;
							
							m_levelInfo = "Collect 10 Candy sticks and Gola sticks";
							break;
					case 5:
							items.add(new FlickItems(InGameItems.FrenchFries,3,false,false));
							items.add(new FlickItems(InGameItems.ChocolateStick,3,true,false));
							items.add(new FlickItems(InGameItems.Noodles,1,false,false));
							items.add(new FlickItems(InGameItems.ChopStick,3,false,false));
							m_totalGoldBar = GameManager.getNewRandomNumber(3)+2;
							items.add(new FlickItems(InGameItems.Gold,1,false,true));
							m_totalItems=38;
							totalSticksCollect=22;
							m_totalSticksCollect=20;
							m_GamePlayTime=50;
							m_GamePlayLife=1;
							
							m_usedItems.add(InGameItems.ChocolateStick);
							
							m_bTubSwap = false;
							m_nTubSwapTime = 20;
							m_levelInfo = "Collect 20 Chocolate sticks";
							break;
					case 6:
							items.add(new FlickItems(InGameItems.CandyStick	,3,false,false));
							items.add(new FlickItems(InGameItems.Straw,3,true,false));
							items.add(new FlickItems(InGameItems.ChocolateStick	,3,false,false));
							
							m_totalGoldBar = GameManager.getNewRandomNumber(3)+2;
							items.add(new FlickItems(InGameItems.Gold,1,false,true));
							m_totalItems=60;
							totalSticksCollect=	40;
							m_totalSticksCollect=40;
							m_GamePlayTime=30;
							m_GamePlayLife=10;
							
							m_usedItems.add(InGameItems.Straw);
							
							m_levelInfo = "Collect 40 Straws";
							
							m_bTubSwap = false;
							m_nTubSwapTime = 20;
							
							break;
					case 7:
							items.add(new FlickItems(InGameItems.GolaStick	,3,true,false));
							items.add(new FlickItems(InGameItems.CandyStick	,3,true,false));
							items.add(new FlickItems(InGameItems.ChopStick	,3,true,false));
							items.add(new FlickItems(InGameItems.Noodles	,1,false,false));
							
							m_totalGoldBar = GameManager.getNewRandomNumber(3)+2;
							items.add(new FlickItems(InGameItems.Gold,1,false,true));
							m_totalItems=60;
							totalSticksCollect=	33;
							m_totalSticksCollect=33;
							m_GamePlayTime=70;
							m_GamePlayLife=5;
							
							m_usedItems.add(InGameItems.GolaStick);
							m_usedItems.add(InGameItems.CandyStick);
							m_usedItems.add(InGameItems.ChopStick);
							
							m_bTubSwap = true;
							m_nTubSwapTime = 35;
							m_levelInfo = "Collect 33 Gola sticks, Candy sticks and Chop sticks";
							break;
					case 8:
							items.add(new FlickItems(InGameItems.WoodenRoad,3,false,false));
							items.add(new FlickItems(InGameItems.CandyStick,3,false,false));
							items.add(new FlickItems(InGameItems.ChopStick,3,true,false));
							items.add(new FlickItems(InGameItems.GolaStick,3,false,false));
							
							m_totalGoldBar = GameManager.getNewRandomNumber(3)+2;
							items.add(new FlickItems(InGameItems.Gold,1,false,true));
							m_totalItems=70;
							totalSticksCollect=	45;
							m_totalSticksCollect=40;
							m_GamePlayTime=60;
							m_GamePlayLife=6;
							
							m_usedItems.add(InGameItems.ChopStick);
							
							m_bTubSwap = false;
							m_nTubSwapTime = 20;
							m_levelInfo = "Collect 40 Chop sticks";
							break;
					case 9:
							items.add(new FlickItems(InGameItems.Straw,3,true,false));
							items.add(new FlickItems(InGameItems.Refill,3,true,false));
							items.add(new FlickItems(InGameItems.ChopStick,3,false,false));
							items.add(new FlickItems(InGameItems.CandyStick,3,false,false));
							items.add(new FlickItems(InGameItems.PlasticStick,3,false,false));
							m_totalGoldBar = GameManager.getNewRandomNumber(3)+2;
							items.add(new FlickItems(InGameItems.Gold,1,false,true));
							m_totalItems=40;
							totalSticksCollect=	25;
							m_totalSticksCollect=25;
							m_GamePlayTime=45;
							m_GamePlayLife=5;
							
							m_usedItems.add(InGameItems.Straw);
							m_usedItems.add(InGameItems.Refill);
							
							m_bTubSwap = false;
							m_nTubSwapTime = 20;
							m_levelInfo = "Collect 25 Straws and Refills";
							break;
					case 10:
							items.add(new FlickItems(InGameItems.Straw,3,true,false));
							items.add(new FlickItems(InGameItems.ChopStick,3,true,false));
							items.add(new FlickItems(InGameItems.CandyStick,3,true,false));
							items.add(new FlickItems(InGameItems.PlasticStick,3,true,false));
							items.add(new FlickItems(InGameItems.ChocolateStick,3,true,false));
							items.add(new FlickItems(InGameItems.FrenchFries,3,true,false));
							items.add(new FlickItems(InGameItems.GolaStick,3,true,false));
							items.add(new FlickItems(InGameItems.IceCreamCandyStick,3,true,false));
							items.add(new FlickItems(InGameItems.Noodles,1,true,false));

							items.add(new FlickItems(InGameItems.Pen	,3,false,false));
							items.add(new FlickItems(InGameItems.Pencil	,3,false,false));
							items.add(new FlickItems(InGameItems.PenPencil,3,false,false));
							items.add(new FlickItems(InGameItems.Dark_SketchPen,3,false,false));
							items.add(new FlickItems(InGameItems.Light_SketchPen,3,false,false));
							
							items.add(new FlickItems(InGameItems.PaintBrush,3,false,false));
							items.add(new FlickItems(InGameItems.Lead,3,false,false));
							items.add(new FlickItems(InGameItems.Refill,3,false,false));
							items.add(new FlickItems(InGameItems.Colour_Chalk,3,false,false));
							items.add(new FlickItems(InGameItems.White_Chalk,1,false,false));
							
							m_totalGoldBar = GameManager.getNewRandomNumber(3)+2;
							items.add(new FlickItems(InGameItems.Gold,1,false,true));
							m_totalItems=60;
							totalSticksCollect=	30;
							m_totalSticksCollect=30;
							m_GamePlayTime=90;
							m_GamePlayLife=5;							
							
							// This level mixes restaurant and school items, and only the
							// restaurant types are listed in m_usedItems, so pickups that test
							// that list treat the school items as waste.
							m_usedItems.add(InGameItems.Straw);
							m_usedItems.add(InGameItems.CandyStick);
							m_usedItems.add(InGameItems.ChocolateStick);
							m_usedItems.add(InGameItems.ChopStick);
							m_usedItems.add(InGameItems.PlasticStick);
							m_usedItems.add(InGameItems.GolaStick);
							m_usedItems.add(InGameItems.IceCreamCandyStick);
							m_usedItems.add(InGameItems.Noodles);
							m_usedItems.add(InGameItems.FrenchFries);
							
							m_bTubSwap = true;
							m_nTubSwapTime = 45;
							m_levelInfo = "Collect any 30 Restaurant Items";
							break;
				}
				spriteBg=CCSprite.sprite("restaurant_bg.png");
				addChild(spriteBg);
				break;
			case Atic:
				switch(GameManager.currentLevel){
					case 1:
						items.add(new FlickItems(InGameItems.ScrewDriver,3,true,false));
						items.add(new FlickItems(InGameItems.IronRoad,2,false,false));
						m_totalGoldBar = GameManager.getNewRandomNumber(3)+2;
						items.add(new FlickItems(InGameItems.Gold,1,false,true));
						m_totalItems=40;
						totalSticksCollect=20;
						m_totalSticksCollect=20;
						m_GamePlayTime=60;
						m_GamePlayLife=6;
						
						m_usedItems.add(InGameItems.ScrewDriver);
						
						m_bTubSwap = false;
						m_nTubSwapTime = 20;
						m_levelInfo = "Collect 20 Screwdrivers";
						break;
				case 2:
						items.add(new FlickItems(InGameItems.Wrenche	,3,true,false));
						items.add(new FlickItems(InGameItems.WoodenRoad	,3,false,false));
						items.add(new FlickItems(InGameItems.Bamboo		,3,false,false));
						m_totalGoldBar = GameManager.getNewRandomNumber(3)+2;
						items.add(new FlickItems(InGameItems.Gold,1,false,true));
						m_totalItems=50;
						totalSticksCollect=	30;
						m_totalSticksCollect=25;
						m_GamePlayTime=65;
						m_GamePlayLife=3;
						
						m_usedItems.add(InGameItems.Wrenche);
						
						m_bTubSwap = false;
						m_nTubSwapTime = 20;
						m_levelInfo = "Collect 25 Wrenches";
						break;
				case 3:
						items.add(new FlickItems(InGameItems.Wrenche,3,true,false));
						items.add(new FlickItems(InGameItems.ScrewDriver,3,true,false));
						items.add(new FlickItems(InGameItems.IronRoad,2,false,false));
						m_totalGoldBar = GameManager.getNewRandomNumber(3)+2;
						items.add(new FlickItems(InGameItems.Gold,1,false,true));
						m_totalItems=45;
						totalSticksCollect=	25;
						m_totalSticksCollect=25;
						m_GamePlayTime=70;
						m_GamePlayLife=1;
						
						m_usedItems.add(InGameItems.Wrenche);
						m_usedItems.add(InGameItems.ScrewDriver);
						
						m_bTubSwap = false;
						m_nTubSwapTime = 20;
						
						m_levelInfo = "Collect 25 Wrenches and Screwdrivers";
						break;
				case 4:
					items.add(new FlickItems(InGameItems.Katana	,3,true,false));
					items.add(new FlickItems(InGameItems.Sword	,3,false,false));
					items.add(new FlickItems(InGameItems.WoodenRoad,3,false,false));
					items.add(new FlickItems(InGameItems.Canes	,3,false,false));
					m_totalGoldBar = GameManager.getNewRandomNumber(3)+2;
					items.add(new FlickItems(InGameItems.Gold,1,false,true));
					m_totalItems=50;
					totalSticksCollect=	30;
					m_totalSticksCollect=30;
					m_GamePlayTime=45;
					m_GamePlayLife=10;
					
					m_usedItems.add(InGameItems.Katana);
					
					m_bTubSwap = false;
					m_nTubSwapTime = 20;
					
					m_levelInfo = "Collect 30 Katanas";
					break;
				case 5:
					items.add(new FlickItems(InGameItems.IronRoad	,2,true,false));
					items.add(new FlickItems(InGameItems.DiamondNiddle,3,false,false));
					m_totalGoldBar = GameManager.getNewRandomNumber(3)+2;
					items.add(new FlickItems(InGameItems.Gold,1,false,true));
					m_totalItems=60;
					totalSticksCollect=	20;
					m_totalSticksCollect=20;
					m_GamePlayTime=60;
					m_GamePlayLife=6;
					
					m_usedItems.add(InGameItems.IronRoad);
					
					m_bTubSwap = true;
					m_nTubSwapTime = 30;
					
					m_levelInfo = "Collect 20 Iron rods";
					break;
				case 6:
					items.add(new FlickItems(InGameItems.RedWire,1,true,false));
					items.add(new FlickItems(InGameItems.BlueWire,1,false,false));
					items.add(new FlickItems(InGameItems.BlackWire,1,true,false));
					items.add(new FlickItems(InGameItems.YellowWire,1,false,false));
					items.add(new FlickItems(InGameItems.MagentaWire,1,false,false));
					m_totalGoldBar = GameManager.getNewRandomNumber(3)+2;
					items.add(new FlickItems(InGameItems.Gold,1,false,true));
					m_totalItems=55;
					totalSticksCollect=	25;
					m_totalSticksCollect=25;
					m_GamePlayTime=50;
					m_GamePlayLife=6;
					
					m_usedItems.add(InGameItems.RedWire);
					m_usedItems.add(InGameItems.BlackWire);
					
					m_bTubSwap = false;
					m_nTubSwapTime = 20;
					m_levelInfo = "Collect 25 Red and Black wires";
					break;
				case 7:
					items.add(new FlickItems(InGameItems.DiamondNiddle	,3,true,false));
					items.add(new FlickItems(InGameItems.WoodenKatana	,2,false,false));
					items.add(new FlickItems(InGameItems.WoodenRoad	,3,false,false));
					m_totalGoldBar = GameManager.getNewRandomNumber(3)+2;
					items.add(new FlickItems(InGameItems.Gold,1,false,true));
					m_totalItems=55;
					totalSticksCollect=	30;
					m_totalSticksCollect=25;
					m_GamePlayTime=70;
					m_GamePlayLife=5;
					
					m_usedItems.add(InGameItems.DiamondNiddle);
					
					m_bTubSwap = false;
					m_nTubSwapTime = 20;
					m_levelInfo = "Collect 25 Diamond-Niddles";
					break;
				case 8:
					items.add(new FlickItems(InGameItems.Canes,3,false,false));
					items.add(new FlickItems(InGameItems.Bamboo,3,false,false));
					items.add(new FlickItems(InGameItems.WoodenRoad,3,true,false));
					m_totalGoldBar = GameManager.getNewRandomNumber(3)+2;
					items.add(new FlickItems(InGameItems.Gold,1,false,true));
					m_totalItems=70;
					totalSticksCollect=	42;
					m_totalSticksCollect=40;
					m_GamePlayTime=90;
					m_GamePlayLife=1;
					
					m_usedItems.add(InGameItems.WoodenRoad);
					
					m_bTubSwap = true;
					m_nTubSwapTime = 45;
					m_levelInfo = "Collect 40 Wooden rods";
					break;
				case 9:
					items.add(new FlickItems(InGameItems.Sword,3,true,false));
					items.add(new FlickItems(InGameItems.Katana,3,false,false));
					items.add(new FlickItems(InGameItems.WoodenRoad,3,false,false));
					m_totalGoldBar = GameManager.getNewRandomNumber(3)+2;
					items.add(new FlickItems(InGameItems.Gold,1,false,true));
					m_totalItems=50;
					totalSticksCollect=	25;
					m_totalSticksCollect=25;
					m_GamePlayTime=90;
					m_GamePlayLife=4;
					
					m_usedItems.add(InGameItems.Sword);
					
					m_bTubSwap = true;
					m_nTubSwapTime = 45;
					m_levelInfo = "Collect 25 Swords";
					break;
				case 10:
					items.add(new FlickItems(InGameItems.Wrenche,3,true,false));
					items.add(new FlickItems(InGameItems.WoodenRoad,3,true,false));
					items.add(new FlickItems(InGameItems.WoodenKatana,2,true,false));
					
					items.add(new FlickItems(InGameItems.RedWire,1,true,false));
					items.add(new FlickItems(InGameItems.YellowWire,1,true,false));
					items.add(new FlickItems(InGameItems.BlackWire,1,true,false));
					items.add(new FlickItems(InGameItems.BlueWire,1,true,false));
					items.add(new FlickItems(InGameItems.MagentaWire,1,true,false));
					
					items.add(new FlickItems(InGameItems.Sword,3,true,false));
					items.add(new FlickItems(InGameItems.ScrewDriver,3,true,false));
					items.add(new FlickItems(InGameItems.Katana,3,true,false));
					items.add(new FlickItems(InGameItems.IronRoad,2,true,false));
					items.add(new FlickItems(InGameItems.DiamondNiddle,3,true,false));
					
					items.add(new FlickItems(InGameItems.EarBud	,3,false,false));
					items.add(new FlickItems(InGameItems.MatchStick	,3,false,false));
					items.add(new FlickItems(InGameItems.EyeLiner	,3,false,false));
					items.add(new FlickItems(InGameItems.NailTrimmer	,3,false,false));
					items.add(new FlickItems(InGameItems.Needle	,3,false,false));
					items.add(new FlickItems(InGameItems.Rope	,3,false,false));
					items.add(new FlickItems(InGameItems.BroomStick	,3,false,false));
					items.add(new FlickItems(InGameItems.Candle	,3,false,false));
					items.add(new FlickItems(InGameItems.Manicure	,3,false,false));
					
					m_totalGoldBar = GameManager.getNewRandomNumber(3)+2;
					items.add(new FlickItems(InGameItems.Gold,1,false,true));
					m_totalItems=80;
					totalSticksCollect=	40;
					m_totalSticksCollect=40;
					m_GamePlayTime=90;
					m_GamePlayLife=5;
					
					m_usedItems.add(InGameItems.Wrenche);
					m_usedItems.add(InGameItems.WoodenRoad);
					m_usedItems.add(InGameItems.WoodenKatana);
					
					m_usedItems.add(InGameItems.RedWire);
					m_usedItems.add(InGameItems.YellowWire);
					m_usedItems.add(InGameItems.BlackWire);
					m_usedItems.add(InGameItems.BlueWire);
					m_usedItems.add(InGameItems.MagentaWire);
					
					m_usedItems.add(InGameItems.Sword);
					m_usedItems.add(InGameItems.ScrewDriver);
					m_usedItems.add(InGameItems.Katana);
					m_usedItems.add(InGameItems.IronRoad);
					m_usedItems.add(InGameItems.DiamondNiddle);
					
					m_bTubSwap = true;
					m_nTubSwapTime = 45;
					m_levelInfo = "Collect any 40 Attic items";
					
					break;
				}
				spriteBg=CCSprite.sprite("atic_bg.png");
				addChild(spriteBg);
				break;
			case HouseHold:
				switch(GameManager.currentLevel){
					case 1:
							items.add(new FlickItems(InGameItems.EarBud,3,true,false));
							items.add(new FlickItems(InGameItems.MatchStick,3,false,false));
							m_totalGoldBar = GameManager.getNewRandomNumber(3)+2;
							items.add(new FlickItems(InGameItems.Gold,1,false,true));
							m_totalItems=30;
							totalSticksCollect=	15;
							m_totalSticksCollect=15;
							m_GamePlayTime=45;
							m_GamePlayLife=1;
							
							m_usedItems.add(InGameItems.EarBud);
							
							m_bTubSwap = false;
							m_nTubSwapTime = 20;
							m_levelInfo = "Collect 15 Earbuds";
							break;
					case 2:
							items.add(new FlickItems(InGameItems.EarBud,3,false,false));
							items.add(new FlickItems(InGameItems.MatchStick,3,true,false));
							items.add(new FlickItems(InGameItems.CandyStick,3,false,false));
							m_totalGoldBar = GameManager.getNewRandomNumber(3)+2;
							items.add(new FlickItems(InGameItems.Gold,1,false,true));
							m_totalItems=65;
							totalSticksCollect=	42;
							m_totalSticksCollect=40;
							m_GamePlayTime=80;
							m_GamePlayLife=4;
							
							m_usedItems.add(InGameItems.MatchStick);
							
							m_bTubSwap = false;
							m_nTubSwapTime = 20;
							m_levelInfo = "Collect 40 Matchsticks";
							break;
					case 3:
                            items.add(new FlickItems(InGameItems.EyeLiner,3,true,false));
                            items.add(new FlickItems(InGameItems.NailTrimmer,3,true,false));
                            items.add(new FlickItems(InGameItems.Pencil,3,false,false));
                            items.add(new FlickItems(InGameItems.GolaStick,3,false,false));
					        items.add(new FlickItems(InGameItems.CandyStick,3,false,false));
                            m_totalGoldBar = GameManager.getNewRandomNumber(3)+2;
                            items.add(new FlickItems(InGameItems.Gold,1,false,true));
                            m_totalItems=35;
                            totalSticksCollect=	20;
                            m_totalSticksCollect=20;
                            m_GamePlayTime=50;
                            m_GamePlayLife=4;

                            m_usedItems.add(InGameItems.EyeLiner);
                            m_usedItems.add(InGameItems.NailTrimmer);

                            m_bTubSwap = false;
                            m_nTubSwapTime = 20;

                            m_levelInfo = "Collect 20 Eyeliners and Nail-trimmers";
							break;
					case 4:
                            items.add(new FlickItems(InGameItems.Candle,3,true,false));
                            items.add(new FlickItems(InGameItems.Noodles,1,false,false));
                            items.add(new FlickItems(InGameItems.FrenchFries,3,false,false));
                            m_totalGoldBar = GameManager.getNewRandomNumber(3)+2;
                            items.add(new FlickItems(InGameItems.Gold,1,false,true));
                            m_totalItems=50;
                            totalSticksCollect=	20;
                            m_totalSticksCollect=20;
                            m_GamePlayTime=60;
                            m_GamePlayLife=6;

                            m_usedItems.add(InGameItems.Candle);

                            m_bTubSwap = true;
                            m_nTubSwapTime = 30;
                            m_levelInfo = "Collect 20 Candles";
                        break;
					case 5:
                            items.add(new FlickItems(InGameItems.Needle,3,true,false));
                            items.add(new FlickItems(InGameItems.Rope,3,false,false));
                            items.add(new FlickItems(InGameItems.Sword,3,false,false));
                            m_totalGoldBar = GameManager.getNewRandomNumber(3)+2;
                            items.add(new FlickItems(InGameItems.Gold,1,false,true));
                            m_totalItems=60;
                            totalSticksCollect=	32;
                            m_totalSticksCollect=30;
                            m_GamePlayTime=90;
                            m_GamePlayLife=4;

                            m_usedItems.add(InGameItems.Needle);

                            m_bTubSwap = false;
                            m_nTubSwapTime = 20;
							m_levelInfo = "Collect 30 Needles";
						break;
					case 6:
							items.add(new FlickItems(InGameItems.BroomStick,3,false,false));
							items.add(new FlickItems(InGameItems.EyeLiner,3,false,false));
							items.add(new FlickItems(InGameItems.Rope,3,true,false));
							m_totalGoldBar = GameManager.getNewRandomNumber(3)+2;
							items.add(new FlickItems(InGameItems.Gold,1,false,true));
							m_totalItems=50;
							totalSticksCollect=	20;
							m_totalSticksCollect=20;
							m_GamePlayTime=90;
							m_GamePlayLife=1;
							
							m_usedItems.add(InGameItems.Rope);
							
							m_bTubSwap = false;
							m_nTubSwapTime = 20;
							m_levelInfo = "Collect 20 Ropes";
							break;
					case 7:
							items.add(new FlickItems(InGameItems.BroomStick	,3,true,false));
							items.add(new FlickItems(InGameItems.MatchStick	,3,true,false));
							items.add(new FlickItems(InGameItems.GolaStick	,3,false,false));
							items.add(new FlickItems(InGameItems.CandyStick	,3,false,false));
							m_totalGoldBar = GameManager.getNewRandomNumber(3)+2;
							items.add(new FlickItems(InGameItems.Gold,1,false,true));
							m_totalItems=45;
							totalSticksCollect=	25;
							m_totalSticksCollect=25;
							m_GamePlayTime=50;
							m_GamePlayLife=8;
							
							m_usedItems.add(InGameItems.BroomStick);
							m_usedItems.add(InGameItems.MatchStick);
							
							m_bTubSwap = true;
							m_nTubSwapTime = 25;
							m_levelInfo = "Collect 25 Broom sticks and Matchsticks";
						break;
					case 8:
							items.add(new FlickItems(InGameItems.EyeLiner	,3,true,false));
							items.add(new FlickItems(InGameItems.Pencil		,3,false,false));
							
							m_totalGoldBar = GameManager.getNewRandomNumber(3)+2;
							items.add(new FlickItems(InGameItems.Gold,1,false,true));
							m_totalItems=45;
							totalSticksCollect=	30;
							m_totalSticksCollect=30;
							m_GamePlayTime=60;
							m_GamePlayLife=6;
							
							m_usedItems.add(InGameItems.EyeLiner);
							
							m_bTubSwap = false;
							m_nTubSwapTime = 20;
							m_levelInfo = "Collect 30 Eyeliners";
							break;
					case 9:
							items.add(new FlickItems(InGameItems.PlasticStick	,3,true,false));
							items.add(new FlickItems(InGameItems.MatchStick		,3,true,false));
							
							items.add(new FlickItems(InGameItems.EarBud			,3,false,false));
							items.add(new FlickItems(InGameItems.GolaStick		,3,false,false));
							items.add(new FlickItems(InGameItems.CandyStick		,3,false,false));
							
							m_totalGoldBar = GameManager.getNewRandomNumber(3)+2;
							items.add(new FlickItems(InGameItems.Gold,1,false,true));
							m_totalItems=80;
							totalSticksCollect=	55;
							m_totalSticksCollect=55;
							m_GamePlayTime=90;
							m_GamePlayLife=4;
							
							m_usedItems.add(InGameItems.PlasticStick);
							m_usedItems.add(InGameItems.MatchStick);
							
							m_bTubSwap = false;
							m_nTubSwapTime = 20;
							m_levelInfo = "Collect 55 Plastic sticks and Matchsticks";
							break;
					case 10:
							items.add(new FlickItems(InGameItems.EarBud,3,false,false));
							items.add(new FlickItems(InGameItems.MatchStick,3,false,false));
							items.add(new FlickItems(InGameItems.EyeLiner,3,true,false));
							items.add(new FlickItems(InGameItems.NailTrimmer,3,true,false));
							items.add(new FlickItems(InGameItems.Needle,3,false,false));
							items.add(new FlickItems(InGameItems.Rope,3,false,false));
							items.add(new FlickItems(InGameItems.BroomStick,3,false,false));
							items.add(new FlickItems(InGameItems.Candle,3,false,false));
							items.add(new FlickItems(InGameItems.PaintBrush,3,true,false));
							
							m_totalGoldBar = GameManager.getNewRandomNumber(3)+2;
							items.add(new FlickItems(InGameItems.Gold,1,false,true));
							m_totalItems=80;
							totalSticksCollect=	40;
							m_totalSticksCollect=40;
							m_GamePlayTime=100;
							m_GamePlayLife=6;
							
							m_usedItems.add(InGameItems.EyeLiner);
							m_usedItems.add(InGameItems.NailTrimmer);
							m_usedItems.add(InGameItems.PaintBrush);
							
							m_bTubSwap = true;
							m_nTubSwapTime = 50;
							m_levelInfo = "Collect any 40 Boutique items";
							break;
				}
				spriteBg=CCSprite.sprite("home_bg.png");
				addChild(spriteBg);
				break;
			case Garden:
				switch(GameManager.currentLevel){
					case 1:
						items.add(new FlickItems(InGameItems.Wood,3,true,false));
						items.add(new FlickItems(InGameItems.Bamboo,3,false,false));
						m_totalGoldBar = GameManager.getNewRandomNumber(3)+2;
						items.add(new FlickItems(InGameItems.Gold,1,false,true));
						m_totalItems=40;
						totalSticksCollect=	20;
						m_totalSticksCollect=20;
						m_GamePlayTime=60;
						m_GamePlayLife=6;
						
						m_usedItems.add(InGameItems.Wood);
						
						m_bTubSwap = false;
						m_nTubSwapTime = 20;
						m_levelInfo = "Collect 20 Woods";
						break;
				case 2:
						items.add(new FlickItems(InGameItems.Wood	,3,false,false));
						items.add(new FlickItems(InGameItems.Bamboo	,3,true,false));
						items.add(new FlickItems(InGameItems.Canes	,3,false,false));
						m_totalGoldBar = GameManager.getNewRandomNumber(3)+2;
						items.add(new FlickItems(InGameItems.Gold,1,false,true));
						m_totalItems=45;
						totalSticksCollect=	30;
						m_totalSticksCollect=30;
						m_GamePlayTime=30;
						m_GamePlayLife=6;
						
						m_usedItems.add(InGameItems.Bamboo);
						
						m_bTubSwap = false;
						m_nTubSwapTime = 20;
						
						m_levelInfo = "Collect 30 Bamboos";
						break;
				case 3:
						items.add(new FlickItems(InGameItems.Canes	,3,true,false));
						items.add(new FlickItems(InGameItems.Wood	,3,true,false));
						items.add(new FlickItems(InGameItems.Bamboo	,3,false,false));
						items.add(new FlickItems(InGameItems.Stems	,3,false,false));
						m_totalGoldBar = GameManager.getNewRandomNumber(3)+2;
						items.add(new FlickItems(InGameItems.Gold,1,false,true));
						m_totalItems=55;
						totalSticksCollect=	25;
						m_totalSticksCollect=25;
						m_GamePlayTime=70;
						m_GamePlayLife=5;
						
						m_usedItems.add(InGameItems.Canes);
						m_usedItems.add(InGameItems.Wood);
						
						m_bTubSwap = false;
						m_nTubSwapTime = 20;
						m_levelInfo = "Collect 25 Canes and Woods";
						break;
				case 4:
					items.add(new FlickItems(InGameItems.Grass1		,1,true,false));
					items.add(new FlickItems(InGameItems.Grass2		,2,true,false));
					items.add(new FlickItems(InGameItems.PlasticStick,3,false,false));
					items.add(new FlickItems(InGameItems.Canes		,3,false,false));
					items.add(new FlickItems(InGameItems.BroomStick	,3,false,false));
					items.add(new FlickItems(InGameItems.Pencil		,3,false,false));
					m_totalGoldBar = GameManager.getNewRandomNumber(3)+2;
					items.add(new FlickItems(InGameItems.Gold,1,false,true));
					m_totalItems=80;
					totalSticksCollect=	50;
					m_totalSticksCollect=50;
					m_GamePlayTime=70;
					m_GamePlayLife=4;
					
					m_usedItems.add(InGameItems.Grass1);
					m_usedItems.add(InGameItems.Grass2);
					
					m_bTubSwap = false;
					m_nTubSwapTime = 20;
					m_levelInfo = "Collect 50 Grass";
					break;
				case 5:
					items.add(new FlickItems(InGameItems.Feather1	,1,true,false));
					items.add(new FlickItems(InGameItems.Feather2	,1,true,false));
					items.add(new FlickItems(InGameItems.Feather3	,1,true,false));
					items.add(new FlickItems(InGameItems.Branches	,2,false,false));
					items.add(new FlickItems(InGameItems.Rope		,3,false,false));
					m_totalGoldBar = GameManager.getNewRandomNumber(3)+2;
					items.add(new FlickItems(InGameItems.Gold,1,false,true));
					m_totalItems=45;
					totalSticksCollect=	20;
					m_totalSticksCollect=20;
					m_GamePlayTime=50;
					m_GamePlayLife=6;
					
					m_usedItems.add(InGameItems.Feather1);
					m_usedItems.add(InGameItems.Feather2);
					m_usedItems.add(InGameItems.Feather3);
					
					m_bTubSwap = true;
					m_nTubSwapTime = 25;
					m_levelInfo = "Collect 20 Feathers";
					break;
				case 6:
					items.add(new FlickItems(InGameItems.Branches	,2,true,false));
					items.add(new FlickItems(InGameItems.Bamboo		,3,true,false));
					items.add(new FlickItems(InGameItems.Wood		,3,false,false));
					items.add(new FlickItems(InGameItems.WoodenRoad	,3,false,false));
					m_totalGoldBar = GameManager.getNewRandomNumber(3)+2;
					items.add(new FlickItems(InGameItems.Gold,1,false,true));
					m_totalItems=40;
					totalSticksCollect=	20;
					m_totalSticksCollect=20;
					m_GamePlayTime=45;
					m_GamePlayLife=5;
					
					m_usedItems.add(InGameItems.Branches);
					m_usedItems.add(InGameItems.Bamboo);
					
					m_bTubSwap = false;
					m_nTubSwapTime = 22;
					m_levelInfo = "Collect 20 Branches and Bamboos";
					break;
				case 7:
					items.add(new FlickItems(InGameItems.Feather1	,1,true,false));
					items.add(new FlickItems(InGameItems.Feather2	,1,true,false));
					items.add(new FlickItems(InGameItems.Feather3	,1,true,false));
					items.add(new FlickItems(InGameItems.Branches,2,false,false));
					items.add(new FlickItems(InGameItems.Canes		,3,false,false));
					m_totalGoldBar = GameManager.getNewRandomNumber(3)+2;
					items.add(new FlickItems(InGameItems.Gold,1,false,true));
					m_totalItems=30;
					totalSticksCollect=	20;
					m_totalSticksCollect=20;
					m_GamePlayTime=40;
					m_GamePlayLife=4;					
					
					m_usedItems.add(InGameItems.Feather1);
					m_usedItems.add(InGameItems.Feather2);
					m_usedItems.add(InGameItems.Feather3);
					
					m_bTubSwap = true;
					m_nTubSwapTime = 20;
					m_levelInfo = "Collect 20 Feathers";
					break;
				case 8:
					items.add(new FlickItems(InGameItems.Stump		,3,true,false));
					items.add(new FlickItems(InGameItems.Wood		,3,false,false));
					items.add(new FlickItems(InGameItems.WoodenRoad	,3,false,false));
					items.add(new FlickItems(InGameItems.Bamboo		,3,false,false));
					m_totalGoldBar = GameManager.getNewRandomNumber(3)+2;
					items.add(new FlickItems(InGameItems.Gold,1,false,true));
					m_totalItems=50;
					totalSticksCollect=	35;
					m_totalSticksCollect=35;
					m_GamePlayTime=30;
					m_GamePlayLife=10;					
					
					m_usedItems.add(InGameItems.Stump);
					
					m_bTubSwap = true;
					m_nTubSwapTime = 15;
					m_levelInfo = "Collect 35 Stumps";
					break;
				case 9:
					items.add(new FlickItems(InGameItems.Wood,3,true,false));
					items.add(new FlickItems(InGameItems.Bamboo,3,true,false));
					items.add(new FlickItems(InGameItems.Branches,2,true,false));
					items.add(new FlickItems(InGameItems.WoodenRoad,3,false,false));
					items.add(new FlickItems(InGameItems.Canes,3,false,false));
					items.add(new FlickItems(InGameItems.WoodenKatana,2,false,false));
					
					m_totalGoldBar = GameManager.getNewRandomNumber(3)+2;
					items.add(new FlickItems(InGameItems.Gold,1,false,true));
					m_totalItems=45;
					totalSticksCollect=	25;
					m_totalSticksCollect=25;
					m_GamePlayTime=50;
					m_GamePlayLife=10;			
						
					
					m_usedItems.add(InGameItems.Wood);
					m_usedItems.add(InGameItems.Bamboo);
					m_usedItems.add(InGameItems.Branches);
					
					m_bTubSwap = false;
					m_nTubSwapTime = 25;
					m_levelInfo = "Collect 25 Woods, Bamboos and Branches";
					break;
				case 10:
					items.add(new FlickItems(InGameItems.Wrenche		,3,false,false));
					items.add(new FlickItems(InGameItems.WoodenRoad		,3,false,false));
					items.add(new FlickItems(InGameItems.WoodenKatana	,2,false,false));
					items.add(new FlickItems(InGameItems.RedWire		,1,false,false));
					items.add(new FlickItems(InGameItems.YellowWire		,1,false,false));
					items.add(new FlickItems(InGameItems.BlackWire		,1,false,false));
					items.add(new FlickItems(InGameItems.BlueWire		,1,false,false));
					items.add(new FlickItems(InGameItems.MagentaWire	,1,false,false));
					
					items.add(new FlickItems(InGameItems.Sword			,3,false,false));
					items.add(new FlickItems(InGameItems.ScrewDriver	,3,false,false));
					items.add(new FlickItems(InGameItems.Katana			,3,false,false));
					items.add(new FlickItems(InGameItems.IronRoad		,2,false,false));
					items.add(new FlickItems(InGameItems.DiamondNiddle	,3,false,false));
					
					items.add(new FlickItems(InGameItems.EarBud	,3,false,false));
					items.add(new FlickItems(InGameItems.MatchStick	,3,false,false));
					items.add(new FlickItems(InGameItems.EyeLiner	,3,false,false));
					items.add(new FlickItems(InGameItems.NailTrimmer	,3,false,false));
					items.add(new FlickItems(InGameItems.Needle	,3,false,false));
					items.add(new FlickItems(InGameItems.Rope	,3,false,false));
					items.add(new FlickItems(InGameItems.BroomStick	,3,false,false));
					items.add(new FlickItems(InGameItems.Candle	,3,false,false));
					items.add(new FlickItems(InGameItems.Manicure	,3,false,false));
					
					items.add(new FlickItems(InGameItems.Grass1	,1,true,false));
					items.add(new FlickItems(InGameItems.Grass2	,2,true,false));				

					items.add(new FlickItems(InGameItems.Feather1	,1,true,false));
					items.add(new FlickItems(InGameItems.Feather2	,1,true,false));
					items.add(new FlickItems(InGameItems.Feather3	,1,true,false));
					items.add(new FlickItems(InGameItems.Canes	,3,true,false));				
					items.add(new FlickItems(InGameItems.Branches,2,true,false));

					
					items.add(new FlickItems(InGameItems.Stems		,3,true,false));
					items.add(new FlickItems(InGameItems.Stump		,3,true,false));
					items.add(new FlickItems(InGameItems.Bamboo		,3,true,false));
					items.add(new FlickItems(InGameItems.Wood		,3,true,false));
					
					m_totalGoldBar = GameManager.getNewRandomNumber(3)+2;
					items.add(new FlickItems(InGameItems.Gold,1,false,true));
					m_totalItems=80;
					totalSticksCollect=	35;
					m_totalSticksCollect=35;
					m_GamePlayTime=100;
					m_GamePlayLife=5;					
					
					m_usedItems.add(InGameItems.Grass1);
					m_usedItems.add(InGameItems.Grass2);
					
					m_usedItems.add(InGameItems.Feather1);
					m_usedItems.add(InGameItems.Feather2);
					m_usedItems.add(InGameItems.Feather3);
					
					m_usedItems.add(InGameItems.Canes);
					m_usedItems.add(InGameItems.Branches);
					m_usedItems.add(InGameItems.Stems);
					m_usedItems.add(InGameItems.Stump);
					m_usedItems.add(InGameItems.Bamboo);
					m_usedItems.add(InGameItems.Wood);
					
					m_bTubSwap = true;
					m_nTubSwapTime = 50;
					m_levelInfo = "Collect any 35 Garden Items";
					break;
				}
				spriteBg=CCSprite.sprite("gardan_bg.png");
				addChild(spriteBg);
				break;
		}
		// SpriteList gets the item count, the item table, totalSticksCollect and the gold count;
		// how it builds and orders the sprites is left to that class.
		return new SpriteList(m_totalItems,items,totalSticksCollect,m_totalGoldBar);

	}
	/**
	 * Adds one stick per call, called from transform once per frame, with z-order 20 plus its
	 * index. The counter rises even when the index is past the list, so the ready test in
	 * transform still reaches m_totalItems plus m_totalGoldBar.
	 */
	public void CreateStickList()
	{
		//Adding sticks to Layer one by one
		if(m_nStickCount < m_StickList.GetCount()){
			addChild(m_StickList.GetSpriteFromList(m_nStickCount),OBJECTS_START_ZORDER + m_nStickCount);
		}
		m_nStickCount++;
	}
	/**
	 * Detaches every stick in the current list from its parent; InitGame replaces the list itself
	 * afterwards.
	 */
	public void DeleteStickAll()
	{
		if(m_StickList!=null){
			for(int j=0;j<m_StickList.GetCount();j++)
			{
				m_StickList.GetSpriteFromList(j).removeFromParentAndCleanup(true);
			}
		}
	}

	/**
	 * Sets currentTutorial, which ccTouchesEnded reads to decide what the next tap does, and fades
	 * in the matching image at z-order 300 over 0.2 seconds. Only TUBSWAP pauses play here. A name
	 * with no branch, such as GOLDTUTORIAL, only sets currentTutorial.
	 */
	public void ShowTutorial(String tutorial){
		currentTutorial = tutorial;
		float tutorialDelay = 0.2f;
		if(tutorial.equalsIgnoreCase("COLLECTITEM")){
			spTutorial = CCSprite.sprite("tutorial_collect.png");
			addChild(spTutorial, 300);
			spTutorial.setPosition(spTutorial.getContentSize().width/2 + 100, 480 - spTutorial.getContentSize().height/2 - 40);
			spTutorial.setOpacity(0);
			spTutorial.runAction(CCSequence.actions(CCFadeIn.action(tutorialDelay)));
		}else if(tutorial.equalsIgnoreCase("LIFE")){
			spTutorial = CCSprite.sprite("tutorial_life.png");
			addChild(spTutorial, 300);
			spTutorial.setPosition(spTutorial.getContentSize().width/2 + 2, 480 - spTutorial.getContentSize().height/2 - 40);
			spTutorial.setOpacity(0);
			spTutorial.runAction(CCSequence.actions(CCFadeIn.action(tutorialDelay)));
		}else if(tutorial.equalsIgnoreCase("PICKUPBUTTON")){
			spTutorial = CCSprite.sprite("tutorial_pickup.png");
			addChild(spTutorial, 300);
			spTutorial.setPosition(180, 480 - spTutorial.getContentSize().height/2 - 40);
			spTutorial.setOpacity(0);
			spTutorial.runAction(CCSequence.actions(CCFadeIn.action(tutorialDelay)));
		}else if(tutorial.equalsIgnoreCase(("USEFULDIRECTION"))){
			spTutorial = CCSprite.sprite("tutorial_useful.png");
			addChild(spTutorial, 300);
			spTutorial.setPosition(size.width / 2, size.height / 2+spTutorial.getContentSize().height/2);
			spTutorial.setOpacity(0);
			spTutorial.runAction(CCSequence.actions(CCFadeIn.action(tutorialDelay)));
		}else if(tutorial.equalsIgnoreCase(("WASTEDIRECTION"))){
			spTutorial = CCSprite.sprite("tutorial_waste.png");
			addChild(spTutorial, 300);
			spTutorial.setPosition(size.width / 2, size.height / 2-spTutorial.getContentSize().height/2);
			spTutorial.setOpacity(0);
			spTutorial.runAction(CCSequence.actions(CCFadeIn.action(tutorialDelay)));
		}else if(tutorial.equalsIgnoreCase(("WRONGFLICJKWASTEITEM"))){
			spTutorial = CCSprite.sprite("tutorial_wrongwaste.png");
			addChild(spTutorial, 300);
			spTutorial.setPosition(size.width / 2, size.height / 2);
			spTutorial.setOpacity(0);
			spTutorial.runAction(CCSequence.actions(CCFadeIn.action(tutorialDelay)));
		}else if(tutorial.equalsIgnoreCase(("WRONGFLICKUSEFULITEM"))){
			spTutorial = CCSprite.sprite("tutorial_wronguseful.png");
			addChild(spTutorial, 300);
			spTutorial.setPosition(size.width / 2, size.height / 2);
			spTutorial.setOpacity(0);
			spTutorial.runAction(CCSequence.actions(CCFadeIn.action(tutorialDelay)));
		}
		else if(tutorial.equalsIgnoreCase(("TUBSWAP"))){
			spTutorial = CCSprite.sprite("tutorial_tubswap.png");
			addChild(spTutorial, 300);
			m_bGamePause = true;
			spTutorial.setPosition(size.width / 2, size.height / 2);
			spTutorial.setOpacity(0);
			spTutorial.runAction(CCSequence.actions(CCFadeIn.action(tutorialDelay)));

		}
	}
	/**
	 * Called from draw each frame once all sticks exist and play has not begun. It steps through
	 * states: the first tutorial image in level 1, then nothing while a tutorial runs, then the
	 * goal-text popup once, then the countdown keyed on m_nDelayTime. With 0.5 added per frame the
	 * 3 appears on the 10th counting frame, 2 on the 30th, 1 on the 50th, go on the 70th and play
	 * starts on the 90th.
	 */
	public void GameReady()
	{
		// isTutorialStart keeps the first tutorial from being shown again on the next frame.
		if(isShowTutorial  && !isTutorialStart){
			isTutorialStart = true;
			ShowTutorial("COLLECTITEM");
			return;
		}
		if(isShowTutorial || m_bGameStart){
			return;
		}
		// isLevelText marks the popup as open; the touch that closes it sets isLevelTextShown,
		// which lets transform start counting.
		if(isLevelText == false && isLevelTextShown == false){
			isLevelText = true;
			ShowLevelTextPopup();
			return;
		}
		// The equality tests work because m_nDelayTime moves in steps of 0.5, which a float adds
		// exactly, so each threshold is landed on rather than stepped over.
		if(m_nDelayTime==5)
		{	
			GameManager.stopMusic();
			GameManager.playSoundEffect(Constants.SOUND_COUNTDOWN_TICK);
			((FlickActivity)GameManager.getCntx()).ShowHideAd(true);
			// m_ReadySprite is replaced at each step, so each later step removes the image the
			// previous one added.
			m_ReadySprite=CCSprite.sprite("3.png");
			m_ReadySprite.setPosition(CGPoint.ccp(size.getWidth()/2,size.getHeight()/2));
			addChild(m_ReadySprite,200);
		}
		else if(m_nDelayTime==15)
		{	GameManager.playSoundEffect(Constants.SOUND_COUNTDOWN_TICK);
			m_ReadySprite.removeFromParentAndCleanup(true);
			m_ReadySprite=CCSprite.sprite("2.png");
			m_ReadySprite.setPosition(CGPoint.ccp(size.getWidth()/2,size.getHeight()/2));
			addChild(m_ReadySprite,200);
		}
		
		else if(m_nDelayTime==25)
		{	
			GameManager.playSoundEffect(Constants.SOUND_COUNTDOWN_TICK);
			m_ReadySprite.removeFromParentAndCleanup(true);
			m_ReadySprite=CCSprite.sprite("1.png");
			m_ReadySprite.setPosition(CGPoint.ccp(size.getWidth()/2,size.getHeight()/2));
			addChild(m_ReadySprite,200);
		}
		else if(m_nDelayTime==35)
		{		
			GameManager.playSoundEffect(Constants.SOUND_GAMESTART);
			m_ReadySprite.removeFromParentAndCleanup(true);
			m_ReadySprite=CCSprite.sprite("go.png");
			m_ReadySprite.setPosition(CGPoint.ccp(size.getWidth()/2,size.getHeight()/2));
			addChild(m_ReadySprite,200);
		}
		else if(m_nDelayTime == 45)
		{
			GameManager.playMusic(Constants.SOUND_INGAME_MUSIC);
			m_ReadySprite.removeFromParentAndCleanup(true);
			// From here draw renders normally and transform runs the play branch, and timertick
			// starts counting the clock.
			m_bGameStart=true;
		}

	}
	public void GameResume(Object data)
	{
		m_bGamePause=false;

	}
	/**
	 * Screens touches by state in order: a shown level info popup is closed, a tutorial swallows
	 * the touch, a running pan is cut short with the HUD built at once, and before play, with the
	 * pickup popup open or while paused, the touch is refused. The popup and pan cases fall
	 * through and record the touch too. Otherwise a touch on a selected gold bar marks it for
	 * collection, and any other touch records its start point and time.
	 */
	@Override
	public boolean ccTouchesBegan(MotionEvent touch) 
	{	
		Log.e("Game Start"+m_bGameStart,"Pickup Popup"+ m_bPickupPopup);
		if(m_isShowPopup){
			hideLevelInfoPopup();
		} else if(isShowTutorial){
			return true;
		}else if(m_bBackGroundAnimated){
			spriteBg.stopAllActions();
			m_bBackGroundAnimated = false;
			spriteBg.setPosition(size.width / 2, size.height / 2);
			backgroundAnimationOver();
		}
		else if(!m_bGameStart){
			return false; 
		}
		else if(m_bPickupPopup){
			return false;
		}else if(m_bGamePause){
			return false;
		}
		
		CGPoint location=CGPoint.make(touch.getX(), touch.getY());
		CGPoint glLocation = CCDirector.sharedDirector().convertToGL(location);
		StickSprite spriteSelected = m_StickList.GetSelectedSprite();
		// A gold bar is only collected by a touch that starts inside its bounding box, tested in
		// GL coordinates because sprite boxes use them.
		if(spriteSelected!=null && spriteSelected.m_item.isGoldBar==true){
			if(CGRect.containsPoint(spriteSelected.getBoundingBox(),glLocation)){
				isGoldTouch=true;
			}
		}else{
			// Stored in raw screen coordinates, matching m_endPosition in ccTouchesEnded, so the
			// sign of their difference gives the swipe direction.
			m_startPosition=location;
			m_startTime=touch.getEventTime();
		}
		return true;
	}
	/**
	 * Works in three stages: taps that advance the tutorial chain, then one-off tutorial and
	 * goal-text dismissals, then the game itself, which either collects a gold bar or turns the
	 * swipe into m_acceleration.
	 */
	@Override
	public boolean ccTouchesEnded(MotionEvent event) 
	{
		CGPoint location=CGPoint.make(event.getX(), event.getY());
		CCDirector.sharedDirector().convertToGL(location);
		// In level 1 this block runs until Skip is pressed, even after isShowTutorial is cleared;
		// only the listed currentTutorial values act, others fall through to the checks below.
		if(isShowTutorial == true || (GameManager.currentLevel==1 && isSkipTutorial==false)){
			// These tests compare references with ==, which matches because currentTutorial is
			// only ever assigned string literals and Java gives equal literals one shared object.
			if(currentTutorial == "COLLECTITEM"){
				currentTutorial = "";
				removeChild(spTutorial,true);
				ShowTutorial("LIFE");
				return true;
			}else if(currentTutorial == "USEFULDIRECTION"){
				currentTutorial = "";
				removeChild(spTutorial,true);
				spriteBg.runAction(CCSequence.actions(CCMoveBy.action(1.0f, CGPoint.ccp(0, -480)),CCDelayTime.action(0.75f),CCCallFunc.action(this,"showWasteTutorail")));
				return true;
			}else if(currentTutorial == "WRONGFLICKUSEFULITEM"){
				currentTutorial = "";
				removeChild(spTutorial,true);
				m_bGamePause = false;
				return true;
			}else if(currentTutorial == "WRONGFLICJKWASTEITEM"){
				currentTutorial = "";
				removeChild(spTutorial,true);
				m_bGamePause = false;
				return true;
			}else if(currentTutorial == "WASTEDIRECTION"){
				currentTutorial = "";
				removeChild(spTutorial,true);
				spriteBg.runAction(CCSequence.actions(CCMoveBy.action(0.5f, CGPoint.ccp(0, 240)),CCCallFunc.action(this,"backgroundAnimationOver")));
				return true;
			}else if(currentTutorial == "LIFE"){
				if(GameManager.getGameDataBoolean("isPickupTutorialShown")==false && hasPickup==true){
					GameManager.setGameDataBoolean("isPickupTutorialShown",true);
					removeChild(spTutorial,true);
					currentTutorial = "";
					ShowTutorial("PICKUPBUTTON");
					return true;
				}
				else{
					removeChild(spTutorial,true);
					currentTutorial = "";
					isShowTutorial = false;
					SkipTutorialAnimation();
					GameReady();
					return true;
				}
			}
			else if(currentTutorial == "PICKUPBUTTON"){
				removeChild(spTutorial,true);
				currentTutorial = "";
				isShowTutorial = false;
				SkipTutorialAnimation();
				GameReady();
				return true;
			}
	
		}
		// Outside the level 1 chain the pickup tutorial is shown on the first touch-up when
		// pickups exist; its flag is set first so it shows once.
		if(GameManager.getGameDataBoolean("isPickupTutorialShown")==false && hasPickup==true){
			if(spTutorial != null)
				removeChild(spTutorial, true);
			GameManager.setGameDataBoolean("isPickupTutorialShown",true);
			ShowTutorial("PICKUPBUTTON");
		}else if(currentTutorial == "PICKUPBUTTON"){
			if(spTutorial != null){
				removeChild(spTutorial,true);
				currentTutorial = "";
				isShowTutorial = false;
				GameReady();
			}
		}else if(currentTutorial == "GOLDTUTORIAL"){
			if(spTutorial != null){
				removeChild(spTutorial,true);
				currentTutorial = "";
				isShowTutorial = false;
			}
		}else if(currentTutorial == "USEFULDIRECTION"){
			if(spTutorial != null){
				removeChild(spTutorial,true);
				currentTutorial = "";
				isShowTutorial = false;
			}
		}else if(currentTutorial == "WASTEDIRECTION"){
			if(spTutorial != null){
				removeChild(spTutorial,true);
				currentTutorial = "";
				isShowTutorial = false;
			}
		}else if(currentTutorial == "TUBSWAP"){
			if(spTutorial != null){
				removeChild(spTutorial,true);
				currentTutorial = "";
				isShowTutorial = false;
				m_bGamePause = false;
				return true;
			}
		}
		// The tap that closes the goal text is consumed; the countdown starts on later frames.
		if(isLevelText){
			hideLevelTextPopup();
			return false;
		}
		if(!m_bGameStart)
		{
			return false;
		}
		else if(m_bPickupPopup){
			return false;
		}else if(m_bGamePause){
			return false;
		}
		else if(isGoldTouch){
			isGoldTouch=false;
			removeChild(m_StickList.GetSelectedSprite(),true);
			m_StickList.RemoveSprite(m_StickList.GetSelectedSprite());
			GameManager.userCoins+=20;
			m_nNoofBarsCollected++;
			return true;
		}
		m_endPosition=CGPoint.make(event.getX(), event.getY());
		m_endTime=event.getEventTime();
		if(m_startPosition!=null && m_endPosition!=null)	
		{	float difX=(m_startPosition.x-m_endPosition.x);
			float difY=(m_startPosition.y-m_endPosition.y);
			GameManager.playSoundEffect(Constants.SOUND_FLICK);
			// Swipes at least as wide as they are tall are ignored, leaving m_acceleration at 0 so
			// nothing is flicked. Example: from (100,300) to (200,250) gives difX -100 and difY
			// 50, so it is dropped.
			if(Math.abs(difX) >= Math.abs(difY))
			{
				return true;
			}
			// Pixels per millisecond, signed: a swipe 100 pixels down in 200 ms gives -100/200 =
			// -0.5, which UpdateStick reads as downward.
			m_acceleration=difY/MathLib.abs(m_endTime-m_startTime);
		}
		return true;
	}
	/**
	 * Only reports whether the move is wanted and changes no state. Outside a tutorial it refuses
	 * moves while the pickup popup is open and whenever m_bIsCreated is false.
	 */
	@Override
	public boolean ccTouchesMoved(MotionEvent event) 
	{

		if(!isShowTutorial){
			if(m_bPickupPopup){
				return false;
			}else{
				if(!m_bIsCreated)
				{
				return false;
				}
			}
		}
		return true;
	}
	/**
	 * Draws nothing from this layer while paused, before all sticks exist or after the end. Until
	 * play starts GameReady runs here in place of drawing, so the countdown is driven by the
	 * render loop.
	 */
	@Override
	public void draw(GL10 gl) 
	{

	if(m_bGamePause==true || !m_bGameReady || m_bGameEnd)
		{
			return;
		}
		if(!m_bGameStart && !m_bIsCreated)
		{	
			GameReady();
		}
		
		else
		{
			super.draw(gl);
		}
	}
	@Override
	public void onExit() {
		
		super.onExit();
	}
	/**
	 * Serves as the per-frame update, since cocos2d calls transform on each visit. Stages: create
	 * one stick per frame until all exist, then schedule tick every frame and timertick every
	 * second; then count the countdown once the goal text is closed; then play, which ends the
	 * level when flagged, applies the tub swap, and with the pickup popup closed services pickups,
	 * applies the pending flick and checks the status.
	 */
	@Override
	public void transform(GL10 gl) {
		
		//Create sticks Upto m_StickCount
		if(m_bBackGroundAnimated || m_bGamePause || m_bIsCreated)
		{
			return;
		}
		if((!m_bGameReady && !m_bIsCreated))
		{
			CreateStickList();
			// Example: School level 1 with 3 gold bars ends creation after 15 + 3 = 18 frames; the
			// counter then goes back to 0 to count collected sticks.
			if(m_nStickCount==m_totalItems+m_totalGoldBar)
			{
				m_bGameReady=true;
				m_nStickCount=0;
				// tick and timertick start only now, so physics and the clock never run before the
				// sticks exist; timertick still waits for m_bGameStart.
				schedule("tick");
				schedule("timertick",1.0f);
			}
		}
		else if(!m_bGameStart && isShowTutorial == false && isLevelTextShown){		
			m_nDelayTime+=.5f;
		}
		else
		{	
			// GameOver runs once a status check has set m_bGameEnd; the m_isShowPopup test at its
			// start stops repeats on later frames.
			if(m_bGameEnd)
			{
				if(!m_bGamePause)
				{
				GameOver();
				}
				return;
			}else{
				// Example: Restaurant level 7 swaps at 35 seconds left. The TUBSWAP tutorial
				// pauses play, and a running blower sweep is rotated and restarted from the bottom
				// edge so it travels upward.
				if(m_bTubSwap && m_GamePlayTime<=m_nTubSwapTime){
					m_nUsefulItemDirection = UPWARD_DIRECRTION;
					m_bTubSwap = false;
					ShowTutorial("TUBSWAP");
					if(m_bPickupBlowing){
						m_spPickup.stopAllActions();
						m_spPickup.setRotation(180);
						m_spPickup.setPosition(CGPoint.ccp(size.width/2,-m_spPickup.getContentSize().height/2));
						m_spPickup.runAction(CCRepeatForever.action(CCSequence.actions(CCMoveTo.action(1.5f, CGPoint.ccp(m_spPickup.getPosition().x,size.height+m_spPickup.getContentSize().height/2)),CCDelayTime.action(.2f),CCMoveTo.action(0.0f, CGPoint.ccp(m_spPickup.getPosition().x,-m_spPickup.getContentSize().height/2)))));						
					}
				}
			}if(!m_bPickupPopup){
				// The gold tutorial flag is set the first time a gold bar is the selected stick,
				// so that tutorial is triggered once.
				StickSprite spriteSelected = m_StickList.GetSelectedSprite();
				if(spriteSelected!=null && spriteSelected.m_item.isGoldBar==true && GameManager.getGameDataBoolean("isGoldTutorialShown")==false){
					GameManager.setGameDataBoolean("isGoldTutorialShown",true);
					ShowTutorial("GOLDTUTORIAL");
				}
				// Only the first active pickup in this order is serviced on a frame, so a later
				// one neither acts nor reaches its expiry check until the earlier one ends.
				if(m_bPickupShowIndicator){
					ShowSideIndicator();
				}else if(m_bPickupMagnate){
					CallMagnate();
				}else if(m_bPickupBlowing){
					CallBlower();
				}else if(m_bPickupGlow){
					CallGlower();
				}
				// Applies any flick left by ccTouchesEnded to the selected stick.
				if(!m_bIsCreated)
				{
				UpdateStick();
				}
				// Runs on every play frame after pickups and the flick, so counts changed by
				// either are judged at once.
				CheckGameStatus();
				super.transform(gl);
			}
	 }
}
	/**
	 * A win pays 5 coins per second left and 10 per life, then rates the score against
	 * m_maxUserScore: above 49 percent is rank A, above 25 is B, else C. Example: School level 1
	 * (max 900) won with 3 lives and 10 seconds scores 400, 400*100/900 = 44 by integer division,
	 * rank B, plus 50 + 30 = 80 coins. The popup shown depends on msg_id from CheckGameStatus.
	 */
	private void GameOver(){
		if(m_isShowPopup) return;
		if(m_bIsGameWin){
				GameManager.userCoins+=m_GamePlayTime*5;
				GameManager.userCoins+=m_GamePlayLife*10;
				int userscore=(m_GamePlayLife*100)+(m_GamePlayTime*10);
				int scorePercentage=(userscore*100)/m_maxUserScore;
				GameManager.setCompletedLevel(GameManager.currentLevel);
				if(scorePercentage>49){
					GameManager.setCompletedLevelRank(GameManager.currentLevel, Rank.A);
				}else if(scorePercentage>25){
					GameManager.setCompletedLevelRank(GameManager.currentLevel, Rank.B);
				}else{
					GameManager.setCompletedLevelRank(GameManager.currentLevel, Rank.C);
				}
				ShowPopup();
				
		}else{
			ShowPopup();
		}
		// Saves completion, rank and the coins added, whether the level was won or lost.
		GameManager.saveGameData();
	}
	/**
	 * Shows level number, lives, time, goal text and up to four useful item images fanned above a
	 * cup. Items are anchored at their bottom centre so rotation pivots there; angles start at -20
	 * and step by 13 (-20, -7, 6, 19), or for HouseHold and Garden start at -13 and step by 8
	 * (-13, -5, 3, 11).
	 */
	private void ShowLevelInfoPopup() {
		m_isShowPopup = true;
		if(popupLayer!=null){
			removeChild(popupLayer,true);
			popupLayer = null;
		}
		// Touches stay on so the next tap reaches ccTouchesBegan, which closes this popup.
		this.setIsTouchEnabled(true);
		popupLayer=CCLayer.node();
		CCSprite bg= CCSprite.sprite("levelInfo.png");
		bg.setPosition(CGPoint.ccp(size.width/2,size.height/2));
		popupLayer.addChild(bg);
		
		CCSprite spCupBack = CCSprite.sprite("cup_back.png");
		CCSprite spCupFront = CCSprite.sprite("cup_front.png");
		spCupBack.setPosition(CGPoint.ccp(121,209));
		spCupFront.setPosition(CGPoint.ccp(144,164));
		bg.addChild(spCupBack,1);
		bg.addChild(spCupFront,3);
		
		CCLabel lblLevelNo = CCLabel.makeLabel(GameManager.currentLevel+"",Constants.TEXT_FONT, 18);
		lblLevelNo.setPosition(CGPoint.ccp(122, 160));
		bg.addChild(lblLevelNo,3);
		
		CCLabel lblLife = CCLabel.makeLabel(m_GamePlayLife+"",Constants.TEXT_FONT, 18);
		lblLife.setPosition(CGPoint.ccp(188, 38));
		bg.addChild(lblLife,3);
		
		CCLabel lblTime= CCLabel.makeLabel(m_GamePlayTime+"",Constants.TEXT_FONT, 18);
		lblTime.setPosition(CGPoint.ccp(92, 38));
		bg.addChild(lblTime,3);
		
		CCLabel lblLevelInfo= CCLabel.makeLabel(m_levelInfo+"",CGSize.make(205,40),CCLabel.TextAlignment.CENTER,Constants.TEXT_FONT, 16);
		lblLevelInfo.setPosition(CGPoint.ccp(122, 95));
		bg.addChild(lblLevelInfo,3);
		
		float angle = -20;
		if(GameManager.gameTheme==GameTheme.HouseHold || GameManager.gameTheme==GameTheme.Garden){
			angle = -13;
		}
		if(m_usedItems.size() > 0){
			for(int i=0; i<m_usedItems.size() && i < 4; i++){
				// Item images are named by the type name plus _1.png.
				CCSprite spObject = CCSprite.sprite(m_usedItems.get(i).toString() +"_1.png");
				spObject.setPosition(CGPoint.ccp(122f, 140f));
				spObject.setScale(0.4f);
				spObject.setAnchorPoint(CGPoint.ccp(0.5f, 0f));
				spObject.setRotation(angle);
				bg.addChild(spObject,2);
				if(GameManager.gameTheme==GameTheme.HouseHold || GameManager.gameTheme==GameTheme.Garden){
					angle += 8; 
				}else{
					angle += 13;
				}
			}
		}
			addChild(popupLayer , 202);
	}
	/**
	 * Goal-text popup shown by GameReady before the countdown; ccTouchesEnded closes it through
	 * hideLevelTextPopup.
	 */
	private void ShowLevelTextPopup(){
		if(popupLayer!=null){
			removeChild(popupLayer,true);
			popupLayer = null;
		}
		this.setIsTouchEnabled(true);
		popupLayer=CCLayer.node();
		CCSprite bg= CCSprite.sprite("levelpop.png");
		bg.setPosition(CGPoint.ccp(size.width/2,size.height/2));
		popupLayer.addChild(bg);		
		
		CCLabel lblLevelInfo= CCLabel.makeLabel(m_levelInfo+"",CGSize.make(233,65),CCLabel.TextAlignment.CENTER,Constants.TEXT_FONT, 24);
		lblLevelInfo.setPosition(CGPoint.ccp(bg.getContentSize().width/2, bg.getContentSize().height/2));
		bg.addChild(lblLevelInfo,3);
		
		addChild(popupLayer , 202);
	}
	/**
	 * Builds the end or pause popup by msg_id: completed shows the star rank with previous, next
	 * and reset; failure and time-over show previous, reset and sound; any other id is the pause
	 * popup, which sets m_bGamePause and offers resume. All variants add menu and levels buttons,
	 * stop the music and slide in from 300 pixels up over 0.5 seconds.
	 */
	private void ShowPopup() {
		if(m_isShowPopup) return;
		m_isShowPopup = true;
		if(popupLayer!=null){
			removeChild(popupLayer,true);
			popupLayer = null;
		}
		// Layer touches are off while a popup shows; hidePopup turns them back on.
		this.setIsTouchEnabled(false);
		popupLayer=CCLayer.node();
		CCMenuItemImage btn_previous= CCMenuItemImage.item("btn_previous.png", "btn_previoushover.png", this, "callPreviousLevel");
		CCMenuItemImage btn_next= CCMenuItemImage.item("btn_next.png", "btn_nexthover.png", this, "callNextLevel");
		CCMenuItemImage btn_resume= CCMenuItemImage.item("btn_play.png", "btn_playhover.png", this, "callResume");
		CCMenuItemImage btn_reset= CCMenuItemImage.item("btn_reset.png", "btn_resethover.png", this, "callReset");
		CCMenuItemImage btn_menu= CCMenuItemImage.item("btn_menu.png", "btn_menuhover.png", this, "callMenu");
		CCMenuItemImage btn_level= CCMenuItemImage.item("btn_levels.png", "btn_levelshover.png", this, "callLevel");
		btn_sound = CCMenuItemImage.item("mnubtn_soundon.png", "mnubtn_soundoff.png", this, "onSound");
		GameManager.stopMusic();
		

		if(msg_id==Constants.MSG_GAME_LEVEL_COMPLETED)
		{
			CCSprite spTrBg = CCSprite.sprite("trbg.png");
			spTrBg.setPosition(CGPoint.ccp(size.width/2, size.height/2));
			popupLayer.addChild(spTrBg);
			
			CCSprite bg= CCSprite.sprite("levelcompleted_bg.png");
			bg.setPosition(CGPoint.ccp(size.width/2, size.height/2));
			popupLayer.addChild(bg);
			
			CCMenu menu1=CCMenu.menu(btn_previous,btn_next,btn_reset);
			CCMenu menu2=CCMenu.menu(btn_menu,btn_level);
			menu1.alignItemsHorizontally(8);
			menu1.setPosition(CGPoint.ccp(size.width/2, size.height/2-20));
			menu2.alignItemsHorizontally(8);
			menu2.setPosition(CGPoint.ccp(size.width/2, size.height/2-80));
			popupLayer.addChild(menu1);
			popupLayer.addChild(menu2);
			
			// Reads back the rank GameOver has just stored: A gives three stars, B two, anything
			// else one.
			String rank = GameManager.getCompletedLevelRank(GameManager.currentLevel);
			Log.e("Rank",rank);
			if(rank.equalsIgnoreCase("A")){
				CCSprite spStar1 = CCSprite.sprite("star.png");
				CCSprite spStar2 = CCSprite.sprite("star.png");
				CCSprite spStar3 = CCSprite.sprite("star.png");
				
				popupLayer.addChild(spStar1);
				popupLayer.addChild(spStar2);
				popupLayer.addChild(spStar3);
				
				spStar1.setPosition(CGPoint.ccp(122,340));
				spStar2.setPosition(CGPoint.ccp(159,340));
				spStar3.setPosition(CGPoint.ccp(196,340));
				
			}else if(rank.equalsIgnoreCase("B")){
				CCSprite spStar1 = CCSprite.sprite("star.png");
				CCSprite spStar2 = CCSprite.sprite("star.png");
				
				popupLayer.addChild(spStar1);
				popupLayer.addChild(spStar2);
				
				spStar1.setPosition(CGPoint.ccp(122,340));
				spStar2.setPosition(CGPoint.ccp(160,340));
			}else{
				CCSprite spStar1 = CCSprite.sprite("star.png");
				
				popupLayer.addChild(spStar1);
				spStar1.setPosition(CGPoint.ccp(122,340));
				
			}
			GameManager.playSoundEffect(Constants.SOUND_LEVELOVER);
		}
		else if(msg_id==Constants.MSG_GAME_LEVEL_FAILURE)
		{
			CCSprite spTrBg = CCSprite.sprite("trbg.png");
			spTrBg.setPosition(CGPoint.ccp(size.width/2, size.height/2));
			popupLayer.addChild(spTrBg);
			
			CCSprite bg= CCSprite.sprite("levelfailure_bg.png");
			bg.setPosition(CGPoint.ccp(size.width/2, size.height/2));
			popupLayer.addChild(bg);
			
			CCMenu menu1=CCMenu.menu(btn_previous,btn_reset,btn_sound);
			CCMenu menu2=CCMenu.menu(btn_menu,btn_level);
			menu1.alignItemsHorizontally(8);
			menu1.setPosition(CGPoint.ccp(size.width/2, size.height/2));
			menu2.alignItemsHorizontally(8);
			menu2.setPosition(CGPoint.ccp(size.width/2, size.height/2-60));
			popupLayer.addChild(menu1);
			popupLayer.addChild(menu2);
			GameManager.playSoundEffect(Constants.SOUND_LEVELFAILURE);
		}else if(msg_id==Constants.MSG_GAME_LEVEL_TIMEOVER){
			CCSprite spTrBg = CCSprite.sprite("trbg.png");
			spTrBg.setPosition(CGPoint.ccp(size.width/2, size.height/2));
			popupLayer.addChild(spTrBg);
			
			CCSprite bg= CCSprite.sprite("timeover.png");
			bg.setPosition(CGPoint.ccp(size.width/2, size.height/2));
			popupLayer.addChild(bg);
			
			CCMenu menu1=CCMenu.menu(btn_previous,btn_reset,btn_sound);
			CCMenu menu2=CCMenu.menu(btn_menu,btn_level);
			menu1.alignItemsHorizontally(8);
			menu1.setPosition(CGPoint.ccp(size.width/2, size.height/2));
			menu2.alignItemsHorizontally(8);
			menu2.setPosition(CGPoint.ccp(size.width/2, size.height/2-60));
			popupLayer.addChild(menu1);
			popupLayer.addChild(menu2);
			GameManager.playSoundEffect(Constants.SOUND_TIMEUP);
		}
		
		else
		{
			CCSprite spTrBg = CCSprite.sprite("trbg.png");
			spTrBg.setPosition(CGPoint.ccp(size.width/2, size.height/2));
			popupLayer.addChild(spTrBg);
			
			CCSprite bg= CCSprite.sprite("gamepause_bg.png");
			bg.setPosition(CGPoint.ccp(size.width/2, size.height/2));
			popupLayer.addChild(bg);
			
			m_bGamePause=true;
			CCMenu menu1=CCMenu.menu(btn_resume,btn_reset,btn_sound);
			CCMenu menu2=CCMenu.menu(btn_menu,btn_level);
			menu1.alignItemsHorizontally(8);
			menu1.setPosition(CGPoint.ccp(size.width/2, size.height/2));
			menu2.alignItemsHorizontally(8);
			menu2.setPosition(CGPoint.ccp(size.width/2, size.height/2-60));
			popupLayer.addChild(menu1);
			popupLayer.addChild(menu2);
			
		}
		addChild(popupLayer,220);
		// btn_sound is built for every variant but added only by failure, time-over and pause; its
		// image matches the sound setting either way.
		if(GameManager.IsSoundOn())
		{
			btn_sound.setNormalImage(CCSprite.sprite("mnubtn_soundon.png"));
		}else
		{
			btn_sound.setNormalImage(CCSprite.sprite("mnubtn_soundoff.png"));
		}
		popupLayer.setPosition(0,300);
		popupLayer.runAction(CCSequence.actions(CCMoveTo.action(0.5f, CGPoint.make(0,0))));
	}
	/**
	 * Pauses the shared director, which halts scheduled updates and actions until it is resumed.
	 */
	public void popupShowAnimationOver(){
		CCDirector.sharedDirector().pause();
	}
	/**
	 * Restarts the current level, then removes the popup and clears the pause and message state.
	 */
	public void resume(Object sender)
	{
		InitGame();
		hidePopup();
	}
	/**
	 * Clears the popup state and the pending pickup list, then asks GameManager.switchState to
	 * change state; pickups chosen so far are dropped here without being spent.
	 */
	public void hideLevelInfoPopup(){
		setIsTouchEnabled(true);
		msg_id = Constants.MSG_GAME_NONE;
		m_isShowPopup = false;
		if(popupLayer!=null)
		{
			removeChild(popupLayer,true);
			popupLayer = null;
		}
		GameManager.inGamePickup.clear();
		GameManager.switchState(TransitionAnimation.None, 9);
	}
	/**
	 * Sets isLevelTextShown, which lets transform start adding to m_nDelayTime.
	 */
	public void hideLevelTextPopup(){
		setIsTouchEnabled(true);
		isLevelText = false;
		isLevelTextShown = true;
		if(popupLayer!=null)
		{
			removeChild(popupLayer,true);
			popupLayer = null;
		}
	}
	/**
	 * Returns to play: touches on, unpaused, no message and no popup flag, so ShowPopup can run
	 * again later.
	 */
	public void hidePopup()
	{
		this.setIsTouchEnabled(true);
		m_bGamePause=false;
		msg_id = Constants.MSG_GAME_NONE;
		m_isShowPopup = false;
		if(popupLayer!=null)
		{
			removeChild(popupLayer,true);
			popupLayer = null;
		}
	}

	/**
	 * While lives and time remain, the level is won when collected reaches the target. It fails
	 * when the sticks left cannot cover what is still needed, or none are left: target 20, 15
	 * collected and 4 left gives 4 < 5, a failure. Time of exactly 0 gives time-over even with no
	 * lives. Any other case ends in failure.
	 */
	private void CheckGameStatus(){
		if(m_bGamePause) return;
		if(m_GamePlayLife>0 && m_GamePlayTime>0)
		{
			// At or past the target the remaining need is 0 or less, so the second test always
			// holds. Several sticks can be counted between two checks and pass the target.
			if((m_nStickCount)>=m_totalSticksCollect &&  m_StickList.GetCount() >= m_totalSticksCollect - m_nStickCount)
			{
				m_bGameEnd=true;
				m_bIsGameWin=true;
				msg_id=Constants.MSG_GAME_LEVEL_COMPLETED;
			}
			else if(m_StickList.GetCount() < m_totalSticksCollect - m_nStickCount || m_StickList.GetCount()==0)
			{
				m_bGameEnd=true;
				m_bIsGameWin=false;
				msg_id=Constants.MSG_GAME_LEVEL_FAILURE;
			}
		}else if(m_GamePlayTime==0)
		{
			m_bGameEnd=true;
			msg_id=Constants.MSG_GAME_LEVEL_TIMEOVER;
			m_bIsGameWin=false;
		}
		else
		{
			m_bGameEnd=true;
			msg_id=Constants.MSG_GAME_LEVEL_FAILURE;
			m_bIsGameWin=false;
		}

	}
	
	/**
	 * Box2D world with zero gravity, made in the constructor; only flicked non-gold sticks get
	 * bodies, through AddtoWorld.
	 */
	World m_world;
	/**
	 * Destroys bodies taken from a snapshot array until the world reports none; the iterator walks
	 * that array, so destroying bodies does not disturb it.
	 */
	public void removeAllBodiesinWorld() {
		Array<Body> bodies=new Array<Body>();
		m_world.getBodies(bodies);
		Iterator<Body> b=bodies.iterator();
		while(m_world.getBodyCount()>0)
		{
			Body temp_body=null;
			if(b.hasNext()){
				temp_body = b.next();
			}
			m_world.destroyBody(temp_body);
		}
	}
	/**
	 * Called from tick each frame. It steps the world by dt with 6 velocity and 2 position
	 * iterations, moves each stick's sprite to its body, and scores any stick wholly off the
	 * screen. Correct exits flash a right marker and play a sound; wrong ones cost a life and
	 * flash a wrong marker, and in level 1 before Skip the first three wrong ones pause for a
	 * tutorial. Off-screen bodies are gathered and destroyed after the loop so the world is not
	 * changed while it is walked.
	 */
	public void SetTheSpriteAccordingtoBody(float dt) {
		if(m_bGamePause 
				|| m_bGameEnd) return;
		m_world.step(dt, 6, 2);
		Array<Body> bodies=new Array<Body>();
		m_world.getBodies(bodies);
		Iterator<Body> b=bodies.iterator();
		ArrayList<Body> removeBodies = new ArrayList<Body>();
		for( int i=0;i<m_world.getBodyCount();i++ )
		{
			Body temp_body = null;
			if(b.hasNext()){
				temp_body = b.next();
			}
			// Bodies with no user data are skipped. Positions convert meters to pixels by 32, and
			// the angle is negated because Box2D angles are counter-clockwise radians while
			// cocos2d rotation is clockwise degrees.
			if(temp_body.getUserData() != null) {
				StickSprite sprite = (StickSprite)temp_body.getUserData();
				//Setting Sprite to position
				sprite.setPosition(CGPoint.ccp(temp_body.getPosition().x*PTM_RATIO,temp_body.getPosition().y*PTM_RATIO));
				//Setting Sprite to angle as bodyangle
				sprite.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(temp_body.getAngle()));
				CGRect sprect = sprite.getBoundingBox();
				CGRect screenRect = CGRect.make(0, 0, size.width, size.height);
				
				//Going out to Screen 
				if ((!CGRect.containsRect(screenRect,sprect))&& (!CGRect.intersects(screenRect,sprect))){
					boolean isCorrectMove = true;
					// Scoring table: a useful stick leaving in the useful direction is collected;
					// a useful stick the other way, or a waste stick in the useful direction,
					// costs a life; a waste stick away from it is right but adds nothing. After a
					// tub swap the useful direction is upward, so the same swipe scores the
					// opposite way.
					if(sprite.m_item.isUsefulItem && sprite.GetSpriteDirection() == m_nUsefulItemDirection){
						m_nStickCount++;
						isCorrectMove = true;
					}else if(sprite.m_item.isUsefulItem && sprite.GetSpriteDirection() != m_nUsefulItemDirection){
						m_GamePlayLife--;
						isCorrectMove = false;
					}else if(!sprite.m_item.isUsefulItem && sprite.GetSpriteDirection() == m_nUsefulItemDirection){
						m_GamePlayLife--;
						isCorrectMove = false;
					}else if(!sprite.m_item.isUsefulItem && sprite.GetSpriteDirection() != m_nUsefulItemDirection){
						isCorrectMove = true;
					}
					
					if(isCorrectMove){
						// Upward, the upper marker is shown.
						if(sprite.GetSpriteDirection() == UPWARD_DIRECRTION){
							spRightUp.setVisible(true);
							spRightUp.runAction(CCSequence.actions(CCFadeIn.action(0.2f),CCFadeOut.action(0.2f),CCCallFuncND.action(this,"hideWrongRightSprite",sprite)));
						}else{
							spRightDown.setVisible(true);
							spRightDown.runAction(CCSequence.actions(CCFadeIn.action(0.2f),CCFadeOut.action(0.2f),CCCallFuncND.action(this,"hideWrongRightSprite",sprite)));
						}
						GameManager.playSoundEffect(Constants.SOUND_RIGHT);
					}else{
						// In level 1 before Skip, the first three wrong exits pause play;
						// hideWrongRightSprite shows the tutorial when the marker's flash ends.
						if(GameManager.currentLevel==1 && isSkipTutorial==false && m_bGameEnd == false && wrongrightTutorial < 3){
							m_bGamePause = true;
						}
						if(sprite.GetSpriteDirection() == UPWARD_DIRECRTION){
							spWrongUp.setVisible(true);
							spWrongUp.runAction(CCSequence.actions(CCFadeIn.action(0.2f),CCFadeOut.action(0.2f),CCCallFuncND.action(this,"hideWrongRightSprite",sprite)));
						}else{
							spWrongDown.setVisible(true);
							spWrongDown.runAction(CCSequence.actions(CCFadeIn.action(0.2f),CCFadeOut.action(0.2f),CCCallFuncND.action(this,"hideWrongRightSprite",sprite)));
						}
						GameManager.playSoundEffect(Constants.SOUND_WRONG);
					}
					
					// The sprite leaves the list now but leaves the layer only after the loop,
					// together with its body.
					removeBodies.add(temp_body);
					
					m_StickList.RemoveSprite(sprite);
				}
			}
		}
		// Each body's user data is its StickSprite, set in AddtoWorld, so the sprite is removed
		// with it.
		while(removeBodies.size() > 0){
			RemovefromWorld(removeBodies.get(removeBodies.size() - 1));
			removeChild((CCSprite)removeBodies.get(removeBodies.size() - 1).getUserData(), true);
			removeBodies.remove(removeBodies.size() - 1);
		}
	}
	/**
	 * Runs when a marker's flash ends, with the marker as sender and the stick as data. Only while
	 * the pause from a level 1 wrong flick holds does it show the tutorial for the stick's kind
	 * and count it toward the limit of three.
	 */
	public void hideWrongRightSprite(Object sender,Object sprite){
		((CCSprite)sender).setVisible(false);
		StickSprite sp = (StickSprite)sprite;
		if(GameManager.currentLevel==1 && isSkipTutorial==false && m_bGameEnd == false && wrongrightTutorial < 3 && m_bGamePause == true){
			wrongrightTutorial ++;
			if(sp.m_item.isUsefulItem){
				ShowTutorial("WRONGFLICKUSEFULITEM");
			}else{
				ShowTutorial("WRONGFLICJKWASTEITEM");
			}
		}
	}
	/**
	 * Gives a flicked stick a dynamic body at its position and angle, a box the size of its
	 * content, no friction or bounce, and a mask that collides with nothing. Body and sprite point
	 * at each other through user data, and UpdateStick reads the body back from the sprite.
	 * Example: a 64 by 8 sprite at (160,240) gets half sizes 1 and 0.125 meters at (5, 7.5).
	 */
	protected void AddtoWorld(StickSprite lastSprite) 
	{
		BodyDef bodyDef=new BodyDef();
		bodyDef.type= BodyType.DynamicBody;
		CGPoint lastSpritePosition = lastSprite.getPosition();
		bodyDef.position.set(new Vector2(lastSpritePosition.x/PTM_RATIO,lastSpritePosition.y/PTM_RATIO));
		bodyDef.angle = -1 * ccMacros.CC_DEGREES_TO_RADIANS(lastSprite.GetObject().GetRotation());
		Body body=m_world.createBody(bodyDef);
		body.setUserData(lastSprite);

		PolygonShape shape=new PolygonShape();
		shape.setAsBox((lastSprite.getContentSize().width/2)/PTM_RATIO,(lastSprite.getContentSize().height/2)/PTM_RATIO);


		FixtureDef fixDef = new FixtureDef();
		fixDef.shape = shape;
		fixDef.density=2.0f;
		fixDef.friction=0.0f;
		fixDef.restitution =0.0f;
		fixDef.filter.categoryBits = CATEGORY_ITME;
		fixDef.filter.maskBits = CATEGORY_NONE;

		body.createFixture(fixDef);
		lastSprite.setUserData(body);
	}

	/**
	 * Applies a pending flick to the selected stick. The sign of m_acceleration picks the
	 * direction: negative, from a downward swipe, gives DOWNWARD_DIRECTION. Non-gold sticks are
	 * marked for deletion and get a body with a vertical speed of m_acceleration*100 meters per
	 * second; gold bars only take the direction. A streak of 10 flicks in the right direction,
	 * judged here rather than at exit, pays 10 coins.
	 */
	public void UpdateStick()
	{
		m_nCount++;
		StickSprite spriteSelected = m_StickList.GetSelectedSprite();

		if(spriteSelected !=null)
		{	
			if (m_acceleration != 0) 
			{
				if(m_acceleration <0){
					spriteSelected.SetSpriteDirection(DOWNWARD_DIRECTION);
				}else{
					spriteSelected.SetSpriteDirection(UPWARD_DIRECRTION);
				}
				if(spriteSelected.m_item.isGoldBar == false){
					spriteSelected.SetDeleteStick(true); 
				}else{
					spriteSelected.SetDeleteStick(false);
				}
				// Right means a useful stick sent the useful way or a waste stick sent the other
				// way; any wrong flick resets the streak to 0.
				if((spriteSelected.m_item.isUsefulItem && spriteSelected.GetSpriteDirection()==m_nUsefulItemDirection)
							||(!spriteSelected.m_item.isUsefulItem && spriteSelected.GetSpriteDirection()!=m_nUsefulItemDirection)){
					m_consecutiveFlickingCounter++;
					if(m_consecutiveFlickingCounter==10){
						GameManager.userCoins+=10;
						m_consecutiveFlickingCounter=0;
					}
				}else{
					m_consecutiveFlickingCounter=0;
				}
				if(!spriteSelected.m_item.isGoldBar)
				{
					AddtoWorld(spriteSelected);
					Body body=(Body) spriteSelected.getUserData();
					// Example: -0.5 pixels per millisecond gives -50 meters per second, which is
					// -1600 pixels per second at 32 pixels per meter.
					body.setLinearVelocity(new Vector2(0,m_acceleration*100));
					// CallGlowEffect looks up the selected stick again; the one just flicked is
					// now marked for deletion, so it gets no glow.
					if(m_bPickupGlow){
						CallGlowEffect();
					}
				}
				// Cleared so the same flick is not applied on the next frame.
				m_acceleration = 0;

			}
		}
	}
	protected void RemovefromWorld(Body body) {

		m_world.destroyBody(body);

	}

	/**
	 * Scheduled every frame from transform: physics first, then the HUD labels. The still-needed
	 * count can go below 0 when more sticks are collected than the target.
	 */
	public void tick(float dt){
		SetTheSpriteAccordingtoBody(dt);
		m_labelCoins.setString(GameManager.userCoins+"");
		m_labelLife.setString(m_GamePlayLife+"");
		m_labelCollect.setString((m_totalSticksCollect-m_nStickCount)+"");
	}

	/**
	 * Scheduled once per second; the clock does not move before play, after the end or while
	 * paused.
	 */
	public void timertick(float dt){
		if(!m_bGameStart || m_bGameEnd || m_bGamePause)
		{
			return;
		}
		
		UpdateLabels();
	}
	
	/**
	 * Counts the clock down by one second unless the cleaner or the sipper is running, which
	 * freeze it; the label is refreshed either way.
	 */
	public void UpdateLabels()
	{	
		if(!m_bPickupCleaner && !m_bPickupSipper){
			m_nElapsedSeconds++;
			m_GamePlayTime--;
		}
		m_labelTime.setString(GameManager.GetStringTime(m_GamePlayTime));
	}

	/**
	 * Counts how many sticks the cleaner will take: from the end of the list, sticks not yet
	 * flicked and not gold, up to Constants.PICKUP_CLEANERITEMS. That total travels with each step
	 * so the last step can end the pickup.
	 */
	private void CallCleaner(){
		int totalItemsWillbeRemoved=0; 
		for(int i=m_StickList.GetCount()-1; i>=0 && totalItemsWillbeRemoved!=Constants.PICKUP_CLEANERITEMS; i--){
			StickSprite item = m_StickList.GetSpriteFromList(i);
			if(item.m_bCanDeleteStick==false && item.m_item.isGoldBar == false){
				totalItemsWillbeRemoved++;		
			}
		}
		CallNextCleanerEffect(totalItemsWillbeRemoved);
	}
	/**
	 * Plays a 2-second fire animation at double size in the middle and at once removes up to
	 * Constants.PICKUP_FIREDROPPERITEMS sticks, from the end of the list, whose type is not in
	 * m_usedItems. Gold is never in that list, so gold bars can be taken too.
	 */
	private void CallFire(){
		GameManager.playSoundEffect(Constants.SOUND_FIREDROPPER);
		AddFireAnimation();
		CCSprite spFire = CCSprite.sprite(fireAnimFrames.get(0));
		spFire.setPosition(CGPoint.ccp(160, 240));
		spFire.setScale(2f);
		addChild(spFire,199);			
		// 20 frames at 0.1 seconds fill the 2.0 seconds; RemoveFireItem then clears m_bPickupFire.
		spFire.runAction(CCSequence.actions(CCAnimate.action(2.0f, fireAnimation, false),CCCallFuncN.action(this, "RemoveFireItem")));
		
		int totalItemsWillbeRemoved=0;
		ArrayList<StickSprite> removesSticks =  new ArrayList<StickSprite>();
		for(int i= m_StickList.GetCount()-1; i>=0 && totalItemsWillbeRemoved != Constants.PICKUP_FIREDROPPERITEMS; i--){
			StickSprite item = m_StickList.GetSpriteFromList(i);
			if(m_usedItems.contains(item.m_item.spItemImage)==false){
				item.SetDeleteStick(true);
				removeChild(item,true);
				removesSticks.add(item);				
				totalItemsWillbeRemoved++;
			}
		}
		// Removed from the list only after the loop, so the indices walked above do not shift.
		for(int i=0; i<removesSticks.size(); i++){
			m_StickList.RemoveSprite(removesSticks.get(i));
		}
	}
	/**
	 * Starts one cleaner step: the last stick in the list that is neither flicked nor gold shrinks
	 * to half size after 0.5 seconds, plays the cleaner animation and then calls
	 * RemoveCleanerItem, which calls back here. Sticks are cleaned one at a time until
	 * removedItems reaches the total or the cap.
	 */
	private void CallNextCleanerEffect(int total){
		AddCleanerAnimation();
		float delay = 0;
		for(int i=m_StickList.GetCount()-1; i>=0 && removedItems!=Constants.PICKUP_CLEANERITEMS; i--){

			StickSprite item = m_StickList.GetSpriteFromList(i);
			if(item.m_bCanDeleteStick==true || item.m_item.isGoldBar==true) continue;
			// Marked now so the next step, the sipper and the glow all skip it.
			item.m_bCanDeleteStick=true;
			delay+=0.5f;
			GameManager.playSoundEffect(Constants.SOUND_CLEANER);
			item.runAction(CCSequence.actions(CCDelayTime.action(delay),CCScaleTo.action(0.1f, 0.5f),CCAnimate.action(0.7f, cleanerAnimation, false),CCCallFuncND.action(this, "RemoveCleanerItem",total)));
			break;
		}
		// Sticks flicked away meanwhile can leave none to clean before total is reached: the
		// pickup ends here and the clock runs again.
		if(delay == 0)
			m_bPickupCleaner=false;
	}
	/**
	 * Ends one cleaner step. When the count reaches the total the clock restarts, the popup flag
	 * is cleared and the arrow shows again. The stick counts as collected if its type is useful,
	 * then leaves layer and list, and the next step is tried; once the total is reached that finds
	 * nothing, because the total counted every eligible stick up to the cap.
	 */
	public void RemoveCleanerItem(Object sender,Object total){
		removedItems++;
		if(lblPickupTimer!=null)
			lblPickupTimer.setString(""+removedItems);
		if((Integer)total == removedItems){
			m_bPickupCleaner=false;
			m_bPickupPopup=false;
			spPickupPoup.removeChild(spTimer,true);
			menuPickupPopupArrow.setVisible(true);
		}
		StickSprite item = (StickSprite)sender;
		if(m_usedItems.contains(item.m_item.spItemImage)){
			m_nStickCount++;
		}
		item.SetDeleteStick(true);
		removeChild(item,true);
		m_StickList.RemoveSprite(item);
		CallNextCleanerEffect((Integer)total);
	}
	/**
	 * Runs when the fire animation ends; the fire sprite goes and the pickup flag is cleared.
	 */
	public void RemoveFireItem(Object sender){
		CCSprite item = (CCSprite)sender;
		removeChild(item,true);
		m_bPickupFire = false;
	}
	

	/**
	 * Built once and cached: seven frames named cleaner_anim1 to cleaner_anim7 from the frame
	 * cache loaded in InitGame, 0.1 seconds each, so the 0.7-second animate step plays each frame
	 * once.
	 */
	private void AddCleanerAnimation(){
		if (cleanerAnimation == null) {
			cleanerAnimSheet = CCSpriteSheet
					.spriteSheet("cleaner_animation.png");
			addChild(cleanerAnimSheet);
			cleanerAnimFrames = new ArrayList<CCSpriteFrame>();

			CCSpriteFrame frame = null;
			for (int i = 1; i <= 7; i++) {
				frame = CCSpriteFrameCache.sharedSpriteFrameCache()
						.spriteFrameByName("cleaner_anim" + i +".png");
				cleanerAnimFrames.add(frame);
			}
			cleanerAnimation = CCAnimation.animation("cleaner_anim", 0.1f,
					cleanerAnimFrames);
		}
	}
	/**
	 * Same caching for 20 fire frames whose numbers the DecimalFormat pads to two digits, so frame
	 * 5 is looked up as fire_001_05.png.
	 */
	private void AddFireAnimation(){
		if (fireAnimation == null) {
			fireAnimSheet = CCSpriteSheet
					.spriteSheet("fire_anim.png");
			addChild(fireAnimSheet);
			fireAnimFrames = new ArrayList<CCSpriteFrame>();

			CCSpriteFrame frame = null;
			for (int i = 1; i <= 20; i++) {
				DecimalFormat nf = new DecimalFormat("#00");
				frame = CCSpriteFrameCache.sharedSpriteFrameCache()
						.spriteFrameByName("fire_001_" + nf.format(i) + ".png");
				fireAnimFrames.add(frame);
			}
			fireAnimation = CCAnimation.animation("fire_anim", 0.1f,
					fireAnimFrames);
		}
	}

	/**
	 * While the indicator lasts it shows the seconds left and places an arrow for the selected
	 * stick: at y 360 for a stick that belongs at the top and y 60 for one that belongs at the
	 * bottom, hidden for gold bars. With useful going down, waste goes up; after a tub swap the
	 * rule flips. The rotation changes to 180 or 0 only when the kind differs from the previous
	 * stick.
	 */
	private void ShowSideIndicator() {
			// The test against 0 also ends it when time runs out, even if the expiry time is below
			// 0 because it was started with less time left than it lasts.
			if(m_GamePlayTime>m_nPickupSideIndicatorEndTime && m_GamePlayTime!=0){
				if(lblPickupTimer!=null)
					lblPickupTimer.setString(""+(m_GamePlayTime-m_nPickupSideIndicatorEndTime));

				// With no sticks left the arrow stays where it was.
				if(m_StickList.GetCount() == 0)
					return;
				
				StickSprite item = m_StickList.GetSelectedSprite(); 
				if(item.m_item.isGoldBar){
					m_spPickup.setVisible(false);
					return;
				}else{
					m_spPickup.setVisible(true);
				}
				if(m_nUsefulItemDirection == DOWNWARD_DIRECTION){
					if(m_usedItems.contains(item.m_item.spItemImage)==false){
						if(pickup_ShowIndicator_IsPreviousItemUsed){
							m_spPickup.setRotation(180);
						}
						pickup_ShowIndicator_IsPreviousItemUsed = false;
						m_spPickup.setPosition(160,360);		
					}else{
						if(pickup_ShowIndicator_IsPreviousItemUsed==false){
							m_spPickup.setRotation(0);
						}
						pickup_ShowIndicator_IsPreviousItemUsed = true;
						m_spPickup.setPosition(160,60);		
					}
				}else{
					if(m_usedItems.contains(item.m_item.spItemImage)){
						if(pickup_ShowIndicator_IsPreviousItemUsed){
							m_spPickup.setRotation(180);
						}
						pickup_ShowIndicator_IsPreviousItemUsed = false;
						m_spPickup.setPosition(160,360);		
					}else{
						if(pickup_ShowIndicator_IsPreviousItemUsed==false){
							m_spPickup.setRotation(0);
						}
						pickup_ShowIndicator_IsPreviousItemUsed = true;
						m_spPickup.setPosition(160,60);		
					}
				}
			}else{
				// On expiry the timer badge and arrow sprite go and the popup arrow shows again,
				// so another pickup can be chosen.
				m_bPickupShowIndicator=false;
				spPickupPoup.removeChild(spTimer,true);
				removeChild(m_spPickup,true);
				menuPickupPopupArrow.setVisible(true);
			}
	}
	/**
	 * While active it pulls the selected stick, if its type is in GameManager.magnatePickupItems,
	 * straight off the edge in the useful direction over 0.5 seconds, easing out, and counts it as
	 * collected at once. Only one stick moves at a time: m_bMagnateEffect stays set until
	 * startMagnaticEffect removes it. The sound effect is played on every call while the pickup is
	 * active.
	 */
	private void CallMagnate(){
		if(m_GamePlayTime>m_nPickupMagnateEndTime && m_GamePlayTime!=0){
			if(lblPickupTimer!=null)
				lblPickupTimer.setString(""+(m_GamePlayTime-m_nPickupMagnateEndTime));
			GameManager.playSoundEffect(Constants.SOUND_MAGNETO);
			if(m_bMagnateEffect==false && m_StickList.GetCount()>0){
				StickSprite item = m_StickList.GetSelectedSprite();
				if(GameManager.magnatePickupItems.contains(item.m_item.spItemImage)){
					m_bMagnateEffect = true;
					CCSequence seq;
					// The move ends just past the edge: at y 240 with height 100, down moves by
					// -240 - 50 = -290 to y -50, and up ends at the window height plus 50.
					if(m_nUsefulItemDirection == DOWNWARD_DIRECTION){
						seq = CCSequence.actions(CCEaseOut.action(CCMoveBy.action(0.5f, CGPoint.ccp(0, -item.getPosition().y-item.getContentSize().height/2))),CCCallFuncN.action(this, "startMagnaticEffect"));
					}else{
						seq = CCSequence.actions(CCEaseOut.action(CCMoveBy.action(0.5f, CGPoint.ccp(0, size.height-item.getPosition().y+item.getContentSize().height/2))),CCCallFuncN.action(this, "startMagnaticEffect"));
					}
					// Marked so the cleaner, sipper and glow skip it while it moves.
					item.m_bCanDeleteStick = true;
					item.runAction(seq);
					m_nStickCount++;
				}
			}
		}else{
			m_bPickupMagnate=false;
			m_bMagnateEffect = false;
			spPickupPoup.removeChild(spTimer,true);
			menuPickupPopupArrow.setVisible(true);
		}
	}
	/**
	 * Runs when the pull ends, with the stick as sender; clearing the flag lets the next stick be
	 * pulled.
	 */
	public void startMagnaticEffect(Object item){
		removeChild((StickSprite)item,true);
		m_StickList.RemoveSprite((StickSprite)item);
		m_bMagnateEffect = false;
	}
	/**
	 * Works like the magnet but for GameManager.blowingPickupItems, with a 1-second ease-in push,
	 * and keeps the sweeping blower sprite visible while it lasts; expiry removes that sprite.
	 */
	private void CallBlower(){
		if(m_GamePlayTime>m_nPickupBlowerEndTime && m_GamePlayTime!=0){
			if(lblPickupTimer!=null)
				lblPickupTimer.setString(""+(m_GamePlayTime-m_nPickupBlowerEndTime));
			GameManager.playSoundEffect(Constants.SOUND_BLOWER);
			m_spPickup.setVisible(true);
			if(m_bBlowingEffect==false && m_StickList.GetCount()>0){
				StickSprite item = m_StickList.GetSelectedSprite(); 
				if(GameManager.blowingPickupItems.contains(item.m_item.spItemImage)){
					m_bBlowingEffect = true;
					CCSequence seq;
					if(m_nUsefulItemDirection == DOWNWARD_DIRECTION){
						seq = CCSequence.actions(CCEaseIn.action(CCMoveBy.action(1f, CGPoint.ccp(0, -item.getPosition().y-item.getContentSize().height/2))),CCCallFuncN.action(this, "startBlowingEffect"));
					}else{
						seq = CCSequence.actions(CCEaseIn.action(CCMoveBy.action(1f, CGPoint.ccp(0, size.height-item.getPosition().y+item.getContentSize().height/2))),CCCallFuncN.action(this, "startBlowingEffect"));
					}
					item.m_bCanDeleteStick = true;
					item.runAction(seq);
					m_nStickCount++;
				}
			}
		}else{
			m_bPickupBlowing=false;
			m_bBlowingEffect = false;
			spPickupPoup.removeChild(spTimer,true);
			menuPickupPopupArrow.setVisible(true);
			removeChild(m_spPickup,true);
		}
	}
	/**
	 * Runs when the push ends; clearing the flag lets the blower take the next stick.
	 */
	public void startBlowingEffect(Object item){
		removeChild((StickSprite)item,true);
		m_StickList.RemoveSprite((StickSprite)item);
		m_bBlowingEffect = false;
	}
	/**
	 * Only counts down and expires the glow; glows are added by CallGlowEffect. On expiry every
	 * child of every remaining stick is removed, which is how the glow sprites are taken off.
	 */
	private void CallGlower(){
		if(m_GamePlayTime<=m_nPickupGlowEndTime || m_GamePlayTime==0){
			m_bPickupGlow=false;
			m_bGlowingEffect = false;
			for(int i=0; i<m_StickList.GetCount(); i++){
				StickSprite stick = m_StickList.GetSpriteFromList(i);
				stick.removeAllChildren(true);
			}
			spPickupPoup.removeChild(spTimer,true);
			menuPickupPopupArrow.setVisible(true);
		}else{
			if(lblPickupTimer!=null)
				lblPickupTimer.setString(""+(m_GamePlayTime-m_nPickupGlowEndTime));
		}
	}
	/**
	 * Adds a pulsing glow, named by the type plus _glow.png, to the selected stick if its type is
	 * useful and it is not yet flicked; the fade loops every second until CallGlower clears the
	 * children.
	 */
	private void CallGlowEffect(){
		StickSprite item = m_StickList.GetSelectedSprite();
		if(item.m_bCanDeleteStick==false && m_usedItems.contains(item.m_item.spItemImage)){
			CCSprite spGlow=CCSprite.sprite(item.m_item.spItemImage + "_glow.png");
			spGlow.setPosition(item.getContentSize().width/2,item.getContentSize().height/2);
			item.addChild(spGlow);
			spGlow.runAction(CCRepeatForever.action(CCSequence.actions(CCFadeOut.action(0.5f),CCFadeIn.action(0.5f))));
		}
	}
	/**
	 * Puts the sipper near the top with the tongue below it, then grows the tongue every 0.01
	 * seconds in moveSipperPosition. The step is made positive first because the last use left it
	 * negative.
	 */
	private void CallSipper(){
		spSipper=CCSprite.sprite("pickup_sipper.png");
		spTongue=CCSprite.sprite("tongue.png");
		addChild(spSipper,200);
		addChild(spTongue,201);
		
		if(tongueIncrement < 0){
			tongueIncrement = tongueIncrement * -1;
		}
		tongueHeight = tongueIncrement;
		spSipper.setPosition(CGPoint.ccp(160, 480 - spSipper.getContentSize().height/2 - 60));
		// Centred so the tongue's top edge sits 10 pixels below the sipper's centre.
		spTongue.setPosition(CGPoint.ccp(160, spSipper.getPosition().y -10 - tongueHeight / 2));
		// Shows the strip of the tongue texture from 267 minus tongueHeight up to 267, so the
		// visible part lengthens as tongueHeight grows.
		spTongue.setTextureRect(0f, 267 - tongueHeight,spTongue.getContentSize().width, tongueHeight, false);
		
		GameManager.playSoundEffect(Constants.SOUND_SIPPER);
		schedule("moveSipperPosition", 0.01f);
	}
	/**
	 * Each call changes the tongue by the step. Growing, the sipper rises 1 pixel per call; at 267
	 * or more the step turns negative and up to Constants.PICKUP_SIPPERITEMS sipper-type sticks
	 * not yet flicked are taken from the end of the list. Pulling back, they rise 3 pixels per
	 * call while shrinking 0.01 in scale, and at 3 or less the schedule stops, taken useful types
	 * count as collected and all leave. From 3 it takes 88 calls to reach 267 and 88 to return.
	 */
	public void moveSipperPosition(float timer) {
		tongueHeight += tongueIncrement;
		if(tongueIncrement > 0){
			spSipper.setPosition(CGPoint.ccp(spSipper.getPosition().x, spSipper.getPosition().y + 1));
		}
		if(tongueIncrement > 0){
			spTongue.setTextureRect(0f, 267 - tongueHeight,spTongue.getContentSize().width, tongueHeight, false);
			spTongue.setPosition(CGPoint.ccp(160, spSipper.getPosition().y -10 - tongueHeight / 2));
		}else{
			spTongue.setTextureRect(0f, 267 - tongueHeight,spTongue.getContentSize().width, tongueHeight, false);
			spTongue.setPosition(CGPoint.ccp(160, spSipper.getPosition().y -10 - tongueHeight / 2));
		}
		if(tongueIncrement < 0){
			for(int i=0; i<removesSipperSticks.size(); i++){
				StickSprite item = removesSipperSticks.get(i);
				// Subtracting the negative step moves the stick up by 3 pixels, in step with the
				// tongue.
				item.setPosition(CGPoint.ccp(160,item.getPosition().y - tongueIncrement));
				// Scale stops shrinking once below 0.01 so it never goes negative.
				if(item.getScale()>=0.01f)
					item.setScale(item.getScale() - 0.01f);
			}
		}
		if(tongueHeight >= 267) {
			tongueIncrement = tongueIncrement * -1;
			removesSipperSticks = new ArrayList<StickSprite>();
			int totalItemsWillbeRemoved = 0;
			for(int i= m_StickList.GetCount()-1; i>=0 && totalItemsWillbeRemoved != Constants.PICKUP_SIPPERITEMS; i--){
				StickSprite item = m_StickList.GetSpriteFromList(i);
				if(GameManager.sipperPickupItems.contains(item.m_item.spItemImage) && !item.CanDeleteStick()){
					totalItemsWillbeRemoved++;
					// z-orders 202 and up put the taken sticks over the tongue at 201.
					reorderChild(item, totalItemsWillbeRemoved+201);
					item.SetDeleteStick(true);
					removesSipperSticks.add(item);
				}
			}

		} else if (tongueHeight <= 3f) {
			unschedule("moveSipperPosition");
			for (int j = 0; j < removesSipperSticks.size(); j++) {
				StickSprite item = removesSipperSticks.get(j);
				// Only taken sticks of useful types add to the collected count; the rest are
				// simply removed.
				if(m_usedItems.contains(item.m_item.spItemImage)){
					m_nStickCount++;
				}
				
				removeChild(item, true);
				m_StickList.RemoveSprite(item);
			}
			removeChild(spTongue, true);
			removeChild(spSipper, true);
			m_bPickupSipper = false;
		}

	}
	/**
	 * Past level 10 GameManager.switchState leaves this screen; otherwise the same layer restarts
	 * with the next level and the music starts again.
	 */
	public void callNextLevel(Object sender){
		GameManager.playSoundEffect(Constants.SOUND_MENU_CLICK);
		GameManager.currentLevel++;
		if(GameManager.currentLevel>10)
		{
			GameManager.switchState(TransitionAnimation.LeftToRight,4);
		}
		else
		{	
			hidePopup();
			InitGame();
			GameManager.playMusic(Constants.SOUND_INGAME_MUSIC);
		}
	}
	/**
	 * Below level 1 GameManager.switchState leaves this screen; otherwise the same layer restarts
	 * with the previous level.
	 */
	public void callPreviousLevel(Object sender){
		GameManager.playSoundEffect(Constants.SOUND_MENU_CLICK);
		GameManager.currentLevel--;
		if(GameManager.currentLevel<1)
		{
			GameManager.switchState(TransitionAnimation.LeftToRight,4);
		}
		else
		{
			hidePopup();
			InitGame();
			GameManager.playMusic(Constants.SOUND_INGAME_MUSIC);
		}
	}
	public void callMenu(Object sender)
	{
		GameManager.playSoundEffect(Constants.SOUND_MENU_CLICK);
		GameManager.switchState(TransitionAnimation.LeftToRight,2);
	}
	public void callLevel(Object sender)
	{
		GameManager.playSoundEffect(Constants.SOUND_MENU_CLICK);
		hidePopup();
		GameManager.playMusic(Constants.SOUND_INGAME_MUSIC);
		GameManager.switchState(TransitionAnimation.LeftToRight,6);
	}
	/**
	 * Ignored during a tutorial. Turning sound on also restarts the in-game music, and the button
	 * image follows the new setting.
	 */
	public void onSound(Object sender)
	{
		if(!isShowTutorial){ 
			if(!GameManager.IsSoundOn())
			{
				GameManager.SetSoundOn(true);
				GameManager.playMusic(Constants.SOUND_INGAME_MUSIC);
				btn_sound.setNormalImage(CCSprite.sprite("mnubtn_soundon.png"));
			}else
			{
				GameManager.SetSoundOn(false);
				GameManager.stopMusic();
				btn_sound.setNormalImage(CCSprite.sprite("mnubtn_soundoff.png"));
			}
		}
	}
	/**
	 * hidePopup also clears m_bGamePause, which the pause popup set, so the clock and transform
	 * resume.
	 */
	public void callResume(Object sender)
	{	
		GameManager.playSoundEffect(Constants.SOUND_MENU_CLICK);
		hidePopup();
		GameManager.playMusic(Constants.SOUND_INGAME_MUSIC);
	}
	/**
	 * Restarts the current level on the same layer; InitGame clears sticks, bodies and counters.
	 */
	public void callReset(Object sender)
	{
		GameManager.playSoundEffect(Constants.SOUND_MENU_CLICK);
		hidePopup();
		InitGame();
		GameManager.playMusic(Constants.SOUND_INGAME_MUSIC);
	}
}
