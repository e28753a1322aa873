package com.evrovan.inputmethod.settings.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.evrovan.inputmethod.settings.AutoUpgradeReceiver;
import com.evrovan.zhuyininput.home.HomeTabTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The setup guide: enable the input method, make it the default, then leave. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void notEnabledOpensTheInputMethodSettings() {
        SettingGuideActivity guide = Robolectric.buildActivity(SettingGuideActivity.class).setup().get();
        guide.findViewById(2131624737).performClick();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void enabledButNotDefaultShowsThePickerAndReportsTheSource() {
        HomeTabTest.enableOwnIme(false);
        ActivityController<SettingGuideActivity> controller = Robolectric.buildActivity(SettingGuideActivity.class,
                new Intent().putExtra("source", "x")).setup();
        assertTrue(controller.get().findViewById(2131624741).isShown());
        controller.pause().stop();
        Intent pingback = null;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("sogou.action.send.pingback.after.sogou.active".equals(sent.getAction())) {
                pingback = sent;
            }
        }
        assertEquals(AutoUpgradeReceiver.class.getName(), pingback.getComponent().getClassName());
        assertEquals("&type=x&switchfail=1", pingback.getStringExtra("pb_data"));
    }

    @Test
    public void enabledAndDefaultFinishes() {
        HomeTabTest.enableOwnIme(true);
        SettingGuideActivity guide = Robolectric.buildActivity(SettingGuideActivity.class).setup().get();
        assertTrue(guide.isFinishing());
    }
}
