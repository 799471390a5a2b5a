/*
 * Static hub shared by every screen: it holds the current and previous screen state, the global
 * context, the sound engine and the persisted game data, and is never instantiated. Init must run
 * first, because it stores the context that setupSounds and loadGameData use, and loadGameData
 * assigns app_preferences, which every preference getter and setter, including IsSoundOn, reads.
 * switchState maps a numeric state to a scene, optionally wrapped in a slide by
 * getTransitionScene. Progress is kept per theme under keys built from gameTheme's name, so
 * gameTheme must be set before the level and rank methods are called. Pickup counts round-trip
 * through one semicolon-separated string.
 */
package in.moregames.flick;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.transitions.CCSlideInLTransition;
import org.cocos2d.transitions.CCSlideInRTransition;
import org.cocos2d.types.CGSize;

public class GameManager {
	
		
	/**
	 * Set by Init through setCntx; used for sound preloading and preferences, and cast to the
	 * activity by screens such as HelpScreen.
	 */
	public static Context cntx;
	/**
	 * State number last passed to switchState, while prev_state keeps the one before it; Init
	 * resets both to 0.
	 */
	public static int current_state;
	public static int prev_state;
	/**
	 * True only when the default locale's language code is "ko"; decided once in Init.
	 */
	public static boolean isKorean = false;
	
	//Screen dimension properties
	public static int actualWidth, actualHeight;
	public static CGSize ScreenSize;
	
	//Sound effects system
	public static SoundEngine se = SoundEngine.sharedEngine();
	/**
	 * Id of the looping track: playMusic releases the old id before storing and playing the new
	 * one, and stopMusic releases it.
	 */
	public static int musicFile;
	
	public static int endPageNumber;
	public static int startPageNumber;
	public static int currentPageNumber;
	
	//PickupItems
	public static ArrayList<GamePickups> inGamePickup;
	/**
	 * Created empty by Init; the three item lists below are rebuilt by their Set methods on each
	 * Init.
	 */
	public static ArrayList<PickUp> usefulPickupInGame;
	public static ArrayList<InGameItems> magnatePickupItems;
	public static ArrayList<InGameItems> blowingPickupItems;
	public static ArrayList<InGameItems> sipperPickupItems;
	
	
	//Level Information
	public static GameTheme gameTheme;
	public static int currentLevel=0;
	public static boolean isStartActualGame=false;
	
	//Game related settigs
	public static boolean IsSoundOn()
	{
		// Defaults to true when the key has never been written, so sound starts enabled on a fresh
		// install.
		return app_preferences.getBoolean("IsSoundOn", true);
	}
	public static void SetSoundOn(boolean status)
	{
		SharedPreferences.Editor prefsPrivateEditor = app_preferences.edit();
		prefsPrivateEditor.putBoolean("IsSoundOn", status);        
		// commit writes synchronously, so the new value is stored before the call returns.
		prefsPrivateEditor.commit();
	}
	static void setCntx(Context _cntx)
	{
		cntx = _cntx;
	}
	static Context getCntx()
	{
		return cntx;
	}
	static void Init(Context _cntx)
	{
		setCntx(_cntx);
		if(Locale.getDefault().getLanguage().equals("ko"))
		    isKorean=true;
		else
			isKorean=false;
		
		current_state = 0;
		prev_state = 0;
		// Order matters: setupSounds and loadGameData both call getCntx, so setCntx must run
		// before them.
		setupSounds();
		loadGameData();
		inGamePickup = new ArrayList<GamePickups>();
		usefulPickupInGame = new ArrayList<PickUp>();
		SetMagnateItems();
		SetBlowingItems();
		SetSipperItems();
		// Stays None until a theme is chosen; the level and rank methods build keys from this
		// name, so calling them now would use keys starting "None_".
		gameTheme = GameTheme.None;
	
	}	

