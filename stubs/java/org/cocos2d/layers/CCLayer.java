// Stand-in for the cocos2d engine: a layer, origin at its position. While running and touch
// enabled it gets every touch that no swallowing targeted delegate (such as a menu) claims.
package org.cocos2d.layers;

import android.view.MotionEvent;

import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.protocols.CCTouchDelegateProtocol;

public class CCLayer extends CCNode implements CCTouchDelegateProtocol {
	private boolean isTouchEnabled;

	public static CCLayer node() {
		return new CCLayer();
	}

	public void setIsTouchEnabled(boolean enabled) {
		if (isTouchEnabled == enabled)
			return;
		isTouchEnabled = enabled;
		if (!isRunning())
			return;
		if (enabled)
			registerWithTouchDispatcher();
		else
			CCTouchDispatcher.sharedDispatcher().removeDelegate(this);
	}

	protected void registerWithTouchDispatcher() {
		CCTouchDispatcher.sharedDispatcher().addStandardDelegate(this);
	}

	@Override
	public void onEnter() {
		if (isTouchEnabled)
			registerWithTouchDispatcher();
		super.onEnter();
	}

	@Override
	public void onExit() {
		CCTouchDispatcher.sharedDispatcher().removeDelegate(this);
		super.onExit();
	}

	public boolean ccTouchesBegan(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesMoved(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesEnded(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesCancelled(MotionEvent event) {
		return false;
	}
}
