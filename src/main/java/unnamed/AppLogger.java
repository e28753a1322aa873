package unnamed;

import android.util.Log;

/** The app's log: a tag and a message. */
public class AppLogger {
	public static void log(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void debug(String tag, String msg) {
		Log.v(tag, String.valueOf(msg));
	}
}
