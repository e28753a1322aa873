package unnamed;

import android.content.Context;
import android.content.res.Resources;

import com.evrovan.inputmethod.sogou.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The local input score: one point a typed character (StatisticsCache). Every 100 points make
 * a silver star and every 500 a gold one.
 */
public class InputStatistics {
    static final int STAR_POINTS = 100;
    static final int GOLD_POINTS = 500;

    /**
     * "a" the score, "b" the points into the current star, "c" the points a star takes; empty
     * when nothing was typed yet.
     */
    public static Map<String, String> getStatisticsMap(Context context) {
        Map<String, String> map = new HashMap<String, String>();
        int score = 0;
        for (Integer count : StatisticsCache.getInstance(context).datas.values()) {
            score += count;
        }
        if (score > 0) {
            map.put("a", String.valueOf(score));
            map.put("b", String.valueOf(score % STAR_POINTS));
            map.put("c", String.valueOf(STAR_POINTS));
        }
        return map;
    }

    /** The stars of a score per tier: gold, then silver. */
    public static int[] getBarCounts(int score) {
        return new int[]{score / GOLD_POINTS, (score % GOLD_POINTS) / STAR_POINTS};
    }

    public static int getStarResource(int tier) {
        return tier == 0 ? R.drawable.star_gold : R.drawable.star_silver;
    }

    /** A tier's star size in pixels. */
    public static int getStarSize(int tier) {
        return (int) ((tier == 0 ? 20 : 14) * Resources.getSystem().getDisplayMetrics().density);
    }

    /** Keeps the hourly counts now. */
    public static void record(Context context) {
        StatisticsCache.getInstance(context).save();
    }
}
