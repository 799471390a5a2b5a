/*
 * Drives the menus through Game to check how a theme and a level are chosen. Tapping the centre
 * theme page sets GameManager.gameTheme and opens the level list (state 6) on the first level not
 * completed. Tapping an open card shows its info popup (state 7) over GamePlay, and one more tap
 * moves on to the pickup inventory (state 9). Saved progress comes from Menus' seed helper before
 * Game.atMenu starts the activity.
 */
package in.moregames.flick;

import static in.moregames.flick.Menus.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import in.moregames.flick.GameManager.GameTheme;
import in.moregames.flick.GameManager.PickUp;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.cocos2d.nodes.CCNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Choosing a theme and a level, and the level info popup. */
@RunWith(RobolectricTestRunner.class)
public class LevelsTest {
	/**
	 * The centre images of the five theme pages in pager order, so index 4 is Garden.
	 */
	static final String[] MODES = { "mode_school.png", "mode_restaurant.png", "mode_atic.png", "mode_home.png",
			"mode_garden.png" };

	/**
	 * Fails unless the page at this index is the image under the screen centre.
	 */
	static void showsTheme(int page) {
		assertTrue(imagesAt(CX, CY).contains(MODES[page]));
	}

	@Test
	public void themePagesSetTheThemeAndTheListReopensOnIt() {
		Game game = Game.atMenu();
		game.tap(PLAY_X, ROW_Y);
		game.idle(0.1);
		assertTrue(game.layer() instanceof ThemeSelectionScreen);
		assertEquals(4, GameManager.current_state);
		for (int page = 0; page < 5; page++) {
			assertEquals(1, game.sprites(MODES[page]).size());
			if (page > 0)
				turn(game, true);
			showsTheme(page);
		}
		game.tap(CX, CY);
		game.idle(0.1);
		assertEquals(GameTheme.Garden, GameManager.gameTheme);
		assertEquals(6, GameManager.current_state);
		assertTrue(game.layer() instanceof LevelSelectionScreen);
		game.idle(0.5);
		// With nothing saved, the Garden list centres level 1, whose card shows one Wood_1.png.
		assertEquals(1, cardAtCentre().getUserData());
		assertEquals(1, count(cardAtCentre(), "Wood_1.png"));

		game.tap(LEFT, TOP); // Back: the themes, on Garden's page
		game.idle(0.6);
		assertEquals(4, GameManager.current_state);
		showsTheme(4);
		turn(game, false);
		turn(game, false);
		showsTheme(2);
		game.tap(CX, CY);
		game.idle(0.1);
		assertEquals(GameTheme.Atic, GameManager.gameTheme);
		game.tap(LEFT, TOP);
		game.idle(0.6);
		// Back again returns to Atic's page, so the pager reopens on the theme picked last.
		showsTheme(2);

		game.tap(LEFT, TOP); // Back: the menu; Play from there opens on the first theme
		game.idle(0.1);
		assertTrue(game.layer() instanceof MenuScreen);
		game.tap(PLAY_X, ROW_Y);
		game.idle(0.6);
		showsTheme(0);
	}

	@Test
	public void levelCardsOpenUpToCompletedPlusOneWithStarsByRank() {
		// Judging by the checks below, ranks A, B and C give 3, 2 and 1 stars, and three completed
		// levels leave levels 1 to 4 unlocked.
		seed(0, "", 3, "A", "B", "C");
		Game game = Game.atMenu();
		openTheme(game, 0);
		assertEquals(6, GameManager.current_state);
		LevelSelectionScreen screen = (LevelSelectionScreen) game.layer();
		List<CCNode> cards = screen.menuGrid.getChildren();
		assertEquals(10, cards.size());
		int[] stars = { 3, 2, 1, 0, 0, 0, 0, 0, 0, 0 };
		for (int i = 0; i < 10; i++) {
			// Each card's user data is its level number, so card i holds level i + 1.
			assertEquals(i + 1, cards.get(i).getUserData());
			assertEquals("stars of level " + (i + 1), stars[i], count(cards.get(i), "star.png"));
			assertEquals("lock of level " + (i + 1), i < 4 ? 0 : 1, count(cards.get(i), "lock.png"));
		}
		// The list opens on the first level not completed: its number, lives, time and items.
		CCNode four = cardAtCentre();
		assertEquals(4, four.getUserData());
		// The card labels read level, lives and seconds: level 4 has 6 lives and 60 s, against 5
		// lives and 40 s on level 1.
		assertEquals(Arrays.asList("4", "6", "60"), Game.labels(four));
		for (String item : new String[] { "Dark_SketchPen_1.png", "Light_SketchPen_1.png", "Pen_1.png", "Pencil_1.png" })
			assertEquals(item, 1, count(four, item));
		assertEquals(Arrays.asList("1", "5", "40"), Game.labels(cards.get(0)));
		assertEquals(1, count(cards.get(0), "Pencil_1.png"));

		// A locked level ignores taps.
		turn(game, true);
		assertEquals(5, cardAtCentre().getUserData());
		game.tap(CX, CY);
		game.idle(0.1);
		assertEquals(6, GameManager.current_state);
		assertTrue(game.layer() instanceof LevelSelectionScreen);

		// Back to the themes, and again to School: a completed level opens its info (state 7).
		game.tap(LEFT, TOP);
		game.idle(0.6);
		assertEquals(4, GameManager.current_state);
		showsTheme(0);
		game.tap(CX, CY);
		game.idle(0.6);
		turn(game, false);
		turn(game, false);
		// Two turns back from level 4 centre level 2, which is completed.
		assertEquals(2, cardAtCentre().getUserData());
		// Counting the clicks first lets the check below prove that the tap played exactly one
		// more menu_click.
		int clicks = Collections.frequency(Game.sounds(), "play menu_click");
		game.tap(CX, CY);
		game.idle(0.1);
		assertEquals(7, GameManager.current_state);
		assertEquals(2, GameManager.currentLevel);
		assertFalse(GameManager.isStartActualGame);
		assertTrue(game.layer() instanceof GamePlay);
		assertEquals(clicks + 1, Collections.frequency(Game.sounds(), "play menu_click"));
	}

	@Test
	public void levelInfoPopupThenATapClearsTheChoiceAndOpensPickups() {
		seed(0, "", 3);
		Game game = Game.atMenu();
		openTheme(game, 0);
		game.tap(CX, CY);
		game.idle(0.1);
		assertEquals(7, GameManager.current_state);
		assertEquals(4, GameManager.currentLevel);
		assertEquals(1, game.sprites("levelInfo.png").size());
		CCNode popup = game.sprites("levelInfo.png").get(0);
		// Beyond level, lives and time, the popup adds the goal text naming the items to collect.
		assertEquals(Arrays.asList("4", "6", "60", "Collect 20 Sketchpens, Pens and Pencils"), Game.labels(popup));
		for (String item : new String[] { "cup_back.png", "cup_front.png", "Dark_SketchPen_1.png",
				"Light_SketchPen_1.png", "Pen_1.png", "Pencil_1.png" })
			assertEquals(item, 1, count(popup, item));

		// A Glower pickup is added first, so the check below shows that leaving the popup empties
		// the in-game pickup list.
		GameManager.inGamePickup.add(GameManager.pickupList.getPickupByPickupId(PickUp.Glower));
		game.tap(CX, CY);
		game.idle(0.1);
		assertEquals(9, GameManager.current_state);
		assertTrue(game.layer() instanceof Inventory);
		assertTrue(GameManager.inGamePickup.isEmpty());
		assertEquals(0, game.sprites("levelInfo.png").size());
	}
}
