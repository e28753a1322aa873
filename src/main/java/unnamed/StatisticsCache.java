package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * How much was typed in each hour of the day: datas maps "00".."23" to a count, kept in the
 * preferences file "input_hours".
 */
public class StatisticsCache {
    private static StatisticsCache instance;
    private final Context context;
    private final SharedPreferences prefs;
    public final Map<String, Integer> datas = new HashMap<String, Integer>();

    private StatisticsCache(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("input_hours", Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            if (e.getValue() instanceof Integer) {
                datas.put(e.getKey(), (Integer) e.getValue());
            }
        }
    }

    public static synchronized StatisticsCache getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new StatisticsCache(app);
        }
        return instance;
    }

    /** Counts typed characters in the current hour. */
    public synchronized void add(int count) {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        String key = (hour < 10 ? "0" : "") + hour;
        Integer old = datas.get(key);
        datas.put(key, (old == null ? 0 : old) + count);
        save();
    }

    public synchronized void save() {
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, Integer> e : datas.entrySet()) {
            editor.putInt(e.getKey(), e.getValue());
        }
        editor.apply();
    }
}
