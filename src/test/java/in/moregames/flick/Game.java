package in.moregames.flick;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the game as a player would: starts FlickActivity, lets time pass on the main looper and
 * touches the game's view at positions of the 320 x 480 design space.
 */
class Game {
	final ActivityController<FlickActivity> controller;
	final FlickActivity activity;

	Game() {
		controller = Robolectric.buildActivity(FlickActivity.class).setup();
		activity = controller.get();
	}

	/** Starts the game and waits until the main menu (state 2) shows. */
	static Game atMenu() {
		Game game = new Game();
		game.idle(104);
		return game;
	}

	void idle(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	View view() {
		return CCDirector.sharedDirector().getOpenGLView();
	}

	private void touch(int action, long down, float x, float y) {
		View v = view();
		MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
				x * v.getWidth() / 320f, (480 - y) * v.getHeight() / 480f, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** A touch down and up at one point, then one frame. */
	void tap(float x, float y) {
		long down = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, down, x, y);
		touch(MotionEvent.ACTION_UP, down, x, y);
		idle(0.02);
	}

	/** A drag from one point to another over the given milliseconds, then one frame. */
	void swipe(float x1, float y1, float x2, float y2, long ms) {
		long down = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, down, x1, y1);
		idle(ms / 2000.0);
		touch(MotionEvent.ACTION_MOVE, down, (x1 + x2) / 2, (y1 + y2) / 2);
		idle(ms / 2000.0);
		touch(MotionEvent.ACTION_MOVE, down, x2, y2);
		touch(MotionEvent.ACTION_UP, down, x2, y2);
		idle(0.02);
	}

	/** A touch held still for the given milliseconds, then released. */
	void hold(float x, float y, long ms) {
		long down = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, down, x, y);
		idle(ms / 1000.0);
		touch(MotionEvent.ACTION_MOVE, down, x, y);
		touch(MotionEvent.ACTION_UP, down, x, y);
		idle(0.02);
	}

	/** The running scene's layer. */
	CCNode layer() {
		return CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
	}

	/** Every node under the running scene, parents first. */
	static List<CCNode> nodes(CCNode root) {
		List<CCNode> all = new ArrayList<CCNode>();
		all.add(root);
		for (CCNode child : root.getChildren())
			all.addAll(nodes(child));
		return all;
	}

	/** Visible sprites under node showing the image. */
	static List<CCSprite> sprites(CCNode root, String image) {
		List<CCSprite> found = new ArrayList<CCSprite>();
		for (CCNode n : nodes(root))
			if (n instanceof CCSprite && shown(n) && image.equals(((CCSprite) n).getTexture().getName()))
				found.add((CCSprite) n);
		return found;
	}

	List<CCSprite> sprites(String image) {
		return sprites(CCDirector.sharedDirector().getRunningScene(), image);
	}

	static boolean shown(CCNode n) {
		for (; n != null; n = n.getParent())
			if (!n.getVisible())
				return false;
		return true;
	}

	/** Texts of the labels on screen. */
	List<String> labels() {
		return labels(CCDirector.sharedDirector().getRunningScene());
	}

	/** Texts of the labels under a node. */
	static List<String> labels(CCNode root) {
		List<String> texts = new ArrayList<String>();
		for (CCNode n : nodes(root))
			if (n instanceof CCLabel)
				texts.add(((CCLabel) n).getString());
		return texts;
	}

	/** What the sound stand-in logged, e.g. "loop ingame_music", "release ingame_music". */
	static List<String> sounds() {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SoundEngine"))
			lines.add(item.msg);
		return lines;
	}
}