	/**
	 * Each Set method assigns a fresh list, so repeated Init calls don't pile up duplicate
	 * entries.
	 */
	private static void SetMagnateItems() {
		magnatePickupItems = new ArrayList<GameManager.InGameItems>();
		magnatePickupItems.add(InGameItems.IronRoad);
		magnatePickupItems.add(InGameItems.Katana);
		magnatePickupItems.add(InGameItems.Wrenche);
		magnatePickupItems.add(InGameItems.Sword);
	}

	private static void SetBlowingItems() {
		blowingPickupItems = new ArrayList<GameManager.InGameItems>();
		blowingPickupItems.add(InGameItems.Refill);
		blowingPickupItems.add(InGameItems.Straw);
		blowingPickupItems.add(InGameItems.Feather1);
		blowingPickupItems.add(InGameItems.Feather2);		
		blowingPickupItems.add(InGameItems.Feather3);
		blowingPickupItems.add(InGameItems.Grass1);
		blowingPickupItems.add(InGameItems.Grass2);		
	}
	private static void SetSipperItems() {
		sipperPickupItems = new ArrayList<GameManager.InGameItems>();
		sipperPickupItems.add(InGameItems.FrenchFries);
		sipperPickupItems.add(InGameItems.Noodles);	
	}		
	
	public static void setupSounds()
	{
		se.preloadSound(getCntx(), Constants.SOUND_INGAME_MUSIC);
		se.preloadEffect(getCntx(), Constants.SOUND_MENU_CLICK);
		se.preloadEffect(getCntx(), Constants.SOUND_CLEANER);
		se.preloadEffect(getCntx(), Constants.SOUND_FLICK);
		se.preloadEffect(getCntx(), Constants.SOUND_WRONG);
		se.preloadEffect(getCntx(), Constants.SOUND_RIGHT);
		se.preloadEffect(getCntx(), Constants.SOUND_GAME_WIN);
		se.preloadEffect(getCntx(), Constants.SOUND_TIMEUP);
		se.preloadEffect(getCntx(), Constants.SOUND_FIREDROPPER);
		se.preloadEffect(getCntx(), Constants.SOUND_MAGNETO);
		se.preloadEffect(getCntx(), Constants.SOUND_GLOWER);
		se.preloadEffect(getCntx(), Constants.SOUND_PICKUP);
		se.preloadEffect(getCntx(), Constants.SOUND_PICKUP_DISAPPEAR);
		se.preloadEffect(getCntx(), Constants.SOUND_SIPPER);
		se.preloadEffect(getCntx(), Constants.SOUND_LEVELFAILURE);
		se.preloadEffect(getCntx(), Constants.SOUND_COUNTDOWN_TICK);
		se.preloadEffect(getCntx(), Constants.SOUND_GAMESTART);
		
		// Music plays quieter than effects, 0.5 against 0.7.
		se.setSoundVolume(0.5f);
		se.setEffectsVolume(0.7f);
	}
	public static void playMusic(int filename)
	{
		// Music changes only while sound is on; when it is off the new filename isn't stored
		// either, so musicFile keeps its old id.
		if(IsSoundOn() && musicFile!=-1)
		{
			se.realesSound(musicFile);			
			musicFile = filename;
			
			// The true argument makes the track loop.
			se.playSound(getCntx(), musicFile, true);
		}
		
	}
	public static void stopMusic()
	{
		se.realesSound(musicFile);	
	}
	public static void playSoundEffect(int filename)
	{
		// Effects requested while sound is off are dropped, not queued.
		if(!IsSoundOn())
			return;
		se.playEffect(getCntx(), filename);
	}
	
