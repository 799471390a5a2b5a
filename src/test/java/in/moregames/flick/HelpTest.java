package in.moregames.flick;

import static in.moregames.flick.Menus.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The help pages, paged by swipes, and Back to the menu. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

	/** The help page shown at the screen centre. */
	static String page() {
		for (String image : imagesAt(CX, CY))
			if (image.startsWith("help_"))
				return image;
		return null;
	}

	@Test
	public void ninePagesSwipedOneOrSeveralAtATimeThenBack() {
		Game game = Game.atMenu();
		game.tap(CX, HELP_Y);
		game.idle(0.1);
		assertTrue(game.layer() instanceof HelpScreen);
		assertEquals(3, GameManager.current_state);
		for (int i = 1; i <= 9; i++)
			assertEquals(1, game.sprites("help_" + i + ".png").size());
		assertEquals("help_1.png", page());

		turn(game, true);
		assertEquals("help_2.png", page());
		turn(game, true);
		assertEquals("help_3.png", page());
		turn(game, false);
		assertEquals("help_2.png", page());

		// 300 units in 100 ms, 3 units per ms: 3 / 0.45 = 6 pages at once.
		game.swipe(CX, 90, CX, 390, 100);
		game.idle(0.6);
		assertEquals("help_8.png", page());
		// Past the last page it stops there; past the first, at the first.
		game.swipe(CX, 90, CX, 390, 100);
		game.idle(0.6);
		assertEquals("help_9.png", page());
		turn(game, true);
		assertEquals("help_9.png", page());
		game.swipe(CX, 390, CX, 90, 100);
		game.idle(0.6);
		assertEquals("help_3.png", page());
		game.swipe(CX, 390, CX, 90, 100);
		game.idle(0.6);
		assertEquals("help_1.png", page());
		turn(game, false);
		assertEquals("help_1.png", page());

		game.tap(LEFT, TOP);
		game.idle(0.1);
		assertTrue(game.layer() instanceof MenuScreen);
		assertEquals(2, GameManager.current_state);
		assertTrue(Game.sounds().contains("play menu_click"));
	}
}
