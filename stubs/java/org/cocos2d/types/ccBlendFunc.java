// Stand-in for the cocos2d engine: an OpenGL blend function (source and destination factors).
package org.cocos2d.types;

public class ccBlendFunc {
	public final int src, dst;

	public ccBlendFunc(int src, int dst) {
		this.src = src;
		this.dst = dst;
	}
}