	/**
	 * Records the outgoing state before switching. States 5 and 8 and any unlisted number reach
	 * default and change no scene, yet current_state and prev_state are still updated.
	 */
	public static void switchState(TransitionAnimation moveanmimation,int new_state)
	{
		prev_state = current_state;
		current_state = new_state;
		
		switch(current_state)
		{
		// The logo scene is never wrapped in a transition, so moveanmimation has no effect for
		// state 0.
		case 0: // logo
			CCDirector.sharedDirector().runWithScene(LogoScreen.scene());
		break;	
			
		case 1: // splash
			CCDirector.sharedDirector().runWithScene(getTransitionScene(moveanmimation, SplashScreen.scene()));
		break;			
		
		case 2: // main menu
			// Only states 2 and 4 use replaceScene; the other states go through runWithScene.
			CCDirector.sharedDirector().replaceScene(getTransitionScene(moveanmimation, MenuScreen.scene()));
		break;

		case 3: // help
			CCDirector.sharedDirector().runWithScene(getTransitionScene(moveanmimation, HelpScreen.scene()));
		break;		
		
		case 4: // theme selection
			CCDirector.sharedDirector().replaceScene(getTransitionScene(moveanmimation, ThemeSelectionScreen.scene()));
		break;	
		
		case 6: // level selection
			CCDirector.sharedDirector().runWithScene(getTransitionScene(moveanmimation, LevelSelectionScreen.scene()));
		break;
		
		case 7: // gameplay
			CCDirector.sharedDirector().runWithScene(getTransitionScene(moveanmimation,  GamePlay.scene()));			
			break;		
		
		case 9: // inventory
			CCDirector.sharedDirector().runWithScene(	getTransitionScene(moveanmimation, Inventory.scene()));
		break;
		
		case 10: // shop
			CCDirector.sharedDirector().runWithScene(	getTransitionScene(moveanmimation, shop.scene()));
		break;
		case 11: // inventory from home
			CCDirector.sharedDirector().runWithScene(	getTransitionScene(moveanmimation, Inventory_home.scene()));
		break;
		default:
		break;
		}
	}
	
	/**
	 * Wraps scene in a 0.25-second slide: RightToLeft uses the slide-in-from-right transition and
	 * LeftToRight the slide-in-from-left one, while None returns scene unchanged.
	 */
	public static CCScene getTransitionScene(TransitionAnimation anim,CCScene scene)
	{
		if(anim == TransitionAnimation.RightToLeft)
		{
			scene = CCSlideInRTransition.transition(0.25f, scene);
		}
		else if(anim == TransitionAnimation.LeftToRight)
		{
			scene = CCSlideInLTransition.transition(0.25f, scene);
		}
		return scene;
	}
	
	
	
	
	//Game data setting functions
	public static int userCoins;
	public static int m_miliSecond;
	/**
	 * Owned pickup counts, rebuilt by loadPickups and serialized by savePickUps.
	 */
	public static PickUpList pickupList;
	public static SharedPreferences app_preferences;
	public enum TransitionAnimation
	{
		None,
		RightToLeft,
		LeftToRight
	}
	public enum GameTheme
	{
		School,
		Restaurant,
		Atic,
		HouseHold,
		Garden,
		None
	}
	public enum  Rank
	{
		A,
		B,
		C
	}
	public enum PickUp
	{
		None,
		LifeUp,
		Sipper,
		TimeUp,
		Cleaner,
		Blower,
		Magnate,
		FireDropper,
		SideIndicator,
		Glower
	}
	
	public enum InGameItems
	{
		Pen,
		Pencil,
		PenPencil,
		Dark_SketchPen,
		Light_SketchPen,
		Lead,
		Refill,
		PaintBrush,
		Colour_Chalk,
		White_Chalk,
		Gold,
		CandyStick,
		ChocolateStick,
		ChopStick,
		FrenchFries ,
		GolaStick,
		IceCreamCandyStick,
		Noodles,
		Straw,
		PlasticStick,
		Wrenche,
		WoodenRoad,
		WoodenKatana,
		RedWire,
		YellowWire,
		BlackWire,
		BlueWire,
		MagentaWire,
		Sword,
		ScrewDriver,
		Katana,
		IronRoad,
		DiamondNiddle,
		Grass1,
		Grass2,
		Feather1,
		Feather2,
		Feather3,
		Canes,
		Branches,
		Bamboo,
		Wood,
		Stems,
		Stump,
		EarBud,
		MatchStick,
		EyeLiner,
		NailTrimmer,
		Needle,
		Rope,
		BroomStick,
		Candle,
		Manicure
	}
	/**
	 * nextInt needs val above zero; e.g. val 5 yields 0 to 4. A new Random is made on each call.
	 */
	public static int getNewRandomNumber(int val) // Value [0-Value)
	{
		return new Random().nextInt(val);
	}

