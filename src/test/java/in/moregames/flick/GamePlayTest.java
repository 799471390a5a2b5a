/*
 * Plays levels end to end through FlickActivity with the Level helpers. seed writes saved progress
 * before the activity starts, open walks the menu, theme, level and pickups into GamePlay, and
 * play skips the intro and waits out the countdown. Each test then compares GamePlay's fields
 * (stick list, lives, clock, collected count, flags) with the screen and the sound log. Coins,
 * passed levels and ranks are checked in GameManager and the preferences. The last test builds
 * SpriteList on its own to check its quotas, its selection order and where sticks are placed.
 */
package in.moregames.flick;

import static in.moregames.flick.Level.*;
import static in.moregames.flick.Menus.prefs;
import static org.junit.Assert.*;

import in.moregames.flick.GameManager.InGameItems;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Levels played from FlickActivity, and the rules of play they rest on. */
@RunWith(RobolectricTestRunner.class)
public class GamePlayTest {

	/** Pan, HUD, goal popup, countdown, sticks one per frame, flicks scored, coins for ten in a row, the clock. */
	@Test
	public void playsALevel() {
		// With level 1 done in School, open(1) lands on level 2, and the 7 seeded coins show up as
		// the third HUD label.
		seed("School", 1).putInt(Constants.GDS_USER_COINS, 7).commit();
		Game game = open(1);
		GamePlay gp = (GamePlay) game.layer();
		assertEquals(2, GameManager.currentLevel);
		// The HUD appears about 4 s after Continue: it is absent at 3.9 s and present 0.2 s later.
		game.idle(3.9);
		assertFalse(shows(game, "hud.png"));
		game.idle(0.2);
		assertTrue(shows(game, "hud.png"));
		// The HUD labels read the 40 s clock, 5 lives, 7 coins and 20 items still to collect.
		assertEquals(Arrays.asList("00:40", "5", "7", "20"), game.labels());
		int sticks = game.layer().getChildren().size();
		// A single 16 ms frame adds exactly one stick, so sticks spawn one per frame.
		game.idle(0.016);
		assertEquals(sticks + 1, game.layer().getChildren().size());
		game.idle(1.5);
		int plain = 0;
		for (int i = 0; i < gp.m_StickList.GetCount(); i++) {
			StickSprite s = gp.m_StickList.GetSpriteFromList(i);
			assertSame(gp, s.getParent());
			plain += s.m_item.isGoldBar ? 0 : 1;
		}
		// After 1.5 s the whole list has spawned, every stick parented to the layer, and 35 of the
		// sticks are not gold bars.
		assertEquals(35, plain);
		assertTrue(game.labels().contains("Collect 20 Pens"));
		// A tap closes the goal text, and the countdown shows 3, 2, 1 and go, about 0.32 s per
		// step.
		game.tap(160, 240);
		assertFalse(game.labels().contains("Collect 20 Pens"));
		game.idle(0.2);
		assertTrue(shows(game, "3.png"));
		game.idle(0.32);
		assertTrue(shows(game, "2.png"));
		game.idle(0.32);
		assertTrue(shows(game, "1.png"));
		game.idle(0.32);
		assertTrue(shows(game, "go.png"));
		assertFalse(gp.m_bGameStart);
		game.idle(0.32);
		assertTrue(gp.m_bGameStart);
		assertTrue(Game.sounds().contains("play gamestart"));

		// Gold bars on top are tapped away first, so that the flick below hits a stick.
		while (top(game).m_item.isGoldBar)
			move(game, true);
		boolean useful = top(game).m_item.isUsefulItem;
		// Flicking the wrong way costs one life, taking lives from 5 to 4, and shows the wrong
		// arrow for the item's direction.
		flick(game, !useful);
		game.idle(0.1);
		assertEquals(4, gp.m_GamePlayLife);
		assertTrue(shows(game, useful ? "wrongUp.png" : "wrongDown.png"));
		int coins = GameManager.userCoins, time = gp.m_GamePlayTime;
		// Ten right moves in a row pay their 10-coin bonus only at the tenth, so inside the loop
		// coins change only by 20 for each gold bar tapped.
		for (int right = 0; right < 10; right++) {
			assertEquals(coins, GameManager.userCoins);
			while (top(game).m_item.isGoldBar) {
				move(game, true);
				coins += 20;
			}
			useful = top(game).m_item.isUsefulItem;
			int collected = gp.m_nStickCount;
			move(game, true);
			// Only useful items flicked down add to the collected count; waste flicked up counts
			// as right but collects nothing.
			assertEquals(collected + (useful ? 1 : 0), gp.m_nStickCount);
			assertTrue(shows(game, useful ? "rightDown.png" : "rightUp.png"));
		}
		assertEquals(coins + 10, GameManager.userCoins);
		assertEquals(4, gp.m_GamePlayLife);
		// The goal label counts down as 20 minus the collected count.
		assertTrue(game.labels().contains("" + (20 - gp.m_nStickCount)));
		assertTrue(gp.m_GamePlayTime < time);
		assertTrue(game.labels().contains(GameManager.GetStringTime(gp.m_GamePlayTime)));
		int count = gp.m_StickList.GetCount();
		game.swipe(100, 250, 250, 260, 100);
		game.idle(0.2);
		assertEquals(count, gp.m_StickList.GetCount());
	}

