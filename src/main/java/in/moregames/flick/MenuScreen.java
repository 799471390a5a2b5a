/*
 * Builds the main menu: a background; play, inventory, help, exit and sound buttons; and five
 * picture tiles that fade out and back in forever on random delays. Each button is a
 * CCMenuItemImage whose callback is named after one of the public methods below. The play, help
 * and inventory handlers play a click and ask GameManager to switch to a numbered state. The
 * constructor and onSound share the sound field, which keeps the button's image in line with
 * GameManager's sound flag.
 */
package in.moregames.flick;

import java.util.Random;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class MenuScreen extends CCLayer {

	/**
	 * Kept as a field so onSound can swap its normal image after each toggle.
	 */
	CCMenuItemImage sound;

	public static CCScene scene() {

		CCScene scene = CCScene.node();
		CCLayer layer = new MenuScreen();
		scene.addChild(layer);

		return scene;
	}

	protected MenuScreen() {

		// Shows AD on Menu Screen
		((FlickActivity) GameManager.getCntx()).ShowHideAd(true);

		this.setIsTouchEnabled(true);

		CGSize size = CCDirector.sharedDirector().winSize();

		// Adding the menu background

		CCSprite spBackground = CCSprite.sprite("menu_bg.png");
		spBackground.setPosition(CGPoint.ccp(size.width / 2, size.height / 2));
		this.addChild(spBackground);

		// Adding the Start Button
		CCMenuItemImage btnStart, btnHelp, btnExit;
		btnStart = CCMenuItemImage.item("mnubtn_play.png",
				"mnubtn_playhover.png", this, "onStart");

		btnHelp = CCMenuItemImage.item("mnubtn_help.png",
				"mnubtn_helphover.png", this, "onHelp");

		// Inventory Button
		CCMenuItemImage btn_inventory = CCMenuItemImage.item(
				"btn_inventory_1.png", "btn_inventory_2.png", this,
				"onInventory");

		// Play and inventory share one row, 20 points apart, centred at (160, 131); help sits
		// alone below them at (160, 80).
		CCMenu menuOption1 = CCMenu.menu(btnStart, btn_inventory);
		menuOption1.alignItemsHorizontally(20);
		menuOption1.setPosition(160, 131);
		this.addChild(menuOption1);

		CCMenu menuOption3 = CCMenu.menu(btnHelp);
		menuOption3.setPosition(160, 80);
		this.addChild(menuOption3);

		sound = CCMenuItemImage.item("btn_sound_1.png", "btn_sound_2.png",
				this, "onSound");

		btnExit = CCMenuItemImage.item("mnubtn_exit.png", "mnubtn_exit.png",
				this, "onExit");
		CCMenu menuTemp = CCMenu.menu(btnExit, sound);
		// A gap of 230 pushes exit and sound toward opposite ends of the row centred at (160,
		// 455).
		menuTemp.alignItemsHorizontally(230);
		menuTemp.setPosition(160, 455);
		this.addChild(menuTemp);

		// The starting image must match the stored sound setting, because onSound uses the same
		// two images to show the toggled state.
		if (GameManager.IsSoundOn()) {
			sound.setNormalImage(CCSprite.sprite("btn_sound_1.png"));
		} else {
			sound.setNormalImage(CCSprite.sprite("btn_sound_2.png"));
		}

		// Scroller

		CCSprite spSchool = CCSprite.sprite("menu_5.png");
		CCSprite spHouse = CCSprite.sprite("menu_4.png");
		CCSprite spAttic = CCSprite.sprite("menu_2.png");
		CCSprite spGarden = CCSprite.sprite("menu_1.png");
		CCSprite spRest = CCSprite.sprite("menu_3.png");

		// Adding Scroller Items to the Layer
		addChild(spAttic);
		spAttic.setPosition(CGPoint.ccp(73, 231));

		addChild(spSchool);
		spSchool.setPosition(CGPoint.ccp(115, 186));

		addChild(spGarden);
		spGarden.setPosition(CGPoint.ccp(167, 231));

		addChild(spHouse);
		spHouse.setPosition(CGPoint.ccp(259, 231));

		addChild(spRest);
		spRest.setPosition(CGPoint.ccp(218, 186));

		// Staring the Animation for Scroller Item

		Random random = new Random();
		// Each tile gets its own random offset in [0, 1) so the tiles do not fade in step. Attic
		// waits only its offset; the other four wait 1.5 seconds plus theirs. For example, an
		// offset of 0.4 gives the school tile a 1.9 s wait, then a 1 s fade-out and a 1 s fade-in,
		// so it cycles every 3.9 s.
		float rndValue = random.nextFloat();

		// New fade actions are made for each sprite because a cocos2d action runs on one target at
		// a time and cannot be shared between sprites that are running at once.
		CCFadeIn fadeIn = CCFadeIn.action(1.0f);
		CCFadeOut fadeOut = CCFadeOut.action(1.0f);
		spAttic.runAction(CCRepeatForever.action(CCSequence.actions(
				CCDelayTime.action(rndValue), fadeOut, fadeIn)));

		rndValue = random.nextFloat();

		fadeIn = CCFadeIn.action(1.0f);
		fadeOut = CCFadeOut.action(1.0f);
		spRest.runAction(CCRepeatForever.action(CCSequence.actions(
				CCDelayTime.action(1.5f + rndValue), fadeOut, fadeIn)));

		rndValue = random.nextFloat();

		fadeIn = CCFadeIn.action(1.0f);
		fadeOut = CCFadeOut.action(1.0f);
		spHouse.runAction(CCRepeatForever.action(CCSequence.actions(
				CCDelayTime.action(1.5f + rndValue), fadeOut, fadeIn)));

		rndValue = random.nextFloat();

		fadeIn = CCFadeIn.action(1.0f);
		fadeOut = CCFadeOut.action(1.0f);
		spGarden.runAction(CCRepeatForever.action(CCSequence.actions(
				CCDelayTime.action(1.5f + rndValue), fadeOut, fadeIn)));

		rndValue = random.nextFloat();

		fadeIn = CCFadeIn.action(1.0f);
		fadeOut = CCFadeOut.action(1.0f);
		spSchool.runAction(CCRepeatForever.action(CCSequence.actions(
				CCDelayTime.action(1.5f + rndValue), fadeOut, fadeIn)));

		// Restarting the music when coming back from screen state 7
		if (GameManager.prev_state == 7) {

			GameManager.stopMusic();
			GameManager.playMusic(Constants.SOUND_INGAME_MUSIC);

		}

	}

	public void onStart(Object sender) {

		GameManager.playSoundEffect(Constants.SOUND_MENU_CLICK);

		GameManager.switchState(GameManager.TransitionAnimation.RightToLeft, 4);
	}

	public void onHelp(Object sender) {

		GameManager.playSoundEffect(Constants.SOUND_MENU_CLICK);

		GameManager.switchState(GameManager.TransitionAnimation.RightToLeft, 3);
	}

	// Opens the pickup inventory screen
	public void onInventory(Object sender) {

		GameManager.playSoundEffect(Constants.SOUND_MENU_CLICK);

		GameManager.switchState(GameManager.TransitionAnimation.RightToLeft, 11);

	}

	/**
	 * Flips GameManager's sound flag and keeps the music and button image in step. Turning sound
	 * on starts the in-game track and shows btn_sound_1; turning it off stops the music and shows
	 * btn_sound_2.
	 */
	public void onSound(Object sender) {

		if (!GameManager.IsSoundOn()) {

			GameManager.SetSoundOn(true);
			GameManager.playMusic(Constants.SOUND_INGAME_MUSIC);

			sound.setNormalImage(CCSprite.sprite("btn_sound_1.png"));

		} else {
			GameManager.SetSoundOn(false);
			GameManager.stopMusic();

			sound.setNormalImage(CCSprite.sprite("btn_sound_2.png"));
		}
	}

	/**
	 * This overload takes the menu sender and is called by the exit button's "onExit" selector. It
	 * is not CCNode's no-argument onExit lifecycle method.
	 */
	public void onExit(Object sender) {

		// Sound Play
		GameManager.playSoundEffect(Constants.SOUND_MENU_CLICK);

		CCDirector.sharedDirector().end();
		// Ends the director and then stops the process with status 0, so nothing after this call
		// runs.
		System.exit(0);
	}

}
