package unnamed;

import android.app.Activity;

/**
 * Provides the account screen's activity to the account graph.
 */
public class AccountModule {
    private final Activity activity;

    public AccountModule(Activity activity) {
        this.activity = activity;
    }

    Activity provideActivity() {
        return activity;
    }
}