	/** The first gold bar on top sets its tutorial flag; a tap on it pays 20 coins and removes it. */
	@Test
	public void goldBarPaysTwentyCoins() {
		seed("School", 1).putBoolean("isGoldTutorialShown", false).commit();
		Game game = open(1);
		GamePlay gp = play(game);
		// spare is the number of useful sticks above the first gold bar, minus the goal, plus one.
		// That many useful sticks are flicked the wrong way, so at most goal minus one are
		// collected and the level cannot end before the bar reaches the top.
		int spare = 1 - gp.m_totalSticksCollect;
		for (int i = gp.m_StickList.GetCount() - 1; !gp.m_StickList.GetSpriteFromList(i).m_item.isGoldBar; i--)
			spare += gp.m_StickList.GetSpriteFromList(i).m_item.isUsefulItem ? 1 : 0;
		while (!top(game).m_item.isGoldBar) {
			assertFalse(prefs().getBoolean("isGoldTutorialShown", false));
			move(game, !top(game).m_item.isUsefulItem || spare-- <= 0);
		}
		assertTrue(prefs().getBoolean("isGoldTutorialShown", false));
		StickSprite bar = top(game);
		int coins = GameManager.userCoins, count = gp.m_StickList.GetCount();
		move(game, true);
		assertEquals(coins + 20, GameManager.userCoins);
		assertEquals(count - 1, gp.m_StickList.GetCount());
		// The tapped bar is detached from the layer, and the HUD coin label shows the new total.
		assertNull(bar.getParent());
		assertTrue(game.labels().contains("" + (coins + 20)));
	}

