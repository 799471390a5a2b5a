/*
 * Checks that progress survives a full restart. The first run starts the game, earns coins spent,
 * a pickup, a sound setting and two Restaurant wins through the menus and GameManager. The test
 * then destroys the activity and clears the in-memory statics, so the second start can only get
 * them back by reading the saved preferences.
 */
package in.moregames.flick;

import static in.moregames.flick.Menus.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import in.moregames.flick.GameManager.GameTheme;
import in.moregames.flick.GameManager.PickUp;
import in.moregames.flick.GameManager.Rank;

import java.util.List;

import org.cocos2d.nodes.CCNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What a player earned is read back on the next start; the first start writes zeros once. */
@RunWith(RobolectricTestRunner.class)
public class ProgressTest {

	@Test
	public void firstStartWritesZerosOnceAndARestartReadsEverythingBack() {
		// Coins are written before the first start. The later 900 (1000 less LifeUp's 100) shows
		// that the first start's writes leave this key alone.
		prefs().edit().putInt(Constants.GDS_USER_COINS, 1000).commit();
		Game first = Game.atMenu();
		// The -1 default tells a written zero apart from a missing key.
		assertEquals(1, prefs().getInt(Constants.GDS_GAMEPLAY_FIRSTTIME, 0));
		for (GameTheme theme : new GameTheme[] { GameTheme.School, GameTheme.Restaurant, GameTheme.Atic,
				GameTheme.HouseHold, GameTheme.Garden })
			assertEquals(0, prefs().getInt(theme.name() + "_" + Constants.GDS_PASSED_LEVELS, -1));

		// Earned in the first run: a LifeUp bought in the shop (its tutorial seen), sound off, and
		// Restaurant's levels 1 and 2 won (saved as a win saves them).
		first.tap(INVENTORY_X, ROW_Y);
		first.tap(HOME_BUY_X, BOTTOM);
		first.idle(0.1);
		// The first tap on a shop tile only dismisses the tutorial, so the buy must come after it.
		first.tap(SHOP_LIFEUP[0], SHOP_LIFEUP[1]); // dismisses the shop's tutorial
		PickupsTest.buy(first, SHOP_LIFEUP);
		first.tap(CX, SHOP_BACK_Y);
		first.tap(HOME_BACK_X, BOTTOM);
		first.idle(0.1);
		// On the menu this spot toggles sound, as IsSoundOn and btn_sound_2 after the restart
		// confirm.
		first.tap(RIGHT, TOP);
		assertTrue(first.layer() instanceof MenuScreen);
		// The theme is set first because the completion calls save under the current theme, which
		// the "Restaurant_" key checked at 319 shows.
		GameManager.gameTheme = GameTheme.Restaurant;
		for (int level = 1; level <= 2; level++) {
			GameManager.setCompletedLevel(level);
			GameManager.setCompletedLevelRank(level, level == 1 ? Rank.A : Rank.B);
		}

		// Without clearing these statics, values left over from the first run would pass the
		// checks below without any reload.
		first.controller.pause().stop().destroy();
		GameManager.userCoins = 0;
		GameManager.pickupList = new PickUpList();
		// Only sounds logged after this point come from the second start.
		int logged = Game.sounds().size();
		Game again = Game.atMenu();
		assertEquals(900, GameManager.userCoins);
		assertEquals(1, GameManager.pickupList.getPickupByPickupId(PickUp.LifeUp).user_total);
		assertFalse(GameManager.IsSoundOn());
		assertFalse(Game.sounds().subList(logged, Game.sounds().size()).contains("loop ingame_music"));
		assertEquals(1, again.sprites("btn_sound_2.png").size());
		assertEquals(2, prefs().getInt("Restaurant_" + Constants.GDS_PASSED_LEVELS, 0));

		openTheme(again, 1);
		assertEquals(GameTheme.Restaurant, GameManager.gameTheme);
		// The card at the centre is level 3, the first level not yet won.
		assertEquals(3, cardAtCentre().getUserData());
		List<CCNode> cards = ((LevelSelectionScreen) again.layer()).menuGrid.getChildren();
		// Rank A shows three stars and rank B two; level 3 is open and level 4 stays locked.
		assertEquals(3, count(cards.get(0), "star.png"));
		assertEquals(2, count(cards.get(1), "star.png"));
		assertEquals(0, count(cards.get(2), "lock.png"));
		assertEquals(1, count(cards.get(3), "lock.png"));

		again.tap(LEFT, TOP);
		again.tap(LEFT, TOP);
		again.idle(0.1);
		again.tap(INVENTORY_X, ROW_Y);
		again.idle(0.1);
		assertTrue(labelsAt(88, 76).contains("1")); // LifeUp
		assertTrue(labelsAt(221, 370).contains("900"));
		again.tap(HOME_BUY_X, BOTTOM);
		again.idle(0.1);
		assertEquals(10, GameManager.current_state);
		assertEquals(0, again.sprites("tutorial_inventoryPickup.png").size());
	}
}
