package in.moregames.flick;

import static in.moregames.flick.Level.*;
import static in.moregames.flick.Menus.prefs;
import static org.junit.Assert.*;

import in.moregames.flick.GameManager.InGameItems;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.nodes.CCSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Pickups chosen on state 9 at work in the level. */
@RunWith(RobolectricTestRunner.class)
public class PickupEffectsTest {

	/** LifeUp and TimeUp add a life and PICKUP_TIMEUP seconds at the start; one of each leaves the saved stock. */
	@Test
	public void lifeUpAndTimeUpApplyAtStart() {
		seed("School", 1).putString(Constants.GDS_USER_PICKUPS, "0_0;1_0;2_1;3_0;4_0;5_0;6_2;7_0;8_0").commit();
		Game game = open(1, LIFEUP, TIMEUP);
		game.tap(160, 15);
		GamePlay gp = (GamePlay) game.layer();
		assertEquals(6, gp.m_GamePlayLife);
		assertEquals(40 + Constants.PICKUP_TIMEUP, gp.m_GamePlayTime);
		assertEquals("0_0;1_0;2_0;3_0;4_0;5_0;6_1;7_0;8_0", prefs().getString(Constants.GDS_USER_PICKUPS, ""));
		assertFalse(shows(game, "pickup_popup.png"));
	}

	/** SideIndicator points where the top stick belongs for its seconds; Glower lights collectible tops for 20 s; each used once. */
	@Test
	public void sideIndicatorThenGlower() {
		seed("School", 1).commit();
		Game game = open(1, SIDE, GLOWER, TIMEUP);
		GamePlay gp = play(game);
		use(game, 2, 0);
		assertFalse(shows(game, "pickup_arrowleft.png"));
		int time = gp.m_GamePlayTime, left = badge(game);
		assertTrue(left <= Constants.PICKUP_SIDEINDICATOR_TIMEOUT && left >= Constants.PICKUP_SIDEINDICATOR_TIMEOUT - 1);
		for (int i = 0; i < 6; i++) {
			StickSprite s = top(game);
			assertEquals(!s.m_item.isGoldBar, shows(game, "indicator.png"));
			if (!s.m_item.isGoldBar) {
				assertEquals(s.m_item.isUsefulItem ? 60 : 360, sprite(game, "indicator.png").getPosition().y, 0);
				assertEquals(s.m_item.isUsefulItem ? 0 : 180, sprite(game, "indicator.png").getRotation(), 0);
			}
			move(game, true);
		}
		assertEquals(left - (time - gp.m_GamePlayTime), badge(game));
		game.idle(badge(game) + 1);
		assertFalse(shows(game, "indicator.png"));
		assertFalse(shows(game, "timer.png"));
		assertTrue(shows(game, "pickup_arrowleft.png"));

		game.tap(291, 398);
		game.idle(0.5);
		game.tap(222, 397);
		game.idle(0.5);
		assertFalse(shows(game, "timer.png"));
		game.tap(282, 397);
		game.idle(0.5);
		assertTrue(shows(game, "timer.png"));
		boolean flicked = false;
		for (int i = 0; i < 8; i++) {
			StickSprite s = top(game);
			if (flicked && s.m_item.isUsefulItem)
				assertEquals(s.m_item.spItemImage + "_glow.png", ((CCSprite) s.getChildren().get(0)).getTexture().getName());
			else if (flicked)
				assertTrue(s.getChildren().isEmpty());
			flicked = !s.m_item.isGoldBar;
			move(game, true);
		}
		game.idle(badge(game) + 1);
		assertFalse(shows(game, "timer.png"));
		for (int i = 0; i < gp.m_StickList.GetCount(); i++)
			assertTrue(gp.m_StickList.GetSpriteFromList(i).getChildren().isEmpty());
	}

	/** Magnate (Atic 2) and Blower (Restaurant 9) take their items to the useful tub, counted, for 30 s of clock. */
	@Test
	public void magnateAndBlowerCollectForThirtySeconds() {
		seed("Atic", 1).commit();
		pulls(open(3, MAGNATE), GameManager.magnatePickupItems, null);
		seed("Restaurant", 8).commit();
		pulls(open(2, BLOWER), GameManager.blowingPickupItems, "blowing.png");
	}

