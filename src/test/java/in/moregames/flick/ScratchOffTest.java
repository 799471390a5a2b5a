/*
 * Runs the scratch card scene through the director once a started activity exists. The first touch
 * builds the card, and later taps and swipes move the burn sprite to the finger.
 */
package in.moregames.flick;

import static org.junit.Assert.*;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGPoint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The scratch card scene, run through the director once the activity has started. */
@RunWith(RobolectricTestRunner.class)
public class ScratchOffTest {

	@Test
	public void firstTouchBuildsTheCardAndTheBurnFollowsTheFinger() {
		Game game = new Game();
		game.idle(0.1);
		CCDirector.sharedDirector().runWithScene(ScratchOff.scene());
		game.idle(0.05);
		ScratchOff card = (ScratchOff) game.layer();
		// The card is built only on the first touch, not when the scene starts.
		assertNull(card.scratchLayer);
		game.tap(100, 200);
		assertEquals(1, game.sprites("GameMain_back.png").size());
		assertSame(card, card.scratchLayer.getParent());
		assertEquals("fire1.png", card.burnSprite.getTexture().getName());
		assertFalse(card.reset);
		// The first tap only built the card, so the burn is checked from the second tap on.
		game.tap(100, 200);
		assertBurnAt(card, 100, 200);
		game.swipe(50, 60, 250, 400, 200);
		assertBurnAt(card, 250, 400);
		// A second of idling keeps the same layer running, with no scene change.
		game.idle(1);
		assertSame(card, game.layer());
	}

	private static void assertBurnAt(ScratchOff card, float x, float y) {
		CGPoint p = card.burnSprite.getPosition();
		assertEquals(x, p.x, 0.5);
		assertEquals(y, p.y, 0.5);
	}
}
