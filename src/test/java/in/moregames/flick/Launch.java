package in.moregames.flick;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game in its host (FlickActivity under Robolectric) and lets it run for -Dseconds=N
 * (default 110: past the logo's 100 s and the splash's 3 s), printing the log, where the director
 * names each screen it runs. Surefire's default run skips this class; run it with
 * mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void run() {
		ShadowLog.stream = System.out;
		Robolectric.buildActivity(FlickActivity.class).setup();
		long seconds = Long.parseLong(System.getProperty("seconds", "110"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}
}
