package in.moregames.flick;

import static in.moregames.flick.Menus.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import in.moregames.flick.GameManager.PickUp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Picking pickups for a level, the shop, and the pickup stock from home. */
@RunWith(RobolectricTestRunner.class)
public class PickupsTest {
	/** State 9's grid, as Inventory lays it out, and its three slots. */
	static final float[] GLOWER = { 75, 268 }, SIDE = { 160, 268 }, TIMEUP = { 245, 268 }, BLOWER = { 160, 183 },
			CLEANER = { 245, 98 }, LIFEUP_LOCK = { 75 + 24, 98 - 18 };
	static final float SLOT_Y = 411, SLOT0 = 76, SLOT1 = 161, SLOT2 = 246;
	/** State 11: a tile's info popup's Back. */
	static final float HOME_POPUP_X = 170, HOME_POPUP_Y = 130;

	static void tap(Game game, float[] p) {
		game.tap(p[0], p[1]);
		game.idle(0.3); // a pickup slides to or from its slot in 0.25 s
	}

	/** The one visible sprite showing the image stands at the point. */
	static void at(Game game, String image, float x, float y) {
		List<CCSprite> found = game.sprites(image);
		assertEquals(image, 1, found.size());
		CGPoint p = found.get(0).getPosition();
		assertEquals(image + " x", x, p.x, 0.01);
		assertEquals(image + " y", y, p.y, 0.01);
	}

	static List<PickUp> chosen() {
		List<PickUp> ids = new ArrayList<PickUp>();
		for (GamePickups p : GameManager.inGamePickup)
			ids.add(p.pickupId);
		return ids;
	}

	@Test
	public void pickInColourOnlyFillAndEmptySlotsHoldForInfoBuyAndContinue() {
		// Owned: Glower 2, SideIndicator 1, TimeUp 1, Blower 1, Cleaner 3. School level 2 allows
		// TimeUp, LifeUp, Glower, Cleaner and SideIndicator.
		seed(0, "0_2;1_1;2_1;3_0;4_1;5_0;6_0;7_0;8_3", 1);
		Game game = pickups();
		assertTrue(game.layer() instanceof Inventory);
		assertEquals(2, GameManager.currentLevel);
		assertEquals(0, game.sprites("tutorial_inventory.png").size());
		at(game, "glower.png", GLOWER[0], GLOWER[1]);
		at(game, "sideindicator.png", SIDE[0], SIDE[1]);
		at(game, "timeup.png", TIMEUP[0], TIMEUP[1]);
		at(game, "cleaner.png", CLEANER[0], CLEANER[1]);
		at(game, "blower_bw.png", BLOWER[0], BLOWER[1]);
		assertEquals(4, game.sprites("pickup_lock.png").size());
		assertTrue(imagesAt(LIFEUP_LOCK[0], LIFEUP_LOCK[1]).contains("pickup_lock.png"));

		// Grey and locked pickups cannot be picked.
		tap(game, BLOWER);
		tap(game, LIFEUP_LOCK);
		assertTrue(chosen().isEmpty());
		at(game, "blower_bw.png", BLOWER[0], BLOWER[1]);

		// Each pick slides into the first free slot; with none free a pick does nothing.
		tap(game, GLOWER);
		at(game, "glower.png", SLOT0, SLOT_Y);
		tap(game, SIDE);
		tap(game, TIMEUP);
		at(game, "sideindicator.png", SLOT1, SLOT_Y);
		at(game, "timeup.png", SLOT2, SLOT_Y);
		tap(game, CLEANER);
		at(game, "cleaner.png", CLEANER[0], CLEANER[1]);
		assertEquals(Arrays.asList(PickUp.Glower, PickUp.SideIndicator, PickUp.TimeUp), chosen());

		// Tapping a slotted pickup returns it to the grid, and the freed slot takes the next pick.
		game.tap(SLOT1, SLOT_Y);
		game.idle(0.3);
		at(game, "sideindicator.png", SIDE[0], SIDE[1]);
		tap(game, CLEANER);
		at(game, "cleaner.png", SLOT1, SLOT_Y);
		assertEquals(Arrays.asList(PickUp.Glower, PickUp.TimeUp, PickUp.Cleaner), chosen());

		// Holding one shows its info until Back; the hold picks nothing.
		game.hold(SIDE[0], SIDE[1], 300);
		assertEquals(1, game.sprites("shop_popup.png").size());
		assertEquals(1, game.sprites("shop_sideindicator.png").size());
		assertTrue(game.labels().containsAll(Arrays.asList("600",
				GameManager.pickupList.getPickupByPickupId(PickUp.SideIndicator).pickupInfo)));
		game.tap(165, POPUP_Y);
		assertEquals(0, game.sprites("shop_popup.png").size());
		at(game, "sideindicator.png", SIDE[0], SIDE[1]);
		assertEquals(3, chosen().size());
		// A quick drag off a pickup is no hold: no info popup.
		game.swipe(SIDE[0], SIDE[1], SIDE[0], SIDE[1] + 80, 100);
		assertEquals(0, game.sprites("shop_popup.png").size());

		// Buy opens the shop; its Back returns here with the choice in the slots, in chosen order.
		game.tap(BUY_X, BOTTOM);
		game.idle(0.1);
		assertEquals(10, GameManager.current_state);
		game.tap(CX, SHOP_BACK_Y);
		game.idle(0.1);
		assertEquals(9, GameManager.current_state);
		at(game, "glower.png", SLOT0, SLOT_Y);
		at(game, "timeup.png", SLOT1, SLOT_Y);
		at(game, "cleaner.png", SLOT2, SLOT_Y);

		// Continue starts the level (no info popup) carrying the choice.
		game.tap(CONTINUE_X, BOTTOM);
		game.idle(0.1);
		assertEquals(7, GameManager.current_state);
		assertTrue(game.layer() instanceof GamePlay);
		assertEquals(0, game.sprites("levelInfo.png").size());
		assertEquals(Arrays.asList(PickUp.Glower, PickUp.TimeUp, PickUp.Cleaner), chosen());
		game.idle(4.5); // the background pan, then the HUD with the chosen pickups' buttons
		assertEquals(1, game.sprites("glower_small.png").size());
		assertEquals(1, game.sprites("cleaner_small.png").size());
	}