	public static void resetGameData()
	{
		
	}
	/**
	 * Missing keys read as "", 0 and false in these three getters.
	 */
	public static String getGameDataString(String key)
	{
		return app_preferences.getString(key, "");
	}
	public static int getGameDataInt(String key)
	{
		return app_preferences.getInt(key, 0);
	}
	public static boolean getGameDataBoolean(String key)
	{
		return app_preferences.getBoolean(key, false);
	}
	public static void setGameDataString(String key,String value)
	{
		SharedPreferences.Editor prefsPrivateEditor = app_preferences.edit();
		prefsPrivateEditor.putString(key, value);        
		prefsPrivateEditor.commit();

	}
	public static void setGameDataInt(String key,int value)
	{
		SharedPreferences.Editor prefsPrivateEditor = app_preferences.edit();
		prefsPrivateEditor.putInt(key, value);        
		prefsPrivateEditor.commit();
	}
	public static void setGameDataBoolean(String key,boolean value)
	{
		SharedPreferences.Editor prefsPrivateEditor = app_preferences.edit();
		prefsPrivateEditor.putBoolean(key, value);        
		prefsPrivateEditor.commit();
	}
	/**
	 * Stores userCoins under the coins key, then the pickup string; each setter commits on its
	 * own.
	 */
	public static void saveGameData()
	{
		SharedPreferences.Editor prefsPrivateEditor = app_preferences.edit();
		setGameDataInt(Constants.GDS_USER_COINS, userCoins);
		prefsPrivateEditor.commit();
		savePickUps();
	}
	public static void loadGameData()
	{
		app_preferences = PreferenceManager.getDefaultSharedPreferences(getCntx());
		// A first-time flag of 0, the default for a missing key, marks a fresh install: each
		// theme's passed-level count is set to 0, then the flag becomes 1 so this block runs only
		// once.
		if(getGameDataInt(Constants.GDS_GAMEPLAY_FIRSTTIME) == 0)
		{
			
			for (int i = 1; i <= 10; i++) 
			{
				setGameDataInt(GameTheme.School.name()		+ "_"+Constants.GDS_PASSED_LEVELS, 0);
				setGameDataInt(GameTheme.Restaurant.name()	+ "_"+Constants.GDS_PASSED_LEVELS, 0);
				setGameDataInt(GameTheme.Atic.name()   		+ "_"+Constants.GDS_PASSED_LEVELS, 0);
				setGameDataInt(GameTheme.HouseHold.name()	+ "_"+Constants.GDS_PASSED_LEVELS, 0);
				setGameDataInt(GameTheme.Garden.name()		+ "_"+Constants.GDS_PASSED_LEVELS, 0);
			}
			setGameDataInt(Constants.GDS_GAMEPLAY_FIRSTTIME, 1);
		}
		// Runs after app_preferences is assigned, because loadPickups reads it through
		// getGameDataString.
		loadPickups();
		userCoins 	= getGameDataInt(Constants.GDS_USER_COINS);
	}
	
	public static void loadPickups()
	{
		String strPickup 		= getGameDataString(Constants.GDS_USER_PICKUPS);		
		// A stored string has one entry per pickup, e.g. "0_2;1_0;2_5"; counts are applied only
		// when the entry count equals getTotalPickUps, otherwise the freshly built PickUpList is
		// kept as is.
		String []splitPickupslist = strPickup.split(";");
		pickupList = new PickUpList();
		if(splitPickupslist.length == pickupList.getTotalPickUps())
		{
			for (int i = 0; i < splitPickupslist.length; i++) 
			{
				// Each entry is "id_count"; e.g. "2_5" sets pickup 2's user total to 5.
				String [] pickup = splitPickupslist[i].split("_");
				int pickupId 	= Integer.parseInt(pickup[0]);
				int usertotal  	= Integer.parseInt(pickup[1]);
				pickupList.setUserTotal(pickupId, usertotal);
			}
		}
	}

