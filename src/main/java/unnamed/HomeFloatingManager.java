/*
 * Decides when a floating button is shown over the home screen, starts and stops the window
 * service behind it, and handles taps on it. Callers report the foreground package through
 * showFloatingIfHome, refreshHomeFloating or onPackageChanged. These methods match the package
 * against the configured home-package patterns and run canShowHomeFloating's chain of switches and
 * config rules before startHomeFloatingWindow starts the service and homeFloatingShown is set. A
 * tap arrives through clickListener and openMiniFromFloating, which tries the external browser
 * first and otherwise launches the in-app mini web view activity. State lives in the single
 * instance from getInstance, in the static icon bitmaps and in preference flags.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.regex.Pattern;

import org.json.JSONObject;

import sogou.mobile.explorer.hotwords.homefloating.HotwordsHomeFloatingReceiver;
import sogou.mobile.explorer.hotwords.homefloating.HotwordsHomeFloatingWindowService;
import sogou.mobile.explorer.hotwords.mini.HotwordsMiniToolbar;
import sogou.mobile.explorer.hotwords.mini.HotwordsMiniWebViewActivity;
import sogou.mobile.explorer.hotwords.mini.menu.MenuPopUpWindow;
import sogou.mobile.explorer.hotwords.serialize.Config;
import sogou.mobile.explorer.hotwords.serialize.ConfigItem;

/**
 * Callers reach it only through getInstance, since the constructor is private, so every show, hide
 * and tap decision shares the same flags.
 */
public class HomeFloatingManager {
    private static HomeFloatingManager instance = null;
    
    /**
     * True from the moment the button is started until hideHomeFloating runs. While true, the show
     * methods only re-check the package through onPackageChanged instead of starting the service
     * again.
     */
    private boolean homeFloatingShown = false;
    /**
     * Set by showNotification and cleared by cancelNotification; in this class it is only read for
     * logging.
     */
    private boolean homeFloatingNotificationShowing = false;
    /**
     * Assigned only in startHomeFloatingWindow, so it is non-null once the service has been
     * started at least once. It is not cleared on stop, so every later hide calls stopService.
     */
    private Intent floatingServiceIntent;
    
    /**
     * Resource decoded by getLogoBitmap whenever no downloaded icon is available.
     */
    public int normalIconResId = HotwordsDrawableIds.hotwords_floating_window_icon_normal;
    public int longTouchIconResId = HotwordsDrawableIds.hotwords_floating_window_icon_long_touch;
    /**
     * Downloaded icon used when MiniStateUtils.isFinishIssueMini is true. It is filled by
     * preDownloadIcons or loaded lazily from the icon directory.
     */
    private static Bitmap logoBitmap;
    /**
     * Same role for the case where isFinishIssueMini is false, sourced from
     * icon_url_uninstall_mini.
     */
    private static Bitmap logoBitmapForNoMini;
    private View tipView;
    /**
     * Set once openMiniBrowser succeeds from a floating tap. While true, further taps do not
     * launch the mini browser until setMiniOpening(false) is called.
     */
    private boolean miniOpening = false;
    
    /**
     * Built in the field initializer with this manager as owner, so taps delivered to the handler
     * come back to openMiniFromFloating.
     */
    public HomeFloatingClickCallback clickListener = new HomeFloatingClickHandler(this);

