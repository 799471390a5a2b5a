/*
 * Builds the theme-picking scene: a background, a sliding menu of five theme buttons, and a row
 * with a back button and a sound button. Each theme button carries its 1-based index as user data.
 * Tapping a theme button stores the matching theme in GameManager and switches to state 6. When
 * the screen is entered from state 6, the sliding menu first scrolls to the current theme's page.
 * The sound button toggles the global sound setting and swaps its own image to match.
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
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class ThemeSelectionScreen extends CCLayer
{
	SlidingMenu menuGrid; 
	CCMenuItemImage sound;
	
	/**
	 * Wraps a new layer in its own scene so the director can run it or transition to it.
	 */
	public static CCScene scene()
	{
		CCScene scene = CCScene.node();
		CCLayer layer = new ThemeSelectionScreen();
		scene.addChild(layer);
		return scene;
	}
	
	public ThemeSelectionScreen()
	{
		((FlickActivity) GameManager.getCntx()).ShowHideAd(false);
		CGSize size = CCDirector.sharedDirector().winSize();
		
		CCSprite m_pBackSprite = CCSprite.sprite("GameMain_back.png");
		m_pBackSprite.setPosition(CGPoint.ccp(size.getWidth() / 2, size.getHeight() / 2));
		addChild(m_pBackSprite);
		
		int iMaxThemes = 5;
		ArrayList<CCMenuItem> allItems = new ArrayList<CCMenuItem>(iMaxThemes);
		
		for(int i = 1; i <= iMaxThemes; i++)
		{
			CCSprite normalSprite = null;
			CCSprite selectedSprite = null;
			
			// An index outside 1..5 leaves both sprites null. A new theme needs a case here and a
			// larger iMaxThemes.
			switch(i)
			{
			case 1:
				normalSprite = CCSprite.sprite("mode_school.png");
				selectedSprite = CCSprite.sprite("mode_school.png");;
				break;
			case 2:
				normalSprite = CCSprite.sprite("mode_restaurant.png");
				selectedSprite = CCSprite.sprite("mode_restaurant.png");;
				break;
			case 3:
				normalSprite = CCSprite.sprite("mode_atic.png");
				selectedSprite = CCSprite.sprite("mode_atic.png");;
				break;
			case 4:
				normalSprite = CCSprite.sprite("mode_home.png");
				selectedSprite = CCSprite.sprite("mode_home.png");;
				break;
			case 5:
				normalSprite = CCSprite.sprite("mode_garden.png");
				selectedSprite = CCSprite.sprite("mode_garden.png");;
				break;
			}
			
			// Both states use the same image, so a pressed theme looks unchanged. The selector
			// string must match LaunchLevel exactly, because the menu calls the method by that
			// name.
			CCMenuItemSprite item = CCMenuItemSprite.item(normalSprite,selectedSprite,this,"LaunchLevel");
			// The boxed Integer is what LaunchLevel unboxes to pick the theme; for i = 3 the item
			// carries 3.
			item.setUserData(i);
			allItems.add(item);
		}
		
		
		menuGrid = new SlidingMenu(allItems,1,1,CGPoint.make(160,240),CGPoint.make(0, 346),true);
		addChild(menuGrid);
		
		// The menu starts on the current theme's page only when arriving from state 6, the state
		// LaunchLevel switches to. Otherwise it keeps SlidingMenu's own starting page.
		if(GameManager.prev_state == 6)
		{
			setMenuPositionToCurrentTheme();
		}
		
		sound = CCMenuItemImage.item("btn_sound_1.png","btn_sound_2.png",this,"onSound");
		CCMenuItemImage back = CCMenuItemImage.item("back_btn.png","back_btn_sel.png",this,"onBack");
		
		CCMenu menuOption2 = CCMenu.menu(back, sound);
		menuOption2.alignItemsHorizontally(230);
		menuOption2.setPosition(CGPoint.ccp(160, 470-15));
		addChild(menuOption2);
		
		//This helps in displaying sound setting
		if(GameManager.IsSoundOn())
		{
			sound.setNormalImage(CCSprite.sprite("btn_sound_1.png"));
		}
		else
		{
			// When sound is muted, the normal image becomes the pressed-state image, which matches
			// what onSound shows after turning sound off.
			sound.setNormalImage(CCSprite.sprite("btn_sound_2.png"));
		}
	}
	
	/**
	 * Uses the theme's ordinal as the page index. iCurrentPage is set before moveToCurrentPage is
	 * called, so the menu moves to that page.
	 */
	private void setMenuPositionToCurrentTheme() 
	{
		menuGrid.iCurrentPage = GameManager.gameTheme.ordinal();
		menuGrid.moveToCurrentPage();
	}
	
	/**
	 * The sender is the theme item that was tapped. Its user data is the Integer set in the
	 * constructor, so the cast and unboxing rely on only theme items using this selector.
	 */
	public void LaunchLevel(Object sender)
	{
		GameManager.playSoundEffect(Constants.SOUND_MENU_CLICK);
		
		CCNode node = (CCNode)sender;
		
		int themeId = (Integer)node.getUserData();
		GameManager.gameTheme = GameManager.getThemeNameById(themeId);
		
        GameManager.switchState(GameManager.TransitionAnimation.RightToLeft,6);
    }
	
	//Sound button call back function
	public void onSound(Object sender)
	{
		// Flips the stored setting and starts or stops the music to match, then sets the button
		// image that the constructor would choose for the new value.
		if(!GameManager.IsSoundOn())
		{
			GameManager.SetSoundOn(true);
			//Play background sound
			GameManager.playMusic(Constants.SOUND_INGAME_MUSIC);
			sound.setNormalImage(CCSprite.sprite("btn_sound_1.png"));
		}
		else
		{
			GameManager.SetSoundOn(false);
			//Stop background sound
			GameManager.stopMusic();
			sound.setNormalImage(CCSprite.sprite("btn_sound_2.png"));
		}
	}
	
	public void onBack(Object sender)
	{
		GameManager.playSoundEffect(Constants.SOUND_MENU_CLICK);
		// Goes to state 2, using the reverse of the transition LaunchLevel uses.
		GameManager.switchState(GameManager.TransitionAnimation.LeftToRight,2);
	}
}
