// Stand-in for the cocos2d engine's sound engine, in place of the speaker: it plays nothing, but
// opens each id as a raw resource (an id that is not one throws) and logs under the tag
// "SoundEngine" what it starts, loops, plays and releases, by resource entry name.
package org.cocos2d.sound;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class SoundEngine {
	private static final String TAG = "SoundEngine";
	private static final SoundEngine engine = new SoundEngine();

	/** Sounds started and not yet released, by id. */
	private final HashMap<Integer, String> sounds = new HashMap<Integer, String>();

	public static SoundEngine sharedEngine() {
		return engine;
	}

	public void preloadSound(Context context, int id) {
		Log.i(TAG, "preload " + name(context, id));
	}

	public void preloadEffect(Context context, int id) {
		Log.i(TAG, "preload " + name(context, id));
	}

	public void playSound(Context context, int id, boolean loop) {
		String name = name(context, id);
		sounds.put(id, name);
		Log.i(TAG, (loop ? "loop " : "start ") + name);
	}

	public void playEffect(Context context, int id) {
		Log.i(TAG, "play " + name(context, id));
	}

	/** Releasing an id that is not playing does nothing. */
	public void realesSound(int id) {
		String name = sounds.remove(id);
		if (name != null)
			Log.i(TAG, "release " + name);
	}

	public void setSoundVolume(float volume) {
	}

	public void setEffectsVolume(float volume) {
	}

	private static String name(Context context, int id) {
		try (InputStream in = context.getResources().openRawResource(id)) {
			return context.getResources().getResourceEntryName(id);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
