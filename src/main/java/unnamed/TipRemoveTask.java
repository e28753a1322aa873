/*
 * Delayed task posted by showSettingTip that clears the toolbar group; it changes nothing if the
 * group is already empty.
 */
package unnamed;

import android.view.ViewGroup;

class TipRemoveTask implements Runnable {
    private final HomeFloatingManager owner;
    private final ViewGroup group;

    TipRemoveTask(HomeFloatingManager owner, ViewGroup group) {
        this.owner = owner;
        this.group = group;
    }

    @Override
    public void run() {
        group.removeAllViews();
    }
}
