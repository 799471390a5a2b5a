// Stand-in for the cocos2d engine: an image by name and pixel size. The size is read from the PNG
// header in assets/; a missing image throws.
package org.cocos2d.opengl;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGSize;

public class CCTexture2D {
	private static final HashMap<String, CCTexture2D> textures = new HashMap<String, CCTexture2D>();

	private final String name;
	private final CGSize size;

	public CCTexture2D(String name, float width, float height) {
		this.name = name;
		this.size = CGSize.make(width, height);
	}

	public static CCTexture2D load(String file) {
		CCTexture2D texture = textures.get(file);
		if (texture != null)
			return texture;
		try (InputStream in = CCDirector.sharedDirector().getOpenGLView().getContext().getAssets().open(file)) {
			DataInputStream data = new DataInputStream(in);
			data.skipBytes(16); // PNG signature, IHDR length and type
			texture = new CCTexture2D(file, data.readInt(), data.readInt());
		} catch (IOException e) {
			throw new RuntimeException("cannot load image " + file, e);
		}
		textures.put(file, texture);
		return texture;
	}

	public CGSize getContentSize() {
		return CGSize.make(size.width, size.height);
	}

	public String getName() {
		return name;
	}
}
