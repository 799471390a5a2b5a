/*
 * Tests GameManager's saved progress and the menu screens built on it: pickup stock and coins
 * written to and read back from shared preferences, pickup order and costs, theme ids, per-theme
 * completed levels and ranks, and time text. Other tests build the level list, the pickup grid and
 * a SlidingMenu and check which images, tags, angles and pages result. Most tests first build a
 * Game, then set GameManager's static fields (pickupList, gameTheme, currentLevel) directly. When
 * a test seeds preferences, it does so before the Game starts. Sound gating, a state with no
 * screen, and a shop purchase are checked through the logged sounds and the running scene.
 */
package in.moregames.flick;

import static in.moregames.flick.Menus.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.MotionEvent;

import in.moregames.flick.GameManager.GameTheme;
import in.moregames.flick.GameManager.PickUp;
import in.moregames.flick.GameManager.Rank;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules and error paths under the menu-side jobs. */
@RunWith(RobolectricTestRunner.class)
public class MenuRulesTest {
	/**
	 * Nine entries, indices 0 to 8, each with a count of zero, in the saved pickup format;
	 * replacing "0_0" touches only the first entry, since no other entry contains that text.
	 */
	static final String ALL_ZERO = "0_0;1_0;2_0;3_0;4_0;5_0;6_0;7_0;8_0";

	/**
	 * The list's position equals the pickup index, so an expected list reads as counts for indices
	 * 0 through 8.
	 */
	static List<Integer> totals() {
		List<Integer> t = new ArrayList<Integer>();
		for (int i = 0; i < GameManager.pickupList.getTotalPickUps(); i++)
			t.add(GameManager.pickupList.getUserTotal(i));
		return t;
	}

	/**
	 * The string is stored under the pickups key first, so the following load parses exactly this
	 * text.
	 */
	static void loadPickups(String saved) {
		GameManager.setGameDataString(Constants.GDS_USER_PICKUPS, saved);
		GameManager.loadPickups();
	}

	@Test
	public void pickupStockIsSavedAsIndexUnderscoreCountAndReadBackOnlyWhenWhole() {
		new Game();
		GameManager.pickupList.setUserTotal(0, 3);
		GameManager.pickupList.setUserTotal(8, 12);
		GameManager.userCoins = 75;
		// Entries are written in index order, joined by ';': index 0 with 3 gives "0_3", index 8
		// with 12 gives "8_12".
		GameManager.saveGameData();
		assertEquals("0_3;1_0;2_0;3_0;4_0;5_0;6_0;7_0;8_12", prefs().getString(Constants.GDS_USER_PICKUPS, ""));
		assertEquals(75, prefs().getInt(Constants.GDS_USER_COINS, 0));
		GameManager.loadPickups();
		assertEquals(Arrays.asList(3, 0, 0, 0, 0, 0, 0, 0, 12), totals());
		// The index before '_' names the pickup, whatever the entry's place.
		loadPickups("8_4;7_0;6_0;5_0;4_0;3_0;2_0;1_0;0_9");
		// "0_9" comes last in the text but fills index 0, and "8_4" fills index 8.
		assertEquals(Arrays.asList(9, 0, 0, 0, 0, 0, 0, 0, 4), totals());
		// Not exactly nine entries: every pickup starts from 0.
		for (String saved : new String[] { "", "0_3;1_4", ALL_ZERO.replace("0_0", "0_5") + ";9_1" }) {
			loadPickups(saved);
			// The message is the input, so a failure names which of the empty, two-entry or
			// ten-entry strings broke the rule.
			assertEquals(saved, Arrays.asList(0, 0, 0, 0, 0, 0, 0, 0, 0), totals());
		}
		// Nine entries but a bad one: the load fails loudly.
		for (String saved : new String[] { ALL_ZERO.replace("8_0", "8_x"), ALL_ZERO.replace("8_0", "8"),
				ALL_ZERO.replace("8_0", "9_1") }) {
			try {
				loadPickups(saved);
				// Reached only if the load returns normally; each of the three malformed
				// nine-entry strings must throw one of the two caught exceptions instead.
				fail(saved);
			} catch (NumberFormatException | IndexOutOfBoundsException expected) {
			}
		}
	}

