// Stand-in for the cocos2d engine: a rectangle by its bottom-left origin and its size.
package org.cocos2d.types;

/**
 * An axis-aligned rectangle holding its own copies of origin and size; points on an edge count as
 * contained, but rectangles that only touch do not intersect.
 */
public class CGRect {
	public CGPoint origin;
	public CGSize size;

	public CGRect(CGPoint origin, CGSize size) {
		this.origin = CGPoint.make(origin.x, origin.y);
		this.size = CGSize.make(size.width, size.height);
	}

	public static CGRect make(float x, float y, float width, float height) {
		return new CGRect(CGPoint.make(x, y), CGSize.make(width, height));
	}

	public static boolean containsPoint(CGRect r, CGPoint p) {
		return p.x >= r.origin.x && p.x <= r.origin.x + r.size.width
				&& p.y >= r.origin.y && p.y <= r.origin.y + r.size.height;
	}

	/** True when b lies wholly inside a. */
	public static boolean containsRect(CGRect a, CGRect b) {
		return b.origin.x >= a.origin.x && b.origin.y >= a.origin.y
				&& b.origin.x + b.size.width <= a.origin.x + a.size.width
				&& b.origin.y + b.size.height <= a.origin.y + a.size.height;
	}

	public static boolean intersects(CGRect a, CGRect b) {
		return a.origin.x < b.origin.x + b.size.width && b.origin.x < a.origin.x + a.size.width
				&& a.origin.y < b.origin.y + b.size.height && b.origin.y < a.origin.y + a.size.height;
	}
}
