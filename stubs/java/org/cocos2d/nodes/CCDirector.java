// Stand-in for the cocos2d engine's director: runs the frame loop on the main looper (about every
// 1/60 s), switches scenes at the start of a frame, ticks selectors and actions, then visits the
// running scene with a GL10 that does nothing (no renderer is rebuilt).
package org.cocos2d.nodes;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCScene;
import org.cocos2d.transitions.CCTransitionScene;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCDirector {
	private static final String TAG = "CCDirector";
	private static final CCDirector director = new CCDirector();

	private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, (proxy, method, args) -> null);
	private final Runnable frame = new Runnable() {
		public void run() {
			drawScene();
			if (animating)
				handler.postDelayed(this, 16);
		}
	};
	private Handler handler;
	private View view;
	private CGSize screenSize = CGSize.make(320, 480);
	private CCScene runningScene;
	private CCScene nextScene;
	private boolean animating;
	private long lastTime;

	public static CCDirector sharedDirector() {
		return director;
	}

	/** Ends whatever ran before, then draws into the given view. */
	public void attachInView(View v) {
		end();
		view = v;
		handler = new Handler(Looper.getMainLooper());
	}

	public View getOpenGLView() {
		return view;
	}

	public void setScreenSize(float width, float height) {
		screenSize = CGSize.make(width, height);
	}

	public CGSize winSize() {
		return CGSize.make(screenSize.width, screenSize.height);
	}

	public CCScene getRunningScene() {
		return runningScene;
	}

	public void runWithScene(CCScene scene) {
		replaceScene(scene);
	}

	/** The scene runs from the start of the next frame; a transition simply runs its scene. */
	public void replaceScene(CCScene scene) {
		nextScene = scene instanceof CCTransitionScene ? ((CCTransitionScene) scene).getInScene() : scene;
		startAnimation();
	}

	public void pause() {
		animating = false;
		if (handler != null)
			handler.removeCallbacks(frame);
	}

	public void resume() {
		startAnimation();
	}

	public void end() {
		pause();
		exit(runningScene);
		runningScene = null;
		nextScene = null;
	}

	/** A new point: view pixels (origin top left) to the design space (origin bottom left). */
	public CGPoint convertToGL(CGPoint p) {
		return CGPoint.make(p.x * screenSize.width / view.getWidth(),
				screenSize.height - p.y * screenSize.height / view.getHeight());
	}

	private static void exit(CCNode scene) {
		if (scene != null) {
			scene.onExit();
			scene.cleanup();
		}
	}

	private void startAnimation() {
		if (animating || handler == null)
			return;
		animating = true;
		lastTime = SystemClock.uptimeMillis();
		handler.post(frame);
	}

	private void drawScene() {
		long now = SystemClock.uptimeMillis();
		float dt = (now - lastTime) / 1000f;
		lastTime = now;
		if (nextScene != null) {
			exit(runningScene);
			runningScene = nextScene;
			nextScene = null;
			StringBuilder names = new StringBuilder();
			for (CCNode child : runningScene.getChildren())
				names.append(' ').append(child.getClass().getSimpleName());
			Log.i(TAG, "running scene:" + names);
			runningScene.onEnter();
		}
		if (runningScene == null)
			return;
		List<CCNode> nodes = new ArrayList<CCNode>();
		((CCNode) runningScene).collect(nodes);
		for (CCNode node : nodes)
			node.tickSelectors(dt);
		for (CCNode node : nodes)
			node.tickActions(dt);
		runningScene.visit(gl);
	}
}
