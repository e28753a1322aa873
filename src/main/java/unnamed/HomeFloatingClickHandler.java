/*
 * Forwards a tap on the home floating button to its manager, which logs it and opens a browser
 * through openMiniFromFloating.
 */
package unnamed;

import android.content.Context;

class HomeFloatingClickHandler implements HomeFloatingClickCallback {
    private final HomeFloatingManager owner;

    HomeFloatingClickHandler(HomeFloatingManager owner) {
        this.owner = owner;
    }

    @Override
    public void onHomeFloatingClick(Context context) {
        Logger.logD("home floating", "HomeFloatingOnClick");
        owner.openMiniFromFloating(context);
    }
}