	@Test
	public void pickupsThemesLevelsAndRanksAsSaved() {
		new Game();
		List<PickUp> order = new ArrayList<PickUp>();
		List<Integer> costs = new ArrayList<Integer>();
		for (int i = 0; i < 9; i++) {
			order.add(GameManager.pickupList.getPickup(i));
			// The cost is looked up by pickup id rather than by position, so this also checks the
			// id lookup agrees with the order.
			costs.add(GameManager.pickupList.getPickupByPickupId(order.get(i)).cost);
		}
		assertEquals(Arrays.asList(PickUp.Glower, PickUp.SideIndicator, PickUp.TimeUp, PickUp.FireDropper,
				PickUp.Blower, PickUp.Sipper, PickUp.LifeUp, PickUp.Magnate, PickUp.Cleaner), order);
		assertEquals(Arrays.asList(700, 600, 400, 800, 800, 500, 100, 800, 500), costs);
		assertEquals(0, GameManager.pickupCost(PickUp.None));

		GameTheme[] themes = { GameTheme.School, GameTheme.School, GameTheme.Restaurant, GameTheme.Atic,
				GameTheme.HouseHold, GameTheme.Garden, GameTheme.School };
		for (int id = 0; id <= 6; id++)
			assertSame(themes[id], GameManager.getThemeNameById(id));
		// An id outside 0 to 6 falls back to School.
		assertSame(GameTheme.School, GameManager.getThemeNameById(-1));

		GameManager.gameTheme = GameTheme.Atic;
		GameManager.setCompletedLevel(4);
		// After 4, completing 2 must not lower the stored value, which stays 4.
		GameManager.setCompletedLevel(2); // replaying an earlier level keeps the higher one
		GameManager.setCompletedLevelRank(3, Rank.B);
		assertEquals(4, GameManager.getCompletedLevel());
		// Progress is stored per theme under the theme name plus '_' as prefix, and a rank under
		// theme and level number, such as "Atic_3".
		assertEquals(4, prefs().getInt("Atic_" + Constants.GDS_PASSED_LEVELS, 0));
		assertEquals("B", prefs().getString("Atic_3", ""));
		assertEquals("", GameManager.getCompletedLevelRank(5));
		GameManager.gameTheme = GameTheme.Garden;
		// Garden has no keys written, so the reads give 0 and the empty rank.
		assertEquals(0, GameManager.getCompletedLevel());
		assertEquals("", GameManager.getCompletedLevelRank(3));

		assertEquals("00:45", GameManager.GetStringTime(45));
		assertEquals("01:00", GameManager.GetStringTime(60));
		// Seconds become zero-padded minutes and seconds: 125 is 2 minutes and 5 seconds.
		assertEquals("02:05", GameManager.GetStringTime(125));
	}

	/** A fresh level list of School with the given levels completed and ranks. */
	static LevelSelectionScreen levelList(int completed, String... ranks) {
		// Preferences are seeded with 0 coins and no pickups before the screen is built.
		seed(0, "", completed, ranks);
		GameManager.gameTheme = GameTheme.School;
		return new LevelSelectionScreen();
	}

