/*
 * Stand-in for the browser SDK's home-floating settings screen (not served): one switch, wired to
 * the app's HomeFloatingSwitchListener.
 */
package sogou.mobile.explorer.hotwords.homefloating;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Switch;

import unnamed.HomeFloatingManager;
import unnamed.HomeFloatingSwitchListener;

public class HotwordsHomeFloatingSettingsActivity extends Activity {
    private Switch floatingSwitch;

    public static Context getAppContext(HotwordsHomeFloatingSettingsActivity activity) {
        return activity.getApplicationContext();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        floatingSwitch = new Switch(this);
        floatingSwitch.setText(unnamed.R.string.hotwords_home_floating_setting_switch);
        floatingSwitch.setChecked(HomeFloatingManager.isHomeFloatingSwitchOpen(this));
        floatingSwitch.setOnCheckedChangeListener(new HomeFloatingSwitchListener(this));
        setContentView(floatingSwitch);
    }

    public Switch getSwitch() {
        return floatingSwitch;
    }
}