    private HomeFloatingManager() {
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static HomeFloatingManager getInstance() {
        if (instance == null) {
            instance = new HomeFloatingManager();
        }
        return instance;
    }
    
    /**
     * Called when the foreground package changes. When DeviceUtils.isAndroidM is true it does
     * nothing. If the button is already up, it only decides whether to hide it. Otherwise it shows
     * the button when the package is a home package and every config rule passes.
     */
    public void showFloatingIfHome(final Context context, final String packageName){
    	if (DeviceUtils.isAndroidM()) {
            Logger.logD("home floating", "Is Android M version !");
            return;
        }
        Logger.logD("home floating", "mIsShowHomeFloating = " + homeFloatingShown + ";packageName = " + packageName);        
        if (homeFloatingShown) {
            onPackageChanged(context, packageName);
        } else {
            boolean isHome = isHomePackage(context, packageName);
            Logger.logD("home floating", "isHome = " + isHome);
            if (!isHome) {
                return;
            }
            Config config = ConfigManager.getInstance(context).getLocalConfig();
            if (null == config) {
                Logger.logD("home floating", "config is null !!! ");
                return;
            }
            ConfigItem homeFloatingItem = config.getHotwordsHomeFloatingItem();
            if (null == homeFloatingItem) {
                Logger.logD("home floating", "homeFloatingItem is null !!! ");
                return;
            }
            
            // With the mini-only rule, the button appears only after the mini browser has been
            // issued; canShowHomeFloating repeats this check.
            boolean isShowOnlyForMini = homeFloatingItem.isShowWithMiniOnly();
            Logger.logD("home floating", "isShowOnlyForMini =" + isShowOnlyForMini);
            
            if (isShowOnlyForMini) {
                boolean isFinishIssueMini = MiniStateUtils.isFinishIssueMini(context);
                Logger.logD("home floating", "isFinishIssueMini =" + isFinishIssueMini);
                if (!isFinishIssueMini) {
                    return;
                }
            }
            
            if (canShowHomeFloating(context)) {
                // The flag is set before the service starts, so the next call takes the
                // onPackageChanged branch instead of starting the window again.
                homeFloatingShown = true;
                // create Home Floating :
                startHomeFloatingWindow(context);
                // The first-active preference defaults to true, so FloatingIconIssued is sent on
                // the first successful show only. The flag is written false before the event is
                // sent.
                if (HomeFloatingManager.isFirstActive(context)) {
                    HomeFloatingManager.setFirstActive(context, false);
                    sendMiniStatePingback(context, "FloatingIconIssued");
                }
            }
        }
    }
    
    /**
     * Same flow as showFloatingIfHome, used to re-evaluate after a setting change. It has no
     * isAndroidM check, never shows the button for a mini-only item, and sends no first-show
     * event.
     */
    public void refreshHomeFloating(final Context context, final String packageName){
        Logger.logD("home floating", "mIsShowHomeFloating = " + homeFloatingShown + ";packageName = " + packageName);        
        if (homeFloatingShown) {
            onPackageChanged(context, packageName);
        } else {
            boolean isHome = isHomePackage(context, packageName);
            Logger.logD("home floating", "isHome = " + isHome);
            if (!isHome) {
                return;
            }
            Config config = ConfigManager.getInstance(context).getLocalConfig();
            if (null == config) {
                Logger.logD("home floating", "config is null !!! ");
                return;
            }
            ConfigItem homeFloatingItem = config.getHotwordsHomeFloatingItem();
            if (null == homeFloatingItem) {
                Logger.logD("home floating", "homeFloatingItem is null !!! ");
                return;
            }
            
            boolean isShowOnlyForMini = homeFloatingItem.isShowWithMiniOnly();
            Logger.logD("home floating", "isShowOnlyForMini =" + isShowOnlyForMini);
            
            // Mini-only items are shown only through showFloatingIfHome and showHomeFloating,
            // which check the mini issue state.
            if (isShowOnlyForMini) {
                return;
            }
            
            if (canShowHomeFloating(context)) {
                homeFloatingShown = true;
                // create Home Floating :
                startHomeFloatingWindow(context);
            }
        }
    }

    /**
     * Only acts while the button is shown, and only ever hides it. Leaving the home screen hides
     * it silently. A blacklisted user, or a failed canShowHomeFloating check, hides it and reports
     * FloatingIconCanceled.
     */
    public void onPackageChanged(final Context context, final String packageName) {
        if (DeviceUtils.isAndroidM()) {
            Logger.logD("home floating", "Is Android M version !");
            return;
        }
        Logger.logD("home floating", "mIsShowHomeFloating = " + homeFloatingShown + ";packageName = " + packageName);
        
        if (homeFloatingShown) { // there is a home floating button shown
            boolean isHome = isHomePackage(context, packageName);
            Logger.logD("home floating", "isHome = " + isHome);
            if (!isHome) {
                hideHomeFloating(context);
            } else {
                // Preference flag read with default false; when it is set, the button is removed
                // even on the home screen.
                boolean isBlackUser = PreferenceUtils.getBoolean(context, "PingbackAppPopupBlackUser", false);
                Logger.logD("home floating", "isBlackUser = " + isBlackUser);
                if (isBlackUser) {
                    hideHomeFloating(context);
                    sendCanceledPingback(context);
                } else if (!canShowHomeFloating(context)){
                    hideHomeFloating(context);
                    sendCanceledPingback(context);
                }
            }
        }
    }
    
    /**
     * Clears the shown flag first so the next home package can show the button again. The service
     * is stopped through a fresh explicit Intent naming the same service class.
     */
    public void hideHomeFloating(final Context context) {
        Logger.logD("home floating", "hideHomeFloating");
        homeFloatingShown = false;
        if (null != floatingServiceIntent) {
            context.stopService(new Intent(context, HotwordsHomeFloatingWindowService.class));
        }
    }
    
    /**
     * Shows the button without checking the foreground package, applying the same isAndroidM,
     * config and mini-only gates. Unlike showFloatingIfHome, it sends FloatingIconIssued on every
     * successful show.
     */
    public void showHomeFloating(final Context context){
        if (DeviceUtils.isAndroidM()) {
            Logger.logD("home floating", "Is Android M version !");
            return;
        }
        Config config = ConfigManager.getInstance(context).getLocalConfig();
        if (null == config) {
            Logger.logD("home floating", "config is null !!! ");
            return;
        }
        ConfigItem homeFloatingItem = config.getHotwordsHomeFloatingItem();
        if (null == homeFloatingItem) {
            Logger.logD("home floating", "homeFloatingItem is null !!! ");
            return;
        }
        
        boolean isShowOnlyForMini = homeFloatingItem.isShowWithMiniOnly();
        if (isShowOnlyForMini) {
            boolean isFinishIssueMini = MiniStateUtils.isFinishIssueMini(context);
            Logger.logD("home floating", "isFinishIssueMini =" + isFinishIssueMini);
            if (!isFinishIssueMini) {
                return;
            }
        }
        
        if (canShowHomeFloating(context)) {
            homeFloatingShown = true;
            // create Home Floating :
            startHomeFloatingWindow(context);
            sendMiniStatePingback(context, "FloatingIconIssued");
        }
    }
    
    /**
     * Posts the settings notification under id 60001. The same id is the request code of both
     * pending intents and is what cancelNotification removes.
     */
    public void showNotification(Context context) {
        Logger.logD("home floating", "showHomeFloatingNotificationForSemob isHomeFloatingNotificationShowing=" + homeFloatingNotificationShowing);
        
        //create notification
        getInstance().setHomeFloatingNotificationShowing(true);
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context);
        builder.setSmallIcon(HotwordsDrawableIds.hotwords_transparent_logo_small);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                HotwordsDrawableIds.hotwords_mini_sogou_browser_logo_icon));
        builder.setContentTitle(context.getResources().getString(HotwordsStringIds.hotwords_home_floating_notification_title));
        builder.setContentText(context.getResources().getString(HotwordsStringIds.hotwords_home_floating_notification_text));
        Notification n;
        // Notification.Builder.build exists from API 16; earlier releases need the deprecated
        // getNotification.
        if (CommonUtils.getSdkVersion() < 16) {
        	n = builder.getNotification();
        } else {
        	n = builder.build();
        }
        // Sound, vibration and lights use the system defaults; these bits are added to whatever
        // defaults the builder produced.
        n.defaults |= Notification.DEFAULT_SOUND;
        n.defaults |= Notification.DEFAULT_VIBRATE;
        n.defaults |= Notification.DEFAULT_LIGHTS;
        n.when = System.currentTimeMillis();

        // Tapping the notification and dismissing it both send a broadcast to
        // HotwordsHomeFloatingReceiver, and the two cases are told apart by their action strings.
        n.contentIntent = buildSettingIntent(context, 60001);
        n.deleteIntent = buildDeleteIntent(context, 60001);
        notificationManager.notify(60001, n);
        sendPingback(context, "FloatingIconSettingPushShow");
    }
    
    /**
     * Explicit broadcast to the receiver class. FLAG_UPDATE_CURRENT reuses a matching pending
     * intent for this request code and replaces its extras.
     */
    private static PendingIntent buildSettingIntent(Context context, int requestCode) {
        Intent intent = new Intent();
        intent.setAction("sogou.mobile.explorer.hotwords.action.home.floating.setting.click");
        intent.setClassName(context, HotwordsHomeFloatingReceiver.class.getName());
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static PendingIntent buildDeleteIntent(Context context, int requestCode) {
        Intent intent = new Intent();
        intent.setAction("sogou.mobile.explorer.hotwords.action.home.floating.delete.click");
        intent.setClassName(context, HotwordsHomeFloatingReceiver.class.getName());
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
    
    /**
     * Removes the notification posted by showNotification through the shared id, then clears the
     * showing flag.
     */
    public void cancelNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(60001);
        // set notification showing flag to false
        getInstance().setHomeFloatingNotificationShowing(false);
    }
    
    /**
     * Runs the gates in order and returns false at the first one that fails. The order is: the
     * master switch, the local config and its item, the input method's floating switch, the item's
     * showHomeFloating flag, and the local setting switch (default true). Next come the
     * mini-issued state for mini-only items or the expand check for other items, then the avoided
     * channel list, and last any installed avoid app. It returns true only when all pass.
     */
    public boolean canShowHomeFloating(final Context context) {
        boolean canShow = false;
        boolean sogouInputMasterSwitch = SettingsUtils.isSogouInputMasterSwitchOn(context);
        Logger.logD("home floating", "sogouInputMasterSwitch = " + sogouInputMasterSwitch);
        if (!sogouInputMasterSwitch) { // sogou input setting off, return false
            return canShow;
        }
        
        Config config = ConfigManager.getInstance(context).getLocalConfig();
        if (null == config) {
            Logger.logD("home floating", "config is null !!! ");
            return canShow;
        }

        ConfigItem homeFloatingItem = config.getHotwordsHomeFloatingItem();
        if (null == homeFloatingItem) {
            Logger.logD("home floating", "homeFloatingItem is null !!! ");
            return canShow;
        }

        // Check the input method's home floating switch
        boolean sogouInputHomeFloatingSwitch = SettingsUtils.isHomeFloatingSwitchOn(context);
        if (!sogouInputHomeFloatingSwitch) {
            Logger.logD("home floating", "SogouInput homeFloatingSwitch closed");
            return canShow;
        }

        // Check this Item is opened or not
        boolean isHomeFloatingJsonOpened = homeFloatingItem.isShowHomeFloating();
        if (!isHomeFloatingJsonOpened) {
            Logger.logD("home floating", "isHomeFloatingJsonOpened = " + isHomeFloatingJsonOpened);
            return canShow;
        }

        // Check local settings' switch is opened or not
        boolean isHomeFloatingSwitchOpen = isHomeFloatingSwitchOpen(context);
        if (!isHomeFloatingSwitchOpen) {
            Logger.logD("home floating", "isHomeFloatingSwitchOpened = " + isHomeFloatingSwitchOpen);
            return canShow;
        }
        
        // Mini-only items wait for the mini browser to be issued. Other items wait until
        // ExpandUtils.isStartExpand returns true for the configured expand interval.
        boolean isShowOnlyForMini = homeFloatingItem.isShowWithMiniOnly();
        if (isShowOnlyForMini) {
            boolean isFinishIssueMini = MiniStateUtils.isFinishIssueMini(context);
            Logger.logD("home floating", "isFinishIssueMini =" + isFinishIssueMini);
            if (!isFinishIssueMini) {
                return canShow;
            }
        } else {
            // Check is start Expand
            boolean isStartExpand = ExpandUtils.isStartExpand(context, config.getExpandInterval());
            Logger.logD("home floating", "isStartExpand = " + isStartExpand + ";expandInterval = " + config.getExpandInterval());
            if (!isStartExpand) {
                return canShow;
            }
        }
        
        // Check Channel
        String currentChannel = SettingsUtils.getCurrentChannel(context);
        // The item's avoid_channel list is matched against the current channel; a match blocks the
        // button.
        boolean isAvoidChannel = ConfigManager.isAvoidChannel(homeFloatingItem.avoid_channel, currentChannel);
        Logger.logD("home floating", "currentChannel=" + currentChannel + ";isAvoidChannel = " + isAvoidChannel);
        if (isAvoidChannel) {
            return canShow;
        }

        // Check Avoid Apps
        boolean hasAvoidAppInstalled = CommonUtils.isAppInstalled(context, homeFloatingItem.avoid_apps);
        Logger.logD("home floating", "hasAvoidAppInstalled = " + hasAvoidAppInstalled);
        if (hasAvoidAppInstalled) {
            return canShow;
        }
        
        canShow = true;

        return canShow;
    }
    
    /**
     * Reads the cached icon for icon_url from the icon directory, using the file name taken from
     * the URL so that it matches what preDownloadIcons saved. A missing item, an empty URL or any
     * exception gives null.
     */
    private Bitmap loadIconBitmap (final Context context) {
        try {
            ConfigItem item = getHomeFloatingItem(context);
            if (item == null) {
                return null;
            }
            if(!TextUtils.isEmpty(item.icon_url)) {
                String iconFileName = CommonUtils.getFileName(item.icon_url);
                String direcotry = StoragePaths.getIconDir(context);
                return BitmapCacheUtils.loadBitmap(direcotry, iconFileName);
            }
        } catch (Exception e) {
        }
        return null;
    }
    
    /**
     * Same lookup as loadIconBitmap, for icon_url_uninstall_mini.
     */
    private Bitmap loadUninstallIconBitmap (final Context context) {
        try {
            ConfigItem item = getHomeFloatingItem(context);
            if (item == null) {
                return null;
            }
            if(!TextUtils.isEmpty(item.icon_url_uninstall_mini)) {
                String iconFileName = CommonUtils.getFileName(item.icon_url_uninstall_mini);
                String direcotry = StoragePaths.getIconDir(context);
                return BitmapCacheUtils.loadBitmap(direcotry, iconFileName);
            }
        } catch (Exception e) {
        }
        return null;
    }
    
    /**
     * Downloads both configured icons, decodes each into its static bitmap and saves it under its
     * URL file name in the icon directory, where the load methods find it later. An empty URL
     * clears the matching bitmap. A failed or empty download leaves the previous bitmap in place.
     * Data that does not decode sets the bitmap to null and saves nothing.
     */
    public void preDownloadIcons(final Config config, final Context context) {
        Logger.logI("home floating", " ## preDownloadHomeFloatingIcon ##");
        if (DeviceUtils.isAndroidM()) {
            Logger.logD("home floating", "Is Android M version !");
            return;
        }
        ConfigItem homeFloatingItem = config.getHotwordsHomeFloatingItem();
        if (homeFloatingItem == null) {
            return;
        }

        String icon_url = homeFloatingItem.icon_url;
        if (!TextUtils.isEmpty(icon_url)) {
            byte[] imageData = CommonUtils.downloadBytes(icon_url);
            if (imageData != null && imageData.length > 0) {
            	String iconFileName = CommonUtils.getFileName(icon_url);
                logoBitmap = CommonUtils.decodeBitmap(imageData);
                if (logoBitmap != null) {
                    BitmapCacheUtils.saveBitmap(logoBitmap, StoragePaths.getIconDir(context), iconFileName);
                }
            }
        } else {
            logoBitmap = null;
        }
        
        String icon_url_uninstall = homeFloatingItem.icon_url_uninstall_mini;
        if (!TextUtils.isEmpty(icon_url_uninstall)) {
            byte[] imageData = CommonUtils.downloadBytes(icon_url_uninstall);
            if (imageData != null && imageData.length > 0) {
            	String iconFileName = CommonUtils.getFileName(icon_url_uninstall);
                logoBitmapForNoMini = CommonUtils.decodeBitmap(imageData);
                if (logoBitmapForNoMini != null) {
                    BitmapCacheUtils.saveBitmap(logoBitmapForNoMini, StoragePaths.getIconDir(context), iconFileName);
                }
            }
        } else {
            logoBitmapForNoMini = null;
        }
        
    }

    /**
     * Chooses the icon by mini issue state: logoBitmap when the mini browser is issued, otherwise
     * logoBitmapForNoMini. Each is loaded from disk on first need and then kept. If neither is
     * available, the normal resource is decoded again on each call. A null context gives null.
     */
    public Bitmap getLogoBitmap(final Context context) {
        if (null == context) {
            return null;
        }
        if (MiniStateUtils.isFinishIssueMini(context)) {
            if (null == logoBitmap) {
                logoBitmap = loadIconBitmap(context);
            }
            if (null != logoBitmap) {
                return logoBitmap;
            }
        } else if (!MiniStateUtils.isFinishIssueMini(context)){
            if (null == logoBitmapForNoMini) {
                logoBitmapForNoMini = loadUninstallIconBitmap(context);
            }
            if (null != logoBitmapForNoMini) {
                return logoBitmapForNoMini;
            }
        }
        Logger.logD("home floating", "getLogoBitmap mLogoBitmap = " + logoBitmap + ";mLogoBitmapForNoMini=" + logoBitmapForNoMini);
        return BitmapFactory.decodeResource(context.getResources(), normalIconResId);
    }
    
    /**
     * Local on/off switch kept as a preference; isHomeFloatingSwitchOpen treats an unset value as
     * on.
     */
    public static void setHomeFloatingSwitch(final Context context, final boolean isOpen) {
        PreferenceUtils.putBoolean(context, "hotwords_home_floating_setting_switch", isOpen);
    }
    
    public static boolean isHomeFloatingSwitchOpen(final Context context) {
        return PreferenceUtils.getBoolean(context, "hotwords_home_floating_setting_switch", true);
    }
    
    /**
     * Preference whose default is true, so the first successful showFloatingIfHome sees it as set
     * and turns it off.
     */
    public static void setFirstActive(final Context context, final boolean isFirst) {
        PreferenceUtils.putBoolean(context, "hotwords_home_floating_first_active", isFirst);
    }
    
    public static boolean isFirstActive(final Context context) {
        return PreferenceUtils.getBoolean(context, "hotwords_home_floating_first_active", true);
    }
    
    /**
     * Written false by showSettingTip once the tip has been displayed; it reads as true until
     * then.
     */
    public static void setShowSettingTipSign(final Context context, final boolean isShow) {
        PreferenceUtils.putBoolean(context, "hotwords_home_floating_show_setting_tip_sign", isShow);
    }
    
    public static boolean isShowSettingTipSign(final Context context) {
        return PreferenceUtils.getBoolean(context, "hotwords_home_floating_show_setting_tip_sign", true);
    }
    
    /**
     * Shows the setting tip only while the mini toolbar is showing. It inflates the popup, sets
     * the title, wires the settings and close buttons, and puts the tip in the toolbar. It then
     * records the tip as shown and schedules TipRemoveTask to clear the toolbar after 10,000 ms on
     * the main handler. Exceptions are caught and logged.
     */
    public void showSettingTip(final Context context, ViewGroup toolbar, String title) {
        try {
            if (HotwordsMiniToolbar.getInstance().isShowing()) {
                tipView = LayoutInflater.from(context).inflate(
                        HotwordsLayoutIds.hotwords_home_floating_popup, null);
                TextView textview = (TextView)tipView.findViewById(HotwordsViewIds.hotwords_home_floating_tip_text);
                textview.setText(title);
                
                ImageView settings = (ImageView)tipView.findViewById(HotwordsViewIds.hotwords_home_floating_tip_setting);
                settings.setOnClickListener(new SettingClickListener(this, context));
                
                ImageView close = (ImageView)tipView.findViewById(HotwordsViewIds.hotwords_home_floating_tip_close);
                close.setOnClickListener(new TipCloseClickListener(this, toolbar, context));
                
                // removeAllViews clears the whole toolbar, so the tip stands alone until it is
                // closed or the delayed task removes it.
                toolbar.removeAllViews();
                toolbar.addView(tipView);
                setShowSettingTipSign(context, false);
                sendPingback(context, "FloatingIconTurnOffTipShow");
                DeviceUtils.getMainHandler().postDelayed(new TipRemoveTask(this, toolbar), 10000L);
            }
        }catch (Exception e) {
            if (e != null) {
                Logger.logD("home floating", "add tip exception = " + e.getMessage());
            }
        }
    }

    /**
     * Handles a tap on the floating button. If openSemobBrowser opens the external browser,
     * nothing else happens. Otherwise, unless a mini launch is already in progress, it starts the
     * mini web view with the default URL and source homeFloating. It then reports
     * FloatingIcon1Click or FloatingIcon2Click with target mini, depending on whether the mini
     * browser was issued.
     */
    public void openMiniFromFloating(final Context context) {
        Logger.logD("home floating", "mini is opening = " + miniOpening);
        if (openSemobBrowser(context)) {
            //open semob browser, return;
            return;
        } else {
            if (!miniOpening) {
                if(openMiniBrowser(context, null, false, true, true, "homeFloating")){
                    miniOpening = true;
                }
                // The click event is sent whether or not openMiniBrowser started the activity.
                if (MiniStateUtils.isFinishIssueMini(context)) {
                    sendTargetPingback(context, "mini", "FloatingIcon1Click");
                } else {
                    sendTargetPingback(context, "mini", "FloatingIcon2Click");
                }
            }
        }

    }
    
    /**
     * The only method in this class that can clear miniOpening after openMiniFromFloating sets it.
     */
    public void setMiniOpening(boolean b) {
        miniOpening = b;
    }

    /**
     * Starts HotwordsMiniWebViewActivity in this app's package with ACTION_VIEW, passing the flags
     * and source as extras. A null or empty uriString is replaced by DeviceUtils.getDefaultUrl. It
     * returns true only when startActivity returned without throwing; any exception gives false.
     */
    public boolean openMiniBrowser(Context context, String uriString, boolean showTipSign, boolean showTipOnToolbar, boolean firstTimeClick, String source) {
        boolean isSuccess = false;
        try {
            final String uri = TextUtils.isEmpty(uriString) ? DeviceUtils.getDefaultUrl(context) : uriString;
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // FLAG_ACTIVITY_NEW_TASK lets the activity be started from a context that is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(DeviceUtils.toUri(uri));
            intent.setClassName(context.getPackageName(), HotwordsMiniWebViewActivity.class.getName());
            intent.putExtra("issue_mini_browser_show_tip_sign", showTipSign);
            intent.putExtra("issue_mini_browser_show_home_floating_tip", showTipOnToolbar);
            intent.putExtra(MiniBrowserExtras.EXTRA_SOURCE, source);
            intent.putExtra(MiniBrowserExtras.EXTRA_HOME_FLOATING, firstTimeClick);
            context.startActivity(intent);
            isSuccess = true;
        } catch (Exception e) {
        }
        return isSuccess;
    }

    /**
     * Opens the external browser package only when the item enables it and that package is
     * installed. On success it posts the settings notification and sends the click event with
     * target semob. A false result sends openMiniFromFloating on to the mini browser.
     */
    public boolean openSemobBrowser(final Context context) {
        Config config = ConfigManager.getInstance(context).getLocalConfig();
        if (null == config) {
            Logger.logD("home floating", "config is null !!! ");
            return false;
        }
        ConfigItem homeFloatingItem = config.getHotwordsHomeFloatingItem();
        if (null == homeFloatingItem) {
            Logger.logD("home floating", "homeFloatingItem is null !!! ");
            return false;
        }

        boolean isOpenSemob = homeFloatingItem.isHomeFloatingOpenSemob();
        Logger.logD("home floating", "isHomeFloatingOpenSemob = " + isOpenSemob);
        if (!isOpenSemob) {
            return false;
        }
        
        boolean isSogouBrowserInstalled = CommonUtils.isAppInstalled(context, "sogou.mobile.explorer");
        Logger.logD("home floating", "isSogouBrowserInstalled = " + isSogouBrowserInstalled);
        if (!isSogouBrowserInstalled) {
            return false;
        }
        
        boolean isOpenSogouBrowserSuccess = BrowserLauncher.openBrowser(context, null, Intent.FLAG_ACTIVITY_NEW_TASK);
        Logger.logD("home floating", "isOpenSogouBrowserSuccess = " + isOpenSogouBrowserSuccess);
        if (isOpenSogouBrowserSuccess) {
            showNotification(context);
            if (MiniStateUtils.isFinishIssueMini(context)) {
                sendTargetPingback(context, "semob", "FloatingIcon1Click");
            } else {
                sendTargetPingback(context, "semob", "FloatingIcon2Click");
            }
        }
        return isOpenSogouBrowserSuccess;
    }

    /**
     * Hides the toolbar and dismisses all menu popups when the mini mode state and the source
     * disagree. Outside mini mode with source homeFloating it hides. In mini mode with source
     * homeFloating it keeps the toolbar. In mini mode with any other source it hides.
     */
    public void refreshMiniToolbar(String source) {
        if ((!MiniModeUtils.isMiniMode() && TextUtils.equals(source, "homeFloating"))
                || (MiniModeUtils.isMiniMode() && !TextUtils.equals(source, "homeFloating"))) {
            HotwordsMiniToolbar.getInstance().getToolbarView().hide();
            HotwordsMiniToolbar.getInstance().getToolbarView();
            MenuPopUpWindow.dismissAll();
        } 
    }

    /**
     * Returns the floating item of the local config, or null when there is no local config or it
     * has no such item.
     */
    public static ConfigItem getHomeFloatingItem(final Context context) {
        ConfigItem item = null;
        Config config = ConfigManager.getInstance(context).getLocalConfig();
        if (config == null) {
            Logger.logD("home floating", "local config is null !");
            return null;
        }
        item = config.getHotwordsHomeFloatingItem();
        return item;
    }

    public void setHomeFloatingNotificationShowing(boolean show) {
        homeFloatingNotificationShowing = show;
    }

    /**
     * Stores the explicit service Intent so hideHomeFloating can tell that the service was
     * started, then starts HotwordsHomeFloatingWindowService.
     */
    private void startHomeFloatingWindow(Context c) {
        //create Home Floating :
        Logger.logD("home floating", "createHomeFloatingWindow");
        floatingServiceIntent = new Intent(c, HotwordsHomeFloatingWindowService.class);
        c.startService(floatingServiceIntent);
    }

    /**
     * Treats each entry of all_home_packagename as a regular expression and uses find, so a
     * partial match is enough: an entry launcher matches com.android.launcher3. It returns false
     * when there is no item or no entry matches.
     */
    public boolean isHomePackage(Context context, String packageName) {
        ConfigItem homeItem = getHomeFloatingItem(context);
        if (null != homeItem) {
            Logger.logD("home floating", "all home packageNmae = " + homeItem.all_home_packagename);
            for (String targetApp : homeItem.all_home_packagename) {
                Logger.logD("home floating", "targetApp = " + targetApp);
                if (Pattern.compile(targetApp).matcher(packageName).find()) {
                    return true;
                }
            }
        } else {
            Logger.logD("home floating", "homeItem is null !");
            return false;
        }
        return false;
    }
    
    /**
     * Each pingback helper builds a JSON payload with the item id. If the item is null, the
     * exception is caught and printed, and the event is still sent with whatever fields were added
     * before the failure.
     */
    public void sendPingback(Context context, String eventName) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", getHomeFloatingItem(context).id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PingbackSender.send(context, eventName, jsonObject);
    }
    
    /**
     * The switch value is added after the id, so a missing item drops it as well.
     */
    public void sendSwitchPingback(Context context, String isSwitchOn, String eventName) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", getHomeFloatingItem(context).id);
            jsonObject.put("switch", isSwitchOn);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PingbackSender.send(context, eventName, jsonObject);
    }
    
    public void sendTargetPingback(Context context, String target, String eventName) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", getHomeFloatingItem(context).id);
            jsonObject.put("target", target);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PingbackSender.send(context, eventName, jsonObject);
    }
    
    /**
     * Adds the item's showHomeFloating and mini-only flags as strings such as "true" or "false".
     */
    public void sendCanceledPingback(Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            ConfigItem homeFloatingItem = getHomeFloatingItem(context);
            jsonObject.put("id", homeFloatingItem.id);
            jsonObject.put("showFloating", String.valueOf(homeFloatingItem.isShowHomeFloating()));
            jsonObject.put("onlyMini", String.valueOf(homeFloatingItem.isShowWithMiniOnly()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        PingbackSender.send(context, "FloatingIconCanceled", jsonObject);
    }
    
    /**
     * hasMini is put before id, so it is still sent when the item is null.
     */
    public void sendMiniStatePingback(Context context, String eventName) {
        JSONObject jsonObject = new JSONObject();
        try {
            ConfigItem homeFloatingItem = getHomeFloatingItem(context);
            jsonObject.put("hasMini", String.valueOf(MiniStateUtils.isFinishIssueMini(context)));
            jsonObject.put("id", homeFloatingItem.id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PingbackSender.send(context, eventName, jsonObject);
    }
}
