// Stand-in for the cocos2d engine: hands the view's touches on. Targeted delegates are asked first,
// lower priority number first; one that returns true from ccTouchesBegan gets that touch's moves
// and end, and if it swallows, no one after it sees the touch. Otherwise every standard delegate
// (a running, touch-enabled layer) gets began, moved and ended.
package org.cocos2d.events;

import android.view.MotionEvent;

import java.util.ArrayList;

import org.cocos2d.protocols.CCTouchDelegateProtocol;

public class CCTouchDispatcher {
	private static final CCTouchDispatcher dispatcher = new CCTouchDispatcher();

	private static class Targeted {
		final CCTouchDelegateProtocol delegate;
		final int priority;
		final boolean swallows;

		Targeted(CCTouchDelegateProtocol delegate, int priority, boolean swallows) {
			this.delegate = delegate;
			this.priority = priority;
			this.swallows = swallows;
		}
	}

	private final ArrayList<Targeted> targeted = new ArrayList<Targeted>();
	private final ArrayList<CCTouchDelegateProtocol> standard = new ArrayList<CCTouchDelegateProtocol>();
	private final ArrayList<Targeted> claimed = new ArrayList<Targeted>();

	public static CCTouchDispatcher sharedDispatcher() {
		return dispatcher;
	}

	public void addTargetedDelegate(CCTouchDelegateProtocol delegate, int priority, boolean swallows) {
		int i = 0;
		while (i < targeted.size() && targeted.get(i).priority <= priority)
			i++;
		targeted.add(i, new Targeted(delegate, priority, swallows));
	}

	public void addStandardDelegate(CCTouchDelegateProtocol delegate) {
		if (!standard.contains(delegate))
			standard.add(delegate);
	}

	public void removeDelegate(CCTouchDelegateProtocol delegate) {
		targeted.removeIf(t -> t.delegate == delegate);
		claimed.removeIf(t -> t.delegate == delegate);
		standard.remove(delegate);
	}

	public void touchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		boolean swallowed = false;
		if (action == MotionEvent.ACTION_DOWN) {
			// Every event is treated as one touch, and claims are reset on each down, whereas
			// cocos2d's targeted handlers track claimed touches per pointer id.
			claimed.clear();
			for (Targeted t : new ArrayList<Targeted>(targeted)) {
				if (targeted.contains(t) && t.delegate.ccTouchesBegan(event)) {
					claimed.add(t);
					if (swallowed = t.swallows)
						break;
				}
			}
		} else {
			for (Targeted t : new ArrayList<Targeted>(claimed)) {
				if (action == MotionEvent.ACTION_MOVE)
					t.delegate.ccTouchesMoved(event);
				else if (action == MotionEvent.ACTION_UP)
					t.delegate.ccTouchesEnded(event);
				else if (action == MotionEvent.ACTION_CANCEL)
					t.delegate.ccTouchesCancelled(event);
				swallowed |= t.swallows;
			}
			if (action != MotionEvent.ACTION_MOVE)
				claimed.clear();
		}
		if (swallowed)
			return;
		for (CCTouchDelegateProtocol d : new ArrayList<CCTouchDelegateProtocol>(standard)) {
			if (!standard.contains(d))
				continue;
			if (action == MotionEvent.ACTION_DOWN)
				d.ccTouchesBegan(event);
			else if (action == MotionEvent.ACTION_MOVE)
				d.ccTouchesMoved(event);
			else if (action == MotionEvent.ACTION_UP)
				d.ccTouchesEnded(event);
			else if (action == MotionEvent.ACTION_CANCEL)
				d.ccTouchesCancelled(event);
		}
	}
}
