/*
 * Holds the game's shared constants: preference keys for saved progress, ids of GamePlay's popup
 * messages, the figures pickups use, raw sound resource ids and the label font name. The tests
 * read several of these keys back from the saved preferences.
 */
package in.moregames.flick;

import in.moregames.upordown.R;

/**
 * Shared keys, message ids, pickup figures, sound resources and the label font.
 */
public class Constants {

	// Keys of the saved game data
	public static final String GDS_GAMEPLAY_FIRSTTIME = "GDS_GAMEPLAY_FIRSTTIME";
	/**
	 * The tests keep passed levels per theme under the theme name, an underscore and this text, as
	 * in School_GDS_PASSED_LEVELS.
	 */
	public static final String GDS_PASSED_LEVELS = "GDS_PASSED_LEVELS";
	public static final String GDS_USER_COINS = "GDS_USER_COINS";
	/**
	 * The tests seed this key with "0_1;1_1;...;8_1", one entry for each pickup from 0 to 8.
	 */
	public static final String GDS_USER_PICKUPS = "GDS_USER_PICKUPS";

	// Popup messages of GamePlay
	public static final int MSG_GAME_NONE = 0;
	public static final int MSG_GAME_PAUSED = 1;
	public static final int MSG_GAME_LEVEL_COMPLETED = 2;
	public static final int MSG_GAME_LEVEL_FAILURE = 3;
	public static final int MSG_GAME_LEVEL_TIMEOVER = 4;

	// Pickup figures, as the pickup descriptions state them
	public static final int PICKUP_CLEANERITEMS = 10;
	public static final int PICKUP_FIREDROPPERITEMS = 5;
	public static final int PICKUP_SIPPERITEMS = 10;
	public static final int PICKUP_TIMEUP = 10; // seconds
	public static final int PICKUP_SIDEINDICATOR_TIMEOUT = 10; // seconds

	// Sounds
	public static final int SOUND_INGAME_MUSIC = R.raw.ingame_music;
	/**
	 * Each sound is a raw resource id; the tests' sound log names it by the resource's file name,
	 * as in "play menu_click".
	 */
	public static final int SOUND_MENU_CLICK = R.raw.menu_click;
	public static final int SOUND_CLEANER = R.raw.cleaner;
	public static final int SOUND_FLICK = R.raw.flick;
	public static final int SOUND_WRONG = R.raw.wrong;
	public static final int SOUND_RIGHT = R.raw.right;
	public static final int SOUND_GAME_WIN = R.raw.game_win;
	public static final int SOUND_TIMEUP = R.raw.timeup;
	public static final int SOUND_FIREDROPPER = R.raw.firedropper;
	public static final int SOUND_MAGNETO = R.raw.magneto;
	public static final int SOUND_GLOWER = R.raw.glower;
	public static final int SOUND_PICKUP = R.raw.pickup;
	public static final int SOUND_PICKUP_DISAPPEAR = R.raw.pickup_disappear;
	public static final int SOUND_SIPPER = R.raw.sipper;
	public static final int SOUND_LEVELFAILURE = R.raw.levelfailure;
	public static final int SOUND_COUNTDOWN_TICK = R.raw.countdown_tick;
	public static final int SOUND_GAMESTART = R.raw.gamestart;
	public static final int SOUND_BLOWER = R.raw.blower;
	public static final int SOUND_LEVELOVER = R.raw.levelover;

	// Font of every label
	public static final String TEXT_FONT = "DroidSans";
}