	/** A win pays time*5 + lives*10, saves level and rank, shows stars; then failure, then time over. */
	@Test
	public void winFailAndTimeOver() {
		seed("School", 0).commit();
		Game game = open(1);
		GamePlay gp = play(game);
		// Level 1's goal is 10, so nine useful items are collected and then a tenth, flicked down,
		// wins.
		while (gp.m_nStickCount < 9 || !top(game).m_item.isUsefulItem)
			move(game, true);
		flick(game, true);
		int coins = GameManager.userCoins;
		game.idle(0.6);
		assertTrue(shows(game, "levelcompleted_bg.png"));
		// The win payout is time*5 + lives*10; for example, 30 s and 5 lives left pay 150 + 50 =
		// 200 coins.
		assertEquals(coins + gp.m_GamePlayTime * 5 + gp.m_GamePlayLife * 10, GameManager.userCoins);
		assertEquals(1, prefs().getInt("School_GDS_PASSED_LEVELS", 0));
		// The score is a percent of 900, the most possible with 5 lives and 40 s: 5*100 + 40*10 =
		// 900. Above 49 ranks A, above 25 ranks B, and anything else ranks C.
		int score = (gp.m_GamePlayLife * 100 + gp.m_GamePlayTime * 10) * 100 / 900;
		String rank = score > 49 ? "A" : score > 25 ? "B" : "C";
		assertEquals(rank, prefs().getString("School_1", ""));
		// Stars follow the rank: C gives 1, B gives 2 and A gives 3.
		assertEquals("CBA".indexOf(rank) + 1, game.sprites("star.png").size());
		assertEquals(GameManager.userCoins, prefs().getInt(Constants.GDS_USER_COINS, 0));

		game.tap(160, 220);
		assertEquals(2, GameManager.currentLevel);
		assertTrue(shows(game, "levelInfo.png"));
		gp = play(enter(game));
		// Only wrong moves are made, so lives run down to 0 and the level fails.
		while (!gp.m_bGameEnd)
			move(game, false);
		game.idle(0.6);
		assertEquals(0, gp.m_GamePlayLife);
		assertTrue(shows(game, "levelfailure_bg.png"));

		// The tap at (92, 240) on the failure popup goes back one level, to level 1.
		game.tap(92, 240);
		assertEquals(1, GameManager.currentLevel);
		gp = play(enter(game));
		// Idling 41.5 s with no moves runs the 40 s clock down to 0 and brings up time over.
		game.idle(41.5);
		assertEquals(0, gp.m_GamePlayTime);
		assertTrue(shows(game, "timeover.png"));
		assertTrue(Game.sounds().contains("play timeup"));
	}

	/** Pause stops play; Sound, Resume, Reset, Levels and Menu on the popups. */
	@Test
	public void pauseAndItsButtons() {
		seed("School", 1).commit();
		Game game = open(1);
		GamePlay gp = play(game);
		// (21, 399) is the pause button, and the pause popup is up 0.6 s later.
		game.tap(21, 399);
		int time = gp.m_GamePlayTime, count = gp.m_StickList.GetCount();
		game.idle(0.6);
		assertTrue(gp.m_bGamePause);
		assertTrue(shows(game, "gamepause_bg.png"));
		// While paused, a flick removes no stick and the clock stands still for 2 s.
		flick(game, true);
		game.idle(2);
		assertEquals(time, gp.m_GamePlayTime);
		assertEquals(count, gp.m_StickList.GetCount());

		// On the pause popup, (228, 240) toggles sound, (92, 240) resumes, (160, 240) resets,
		// (194, 180) opens the level list and (126, 180) the menu.
		game.tap(228, 240);
		assertFalse(GameManager.IsSoundOn());
		assertTrue(shows(game, "mnubtn_soundoff.png"));
		game.tap(228, 240);
		assertTrue(GameManager.IsSoundOn());
		assertTrue(shows(game, "mnubtn_soundon.png"));
		game.tap(92, 240);
		assertFalse(gp.m_bGamePause);
		assertFalse(shows(game, "gamepause_bg.png"));
		game.idle(1.1);
		assertTrue(gp.m_GamePlayTime < time);
		flick(game, true);
		game.idle(0.2);
		assertEquals(count - 1, gp.m_StickList.GetCount());

		game.tap(21, 399);
		game.idle(0.6);
		game.tap(160, 240);
		assertTrue(shows(game, "levelInfo.png"));
		GamePlay old = gp;
		gp = play(enter(game));
		assertNotSame(old, gp);
		// Reset builds a new GamePlay with its clock back near the full 40 s.
		assertTrue(gp.m_GamePlayTime >= 39);
		game.tap(21, 399);
		game.idle(0.6);
		game.tap(194, 180);
		game.idle(0.05);
		assertTrue(game.layer() instanceof LevelSelectionScreen);
		game.tap(160, 240);
		play(enter(game));
		game.tap(21, 399);
		game.idle(0.6);
		game.tap(126, 180);
		game.idle(0.05);
		assertTrue(game.layer() instanceof MenuScreen);
		assertEquals(2, GameManager.current_state);
	}

