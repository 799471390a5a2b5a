/*
 * Checks start-up end to end: launching FlickActivity sets the game context and the first-time
 * flag and preloads the click sound. The logo then gives way to the splash after 100 s, and the
 * splash gives way to the menu, whose music loops.
 */
package in.moregames.flick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start shows the logo, the splash, then the menu with the music on. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void logoThenSplashThenMenuWithMusic() {
		Game game = new Game();
		game.idle(0.1);
		assertEquals(game.activity, GameManager.getCntx());
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(game.activity).getInt(Constants.GDS_GAMEPLAY_FIRSTTIME, 0));
		assertTrue(Game.sounds().contains("preload menu_click"));
		assertTrue(game.layer() instanceof LogoScreen);
		assertEquals(1, game.sprites("splash.png").size());
		assertEquals(1, game.sprites("header.png").size());

		// At 99.1 s the logo still runs; 1.1 s more passes the 100 s mark, so the splash, state 1,
		// follows.
		game.idle(99);
		assertTrue(game.layer() instanceof LogoScreen);
		game.idle(1.1);
		assertTrue(game.layer() instanceof SplashScreen);
		assertEquals(1, GameManager.current_state);

		game.idle(3.1);
		assertTrue(game.layer() instanceof MenuScreen);
		assertEquals(2, GameManager.current_state);
		assertTrue(Game.sounds().contains("loop ingame_music"));
	}
}
