/*
 * Builds the help screen layer: a centred background, a SlidingMenu of nine help images, and a row
 * holding back and sound buttons. Tapping sound flips the stored sound setting through
 * GameManager, starts or stops the music and keeps the button image in step; back plays a click
 * and returns to the main menu, state 2, sliding left to right. The constructor casts the
 * GameManager context to FlickActivity to hide the ad, so Init must have stored that activity.
 */
package in.moregames.flick;

import java.util.ArrayList;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class HelpScreen  extends CCLayer
{
	CCMenuItemImage sound;
	SlidingMenu menuGrid;
	/**
	 * Wraps a new layer in a scene; switchState calls this for state 3.
	 */
	public static CCScene scene() {
		CCScene scene = CCScene.node();
		CCLayer layer = new HelpScreen();
		scene.addChild(layer);		
	
		return scene;
	}
	public HelpScreen()
	{
		((FlickActivity)GameManager.getCntx()).ShowHideAd(false);
		CGSize size =  CCDirector.sharedDirector().winSize();		
		CCSprite m_pBackSprite = CCSprite.sprite("GameMain_back.png");
		m_pBackSprite.setPosition(CGPoint.ccp(size.getWidth() / 2.0F, size.getHeight() / 2.0F));
		addChild(m_pBackSprite);
		
		ArrayList<CCMenuItem> allItems =new ArrayList<CCMenuItem>(5);
		for (int i = 1; i <= 9; i++) {
			CCSprite normalSprite,selectedSprite;
			// Pages load as help_1.png to help_9.png; the same image serves as normal and
			// selected, so a press shows no visual change.
			normalSprite  		= CCSprite.sprite("help_"+i+".png");
			selectedSprite  	= CCSprite.sprite("help_"+i+".png");
			CCMenuItemSprite item = CCMenuItemSprite.item(normalSprite, selectedSprite, this,"LaunchLevel");
		
			// User data carries the page number, 1 to 9.
			item.setUserData(i);
			allItems.add(item);
		}
		menuGrid = new SlidingMenu(allItems,1,1,	
				CGPoint.make(160.0F, 240.0F),
				CGPoint.make(0,
				346.0F),true);
		addChild(menuGrid);
		
		sound =   CCMenuItemImage.item("btn_sound_1.png", "btn_sound_2.png", this, "onSound");
		CCMenuItemImage back =   CCMenuItemImage.item("back_btn.png", "back_btn_sel.png", this, "onBack");
		CCMenu menuOption2= CCMenu.menu(back,sound);		
		menuOption2.alignItemsHorizontally(230f);
		menuOption2.setPosition(CGPoint.ccp(160.0F,455.0F));		
		addChild(menuOption2);
		// Icon 1 stands for sound on and icon 2 for off, the same pairing onSound uses.
		if(GameManager.IsSoundOn())
			sound.setNormalImage(CCSprite.sprite("btn_sound_1.png"));
		else
			sound.setNormalImage(CCSprite.sprite("btn_sound_2.png"));

	}
	
	public void LaunchLevel(Object sender) {
		
	}
	
	public void onSound(Object sender)
	{
		// Turning sound on saves the setting before playMusic, since playMusic checks IsSoundOn
		// and would otherwise do nothing.
		if(!GameManager.IsSoundOn())
		{
			GameManager.SetSoundOn(true);
			GameManager.playMusic(Constants.SOUND_INGAME_MUSIC);
			sound.setNormalImage(CCSprite.sprite("btn_sound_1.png"));
		}
		else
		{
			GameManager.SetSoundOn(false);
			GameManager.stopMusic();
			sound.setNormalImage(CCSprite.sprite("btn_sound_2.png"));
		}

	}
	
	public void onBack(Object sender)
	{
		GameManager.playSoundEffect(Constants.SOUND_MENU_CLICK);
		// back to the main menu
		GameManager.switchState(GameManager.TransitionAnimation.LeftToRight,2);
	}
}
