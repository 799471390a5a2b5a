package in.moregames.flick;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.robolectric.RuntimeEnvironment;

/**
 * For the menu-side tests: where the screens put their buttons (design space, as the code lays
 * them out from the images' sizes), saved progress seeded before the start, the player's way to a
 * level's screens, and what shows at a point of the screen.
 */
final class Menus {
	/** Top row of the menu, help, theme and level screens: Exit or Back on the left, Sound right. */
	static final float TOP = 455, LEFT = 25, RIGHT = 295;
	/** Main menu: Play and Inventory in a row, Help below. */
	static final float PLAY_X = 100, INVENTORY_X = 220, ROW_Y = 131, HELP_Y = 80;
	/** A page of the sliding menus (help, themes, levels) sits at the screen centre. */
	static final float CX = 160, CY = 240;
	/** Bottom row: Buy and Continue on the pickups screen (9), Buy and Back on the stock (11). */
	static final float BOTTOM = 27, BUY_X = 100, CONTINUE_X = 210, HOME_BUY_X = 110, HOME_BACK_X = 210;
	/** The shop (10): its Back, three of its pickups, and a pickup's popup with Back and Buy. */
	static final float SHOP_BACK_Y = 56, POPUP_BACK_X = 126, POPUP_BUY_X = 200, POPUP_Y = 109;
	static final float[] SHOP_LIFEUP = { 81, 105 }, SHOP_BLOWER = { 157, 179 }, SHOP_GLOWER = { 81, 255 };

	private Menus() {
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/**
	 * A returning player's saved data, written before the start: the first-start flag (so the
	 * start keeps it), coins, the pickup stock in GameManager.loadPickups's format and the levels
	 * completed in School with their ranks.
	 */
	static void seed(int coins, String pickups, int schoolCompleted, String... schoolRanks) {
		SharedPreferences.Editor e = prefs().edit().putInt(Constants.GDS_GAMEPLAY_FIRSTTIME, 1)
				.putInt(Constants.GDS_USER_COINS, coins).putString(Constants.GDS_USER_PICKUPS, pickups)
				.putInt("School_" + Constants.GDS_PASSED_LEVELS, schoolCompleted);
		for (int i = 0; i < schoolRanks.length; i++)
			e.putString("School_" + (i + 1), schoolRanks[i]);
		e.commit();
	}

	/** A slow swipe up (next page) or down (previous page) on a sliding menu, then its snap. */
	static void turn(Game game, boolean up) {
		game.swipe(CX, up ? 150 : 330, CX, up ? 330 : 150, 600);
		game.idle(0.6);
	}

	/** From the menu: Play, the theme page (0 School .. 4 Garden), tap it: the level list. */
	static void openTheme(Game game, int page) {
		game.tap(PLAY_X, ROW_Y);
		game.idle(0.1);
		for (int i = 0; i < page; i++)
			turn(game, true);
		game.tap(CX, CY);
		game.idle(0.6);
	}

	/** From the start to the pickups screen (state 9) of the School level on the list's first page. */
	static Game pickups() {
		Game game = Game.atMenu();
		openTheme(game, 0);
		game.tap(CX, CY); // the level card: its info popup (state 7)
		game.idle(0.1);
		game.tap(CX, CY); // a tap on the popup: state 9
		game.idle(0.1);
		return game;
	}

	/** Visible nodes of the running scene whose box holds the design-space point, parents first. */
	static List<CCNode> at(float x, float y) {
		List<CCNode> found = new ArrayList<CCNode>();
		for (CCNode n : Game.nodes(CCDirector.sharedDirector().getRunningScene())) {
			CGPoint p = n.convertToNodeSpace(CGPoint.make(x, y));
			CGSize s = n.getContentSize();
			if (Game.shown(n) && p.x >= 0 && p.y >= 0 && p.x <= s.width && p.y <= s.height)
				found.add(n);
		}
		return found;
	}

	/** Images of the visible sprites at the point, back to front. */
	static List<String> imagesAt(float x, float y) {
		List<String> names = new ArrayList<String>();
		for (CCNode n : at(x, y))
			if (n instanceof CCSprite)
				names.add(((CCSprite) n).getTexture().getName());
		return names;
	}

	/** The level card (or any node carrying an Integer as user data) at the screen centre. */
	static CCNode cardAtCentre() {
		for (CCNode n : at(CX, CY))
			if (n.getUserData() instanceof Integer)
				return n;
		return null;
	}

	/** Texts of the visible labels at the point. */
	static List<String> labelsAt(float x, float y) {
		List<String> texts = new ArrayList<String>();
		for (CCNode n : at(x, y))
			if (n instanceof CCLabel)
				texts.add(((CCLabel) n).getString());
		return texts;
	}

	/** Children of a node showing the image. */
	static int count(CCNode parent, String image) {
		return Game.sprites(parent, image).size();
	}
}
