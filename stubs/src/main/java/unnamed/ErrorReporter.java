/*
 * Stand-in for the push SDK's error reporter (outside code that can't be had): log() writes the
 * message to the app's log, report() keeps it in the push stand-in's preferences as the last
 * reported error.
 */
package unnamed;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ErrorReporter {
	public static String formatException(Throwable e) {
		StringWriter out = new StringWriter();
		e.printStackTrace(new PrintWriter(out));
		return out.toString();
	}

	public static String buildMessage(int code, String text) {
		return code + ":" + text;
	}

	public static void log(Context context, String message) {
		AppLogger.log("ErrorReporter", message);
	}

	public static void report(Context context, String message) {
		PushServiceStarter.prefs(context).edit().putString("error", message).apply();
	}
}
