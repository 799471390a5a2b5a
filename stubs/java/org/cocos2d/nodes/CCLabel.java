// Stand-in for the cocos2d engine: a text label. It keeps its text and colour and takes its size
// from the text (or the given dimensions); no font is rendered.
package org.cocos2d.nodes;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class CCLabel extends CCNode {
	public enum TextAlignment {
		LEFT, CENTER, RIGHT
	}

	private final CGSize dimensions;
	private final float fontSize;
	private String text;
	private ccColor3B color = ccColor3B.ccWHITE;

	public static CCLabel makeLabel(String text, String font, float size) {
		return new CCLabel(text, null, size);
	}

	public static CCLabel makeLabel(String text, CGSize dimensions, TextAlignment alignment, String font, float size) {
		return new CCLabel(text, dimensions, size);
	}

	private CCLabel(String text, CGSize dimensions, float fontSize) {
		this.dimensions = dimensions;
		this.fontSize = fontSize;
		setAnchorPoint(CGPoint.make(0.5f, 0.5f));
		setString(text);
	}

	public void setString(String s) {
		text = s;
		setContentSize(dimensions != null ? dimensions : CGSize.make(s.length() * fontSize * 0.6f, fontSize * 1.2f));
	}

	public String getString() {
		return text;
	}

	public void setColor(ccColor3B c) {
		color = c;
	}
}
