// Stand-in for the cocos2d engine: reads sprite frames (name and rectangle) from a plist in assets/;
// the sheet image is the plist's name with .png.
package org.cocos2d.nodes;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;

public class CCSpriteFrameCache {
	private static final CCSpriteFrameCache cache = new CCSpriteFrameCache();
	/**
	 * Only whole-number {{x,y},{w,h}} frames directly under each name match, and rotation, offsets
	 * and source sizes are dropped, unlike the engine, which reads them from the plist.
	 */
	private static final Pattern FRAME = Pattern.compile(
			"<key>([^<]+)</key>\\s*<dict>\\s*<key>frame</key>\\s*<string>\\{\\{(\\d+),(\\d+)\\},\\{(\\d+),(\\d+)\\}\\}</string>");

	private final HashMap<String, CCSpriteFrame> frames = new HashMap<String, CCSpriteFrame>();

	public static CCSpriteFrameCache sharedSpriteFrameCache() {
		return cache;
	}

	public void addSpriteFrames(String plist) {
		CCTexture2D texture = CCTexture2D.load(plist.replace(".plist", ".png"));
		String text;
		try (InputStream in = CCDirector.sharedDirector().getOpenGLView().getContext().getAssets().open(plist)) {
			text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new RuntimeException("cannot read " + plist, e);
		}
		Matcher m = FRAME.matcher(text);
		while (m.find()) {
			CGRect rect = CGRect.make(Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)),
					Integer.parseInt(m.group(4)), Integer.parseInt(m.group(5)));
			frames.put(m.group(1), new CCSpriteFrame(texture, rect));
		}
	}

	public CCSpriteFrame spriteFrameByName(String name) {
		return frames.get(name);
	}
}
