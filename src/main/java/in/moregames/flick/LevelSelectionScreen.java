/*
 * Builds the level-selection layer: a centred background, a sliding menu of ten level cards, and a
 * row with back and sound buttons. The constructor reads the completed-level count once and asks
 * getMenuItem for each card. getMenuItem in turn calls GetFlickItemsByLevelID, which fills the
 * shared fields m_usedItems, m_GamePlayTime and m_GamePlayLife for that one level just before they
 * are drawn on the card. Each card's tag (1 playable, 0 locked) and its level number in user data
 * are read back by launchInGame when the card is tapped.
 */
package in.moregames.flick;

import static org.cocos2d.types.CGPoint.ccp;

import android.util.Log;

import in.moregames.flick.GameManager.InGameItems;
import in.moregames.flick.GameManager.TransitionAnimation;

import java.util.ArrayList;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class LevelSelectionScreen extends CCLayer {

	/**
	 * Read once in the constructor. Cards numbered up to this value get rank stars, the card right
	 * after it is playable but plain, and higher cards are locked.
	 */
	private int completedLevel;
	/**
	 * Kept as a field so onSound can swap its normal image after construction.
	 */
	CCMenuItemImage sound;
	SlidingMenu menuGrid;
	/**
	 * Overwritten with a fresh list on every GetFlickItemsByLevelID call, so it only describes the
	 * level looked up last. It stays null until the first lookup.
	 */
	ArrayList<in.moregames.flick.GameManager.InGameItems> m_usedItems;
	/**
	 * These two hold the last looked-up level's time and life values. A lookup that matches no
	 * theme or level leaves them as they were, so they are not reset per card.
	 */
	int m_GamePlayTime = 0;
	int m_GamePlayLife = 0;

	/** 
    returns a CCScene that contains the LevelSelectionScreen as the only child 
	 **/
	public static CCScene scene() 
	{
		// The scene owns a new layer, so every call rebuilds the cards from the current progress.
		CCScene scene = CCScene.node(); 
		CCLayer layer = new LevelSelectionScreen();
		scene.addChild(layer);
		return scene;
	}

	public LevelSelectionScreen()
	{

		CGSize s = CCDirector.sharedDirector().winSize();

		CCSprite bg = CCSprite.sprite("GameMain_back.png");
		bg.setPosition(CGPoint.ccp(s.getWidth()/2, s.getHeight()/2));
		this.addChild(bg);

		// Cards reflect progress only as of construction; a later change in GameManager shows only
		// after the screen is rebuilt.
		completedLevel = GameManager.getCompletedLevel();


		ArrayList<CCMenuItem> container = new ArrayList<CCMenuItem>(10);

		// The loop runs 1 to 10 inclusive, and cards are added in level order. setUserData boxes i
		// into an Integer, which launchInGame casts back.
		for(int i=1;i<=10;i++)
		{
			CCMenuItemSprite mnuSprite = getMenuItem(i);
			mnuSprite.setUserData(i);

			// Example: with completedLevel 3, levels 1 to 4 get tag 1 and levels 5 to 10 get tag
			// 0. Only tag 1 lets launchInGame start a level.
			if(i>completedLevel+1){
				mnuSprite.setTag(0);
			}
			else{
				mnuSprite.setTag(1);
			}
			container.add(mnuSprite);

		}

		menuGrid = new SlidingMenu(container,1,1,
				CGPoint.make(160, 240),
				CGPoint.make(0, 366),
				true);

		this.addChild(menuGrid);
		
		((FlickActivity)GameManager.getCntx()).ShowHideAd(true);
		setMenuPostionToCurrentLevel();

		// The item starts with btn_sound_1 as its normal image. The check below replaces that
		// image when sound is off, so the button shows the stored state from the start.
		sound = CCMenuItemImage.item("btn_sound_1.png", "btn_sound_2.png", this, "onSound");

		CCMenuItemImage back = CCMenuItemImage.item("back_btn.png", "back_btn_sel.png", this, "onBack");
		CCMenu menuOption =CCMenu.menu(back,sound);
		// Spaces the two buttons apart; back is first in the menu and so sits on the left.
		menuOption.alignItemsHorizontally(230);
		menuOption.setPosition(CGPoint.ccp(160, 455));
		this.addChild(menuOption);

		if(GameManager.IsSoundOn()){

			sound.setNormalImage(CCSprite.sprite("btn_sound_1.png"));
		}else{

			sound.setNormalImage(CCSprite.sprite("btn_sound_2.png"));
		}

	}

	/**
	 * Every card, locked ones included, is wired to this callback by name, so locked cards still
	 * call it. The tag test makes taps on them do nothing.
	 */
	public void launchInGame(Object sender)
	{
		CCNode obj=(CCNode) sender;

		if(obj.getTag()==1){

			// The cast holds because the constructor stored each level number as a boxed int.
			GameManager.currentLevel = (Integer) obj.getUserData();
			//No game start on level select page
			GameManager.isStartActualGame = false;
			GameManager.playSoundEffect(Constants.SOUND_MENU_CLICK);
			// Uses the opposite transition direction to onBack's LeftToRight.
			GameManager.switchState(TransitionAnimation.RightToLeft, 7);
		}
	}

	/**
	 * Builds one card. The three branches differ only in decoration: stars for a completed level,
	 * nothing extra for the next level, and a lock for the rest. Every card then gets the cup, the
	 * level number, the time and life labels, and up to four item sprites.
	 */
	private CCMenuItemSprite getMenuItem(int levelNo) {

		CCSprite normalSprite,selectedSprite;
		CCMenuItemSprite mnuSprite;
		// Rank sets the star count: "A" gives three, "B" gives two and "C" gives one, compared
		// case-insensitively. Any other rank string gives a completed card with no stars.
		if(levelNo<=completedLevel){
			//completed Level display as active, unlocked, with stars by rank
			normalSprite = CCSprite.sprite("LevelScreen.png");
			selectedSprite =CCSprite.sprite("LevelScreen.png");
			mnuSprite = CCMenuItemSprite.item(normalSprite, selectedSprite,
					this, "launchInGame");
			String rank=GameManager.getCompletedLevelRank(levelNo);
			Log.e("Rank", rank);
			if(rank.equalsIgnoreCase("A")){
				CCSprite spStar1=CCSprite.sprite("star.png");
				CCSprite spStar2=CCSprite.sprite("star.png");
				CCSprite spStar3=CCSprite.sprite("star.png");

				mnuSprite.addChild(spStar1);
				mnuSprite.addChild(spStar2);
				mnuSprite.addChild(spStar3);
				spStar1.setPosition(CGPoint.ccp(95-1, 81));
				spStar2.setPosition(CGPoint.ccp(123+1, 81));
				spStar3.setPosition(CGPoint.ccp(153+1,81));
			}
			else if(rank.equalsIgnoreCase("B")){
				CCSprite spStar1=CCSprite.sprite("star.png");
				CCSprite spStar2=CCSprite.sprite("star.png");
				mnuSprite.addChild(spStar1);
				mnuSprite.addChild(spStar2);
				spStar1.setPosition(CGPoint.ccp(95-1, 81));
				spStar2.setPosition(CGPoint.ccp(123+1, 81));
			}
			else if(rank.equalsIgnoreCase("C")){
				CCSprite spStar1=CCSprite.sprite("star.png");
				mnuSprite.addChild(spStar1);
				// A lone star sits at x 94, the same x as the first star of the A and B ranks
				// (95-1).
				spStar1.setPosition(CGPoint.ccp(94, 81));
			}
		}
		else if(levelNo==completedLevel+1){
			normalSprite = CCSprite.sprite("LevelScreen.png");
			selectedSprite =CCSprite.sprite("LevelScreen.png");
			mnuSprite = CCMenuItemSprite.item(normalSprite, selectedSprite,
					this, "launchInGame");
		}
		else{
			//current Level display lock
			normalSprite = CCSprite.sprite("LevelScreen.png");
			selectedSprite =CCSprite.sprite("LevelScreen.png");
			CCSprite lock_sprite=CCSprite.sprite("lock.png");
			mnuSprite = CCMenuItemSprite.item(normalSprite, selectedSprite,
					this, "launchInGame");
			mnuSprite.addChild(lock_sprite,1);
			lock_sprite.setPosition(ccp(225, 308));
		}
		// The z-orders layer the card: cup back at 1, items at 2, and cup front and labels at 3.
		// Item sprites therefore appear in front of the cup back and behind its front.
		CCSprite spCupBack=CCSprite.sprite("cup_back.png");
		CCSprite spCupFront=CCSprite.sprite("cup_front.png");
		spCupBack.setPosition(ccp(121, 209));
		spCupFront.setPosition(ccp(144, 164));
		mnuSprite.addChild(spCupBack,1);
		mnuSprite.addChild(spCupFront,3);
		CCLabel lblLevelNo = CCLabel.makeLabel(levelNo + "", Constants.TEXT_FONT, 18.0f);
		lblLevelNo.setPosition(ccp(122, 160));


		mnuSprite.addChild(lblLevelNo,3);
		// This lookup must come before the life and time labels, because it sets the fields they
		// print. Without it a card would show the previous level's numbers.
		GetFlickItemsByLevelID(levelNo);
		CCLabel lblLife=CCLabel.makeLabel(m_GamePlayLife+"", Constants.TEXT_FONT, 18.0f);
		lblLife.setPosition(ccp(188, 38));
		mnuSprite.addChild(lblLife,3);
		CCLabel lblTime=CCLabel.makeLabel(m_GamePlayTime+"", Constants.TEXT_FONT, 18.0f);
		lblTime.setPosition(ccp(95, 38));
		mnuSprite.addChild(lblTime,3);

		// The start angle and the step below depend on theme. Example with four items: HouseHold
		// or Garden give -13, -5, 3, 11, and other themes give -20, -7, 6, 19 degrees.
		float angle= -20;
		if(GameManager.gameTheme==GameManager.GameTheme.HouseHold||GameManager.gameTheme==GameManager.GameTheme.Garden)
		{
			angle=-13;
		}



		// at most four items are shown, fanned out in the cup
		if(m_usedItems.size()>0){

			for (int i = 0; i < m_usedItems.size(); i++ ){
				if(i>3){
					break;
				}
				// The sprite file name is the item's toString plus "_1.png". The bottom-centre
				// anchor makes each rotation pivot at the item's base, so the items fan out from
				// one point.
				CCSprite spObject=CCSprite.sprite(m_usedItems.get(i).toString()+"_1.png");
				spObject.setPosition(ccp(122, 140));
				spObject.setScale(0.4f);
				spObject.setAnchorPoint(ccp(0.5f, 0));
				spObject.setRotation(angle);
				mnuSprite.addChild(spObject,2);
				if(GameManager.gameTheme==GameManager.GameTheme.HouseHold||GameManager.gameTheme==GameManager.GameTheme.Garden)
				{
					angle+=8;
				}else{

					angle+=13;
				}
			}
		}

		return mnuSprite;
	}

	/**
	 * Example: with ten cards, completedLevel 10 gives min(10, 9) = 9, and completedLevel 0 gives
	 * page 0.
	 */
	private void setMenuPostionToCurrentLevel()
	{
		// The page index is set to completedLevel before the move. This needs menuGrid to exist
		// already, so the call has to stay after the grid is created. With all ten levels
		// completed there is no next card, so the list opens on the last one.
		menuGrid.iCurrentPage = Math.min(completedLevel, menuGrid.iPageCount - 1);

		menuGrid.moveToCurrentPage();

	}

	/**
	 * Toggles the stored sound flag. Turning it on also starts the in-game music, and turning it
	 * off stops music. Image mapping matches the constructor: btn_sound_1 means on, btn_sound_2
	 * means off.
	 */
	public void onSound(Object Sender){

		if(!GameManager.IsSoundOn()){
			GameManager.SetSoundOn(true);

			GameManager.playMusic(Constants.SOUND_INGAME_MUSIC);

			sound.setNormalImage(CCSprite.sprite("btn_sound_1.png"));

		}else{
			GameManager.SetSoundOn(false);
			GameManager.stopMusic();
			sound.setNormalImage(CCSprite.sprite("btn_sound_2.png"));
		}

	}

	/**
	 * The click sound plays before the state switch.
	 */
	public void onBack(Object Sender){

		GameManager.playSoundEffect(Constants.SOUND_MENU_CLICK);
		GameManager.switchState(TransitionAnimation.LeftToRight, 4);

	}


	/**
	 * Resets the item list, then sets time, life and items by the current theme and a level from 1
	 * to 10. List order matters, because the card draws only the first four entries.
	 */
	private void GetFlickItemsByLevelID(int levelID){
		m_usedItems=new ArrayList<in.moregames.flick.GameManager.InGameItems>();
		// The theme is read fresh from GameManager on every call, so all ten cards follow the
		// theme current at construction.
		switch (GameManager.gameTheme) 
		{
		case School:

			switch (levelID) {
			case 1:
				m_GamePlayTime=40;
				m_GamePlayLife=5;
				m_usedItems.add(InGameItems.Pencil);
				break;

			case 2:
				m_GamePlayTime=40;
				m_GamePlayLife=5;
				m_usedItems.add(InGameItems.Pen);
				break;
			case 3:
				m_GamePlayTime=90;
				m_GamePlayLife=1;
				m_usedItems.add(InGameItems.Pen);
				m_usedItems.add(InGameItems.PenPencil);
				break;
			case 4:
				m_GamePlayTime=60;
				m_GamePlayLife=6;
				m_usedItems.add(InGameItems.Dark_SketchPen);
				m_usedItems.add(InGameItems.Light_SketchPen);
				m_usedItems.add(InGameItems.Pen);
				m_usedItems.add(InGameItems.Pencil);
				break;
			case 5:
				m_GamePlayTime=70;
				m_GamePlayLife=3;
				m_usedItems.add(InGameItems.Light_SketchPen);
				break;
			case 6:
				m_GamePlayTime=70;
				m_GamePlayLife=3;
				m_usedItems.add(InGameItems.Dark_SketchPen);
				m_usedItems.add(InGameItems.Light_SketchPen);
				m_usedItems.add(InGameItems.PaintBrush);
				break;
			case 7:
				m_GamePlayTime=60;
				m_GamePlayLife=6;
				m_usedItems.add(InGameItems.Lead);
				break;
			case 8:
				m_GamePlayTime=60;
				m_GamePlayLife=5;
				m_usedItems.add(InGameItems.Refill);
				break;
			case 9:
				m_GamePlayTime=30;
				m_GamePlayLife=4;
				m_usedItems.add(InGameItems.Colour_Chalk);
				break;
			case 10:
				m_GamePlayTime=90;
				m_GamePlayLife=4;
				m_usedItems.add(InGameItems.Pencil);
				m_usedItems.add(InGameItems.PenPencil);
				break;
			}
			// Each theme case needs this break, or control would fall into the next theme's switch
			// and overwrite the values.
			break;
		// Example: level 10 lists nine items, and its card shows only Straw, CandyStick,
		// ChocolateStick and ChopStick.
		case Restaurant:
			switch (levelID) {
			case 1:
				m_GamePlayTime=60;
				m_GamePlayLife=6;

				m_usedItems.add(InGameItems.ChopStick);
				break;

			case 2:
				m_GamePlayTime=45;
				m_GamePlayLife=3;
				m_usedItems.add(InGameItems.ChocolateStick);
				break;
			case 3:
				m_GamePlayTime=45;
				m_GamePlayLife=5;
				m_usedItems.add(InGameItems.ChocolateStick);
				m_usedItems.add(InGameItems.ChopStick);
				break;
			case 4:
				m_GamePlayTime=30;
				m_GamePlayLife=6;
				m_usedItems.add(InGameItems.CandyStick);
				m_usedItems.add(InGameItems.GolaStick);
				break;
			case 5:
				m_GamePlayTime=50;
				m_GamePlayLife=1;
				m_usedItems.add(InGameItems.ChocolateStick);
				break;
			case 6:
				m_GamePlayTime=30;
				m_GamePlayLife=10;
				m_usedItems.add(InGameItems.Straw);
				break;
			case 7:
				m_GamePlayTime=70;
				m_GamePlayLife=5;
				m_usedItems.add(InGameItems.GolaStick);
				m_usedItems.add(InGameItems.CandyStick);
				m_usedItems.add(InGameItems.ChopStick);
				break;
			case 8:
				m_GamePlayTime=60;
				m_GamePlayLife=6;
				m_usedItems.add(InGameItems.ChopStick);
				break;
			case 9:
				m_GamePlayTime=45;
				m_GamePlayLife=5;
				m_usedItems.add(InGameItems.Straw);
				m_usedItems.add(InGameItems.Refill);
				break;
			case 10:
				m_GamePlayTime=90;
				m_GamePlayLife=5;
				m_usedItems.add(InGameItems.Straw);
				m_usedItems.add(InGameItems.CandyStick);
				m_usedItems.add(InGameItems.ChocolateStick);
				m_usedItems.add(InGameItems.ChopStick);
				m_usedItems.add(InGameItems.PlasticStick);
				m_usedItems.add(InGameItems.GolaStick);
				m_usedItems.add(InGameItems.IceCreamCandyStick);
				m_usedItems.add(InGameItems.Noodles);
				m_usedItems.add(InGameItems.FrenchFries);
				break;
			}
			break;
		// Level 10 here lists twelve items, and the card fans out only the first four: Wrenche,
		// WoodenRoad, WoodenKatana and RedWire.
		case Atic:
			switch (levelID) {
			case 1:
				m_GamePlayTime=60;
				m_GamePlayLife=6;
				m_usedItems.add(InGameItems.ScrewDriver);
				break;

			case 2:
				m_GamePlayTime=65;
				m_GamePlayLife=3;
				m_usedItems.add(InGameItems.Wrenche);
				break;
			case 3:
				m_GamePlayTime=70;
				m_GamePlayLife=1;
				m_usedItems.add(InGameItems.Wrenche);
				m_usedItems.add(InGameItems.ScrewDriver);
				break;
			case 4:
				m_GamePlayTime=45;
				m_GamePlayLife=10;
				m_usedItems.add(InGameItems.Katana);
				break;
			case 5:
				m_GamePlayTime=60;
				m_GamePlayLife=6;
				m_usedItems.add(InGameItems.IronRoad);
				break;
			case 6:
				m_GamePlayTime=50;
				m_GamePlayLife=6;
				m_usedItems.add(InGameItems.RedWire);
				m_usedItems.add(InGameItems.BlackWire);
				break;
			case 7:
				m_GamePlayTime=70;
				m_GamePlayLife=5;
				m_usedItems.add(InGameItems.DiamondNiddle);
				break;
			case 8:
				m_GamePlayTime=90;
				m_GamePlayLife=1;
				m_usedItems.add(InGameItems.WoodenRoad);
				break;
			case 9:
				m_GamePlayTime=90;
				m_GamePlayLife=4;
				m_usedItems.add(InGameItems.Sword);
				break;
			case 10:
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
				m_usedItems.add(InGameItems.ScrewDriver);
				m_usedItems.add(InGameItems.Katana);
				m_usedItems.add(InGameItems.IronRoad);
				m_usedItems.add(InGameItems.DiamondNiddle);
				break;
			}
			break;
		// This theme, like Garden, uses the narrower fan (start -13, step 8) in getMenuItem.
		case HouseHold:
			switch (levelID) {
			case 1:
				m_GamePlayTime=45;
				m_GamePlayLife=1;
				m_usedItems.add(InGameItems.EarBud);
				break;

			case 2:
				m_GamePlayTime=80;
				m_GamePlayLife=4;
				m_usedItems.add(InGameItems.MatchStick);
				break;
			case 3:
				m_GamePlayTime=50;
				m_GamePlayLife=4;
				m_usedItems.add(InGameItems.EyeLiner);
				m_usedItems.add(InGameItems.NailTrimmer);
				break;
			case 4:
				m_GamePlayTime=60;
				m_GamePlayLife=6;
				m_usedItems.add(InGameItems.Candle);
				break;
			case 5:
				m_GamePlayTime=90;
				m_GamePlayLife=4;
				m_usedItems.add(InGameItems.Needle);
				break;
			case 6:
				m_GamePlayTime=90;
				m_GamePlayLife=1;
				m_usedItems.add(InGameItems.Rope);
				break;
			case 7:
				m_GamePlayTime=50;
				m_GamePlayLife=8;
				m_usedItems.add(InGameItems.BroomStick);
				m_usedItems.add(InGameItems.MatchStick);
				break;
			case 8:
				m_GamePlayTime=60;
				m_GamePlayLife=6;
				m_usedItems.add(InGameItems.EyeLiner);
				break;
			case 9:
				m_GamePlayTime=90;
				m_GamePlayLife=4;
				m_usedItems.add(InGameItems.PlasticStick);
				m_usedItems.add(InGameItems.MatchStick);
				break;
			case 10:
				m_GamePlayTime=100;
				m_GamePlayLife=6;
				m_usedItems.add(InGameItems.EarBud);
				m_usedItems.add(InGameItems.EyeLiner);
				m_usedItems.add(InGameItems.NailTrimmer);
				m_usedItems.add(InGameItems.PaintBrush);
				break;
			}
			break;
		// Level 10 lists eleven items, so its card shows Grass1, Grass2, Feather1 and Feather2.
		case Garden:
			switch (levelID) {
			case 1:
				m_GamePlayTime=60;
				m_GamePlayLife=6;
				m_usedItems.add(InGameItems.Wood);
				break;

			case 2:
				m_GamePlayTime=30;
				m_GamePlayLife=6;
				m_usedItems.add(InGameItems.Bamboo);
				break;
			case 3:
				m_GamePlayTime=70;
				m_GamePlayLife=5;
				m_usedItems.add(InGameItems.Canes);
				m_usedItems.add(InGameItems.Wood);
				break;
			case 4:
				m_GamePlayTime=70;
				m_GamePlayLife=4;
				m_usedItems.add(InGameItems.Grass1);
				m_usedItems.add(InGameItems.Grass2);
				break;
			case 5:
				m_GamePlayTime=50;
				m_GamePlayLife=6;
				m_usedItems.add(InGameItems.Feather1);
				m_usedItems.add(InGameItems.Feather2);
				m_usedItems.add(InGameItems.Feather3);
				break;
			case 6:
				m_GamePlayTime=45;
				m_GamePlayLife=5;
				m_usedItems.add(InGameItems.Branches);
				m_usedItems.add(InGameItems.Bamboo);
				break;
			case 7:
				m_GamePlayTime=40;
				m_GamePlayLife=4;
				m_usedItems.add(InGameItems.Feather1);
				m_usedItems.add(InGameItems.Feather2);
				m_usedItems.add(InGameItems.Feather3);
				break;
			case 8:
				m_GamePlayTime=30;
				m_GamePlayLife=10;
				m_usedItems.add(InGameItems.Stump);
				break;
			case 9:
				m_GamePlayTime=50;
				m_GamePlayLife=10;
				m_usedItems.add(InGameItems.Wood);
				m_usedItems.add(InGameItems.Bamboo);
				m_usedItems.add(InGameItems.Branches);
				break;
			case 10:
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
				break;
			}
			break;
		// An unmatched theme leaves the list empty and keeps the last time and life values. The
		// first card then prints 0 for both and draws no items.
		default:
			break;
		}
	}

}
