// Stand-in for the cocos2d engine: moves a node by an offset.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveBy extends CCMoveTo {
	private final CGPoint delta;

	public static CCMoveBy action(float duration, CGPoint delta) {
		return new CCMoveBy(duration, delta);
	}

	private CCMoveBy(float duration, CGPoint delta) {
		super(duration, delta);
		this.delta = delta;
	}

	@Override
	public void startWithTarget(CCNode node) {
		super.startWithTarget(node);
		end = CGPoint.make(start.x + delta.x, start.y + delta.y);
	}
}
