// Stand-in for the cocos2d engine: an action over a duration; update(t) gets its progress 0..1 and
// gets 1 exactly when the duration has passed.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCIntervalAction extends CCAction {
	protected final float duration;
	private float elapsed;

	protected CCIntervalAction(float duration) {
		this.duration = duration;
	}

	public float getDuration() {
		return duration;
	}

	@Override
	public void startWithTarget(CCNode node) {
		super.startWithTarget(node);
		elapsed = 0;
	}

	@Override
	public float step(float dt) {
		elapsed += dt;
		if (elapsed >= duration) {
			update(1);
			return elapsed - duration;
		}
		update(elapsed / duration);
		return -1;
	}

	public void update(float t) {
	}
}
