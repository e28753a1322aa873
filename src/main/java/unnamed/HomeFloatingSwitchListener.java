/*
 * Persists the settings switch and applies it at once. Turning it on re-evaluates the button for
 * the current entrance package and reports the issue and switch events. Turning it off hides the
 * button, cancels the notification and reports the cancel and switch events.
 */
package unnamed;

import android.widget.CompoundButton;

import sogou.mobile.explorer.hotwords.entrance.SogouInputEntranceService;
import sogou.mobile.explorer.hotwords.homefloating.HotwordsHomeFloatingSettingsActivity;

/**
 * Handles the home floating setting switch.
 */
public class HomeFloatingSwitchListener implements CompoundButton.OnCheckedChangeListener {
    
    /**
     * Supplies the application context passed to every manager call.
     */
    private final HotwordsHomeFloatingSettingsActivity activity;
    
    public HomeFloatingSwitchListener(HotwordsHomeFloatingSettingsActivity settings) {
        activity = settings;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The preference is written first because refreshHomeFloating reads it through
        // isHomeFloatingSwitchOpen in canShowHomeFloating.
        HomeFloatingManager.setHomeFloatingSwitch(HotwordsHomeFloatingSettingsActivity.getAppContext(activity), isChecked);
        if (isChecked) {
            HomeFloatingManager.getInstance().refreshHomeFloating(HotwordsHomeFloatingSettingsActivity.getAppContext(activity), SogouInputEntranceService.getEntrancePackage());
            // FloatingIconIssued is sent whether or not refreshHomeFloating actually showed the
            // button.
            HomeFloatingManager.getInstance().sendMiniStatePingback(HotwordsHomeFloatingSettingsActivity.getAppContext(activity), "FloatingIconIssued");
            HomeFloatingManager.getInstance().sendSwitchPingback(HotwordsHomeFloatingSettingsActivity.getAppContext(activity), "true", "FloatingIconSettingTurnOn");
            
        } else {
            HomeFloatingManager.getInstance().hideHomeFloating(HotwordsHomeFloatingSettingsActivity.getAppContext(activity));
            HomeFloatingManager.getInstance().cancelNotification(HotwordsHomeFloatingSettingsActivity.getAppContext(activity));
            HomeFloatingManager.getInstance().sendCanceledPingback(HotwordsHomeFloatingSettingsActivity.getAppContext(activity));
            HomeFloatingManager.getInstance().sendSwitchPingback(HotwordsHomeFloatingSettingsActivity.getAppContext(activity), "false", "FloatingIconSettingTurnOff");
        }
        
    }
    
}
