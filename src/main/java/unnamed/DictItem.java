package unnamed;

import android.text.TextUtils;

/**
 * One dictionary (medal kind) of the person-centre answer: its name, icon, top level and unit.
 */
public class DictItem {
    private String name;
    private String icon;
    private String max;
    private String unit;

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return icon;
    }

    public String getImageKey() {
        return icon;
    }

    public String getMaxLevel() {
        return max;
    }

    public String getCurrent() {
        return max;
    }

    public String getUnit() {
        return unit;
    }

    public String getSuffix() {
        return unit;
    }

    /** True when the dictionary counts levels up to a top level. */
    public boolean hasLevel() {
        return !TextUtils.isEmpty(max);
    }

    public boolean hasProgress() {
        return hasLevel();
    }
}