	@Test
	public void levelOneTutorialGoesOnTheFirstRelease() {
		seed(0, "0_1;1_0;2_0;3_0;4_0;5_0;6_0;7_0;8_0", 0);
		Game game = pickups();
		assertEquals(1, GameManager.currentLevel);
		assertEquals(1, game.sprites("tutorial_inventory.png").size());
		tap(game, GLOWER);
		assertEquals(0, game.sprites("tutorial_inventory.png").size());
		assertTrue(chosen().isEmpty());
		tap(game, GLOWER);
		at(game, "glower.png", SLOT0, SLOT_Y);
		assertEquals(Arrays.asList(PickUp.Glower), chosen());
	}

	/** Opens a shop pickup's popup and taps its Buy. */
	static void buy(Game game, float[] pickup) {
		game.tap(pickup[0], pickup[1]);
		assertEquals(1, game.sprites("shop_popup.png").size());
		game.tap(POPUP_BUY_X, POPUP_Y);
	}

	@Test
	public void shopBuysWithEnoughCoinsAlertsWithTooFewAndReturnsToTheStock() {
		seed(1000, "", 0);
		Game game = Game.atMenu();
		game.tap(INVENTORY_X, ROW_Y);
		game.idle(0.1);
		assertEquals(11, GameManager.current_state);
		game.tap(HOME_BUY_X, BOTTOM);
		game.idle(0.1);
		assertEquals(10, GameManager.current_state);
		assertTrue(game.layer() instanceof shop);
		assertTrue(game.labels().contains("1000"));
		for (String image : new String[] { "shop_lifeup.png", "shop_sipper.png", "shop_timeup.png", "shop_cleaner.png",
				"shop_blower.png", "shop_megnate.png", "shop_firedropper.png", "shop_sideindicator.png",
				"shop_glower.png" })
			assertEquals(image, 1, game.sprites(image).size());

		// The tutorial shows first; the first release dismisses it, saved, and opens nothing.
		assertEquals(1, game.sprites("tutorial_inventoryPickup.png").size());
		game.tap(SHOP_LIFEUP[0], SHOP_LIFEUP[1]);
		assertEquals(0, game.sprites("tutorial_inventoryPickup.png").size());
		assertEquals(0, game.sprites("shop_popup.png").size());
		assertTrue(prefs().getBoolean("isShopTutorialShown", false));

		// The popup shows price and description; Buy adds one, takes the cost and saves both.
		game.tap(SHOP_LIFEUP[0], SHOP_LIFEUP[1]);
		assertTrue(game.labels().containsAll(Arrays.asList("100", "It will add one life")));
		game.tap(POPUP_BUY_X, POPUP_Y);
		assertEquals(0, game.sprites("shop_popup.png").size());
		assertEquals(900, GameManager.userCoins);
		assertEquals(900, prefs().getInt(Constants.GDS_USER_COINS, 0));
		assertEquals("0_0;1_0;2_0;3_0;4_0;5_0;6_1;7_0;8_0", prefs().getString(Constants.GDS_USER_PICKUPS, ""));
		assertTrue(game.labels().contains("900"));
		buy(game, SHOP_BLOWER); // 800
		assertEquals(100, prefs().getInt(Constants.GDS_USER_COINS, 0));

		// Too few coins: an alert, and nothing changes; the popup stays until its Back.
		buy(game, SHOP_GLOWER); // 700
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertEquals("This pickup costs 700 coins and you have too few.", shadowOf(alert).getMessage().toString());
		assertEquals(100, GameManager.userCoins);
		assertEquals("0_0;1_0;2_0;3_0;4_1;5_0;6_1;7_0;8_0", prefs().getString(Constants.GDS_USER_PICKUPS, ""));
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(1, game.sprites("shop_popup.png").size());
		game.tap(POPUP_BACK_X, POPUP_Y);
		assertEquals(0, game.sprites("shop_popup.png").size());

		// Back returns to the stock, which shows the new counts; the tutorial does not come back.
		game.tap(CX, SHOP_BACK_Y);
		game.idle(0.1);
		assertEquals(11, GameManager.current_state);
		assertEquals(Arrays.asList("1"), labelsAt(88, 76)); // LifeUp
		assertEquals(Arrays.asList("1"), labelsAt(183, 171)); // Blower
		assertTrue(labelsAt(221, 370).contains("100"));
		game.tap(HOME_BUY_X, BOTTOM);
		game.idle(0.1);
		assertEquals(10, GameManager.current_state);
		assertEquals(0, game.sprites("tutorial_inventoryPickup.png").size());
	}

