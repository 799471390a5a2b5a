/*
 * Shows a centered background and title with the ad hidden, then after three seconds starts the
 * in-game music and asks GameManager to switch state with a right-to-left transition. The
 * constructor schedules GoToMenuLayer, and onExit stops every schedule and removes the children.
 */
package in.moregames.flick;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class SplashScreen extends CCLayer{

	CCSprite spTitle2;
	private static float timeInSplashScreen = 3.0f; // Time in seconds
	
	public static CCScene scene()
	{
	    CCScene scene = CCScene.node();
	    CCLayer layer = new SplashScreen();
	    scene.addChild(layer);
	    return scene;
	}
	
	/**
	 * Built through scene(), which wraps it in a CCScene; hiding the ad runs before any sprite is
	 * made.
	 */
	protected SplashScreen()
	{
		((FlickActivity) GameManager.getCntx()).ShowHideAd(false);
		CGSize s = CCDirector.sharedDirector().winSize();
		CCSprite bg = CCSprite.sprite("GameMain_back.png");
		bg.setPosition(CGPoint.make(s.width/2, s.height/2));
		this.addChild(bg, 0);
		CCSprite spTitle = CCSprite.sprite("splashTitle1.png");
		spTitle.setPosition(CGPoint.make(s.width/2, s.height/2));
		this.addChild(spTitle);
		
		schedule("GoToMenuLayer", timeInSplashScreen);
	}
	
	public void GoToMenuLayer(float dt)
	{
		// Unscheduling first makes this fire once instead of every three seconds.
		unscheduleAllSelectors();
		
		GameManager.playMusic(Constants.SOUND_INGAME_MUSIC);
		
		GameManager.switchState(GameManager.TransitionAnimation.RightToLeft, 2);
	}
	
	public void GlitteringTitle(float dt)
	{
		// Unschedules and reschedules itself so the title's visibility toggles every 0.75 seconds.
		unschedule("GlitteringTitle");
		spTitle2.setVisible(!spTitle2.getVisible());
		schedule("GlitteringTitle", 0.75f);
	}
	
	@Override
	public void onExit()
	{
		super.onExit();
		
		// Stops any pending switch or blink once the layer leaves the stage.
		unscheduleAllSelectors();
		
		removeAllChildren(true);
	}
}
