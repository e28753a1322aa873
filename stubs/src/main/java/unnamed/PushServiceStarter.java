/*
 * Stand-in for the push SDK's starter (the push service and its server are outside code that
 * can't be had). It keeps, in its own preferences, whether push is enabled, how often the
 * service was asked to start and which packages were reported removed, so the app's calls
 * have an effect that can be seen.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PushServiceStarter {
	static final String PREFS = "push_stand_in";

	static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static void setEnabled(Context context, boolean enabled) {
		prefs(context).edit().putBoolean("enabled", enabled).apply();
	}

	public static void start(Context context) {
		start(context, false, false);
	}

	/** Starts the push service (counted) when it is enabled. */
	public static void start(Context context, boolean force, boolean fromApp) {
		SharedPreferences prefs = prefs(context);
		if (force || prefs.getBoolean("enabled", true)) {
			prefs.edit().putInt("starts", prefs.getInt("starts", 0) + 1).apply();
		}
	}

	/** Reports a removed package to the push service. */
	public static void onPackageRemoved(Context context, String packageName) {
		SharedPreferences prefs = prefs(context);
		String removed = prefs.getString("removed", "");
		prefs.edit().putString("removed", removed.isEmpty() ? packageName : removed + "," + packageName).apply();
	}
}
