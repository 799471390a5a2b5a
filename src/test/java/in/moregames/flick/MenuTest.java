package in.moregames.flick;

import static in.moregames.flick.Menus.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ads.BannerView;

import android.view.View;
import android.view.ViewGroup;

import java.security.Permission;
import java.util.HashSet;
import java.util.Set;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main menu, the sound setting and exit. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/** The ad banner stand-in, laid over the game's view. */
	static View banner(Game game) {
		ViewGroup content = game.activity.findViewById(android.R.id.content);
		View banner = ((ViewGroup) content.getChildAt(0)).getChildAt(1);
		assertTrue(banner instanceof BannerView);
		return banner;
	}

	@Test
	public void menuShowsItsButtonsBlinkingScrollerAndBanner() {
		Game game = Game.atMenu();
		for (String image : new String[] { "menu_bg.png", "mnubtn_play.png", "btn_inventory_1.png", "mnubtn_help.png",
				"mnubtn_exit.png", "btn_sound_1.png" })
			assertEquals(image, 1, game.sprites(image).size());
		assertTrue(imagesAt(PLAY_X, ROW_Y).contains("mnubtn_play.png"));
		assertTrue(imagesAt(INVENTORY_X, ROW_Y).contains("btn_inventory_1.png"));
		assertTrue(imagesAt(CX, HELP_Y).contains("mnubtn_help.png"));
		assertTrue(imagesAt(LEFT, TOP).contains("mnubtn_exit.png"));
		assertEquals(View.VISIBLE, banner(game).getVisibility());

		// Each of the five scroller images fades out and back in: a cycle is at most 4.5 s, and from
		// just after a fade-out to the end of the next fade-in takes up to 5.3 s.
		Set<String> faded = new HashSet<String>(), back = new HashSet<String>();
		for (int frame = 0; frame < 350; frame++) {
			game.idle(0.016);
			for (int i = 1; i <= 5; i++) {
				CCSprite s = game.sprites("menu_" + i + ".png").get(0);
				if (s.getOpacity() < 50)
					faded.add(s.getTexture().getName());
				else if (faded.contains(s.getTexture().getName()) && s.getOpacity() == 255)
					back.add(s.getTexture().getName());
			}
		}
		assertEquals(5, faded.size());
		assertEquals(5, back.size());

		game.tap(CX, HELP_Y); // another screen hides the banner, the menu shows it again
		game.idle(0.1);
		assertEquals(View.GONE, banner(game).getVisibility());
		game.tap(LEFT, TOP);
		game.idle(0.1);
		assertTrue(game.layer() instanceof MenuScreen);
		assertEquals(View.VISIBLE, banner(game).getVisibility());
	}

	/** The sound button of the running screen shows the image, and the other image not. */
	static void soundButton(Game game, boolean on) {
		assertEquals(on ? 1 : 0, game.sprites("btn_sound_1.png").size());
		assertEquals(on ? 0 : 1, game.sprites("btn_sound_2.png").size());
		assertTrue(imagesAt(RIGHT, TOP).contains(on ? "btn_sound_1.png" : "btn_sound_2.png"));
	}

	/** Taps Sound: the setting flips, is saved, the music follows and the image swaps. */
	static void toggleSound(Game game, boolean on) {
		int logged = Game.sounds().size();
		game.tap(RIGHT, TOP);
		assertEquals(on, GameManager.IsSoundOn());
		assertEquals(on, prefs().getBoolean("IsSoundOn", !on));
		assertEquals(on ? "loop ingame_music" : "release ingame_music", Game.sounds().get(Game.sounds().size() - 1));
		assertEquals(logged + 1, Game.sounds().size());
		soundButton(game, on);
	}

	@Test
	public void soundButtonOnMenuHelpThemeAndLevelScreensKeptAcrossRestart() {
		Game game = Game.atMenu();
		soundButton(game, true);
		toggleSound(game, false);

		game.tap(CX, HELP_Y);
		game.idle(0.1);
		soundButton(game, false);
		toggleSound(game, true);
		game.tap(LEFT, TOP);
		game.idle(0.1);
		soundButton(game, true);

		game.tap(PLAY_X, ROW_Y);
		game.idle(0.1);
		assertTrue(game.layer() instanceof ThemeSelectionScreen);
		toggleSound(game, false);
		int logged = Game.sounds().size();
		game.tap(CX, CY);
		game.idle(0.1);
		assertTrue(game.layer() instanceof LevelSelectionScreen);
		soundButton(game, false);
		assertEquals(logged, Game.sounds().size()); // with sound off the click is silent
		toggleSound(game, true);
		toggleSound(game, false);

		// A restart reads the setting back: the menu shows it and the splash starts no music.
		game.controller.pause().stop().destroy();
		logged = Game.sounds().size();
		Game again = Game.atMenu();
		assertFalse(GameManager.IsSoundOn());
		assertFalse(Game.sounds().subList(logged, Game.sounds().size()).contains("loop ingame_music"));
		soundButton(again, false);
		toggleSound(again, true);
	}

	@Test
	public void exitPlaysClickEndsDirectorAndExitsWithZero() {
		Game game = Game.atMenu();
		SecurityManager before = System.getSecurityManager();
		int[] status = { -1 };
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkPermission(Permission perm, Object context) {
			}

			@Override
			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("exit " + code);
			}
		});
		try {
			game.tap(LEFT, TOP);
			fail("Exit did not end the process");
		} catch (SecurityException expected) {
		} finally {
			System.setSecurityManager(before);
		}
		assertEquals(0, status[0]);
		assertEquals("play menu_click", Game.sounds().get(Game.sounds().size() - 1));
		assertNull(CCDirector.sharedDirector().getRunningScene());
	}
}
