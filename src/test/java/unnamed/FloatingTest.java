package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evrovan.inputmethod.sogou.SogouIME;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import sogou.mobile.explorer.hotwords.entrance.SogouInputEntranceService;
import sogou.mobile.explorer.hotwords.floatingpopup.PushFloatingWindowService;
import sogou.mobile.explorer.hotwords.homefloating.HotwordsHomeFloatingSettingsActivity;
import sogou.mobile.explorer.hotwords.homefloating.HotwordsHomeFloatingWindowService;
import sogou.mobile.explorer.hotwords.mini.HotwordsMiniWebViewActivity;
import sogou.mobile.explorer.hotwords.serialize.PushItem;
import stubserver.StubServer;

/** The home floating icon and the push floating popup, driven as the browser SDK drives them. */
@RunWith(RobolectricTestRunner.class)
public class FloatingTest {
    private Application app;
    private StubServer server;
    private HomeFloatingManager manager;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StubServer.start(Files.createTempDirectory("stub").toFile()).useAsProxy();
        server.route("/hotwords/pingback", (request, s) -> StubServer.Reply.text("ok"));
        manager = HomeFloatingManager.getInstance();
        manager.hideHomeFloating(app);
        manager.setMiniOpening(false);
        PushFloatingManager.getInstance().setShowing(false);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private void writeConfig(String homeFloating) throws Exception {
        File file = ConfigManager.getConfigFile(app);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"expand_interval\":0,\"home_floating\":" + homeFloating + "}").getBytes("UTF-8"));
    }

    private static final String ITEM = "{\"id\":\"7\",\"all_home_packagename\":[\"launcher\"],"
            + "\"show_home_floating\":true,\"avoid_channel\":[\"blocked\"],\"avoid_apps\":[\"com.avoid.me\"]";

    private JSONObject pingback(String event) throws Exception {
        for (int i = 0; i < 300; i++) {
            for (StubServer.Request r : server.received()) {
                JSONObject body = new JSONObject(r.bodyText());
                if (event.equals(body.getString("event"))) {
                    return body;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void iconShowsOnTheHomeScreenAndTapOpensTheMiniBrowser() throws Exception {
        writeConfig(ITEM + "}");
        // the SDK tells the entrance which package is in the foreground
        Robolectric.buildService(SogouInputEntranceService.class,
                new Intent().putExtra("package", "com.android.launcher3")).create().startCommand(0, 1);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(HotwordsHomeFloatingWindowService.class.getName(), started.getComponent().getClassName());
        assertEquals("7", pingback("FloatingIconIssued").getJSONObject("data").getString("id"));

        ServiceController<HotwordsHomeFloatingWindowService> icon =
                Robolectric.buildService(HotwordsHomeFloatingWindowService.class).create();
        View iconView = HotwordsHomeFloatingWindowService.getIconView();
        assertNotNull(iconView);
        iconView.performClick();
        Intent mini = shadowOf(app).getNextStartedActivity();
        assertEquals(HotwordsMiniWebViewActivity.class.getName(), mini.getComponent().getClassName());
        assertEquals("http://www.portal.example", mini.getDataString());
        assertEquals("homeFloating", mini.getStringExtra(MiniBrowserExtras.EXTRA_SOURCE));
        assertEquals("mini", pingback("FloatingIcon2Click").getJSONObject("data").getString("target"));

        // leaving the home screen hides the icon
        manager.onPackageChanged(app, "com.example.notes");
        assertEquals(HotwordsHomeFloatingWindowService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        icon.destroy();
        assertNull(HotwordsHomeFloatingWindowService.getIconView());
    }

    @Test
    public void inputInAnEditorTellsTheEntranceItsAppSoTheIconFollowsIt() throws Exception {
        writeConfig(ITEM + "}");
        SogouIME ime = Robolectric.buildService(SogouIME.class).create().get();
        EditorInfo info = new EditorInfo();
        info.packageName = "com.android.launcher3";
        ime.onStartInput(info, false);
        Intent entrance = shadowOf(app).getNextStartedService();
        assertEquals("com.android.launcher3", entrance.getStringExtra("package"));
        Robolectric.buildService(SogouInputEntranceService.class, entrance).create().startCommand(0, 1);
        assertEquals(HotwordsHomeFloatingWindowService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        info.packageName = "com.example.notes";
        ime.onStartInput(info, false);
        Robolectric.buildService(SogouInputEntranceService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        assertEquals(HotwordsHomeFloatingWindowService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void iconStaysHiddenWhenARuleSaysNo() throws Exception {
        writeConfig(ITEM + "}");
        assertFalse("not a home package", manager.isHomePackage(app, "com.example.notes"));
        assertTrue(manager.canShowHomeFloating(app));

        HomeFloatingManager.setHomeFloatingSwitch(app, false);
        assertFalse("user switch off", manager.canShowHomeFloating(app));
        HomeFloatingManager.setHomeFloatingSwitch(app, true);

        PreferenceUtils.putBoolean(app, SettingsUtils.KEY_MASTER_SWITCH, false);
        assertFalse("input master switch off", manager.canShowHomeFloating(app));
        PreferenceUtils.putBoolean(app, SettingsUtils.KEY_MASTER_SWITCH, true);

        writeConfig(ITEM + ",\"show_home_floating\":false}");
        assertFalse("config switch off", manager.canShowHomeFloating(app));

        writeConfig(ITEM + ",\"avoid_channel\":[\"" + SettingsUtils.getCurrentChannel(app) + "\"]}");
        assertFalse("avoided channel", manager.canShowHomeFloating(app));

        writeConfig(ITEM + ",\"avoid_apps\":[\"" + app.getPackageName() + "\"]}");
        assertFalse("an avoided app is installed", manager.canShowHomeFloating(app));

        writeConfig(ITEM + ",\"show_with_mini_only\":true}");
        assertFalse("mini browser not issued", manager.canShowHomeFloating(app));
        PreferenceUtils.putBoolean(app, MiniStateUtils.KEY_FINISH_ISSUE_MINI, true);
        assertTrue(manager.canShowHomeFloating(app));
        PreferenceUtils.putBoolean(app, MiniStateUtils.KEY_FINISH_ISSUE_MINI, false);

        writeConfig(ITEM + "}");
        Files.delete(ConfigManager.getConfigFile(app).toPath());
        assertFalse("no config", manager.canShowHomeFloating(app));
    }

    @Test
    public void settingsNotificationAndSwitch() throws Exception {
        writeConfig(ITEM + "}");
        manager.showNotification(app);
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        assertNotNull(pingback("FloatingIconSettingPushShow"));

        // a tap on the notification reaches the SDK receiver, which opens the settings screen
        shadowOf(nm).getAllNotifications().get(0).contentIntent.send();
        ShadowLooper.idleMainLooper();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(HotwordsHomeFloatingSettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(0, shadowOf(nm).getAllNotifications().size());

        HotwordsHomeFloatingSettingsActivity activity =
                Robolectric.buildActivity(HotwordsHomeFloatingSettingsActivity.class).setup().get();
        assertTrue(activity.getSwitch().isChecked());
        activity.getSwitch().setChecked(false);
        assertFalse(HomeFloatingManager.isHomeFloatingSwitchOpen(app));
        assertEquals("false", pingback("FloatingIconSettingTurnOff").getJSONObject("data").getString("switch"));
        activity.getSwitch().setChecked(true);
        assertTrue(HomeFloatingManager.isHomeFloatingSwitchOpen(app));
        assertNotNull(pingback("FloatingIconSettingTurnOn"));
    }

    @Test
    public void tipOnTheMiniToolbarShowsForTenSeconds() throws Exception {
        writeConfig(ITEM + "}");
        HomeFloatingManager.setShowSettingTipSign(app, true);
        HotwordsMiniWebViewActivity mini = Robolectric.buildActivity(HotwordsMiniWebViewActivity.class,
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("http://www.portal.example"))
                        .putExtra("issue_mini_browser_show_home_floating_tip", true)).setup().get();
        ViewGroup toolbar = sogou.mobile.explorer.hotwords.mini.HotwordsMiniToolbar.getInstance().getToolbarView();
        assertEquals(1, toolbar.getChildCount());
        TextView text = toolbar.findViewById(R.id.hotwords_home_floating_tip_text);
        assertEquals(app.getString(R.string.hotwords_home_floating_tip_title), text.getText().toString());
        assertFalse(HomeFloatingManager.isShowSettingTipSign(app));
        assertNotNull(pingback("FloatingIconTurnOffTipShow"));

        toolbar.findViewById(R.id.hotwords_home_floating_tip_setting).performClick();
        assertEquals(HotwordsHomeFloatingSettingsActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(0, toolbar.getChildCount());
        mini.finish();
    }

    @Test
    public void pushPopupShowsThenHidesAfterItsTimeAndOpensOnTheSecondTap() throws Exception {
        PushItem item = new PushItem("p1", "News", "Something happened", "http://news.example/a");
        item.appid = "app1";
        item.floatingShowTime = 5000;
        PushFloatingManager pushManager = PushFloatingManager.getInstance();
        ServiceController<PushFloatingWindowService> controller =
                Robolectric.buildService(PushFloatingWindowService.class).create();
        pushManager.showPushFloating(app, null, item);
        Intent start = null;
        for (int i = 0; i < 500 && start == null; i++) {
            Thread.sleep(20);
            start = shadowOf(app).getNextStartedService();
        }
        assertNotNull(start);
        assertTrue(pushManager.isShowing());
        controller.withIntent(start).startCommand(0, 1);
        PushFloatingWindowService service = controller.get();
        ShadowLooper.idleMainLooper();
        assertTrue(PushFloatingWindowService.isFloatingShowing(service));
        View popup = PushFloatingWindowService.getFloatingView(service);

        popup.performClick(); // the first tap only arms the popup
        assertTrue(PushFloatingWindowService.isFloatingShowing(service));
        assertNull(shadowOf(app).getNextStartedActivity());
        popup.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("http://news.example/a", shadowOf(app).getNextStartedActivity().getDataString());
        assertFalse(PushFloatingWindowService.isFloatingShowing(service));
        assertFalse(pushManager.isShowing());

        // shown again, it hides by itself after its show time, or on screen off
        pushManager.showCustomFloating(app, null, "Hi", "Custom", "app1", "http://news.example/b", 3000);
        for (int i = 0; i < 500 && start != null; i++) {
            Thread.sleep(20);
            Intent next = shadowOf(app).getNextStartedService();
            if (next != null) { controller.withIntent(next).startCommand(0, 2); start = null; }
        }
        ShadowLooper.idleMainLooper();
        assertTrue(PushFloatingWindowService.isFloatingShowing(service));
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(PushFloatingWindowService.isFloatingShowing(service));

        controller.withIntent(new Intent().putExtra("operation", 100)
                .putExtra("push_floating_title", "T").putExtra("push_floating_message", "M")
                .putExtra("push_floating_show_time", 60000L)).startCommand(0, 3);
        ShadowLooper.idleMainLooper();
        assertTrue(PushFloatingWindowService.isFloatingShowing(service));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        assertFalse(PushFloatingWindowService.isFloatingShowing(service));
        controller.destroy();
    }
}