	/** Uses the pickup with one of its items on top: the run of them on top goes to the tub, counted; at the end the next one stays. */
	private void pulls(Game game, List<InGameItems> items, String image) {
		GamePlay gp = play(game);
		while (!items.contains(top(game).m_item.spItemImage))
			move(game, true);
		int run = 0, sticks = gp.m_StickList.GetCount(), collected = gp.m_nStickCount;
		while (items.contains(gp.m_StickList.GetSpriteFromList(sticks - 1 - run).m_item.spItemImage))
			run++;
		for (; collected + run >= gp.m_totalSticksCollect && gp.m_GamePlayLife > 1; run--) {
			flick(game, false);
			game.idle(0.1);
		}
		StickSprite first = top(game);
		use(game, 1, 0);
		int time = gp.m_GamePlayTime, left = badge(game);
		assertEquals(29.5, left, 0.5);
		assertTrue(image == null || shows(game, image));
		game.idle(1.1);
		assertNull(first.getParent());
		assertTrue(gp.m_nStickCount > collected);
		assertEquals(left - (time - gp.m_GamePlayTime), badge(game));
		if (collected + run >= gp.m_totalSticksCollect)
			return;
		game.idle(badge(game) + 1);
		assertEquals(collected + run, gp.m_nStickCount);
		assertFalse(shows(game, "timer.png"));
		assertTrue(image == null || !shows(game, image));
		assertTrue(shows(game, "pickup_arrowleft.png"));
		while (!items.contains(top(game).m_item.spItemImage))
			move(game, true);
		game.idle(1.1);
		assertEquals(collected + run, gp.m_nStickCount);
	}

	/** FireDropper burns the five top waste sticks with its animation; Cleaner takes ten one by one, clock held. */
	@Test
	public void fireDropperThenCleaner() {
		seed("Atic", 1).commit();
		Game game = open(3, CLEANER, FIRE);
		GamePlay gp = play(game);
		List<StickSprite> burnt = from(gp, false), cleaned = from(gp, true);
		int sticks = gp.m_StickList.GetCount();
		use(game, 2, 1);
		assertTrue(shows(game, "fire_anim.png"));
		for (StickSprite s : burnt)
			assertNull(s.getParent());
		assertEquals(sticks - Constants.PICKUP_FIREDROPPERITEMS, gp.m_StickList.GetCount());
		game.idle(2);
		assertFalse(shows(game, "fire_anim.png"));

		cleaned = from(gp, true);
		int collected = gp.m_nStickCount + useful(cleaned);
		use(game, 2, 0);
		int time = gp.m_GamePlayTime;
		game.idle(1);
		assertEquals("cleaner_animation.png", cleaned.get(0).getTexture().getName());
		assertNotNull(cleaned.get(1).getParent());
		game.idle(1.3 * cleaned.size() - 1.3);
		assertNotNull(cleaned.get(cleaned.size() - 1).getParent());
		assertEquals(time, gp.m_GamePlayTime);
		game.idle(1);
		for (StickSprite s : cleaned)
			assertNull(s.getParent());
		assertEquals(collected, gp.m_nStickCount);
		game.idle(1.1);
		assertTrue(gp.m_GamePlayTime < time);
	}

	/** The Cleaner's sticks, counted while the pickup tray is open, pass the target: the level is won once the tray closes. */
	@Test
	public void cleanerPastTheTargetWithTheTrayOpenWins() {
		seed("Atic", 1).commit();
		Game game = open(3, CLEANER);
		GamePlay gp = play(game);
		int target = gp.m_totalSticksCollect;
		while (gp.m_nStickCount + useful(from(gp, true)) <= target)
			move(game, !top(game).m_item.isUsefulItem || gp.m_nStickCount < target - 1);
		use(game, 1, 0);
		game.tap(291, 398);
		game.idle(1.3 * Constants.PICKUP_CLEANERITEMS + 1);
		assertTrue(gp.m_nStickCount > target);
		game.tap(291, 398);
		game.idle(0.6);
		assertTrue(shows(game, "levelcompleted_bg.png"));
	}

	private static int useful(List<StickSprite> sticks) {
		int n = 0;
		for (StickSprite s : sticks)
			n += s.m_item.isUsefulItem ? 1 : 0;
		return n;
	}

