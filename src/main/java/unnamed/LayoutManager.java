package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.evrovan.zhuyininput.R;

/**
 * The floating keyboard's layout choice, read once from the settings; release drops it so the
 * next use reads the settings again.
 */
public class LayoutManager {
    private static LayoutManager instance;
    private final int floatModeType;

    private LayoutManager(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        floatModeType = prefs.getInt(context.getString(R.string.pref_sogou_lp_float_mode_type), -1);
    }

    public static synchronized LayoutManager getInstance(Context context) {
        if (instance == null) {
            instance = new LayoutManager(context.getApplicationContext());
        }
        return instance;
    }

    public int getFloatModeType() {
        return floatModeType;
    }

    public void release() {
        synchronized (LayoutManager.class) {
            instance = null;
        }
    }
}
