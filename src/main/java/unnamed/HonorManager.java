package unnamed;

import android.content.Context;

/**
 * The honours of the last person-centre answer: normal when the user holds titles, empty when
 * not, error when there is no answer.
 */
public class HonorManager {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_EMPTY = 1;
    public static final int STATE_ERROR = 2;

    private final PersonCenterCache.Answer answer;

    public HonorManager(Context context) {
        answer = PersonCenterCache.read(context);
    }

    public int getState() {
        if (answer == null) {
            return STATE_ERROR;
        }
        return answer.rank != null && answer.rank.getTitles() != null && !answer.rank.getTitles().isEmpty()
                && answer.rank.getHonorName() != null ? STATE_NORMAL : STATE_EMPTY;
    }

    public RankInfo getRankInfo() {
        return answer == null ? null : answer.rank;
    }
}