	/** Next past level 10 and Previous below level 1 leave to the themes; a level with too few sticks left fails. */
	@Test
	public void endsOfTheLevelListAndTooFewSticks() {
		seed("School", 0).commit();
		Game game = open(1);
		GamePlay gp = play(game);
		// Useful sticks are flicked the wrong way until one life is left and flicked right after
		// that, so the sticks run out before level 1's goal of 10 is met.
		while (!gp.m_bGameEnd)
			move(game, !top(game).m_item.isUsefulItem || gp.m_GamePlayLife == 1);
		game.idle(0.6);
		assertTrue(gp.m_GamePlayLife > 0);
		// The failure here comes from too few sticks left to reach the goal, not from running out
		// of lives.
		assertTrue(gp.m_StickList.GetCount() < 10 - gp.m_nStickCount);
		assertTrue(shows(game, "levelfailure_bg.png"));
		game.tap(92, 240);
		game.idle(0.05);
		assertTrue(game.layer() instanceof ThemeSelectionScreen);

		// With nine Restaurant levels done, the second theme page opens on level 10.
		seed("Restaurant", 9).commit();
		game = open(2);
		assertEquals(GameManager.GameTheme.Restaurant, GameManager.gameTheme);
		assertEquals(10, GameManager.currentLevel);
		win(game);
		assertTrue(shows(game, "levelcompleted_bg.png"));
		game.tap(160, 220);
		game.idle(0.05);
		assertTrue(game.layer() instanceof ThemeSelectionScreen);
	}

	/** The tub swap (School 7 at 30 s) shows its tutorial, holds play until a touch, then useful items go up; the streak goes on. */
	@Test
	public void tubSwapTurnsTheUsefulDirectionUp() {
		seed("School", 6).commit();
		Game game = open(1);
		GamePlay gp = play(game);
		int streak = 0;
		// Four right moves begin a streak that has to continue across the tub swap.
		while (streak < 4) {
			streak += top(game).m_item.isGoldBar ? 0 : 1;
			move(game, true);
		}
		// Idles until the clock is down to 31 s, ahead of the swap at 30 s.
		while (gp.m_GamePlayTime > 31)
			game.idle(0.5);
		assertFalse(shows(game, "tutorial_tubswap.png"));
		game.idle(1.5);
		assertTrue(shows(game, "tutorial_tubswap.png"));
		assertEquals(30, gp.m_GamePlayTime);
		game.idle(1.5);
		assertEquals(30, gp.m_GamePlayTime);
		StickSprite stick = top(game);
		float y = stick.getPosition().y;
		// The tap closes the tutorial; 0.3 s later the same stick is still on top at the same
		// height.
		game.tap(160, 240);
		assertFalse(shows(game, "tutorial_tubswap.png"));
		game.idle(0.3);
		assertSame(stick, top(game));
		assertEquals(y, stick.getPosition().y, 0.01f);
		int coins = GameManager.userCoins;
		for (; streak < 10; streak++) {
			while (top(game).m_item.isGoldBar) {
				move(game, false);
				coins += 20;
			}
			boolean useful = top(game).m_item.isUsefulItem;
			int collected = gp.m_nStickCount, life = gp.m_GamePlayLife;
			// After the swap, move(game, false) flicks useful items up, which now counts as right:
			// collected rises for useful items and no life is lost.
			move(game, false);
			assertEquals(collected + (useful ? 1 : 0), gp.m_nStickCount);
			assertEquals(life, gp.m_GamePlayLife);
		}
		assertEquals(coins + 10, GameManager.userCoins);
	}