	@Test
	public void stockFromHomeShowsCountsAndCoinsAndTileInfoThenBack() {
		seed(350, "0_2;1_0;2_5;3_0;4_1;5_0;6_3;7_0;8_4", 0);
		Game game = Game.atMenu();
		game.tap(INVENTORY_X, ROW_Y);
		game.idle(0.1);
		assertEquals(11, GameManager.current_state);
		assertTrue(game.layer() instanceof Inventory_home);
		assertEquals(1, game.sprites("inventory.png").size());
		assertEquals(Arrays.asList("2"), labelsAt(88, 265)); // Glower
		assertEquals(Arrays.asList("0"), labelsAt(183, 265)); // SideIndicator
		assertEquals(Arrays.asList("5"), labelsAt(276, 265)); // TimeUp
		assertEquals(Arrays.asList("1"), labelsAt(183, 171)); // Blower
		assertEquals(Arrays.asList("3"), labelsAt(88, 76)); // LifeUp
		assertEquals(Arrays.asList("4"), labelsAt(276, 76)); // Cleaner
		assertTrue(labelsAt(221, 370).contains("350"));

		// A tile's popup: while it shows, Back and Buy stay put; its own Back closes it.
		game.tap(65, 289);
		assertEquals(1, game.sprites("shop_popup.png").size());
		assertEquals(1, game.sprites("shop_glower.png").size());
		assertTrue(game.labels().containsAll(Arrays.asList("700",
				GameManager.pickupList.getPickupByPickupId(PickUp.Glower).pickupInfo)));
		game.tap(HOME_BACK_X, BOTTOM);
		game.tap(HOME_BUY_X, BOTTOM);
		game.idle(0.1);
		assertEquals(11, GameManager.current_state);
		game.tap(HOME_POPUP_X, HOME_POPUP_Y);
		assertEquals(0, game.sprites("shop_popup.png").size());
		game.tap(254, 103);
		assertEquals(1, game.sprites("shop_cleaner.png").size());
		assertTrue(game.labels().contains("500"));
		game.tap(HOME_POPUP_X, HOME_POPUP_Y);

		game.tap(HOME_BACK_X, BOTTOM);
		game.idle(0.1);
		assertEquals(2, GameManager.current_state);
		assertTrue(game.layer() instanceof MenuScreen);
		assertFalse(game.labels().contains("350"));
	}
}