	@Test
	public void levelListUnlocksUpToCompletedPlusOneAndStarsByRank() {
		new Game();
		for (int completed : new int[] { 0, 5, 9, 10 }) {
			LevelSelectionScreen list = levelList(completed, "a", "B", "c", "D", "");
			List<CCNode> cards = list.menuGrid.getChildren();
			for (int i = 0; i < 10; i++) {
				// Card i is level i+1, open up to one past the completed count: with 5 completed,
				// cards 0 to 5 are open and 6 to 9 locked; with 9 or 10, all ten are open.
				boolean open = i + 1 <= completed + 1;
				// An open card carries tag 1 and no lock image; a locked card carries tag 0 and
				// one lock.
				assertEquals(open ? 1 : 0, cards.get(i).getTag());
				assertEquals(open ? 0 : 1, count(cards.get(i), "lock.png"));
			}
			// It opens on the first level not completed, or the last card with all done.
			assertEquals(Math.min(completed, 9), list.menuGrid.iCurrentPage);
		}
		// A (any case) three stars, B two, C one, anything else none.
		List<CCNode> cards = levelList(5, "a", "B", "c", "D", "").menuGrid.getChildren();
		// Ranks "a", "B", "c", "D", "" give 3, 2, 1, 0, 0 stars; card 5 has no rank stored and
		// shows none.
		int[] stars = { 3, 2, 1, 0, 0, 0 };
		for (int i = 0; i < stars.length; i++)
			assertEquals(stars[i], count(cards.get(i), "star.png"));

		// At most four item icons, fanned from -20 by 13 degrees (HouseHold and Garden -13 by 8).
		GameManager.gameTheme = GameTheme.Atic;
		CCNode atic10 = new LevelSelectionScreen().menuGrid.getChildren().get(9);
		GameManager.gameTheme = GameTheme.HouseHold;
		CCNode house10 = new LevelSelectionScreen().menuGrid.getChildren().get(9);
		// Atic steps 13 degrees from -20: -20, -7, 6, 19; HouseHold steps 8 from -13: -13, -5, 3,
		// 11.
		assertEquals(Arrays.asList(-20f, -7f, 6f, 19f), angles(atic10));
		assertEquals(Arrays.asList(-13f, -5f, 3f, 11f), angles(house10));
		assertEquals(Arrays.asList("10", "5", "90"), Game.labels(atic10));
	}

	/** Rotations of a card's item icons (scaled to 0.4), in order. */
	static List<Float> angles(CCNode card) {
		List<Float> a = new ArrayList<Float>();
		for (CCNode n : card.getChildren())
			if (n.getScale() == 0.4f)
				a.add(n.getRotation());
		return a;
	}

	@Test
	public void pickupGridColourGreyOrLockByThemeLevelAndStock() {
		new Game();
		GameManager.inGamePickup.clear();
		GameManager.currentLevel = 2;
		// One of each pickup is owned so stock does not lock any cell and only theme and level
		// decide colour or grey.
		for (int i = 0; i < 9; i++)
			GameManager.pickupList.setUserTotal(i, 1);
		GameManager.gameTheme = GameTheme.Atic; // level 2 adds FireDropper and Magnate to the five
		Inventory grid = new Inventory();
		assertEquals(1, Game.sprites(grid, "fire.png").size());
		assertEquals(1, Game.sprites(grid, "magnate.png").size());
		assertEquals(0, Game.sprites(grid, "blower.png").size());
		assertEquals(1, Game.sprites(grid, "blower_bw.png").size());
		GameManager.gameTheme = GameTheme.School;
		grid = new Inventory();
		assertEquals(1, Game.sprites(grid, "fire_bw.png").size());
		assertEquals(1, Game.sprites(grid, "magnate_bw.png").size());
		assertEquals(1, Game.sprites(grid, "glower.png").size());
		// Level 11 allows no pickup, so all nine show their grey "_bw" image.
		GameManager.currentLevel = 11; // no such level: nothing allowed, all grey
		grid = new Inventory();
		for (String p : new String[] { "glower", "sideindicator", "timeup", "fire", "blower", "sipper", "lifeup",
				"magnate", "cleaner" })
			assertEquals(p, 1, Game.sprites(grid, p + "_bw.png").size());
		// A fresh PickUpList leaves nothing owned, so all nine cells show the lock, whatever the
		// level allows.
		GameManager.pickupList = new PickUpList(); // none owned: all locked
		GameManager.currentLevel = 2;
		assertEquals(9, Game.sprites(new Inventory(), "pickup_lock.png").size());
	}