	/** The Cleaner ends, and the clock runs again, when flicks leave it fewer sticks than it counted (gold bars left at the bottom). */
	@Test
	public void cleanerEndsWhenFlicksTakeItsSticks() {
		seed("School", 0).putString(Constants.GDS_USER_PICKUPS, "0_0;1_0;2_0;3_0;4_0;5_0;6_0;7_0;8_60").commit();
		Game game = open(1, CLEANER);
		GamePlay gp = play(game);
		while (!gp.m_StickList.GetSpriteFromList(0).m_item.isGoldBar) {
			game.tap(21, 399);
			game.idle(0.6);
			game.tap(160, 240);
			gp = play(enter(game, CLEANER));
		}
		for (int lost = 0; from(gp, true).size() > 2;) {
			boolean wrong = top(game).m_item.isUsefulItem && lost < 3;
			lost += wrong ? 1 : 0;
			move(game, !wrong);
		}
		use(game, 1, 0);
		while (!from(gp, true).isEmpty())
			move(game, true);
		game.idle(2);
		assertFalse(gp.m_bGameEnd);
		int time = gp.m_GamePlayTime;
		game.idle(2.1);
		assertTrue(gp.m_GamePlayTime < time);
	}

	/** On Atic 10 and HouseHold 10 every useful kind is one the pickups collect, so the FireDropper burns no useful stick. */
	@Test
	public void fireDropperSparesTheUsefulSticksOfAtic10AndHouseHold10() {
		seed("Atic", 9).commit();
		sparesUseful(open(3, FIRE));
		seed("HouseHold", 9).commit();
		sparesUseful(open(4, FIRE));
	}

	private void sparesUseful(Game game) {
		GamePlay gp = play(game);
		List<StickSprite> sticks = new ArrayList<StickSprite>();
		for (int i = 0; i < gp.m_StickList.GetCount(); i++)
			sticks.add(gp.m_StickList.GetSpriteFromList(i));
		use(game, 1, 0);
		for (StickSprite s : sticks) {
			assertEquals(s.m_item.isUsefulItem, gp.m_usedItems.contains(s.m_item.spItemImage));
			assertTrue(s.getParent() != null || !s.m_item.isUsefulItem);
		}
	}

	/** Up to the pickup's quota of sticks from the top: not gold for the Cleaner, not collectible for the FireDropper. */
	private List<StickSprite> from(GamePlay gp, boolean cleaner) {
		List<StickSprite> found = new ArrayList<StickSprite>();
		int quota = cleaner ? Constants.PICKUP_CLEANERITEMS : Constants.PICKUP_FIREDROPPERITEMS;
		for (int i = gp.m_StickList.GetCount() - 1; i >= 0 && found.size() < quota; i--) {
			StickSprite s = gp.m_StickList.GetSpriteFromList(i);
			if (cleaner ? !s.m_item.isGoldBar && !s.CanDeleteStick() : !s.m_item.isUsefulItem)
				found.add(s);
		}
		return found;
	}

	/** The Sipper's tongue takes the food sticks from the top, clock held, none of them collectible here. */
	@Test
	public void sipperTongueTakesFoodSticks() {
		seed("Restaurant", 1).commit();
		Game game = open(2, SIPPER);
		GamePlay gp = play(game);
		List<StickSprite> food = new ArrayList<StickSprite>();
		for (int i = gp.m_StickList.GetCount() - 1; i >= 0 && food.size() < Constants.PICKUP_SIPPERITEMS; i--)
			if (GameManager.sipperPickupItems.contains(gp.m_StickList.GetSpriteFromList(i).m_item.spItemImage))
				food.add(gp.m_StickList.GetSpriteFromList(i));
		int sticks = gp.m_StickList.GetCount(), collected = gp.m_nStickCount;
		use(game, 1, 0);
		int time = gp.m_GamePlayTime;
		assertTrue(shows(game, "pickup_sipper.png"));
		float length = sprite(game, "tongue.png").getContentSize().height;
		game.idle(1);
		assertTrue(sprite(game, "tongue.png").getContentSize().height > length);
		game.idle(1.5);
		assertEquals(time, gp.m_GamePlayTime);
		assertTrue(shows(game, "tongue.png"));
		game.idle(0.5);
		assertFalse(shows(game, "tongue.png"));
		assertFalse(shows(game, "pickup_sipper.png"));
		for (StickSprite s : food)
			assertNull(s.getParent());
		assertEquals(sticks - food.size(), gp.m_StickList.GetCount());
		assertEquals(collected, gp.m_nStickCount);
		game.idle(1.1);
		assertTrue(gp.m_GamePlayTime < time);
	}
}
