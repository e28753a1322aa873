package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The medals of the last person-centre answer: recommended, unlocked and locked ones, and the
 * dictionary of medal kinds.
 */
public class MedalStore {
    private final Context context;
    private PersonCenterCache.Answer answer;

    public MedalStore(Context context) {
        this.context = context;
    }

    public boolean isAvailable() {
        return PersonCenterCache.file(context).isFile();
    }

    public void load(Context context) {
        answer = PersonCenterCache.read(context);
    }

    public List<CategoryItem> getRecommendList() {
        return answer == null || answer.recommend == null ? new ArrayList<CategoryItem>() : answer.recommend;
    }

    public List<CategoryItem> getUnlockList() {
        return answer == null || answer.unlock == null ? new ArrayList<CategoryItem>() : answer.unlock;
    }

    public List<CategoryItem> getLockList() {
        return answer == null || answer.lock == null ? new ArrayList<CategoryItem>() : answer.lock;
    }

    public Map<String, DictItem> getDictMap() {
        return answer == null || answer.dicts == null ? new HashMap<String, DictItem>() : answer.dicts;
    }
}
