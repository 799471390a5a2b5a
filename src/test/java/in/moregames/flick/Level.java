package in.moregames.flick;

import static org.junit.Assert.assertFalse;

import android.content.SharedPreferences;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

/** Plays the game from the menu into a level and through it, as a player would. */
class Level {
	/** Grid cells of the pickups on state 9. */
	static final float[] LIFEUP = { 75, 98 }, TIMEUP = { 245, 268 }, GLOWER = { 75, 268 },
			SIDE = { 160, 268 }, MAGNATE = { 160, 98 }, BLOWER = { 160, 183 }, CLEANER = { 245, 98 },
			FIRE = { 75, 183 }, SIPPER = { 245, 183 };

	/** Saved progress, written before the activity starts: levels done in the theme, one of each pickup. */
	static SharedPreferences.Editor seed(String theme, int done) {
		return Menus.prefs().edit().putInt(Constants.GDS_GAMEPLAY_FIRSTTIME, 1).putInt(theme + "_GDS_PASSED_LEVELS", done)
				.putString(Constants.GDS_USER_PICKUPS, "0_1;1_1;2_1;3_1;4_1;5_1;6_1;7_1;8_1")
				.putBoolean("isPickupTutorialShown", true).putBoolean("isGoldTutorialShown", true);
	}

	/** Menu, theme page (1 School .. 5 Garden), the next open level, level info, pickups, Continue. */
	static Game open(int theme, float[]... pickups) {
		Game game = Game.atMenu();
		game.tap(100, 131);
		for (int i = 1; i < theme; i++)
			game.swipe(160, 200, 160, 300, 400);
		game.idle(0.7);
		game.tap(160, 240);
		game.idle(0.7);
		game.tap(160, 240);
		return enter(game, pickups);
	}

	/** From the level info popup: state 9, the pickups, Continue. */
	static Game enter(Game game, float[]... pickups) {
		game.tap(160, 240);
		if (GameManager.currentLevel == 1)
			game.tap(5, 470);
		for (float[] cell : pickups) {
			game.tap(cell[0], cell[1]);
			game.idle(0.3);
		}
		game.tap(210, 27);
		game.idle(0.05);
		return game;
	}

	/** Skips the intro, closes the level text and waits out the countdown. */
	static GamePlay play(Game game) {
		game.tap(160, 15);
		game.idle(2);
		game.tap(160, 240);
		game.idle(1.6);
		return (GamePlay) game.layer();
	}

	static StickSprite top(Game game) {
		return ((GamePlay) game.layer()).m_StickList.GetSelectedSprite();
	}

	/** Taps a gold bar on top, or flicks the top stick the right (or wrong) way; useful is down. */
	static void move(Game game, boolean right) {
		assertFalse("level over", ((GamePlay) game.layer()).m_bGameEnd);
		StickSprite s = top(game);
		if (s.m_item.isGoldBar)
			game.tap(s.getPosition().x, s.getPosition().y);
		else
			flick(game, s.m_item.isUsefulItem == right);
		game.idle(0.1);
	}

	static void flick(Game game, boolean down) {
		game.swipe(160, down ? 300 : 150, 160, down ? 150 : 300, 100);
	}

	/** Right moves until the level ends. */
	static GamePlay win(Game game) {
		GamePlay gp = play(game);
		while (!gp.m_bGameEnd)
			move(game, true);
		game.idle(0.6);
		return gp;
	}

	/** Opens the pickup tray and taps button k of the n it holds. */
	static void use(Game game, int n, int k) {
		game.tap(291, 398);
		game.idle(0.5);
		game.tap(342 - 60 * (n - k), 397);
		game.idle(0.5);
	}

	/** The seconds on the pickup timer badge. */
	static int badge(Game game) {
		for (CCNode n : sprite(game, "timer.png").getChildren())
			if (n instanceof CCLabel)
				return Integer.parseInt(((CCLabel) n).getString());
		return -1;
	}

	static boolean shows(Game game, String image) {
		return !game.sprites(image).isEmpty();
	}

	static CCSprite sprite(Game game, String image) {
		return game.sprites(image).get(0);
	}
}
