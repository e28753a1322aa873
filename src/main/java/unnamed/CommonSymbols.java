/*
 * Keeps a most-recent-first list of common symbols in the "CommonUse" group of a
 * CandidateRangeTable stored as symcommon.xml in the app's files directory. getInstance builds one
 * shared instance on first use. The add methods change only the in-memory list, and
 * saveCommonSymbols writes it back together with the table's other groups.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommonSymbols {
    /**
     * Created by the first getInstance call; later calls ignore the context they pass.
     */
    private static CommonSymbols instance;
    private CandidateRangeTable storage;
    private List<CharSequence> commonSymbols;
    private String commonKey;
    private String filePath;

    static {
        instance = null;
    }

    public CommonSymbols(String dir) {
        this.commonSymbols = null;
        this.filePath = dir + "/symcommon.xml";
        logOperation(this.filePath);
        this.commonKey = "CommonUse";
        this.storage = new CandidateRangeTable();
        // If loading fails, commonSymbols stays null until a symbol is added.
        if (this.storage.load(this.filePath)) {
            this.commonSymbols = this.storage.getGroupSymbols(this.commonKey);
        }
    }

    public static synchronized CommonSymbols getInstance(Context context) {
        CommonSymbols commonSymbols;
        synchronized (CommonSymbols.class) {
            if (instance == null) {
                instance = new CommonSymbols(context.getFilesDir().getPath());
            }
            commonSymbols = instance;
        }
        return commonSymbols;
    }

    public boolean saveCommonSymbols() {
        // Writes nothing and returns false when there is no list, as after clearCommonSymbols.
        if (this.commonSymbols == null) {
            return false;
        }
        List<CharSequence> groupNames = this.storage.getGroupNames();
        if (!groupNames.contains(this.commonKey)) {
            groupNames.add(this.commonKey);
        }
        // The CommonUse group is replaced by a new group holding the current list, with an empty
        // name, visible and locked.
        CandidateGroup commonGroup = new CandidateGroup();
        commonGroup.symbols = this.commonSymbols;
        commonGroup.name = "";
        commonGroup.visible = true;
        commonGroup.locked = true;
        Map<CharSequence, CandidateGroup> groups = this.storage.getGroups();
        groups.remove(this.commonKey);
        groups.put(this.commonKey, commonGroup);
        logOperation("save common use symbols");
        this.storage.save(this.filePath, groupNames, groups);
        return true;
    }

    public boolean addCommonSymbol(CharSequence sm) {
        if (this.commonSymbols == null) {
            this.commonSymbols = new ArrayList();
        }
        // A symbol already present moves to the front instead of being duplicated. The list is
        // capped at 20 by dropping the oldest: with 20 entries, a new symbol makes 21 and index 20
        // is removed.
        int index = this.commonSymbols.indexOf(sm);
        if (index != -1) {
            this.commonSymbols.remove(index);
        }
        this.commonSymbols.add(0, sm);
        if (this.commonSymbols.size() == 21) {
            this.commonSymbols.remove(20);
        }
        return true;
    }

    public boolean addCommonSymbols(List<CharSequence> symbols) {
        if (this.commonSymbols == null) {
            this.commonSymbols = new ArrayList();
        }
        // Appends as given, without removing duplicates or applying the 20-entry cap.
        this.commonSymbols.addAll(symbols);
        return true;
    }

    public List<CharSequence> getCommonSymbols() {
        if (this.commonSymbols == null) {
            return null;
        }
        // Returns the internal list itself, so a caller's changes alter this object's list.
        return this.commonSymbols;
    }

    public void clearCommonSymbols() {
        if (this.commonSymbols != null) {
            this.commonSymbols.clear();
            // With the list set to null, saveCommonSymbols returns false until a symbol is added
            // again.
            this.commonSymbols = null;
        }
    }

    private void logOperation(String operation) {
    }
}