	@Test
	public void slidingMenuDeadZoneTapAndHorizontalPaging() {
		Game game = Game.atMenu();
		game.tap(PLAY_X, ROW_Y);
		game.idle(0.1);
		// A drag of 9 moves the page but under the 10 dead zone snaps back; under 8 it is a tap.
		game.swipe(CX, CY, CX, CY + 9, 300);
		game.idle(0.6);
		// The drag of 9 passes the tap limit of 8 but not the dead zone of 10, so state stays 4
		// and the page snaps back to School.
		assertEquals(4, GameManager.current_state);
		assertTrue(imagesAt(CX, CY).contains("mode_school.png"));
		game.swipe(CX, CY, CX, CY + 6, 300);
		game.idle(0.1);
		assertEquals(6, GameManager.current_state);
		assertEquals(GameTheme.School, GameManager.gameTheme);

		// Horizontal: rows of columns, a page per window width, one page per swipe at most.
		ArrayList<CCMenuItem> items = new ArrayList<CCMenuItem>();
		for (int i = 0; i < 12; i++)
			items.add(CCMenuItemImage.item("star.png", "star.png", this, "toString"));
		// With 3 per row and 2 rows, 12 items fill 2 pages of 6; item 6 starts page 2 at x 320,
		// and item 3 starts row 2 at y -40.
		SlidingMenu menu = new SlidingMenu(items, 3, 2, CGPoint.make(0, 0), CGPoint.make(50, 40));
		assertEquals(2, menu.iPageCount);
		assertEquals(320, items.get(6).getPosition().x, 0.01);
		assertEquals(-40, items.get(3).getPosition().y, 0.01);
		// Two left drags reach page 1 and stop there; two right drags return to 0 and stop there.
		int[] expected = { 1, 1, 0, 0 };
		float[] dx = { -300, -300, 300, 300 };
		for (int i = 0; i < 4; i++) {
			drag(menu, dx[i]);
			assertEquals(expected[i], menu.iCurrentPage);
		}
	}

	/** A 20 ms horizontal drag sent straight to a menu. */
	static void drag(SlidingMenu menu, float dx) {
		// Starting at 310 for a left drag and at 10 for a right drag keeps the 300-unit move
		// inside the 320 width.
		float x = dx < 0 ? 310 : 10;
		MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 240, 0);
		MotionEvent move = MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, x + dx, 240, 0);
		// Began must claim the touch, or moved and ended would not page the menu.
		assertTrue(menu.ccTouchesBegan(down));
		menu.ccTouchesMoved(move);
		menu.ccTouchesEnded(move);
	}

	@Test
	public void soundSettingGatesMusicAndEffectsAndStopAlwaysReleases() {
		new Game();
		GameManager.SetSoundOn(true);
		GameManager.playMusic(Constants.SOUND_INGAME_MUSIC);
		assertEquals("loop ingame_music", last());
		GameManager.SetSoundOn(false);
		// The log size with sound off is kept, so any sound the muted calls logged would show as
		// growth.
		int logged = Game.sounds().size();
		GameManager.playMusic(Constants.SOUND_INGAME_MUSIC);
		GameManager.playSoundEffect(Constants.SOUND_MENU_CLICK);
		assertEquals(logged, Game.sounds().size());
		// Stopping releases the music even with sound off.
		GameManager.stopMusic();
		assertEquals("release ingame_music", last());
	}

	static String last() {
		List<String> s = Game.sounds();
		return s.get(s.size() - 1);
	}

	@Test
	public void aStateWithNoScreenIsStoredButShowsNothingNew() {
		Game game = new Game();
		game.idle(0.1);
		CCScene logo = CCDirector.sharedDirector().getRunningScene();
		GameManager.switchState(GameManager.TransitionAnimation.RightToLeft, 5);
		game.idle(0.1);
		assertEquals(5, GameManager.current_state);
		// The previous state stays 0 from the start, and the running scene stays the logo, since
		// state 5 builds no screen.
		assertEquals(0, GameManager.prev_state);
		assertSame(logo, CCDirector.sharedDirector().getRunningScene());
	}

	@Test
	public void shopSellsForAnEqualBalance() {
		// 100 coins, no pickups and no School levels, written before the menu starts.
		seed(100, "", 0);
		Game game = Game.atMenu();
		game.tap(INVENTORY_X, ROW_Y);
		game.tap(HOME_BUY_X, BOTTOM);
		game.idle(0.1);
		// The first tap on LifeUp opens the tutorial, so the purchase needs a second tap sequence.
		game.tap(SHOP_LIFEUP[0], SHOP_LIFEUP[1]); // the tutorial
		PickupsTest.buy(game, SHOP_LIFEUP);
		// LifeUp costs 100, which leaves 100 coins at 0 and raises index 6 from 0 to 1.
		assertEquals(0, prefs().getInt(Constants.GDS_USER_COINS, -1));
		assertEquals(ALL_ZERO.replace("6_0", "6_1"), prefs().getString(Constants.GDS_USER_PICKUPS, ""));
	}
}
