/*
 * Shows the splash background with the header centred over it, then after timeInLogoScreen seconds
 * asks GameManager to switch to state 1.
 */
package in.moregames.flick;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class LogoScreen extends CCLayer {

	/**
	 * The delay, in seconds, passed to schedule.
	 */
	private static float timeInLogoScreen = 100;

	public static CCScene scene() {

		CCScene scene = CCScene.node();
		CCLayer layer = new LogoScreen();
		scene.addChild(layer);

		return scene;
	}

	protected LogoScreen() {

		// Background and the Header will be added to the Screen
		CGSize screenSize = CCDirector.sharedDirector().winSize();

		CCSprite background = CCSprite.sprite("splash.png");
		background.setPosition(CGPoint.make(screenSize.width / 2,
				screenSize.height / 2));
		addChild(background, 0);

		// Adding GAME HEADER

		CCSprite header = CCSprite.sprite("header.png");
		header.setPosition(CGPoint.make(screenSize.width / 2,
				screenSize.height / 2));
		// Both sprites are at z-order 0, so the header draws on top because it is added second.
		addChild(header, 0);

		// Move to the next layer after timeInLogoScreen seconds
		schedule("GoToMenuLayer", timeInLogoScreen);
	}

	public void GoToMenuLayer(float dt) {

		// A schedule repeats at its interval, so unscheduling on the first call makes the state
		// switch happen only once.
		unschedule("GoToMenuLayer");

		GameManager.switchState(GameManager.TransitionAnimation.RightToLeft, 1);
	}

	@Override
	public void onExit() {
		super.onExit();
		// Clears any pending GoToMenuLayer timer so it cannot fire after the layer leaves the
		// stage, then removes all children with cleanup.
		this.unscheduleAllSelectors();
		removeAllChildren(true);
	}

}
