package com.evrovan.zhuyininput.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.evrovan.inputmethod.settings.guide.SettingGuideActivity;
import com.evrovan.inputmethod.settings.internet.StatisticsData;
import com.evrovan.inputmethod.sogou.SogouIMESettings;
import com.evrovan.zhuyininput.R;

import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** Home with five tabs: permissions asked one at a time, then the pages; tabs and the wanted page. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    static final String[] PERMISSIONS = { Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS };

    static HomeTabActivity open(int page) {
        return start(page).get();
    }

    static ActivityController<HomeTabActivity> start(int page) {
        Application app = RuntimeEnvironment.getApplication();
        hostActivityGroups();
        enableOwnIme(true);
        Intent intent = new Intent(app, HomeTabActivity.class).putExtra("INTENT_EXTRA_WANT_PAGE", page);
        return Robolectric.buildActivity(HomeTabActivity.class, intent).setup();
    }

    /**
     * The host's part for an ActivityGroup: Robolectric's activity thread cannot ask whether a
     * child is an SDK-sandbox activity (a flag of API 35), so that flag is off, as on a device
     * without the sandbox.
     */
    public static void hostActivityGroups() {
        try {
            FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
            flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
            Field field = Flags.class.getDeclaredField("FEATURE_FLAGS");
            field.setAccessible(true);
            field.set(null, flags);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The person's part: the keyboard enabled in the system settings, the default or not. */
    public static void enableOwnIme(boolean asDefault) {
        Application app = RuntimeEnvironment.getApplication();
        String id = app.getPackageName() + "/com.evrovan.inputmethod.sogou.SogouIME";
        shadowOf(app.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(
                Collections.singletonList(new InputMethodInfo(app.getPackageName(),
                        "com.evrovan.inputmethod.sogou.SogouIME", "Zhuyin Input", null)));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                asDefault ? id : "com.example.other/.Ime");
    }

    /** The person's part: the asked permission granted, answered as the system answers. */
    public static void grant(Activity activity, ShadowActivity.PermissionsRequest asked) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        answer(activity, asked, PackageManager.PERMISSION_GRANTED);
    }

    static void answer(Activity activity, ShadowActivity.PermissionsRequest asked, int result) {
        try {
            Field pending = Activity.class.getDeclaredField("mHasCurrentPermissionsRequest");
            pending.setAccessible(true);
            pending.set(activity, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] { result });
    }

    static boolean selected(HomeTabActivity home, int icon) {
        return home.findViewById(icon).isSelected();
    }

    @Test
    public void permissionsAreAskedOneAtATimeThenTheFivePagesShow() {
        HomeTabActivity home = open(0);
        ViewPager pager = home.findViewById(R.id.sogou_home_viewpager);
        for (String permission : PERMISSIONS) {
            ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
            assertEquals(1, asked.requestedPermissions.length);
            assertEquals(permission, asked.requestedPermissions[0]);
            assertNull(pager.getAdapter());
            grant(home, asked);
        }
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertTrue(selected(home, R.id.sogou_home_recommend_tab_icon));

        int clicks = StatisticsData.getInstance(home).homeSettingsTabClicks;
        home.findViewById(R.id.sogou_home_settings_tab).performClick();
        assertEquals(4, pager.getCurrentItem());
        assertTrue(selected(home, R.id.sogou_home_settings_tab_icon));
        assertFalse(selected(home, R.id.sogou_home_recommend_tab_icon));
        assertEquals(clicks + 1, StatisticsData.getInstance(home).homeSettingsTabClicks);
        assertTrue(home.pageViews.get(4).getParent() == pager);
        assertTrue(home.getLocalActivityManager().getActivity("Home_Page_Setting") instanceof SogouIMESettings);
    }

    @Test
    public void aDeniedPermissionIsNotAskedAgainAndThePagesShow() {
        HomeTabActivity home = open(0);
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        answer(home, asked, PackageManager.PERMISSION_DENIED);
        assertEquals(5, ((ViewPager) home.findViewById(R.id.sogou_home_viewpager)).getAdapter().getCount());
        assertTrue(asked == shadowOf(home).getLastRequestedPermission());
    }

    @Test
    public void aPageAskedOfTheOpenHomeIsShown() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PERMISSIONS);
        ActivityController<HomeTabActivity> controller = start(3);
        controller.newIntent(new Intent(app, HomeTabActivity.class).putExtra("INTENT_EXTRA_WANT_PAGE", 1));
        HomeTabActivity home = controller.get();
        assertEquals(1, ((ViewPager) home.findViewById(R.id.sogou_home_viewpager)).getCurrentItem());
        assertTrue(selected(home, R.id.sogou_home_skin_tab_icon));
        assertFalse(selected(home, R.id.sogou_home_dict_tab_icon));
    }

    @Test
    public void theWantedPageIsTheOnlyTabMarkedAndItsChildResumes() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        HomeTabActivity home = open(3);
        ViewPager pager = home.findViewById(R.id.sogou_home_viewpager);
        assertEquals(3, pager.getCurrentItem());
        assertTrue(selected(home, R.id.sogou_home_dict_tab_icon));
        assertFalse(selected(home, R.id.sogou_home_recommend_tab_icon));
        assertFalse(selected(home, R.id.sogou_home_skin_tab_icon));

        // An index past the last page shows the last one.
        HomeTabActivity clamped = open(9);
        assertEquals(4, ((ViewPager) clamped.findViewById(R.id.sogou_home_viewpager)).getCurrentItem());
        assertTrue(selected(clamped, R.id.sogou_home_settings_tab_icon));
        assertFalse(selected(clamped, R.id.sogou_home_recommend_tab_icon));
    }

    @Test
    public void theLauncherOpensTheSetupGuideUntilTheKeyboardIsEnabledAndDefault() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PERMISSIONS);
        hostActivityGroups();
        Robolectric.buildActivity(HomeTabActivity.class).setup();
        assertEquals(SettingGuideActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        open(0);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void thePendingUpdateDialogStaysUpOnReturn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        ActivityController<HomeTabActivity> home = start(4);
        SogouIMESettings settings =
                (SogouIMESettings) home.get().getLocalActivityManager().getActivity("Home_Page_Setting");
        settings.findPreference(settings.getString(R.string.pref_ps_update))
                .performClick(settings.getPreferenceScreen());
        // Home left and come back to: the settings page resumes once and shows its pending dialog.
        home.pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper();
        assertTrue(SogouIMESettings.getActionDialog(settings).isShowing());
    }
}
