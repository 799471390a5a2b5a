// Stand-in for the cocos2d engine: a point in the 320 x 480 design space (origin bottom left).
package org.cocos2d.types;

public class CGPoint {
	public float x, y;

	public static CGPoint make(float x, float y) {
		CGPoint p = new CGPoint();
		p.x = x;
		p.y = y;
		return p;
	}

	public static CGPoint ccp(float x, float y) {
		return make(x, y);
	}

	public static CGPoint zero() {
		return make(0, 0);
	}

	@Override
	public String toString() {
		return "(" + x + ", " + y + ")";
	}
}