	/** Level 1 runs its tutorial chain (pickup tip once, saved) and explains the first three wrong flicks, holding play. */
	@Test
	public void levelOneTutorialChain() {
		seed("School", 0).putBoolean("isPickupTutorialShown", false).commit();
		Game game = open(1, GLOWER);
		for (String tip : new String[] { "useful", "waste", "collect", "life", "pickup" }) {
			game.idle(2.5);
			assertTrue(tip, shows(game, "tutorial_" + tip + ".png"));
			game.tap(160, 240);
			assertFalse(shows(game, "tutorial_" + tip + ".png"));
		}
		assertTrue(prefs().getBoolean("isPickupTutorialShown", false));
		assertTrue(game.labels().contains("Collect 10 Pencils"));
		game.tap(160, 240);
		game.idle(1.6);
		GamePlay gp = (GamePlay) game.layer();
		assertTrue(gp.m_bGameStart);
		// Of four wrong flicks, the first three pause play and show the matching tip and the
		// fourth does neither; lives fall from 5 to 1.
		for (int i = 0; i < 4; i++) {
			while (top(game).m_item.isGoldBar)
				move(game, true);
			String tip = top(game).m_item.isUsefulItem ? "tutorial_wronguseful.png" : "tutorial_wrongwaste.png";
			move(game, false);
			game.idle(0.5);
			assertEquals(i < 3, gp.m_bGamePause);
			assertEquals(i < 3, shows(game, tip));
			game.tap(160, 240);
			assertFalse(gp.m_bGamePause);
		}
		assertEquals(1, gp.m_GamePlayLife);
	}

	/** SpriteList quotas (useful, waste, gold), the top stick as selection, and StickObject placement in the spawn area and on crossings. */
	@Test
	public void stickListQuotasSelectionAndPlacement() {
		new Game();
		ArrayList<FlickItems> items = new ArrayList<FlickItems>(Arrays.asList(new FlickItems(InGameItems.Pen, 3, true, false),
				new FlickItems(InGameItems.Pencil, 3, false, false), new FlickItems(InGameItems.Gold, 1, false, true)));
		// Built with 10, 3 and 2, the list holds 12 sticks, 3 of them useful and 2 gold bars.
		SpriteList list = new SpriteList(10, items, 3, 2);
		assertEquals(12, list.GetCount());
		int useful = 0, gold = 0;
		for (int i = 0; i < 12; i++) {
			StickSprite s = list.GetSpriteFromList(i);
			useful += s.m_item.isUsefulItem ? 1 : 0;
			gold += s.m_item.isGoldBar ? 1 : 0;
			// Each texture is one of the item's numbered images, for example Pen_1.png to
			// Pen_3.png.
			assertTrue(s.getTexture().getName().matches(s.m_item.spItemImage + "_[1-" + s.m_item.differentImagesAvailable + "].png"));
			// Every stick lies within 50 of (180, 260), and each is rotated 35 degrees more than
			// the one before it.
			assertEquals(180, s.getPosition().x, 50);
			assertEquals(260, s.getPosition().y, 50);
			if (i > 0)
				assertEquals(list.GetSpriteFromList(i - 1).getRotation() + 35, s.getRotation(), 0.001);
		}
		assertEquals(3, useful);
		assertEquals(2, gold);
		// The selected sprite is the highest index not yet deleted; once all are deleted it is
		// null.
		for (int i = 11; i >= 0; i--) {
			assertSame(list.GetSpriteFromList(i), list.GetSelectedSprite());
			list.GetSpriteFromList(i).SetDeleteStick(true);
		}
		assertNull(list.GetSelectedSprite());

		// A stick whose line crosses its parent's inside the spawn area lies on that crossing.
		SpriteList stack = new SpriteList(60, items, 20, 0);
		int crossing = 0;
		for (int i = 1; i < 60; i++) {
			StickObject parent = stack.GetSpriteFromList(i - 1).GetObject(), stick = stack.GetSpriteFromList(i).GetObject();
			double angle = Math.toRadians(-parent.GetRotation());
			// This is the perpendicular distance from the stick's position to the line through the
			// parent's position at the parent's angle; under 0.01 counts as lying on the crossing.
			crossing += Math.abs((stick.GetPosition().x - parent.GetPosition().x) * Math.sin(angle)
					- (stick.GetPosition().y - parent.GetPosition().y) * Math.cos(angle)) < 0.01 ? 1 : 0;
		}
		assertTrue(crossing > 0);
	}
}