	private static void savePickUps() 
	{
		// Builds "0_n;1_n;…" with a semicolon between entries but none after the last, the shape
		// loadPickups splits apart.
		String strPickup ="";
		for (int i = 0; i < pickupList.getTotalPickUps(); i++) {
			 strPickup+=i +"_"+ pickupList.getUserTotal(i);
			 if(i!=pickupList.getTotalPickUps()-1)
			 strPickup+=";";
		}
		setGameDataString(Constants.GDS_USER_PICKUPS, strPickup);
	}
	
	/**
	 * Reads the key made of the current theme name, an underscore and the passed-levels constant;
	 * 0 when never set.
	 */
	public static int getCompletedLevel()
	{
		return getGameDataInt(gameTheme.name()+"_"+Constants.GDS_PASSED_LEVELS);
	}
	public static void setCompletedLevel(int completedLevelNo)
	{
		// Only ever raises the stored value: with 3 stored, passing 2 changes nothing while 5
		// stores 5.
		if(getCompletedLevel() < completedLevelNo)
		{
			setGameDataInt(gameTheme.name() +"_"+ Constants.GDS_PASSED_LEVELS, completedLevelNo);
		}
	}
	
	/**
	 * Key is theme name plus level number, e.g. "School_3" holding "B"; getCompletedLevelRank
	 * returns "" for a level with no rank yet.
	 */
	public static void setCompletedLevelRank(int completedLevelNo,Rank rank)
	{
		setGameDataString(gameTheme.name() +"_"+ 
						String.valueOf(completedLevelNo),rank.name());
	}
	public static String getCompletedLevelRank(int completedLevelNo)
	{
		return getGameDataString(gameTheme.name() +"_"+ 
				(String.valueOf(completedLevelNo)));
	}

	/**
	 * Ids 1 to 5 map in declaration order; any other id, e.g. 0 or 7, falls back to School, so
	 * None is never returned.
	 */
	public static GameTheme getThemeNameById(int id) {
		GameTheme theme;
		
		switch (id) {
		case 1:
			theme = GameTheme.School;
			break;
		case 2:
			theme = GameTheme.Restaurant;
			break;
		
		case 3:
			theme = GameTheme.Atic;
			break;
		
		case 4:
			theme = GameTheme.HouseHold;
			break;
			
		case 5:
			theme = GameTheme.Garden;
			break;		
		default:
			theme = GameTheme.School;
			break;
		}
		
		return theme ;
	}
	/**
	 * Fixed price per pickup; None and any unmatched value cost 0.
	 */
	public static int pickupCost(PickUp pick) {
		int cost=0;
		switch (pick)
		{
		case None:
			cost =0;
			break;
		case LifeUp:
			cost =100;
			break;
		case Sipper:
			cost =500;
			break;
		case TimeUp:
			cost =400;
			break;
		case Cleaner:
			cost =500;
			break;
		case Blower:
			cost =800;
			break;
		case Magnate:
			cost =800;
			break;
		case FireDropper:
			cost =800;
			break;
		case SideIndicator:
			cost =600;
			break;
		case Glower:
			cost =700;
			break;
		default:
			cost =0;
			break;
		}
		return cost;
	}
	/**
	 * Formats seconds as mm:ss, e.g. 125 gives 02:05 and 45 gives 00:45; minutes aren't capped, so
	 * 6000 gives 100:00.
	 */
	public static String GetStringTime(int time) {
		int minutes=0,seconds=time;
		if(time>=60)
		{
			minutes = time/60;
			seconds = time%60;
		}
		return String.format("%02d:%02d", minutes,seconds);
	}
}
