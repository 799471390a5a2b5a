// Stand-in for the cocos2d engine's bundled math helpers.
package org.cocos2d.utils.javolution;

public class MathLib {
	public static float abs(float f) {
		return Math.abs(f);
	}

	public static long abs(long l) {
		return Math.abs(l);
	}
}
