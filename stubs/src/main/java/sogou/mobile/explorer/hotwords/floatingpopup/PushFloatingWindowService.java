/*
 * Stand-in for the browser SDK's push floating-popup service (not served). It builds the popup
 * view from the extras it is started with (icon, title, message) and hands it to the app's
 * FloatingHandler, which adds and removes it; the app's FloatingClickListener,
 * FloatingTouchListener and ScreenOffReceiver handle taps and screen-off.
 */
package sogou.mobile.explorer.hotwords.floatingpopup;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.FloatingClickListener;
import unnamed.FloatingHandler;
import unnamed.FloatingTouchListener;
import unnamed.PushFloatingManager;
import unnamed.ScreenOffReceiver;

public class PushFloatingWindowService extends Service {
    private boolean openAction;
    private boolean floatingShowing;
    private String fromType;
    private String pushTitle;
    private String pushAppId;
    private String pushUrl;
    private String pushBackUrl;
    private long floatingShowTime;
    private FloatingHandler floatingHandler;
    private WindowManager windowManager;
    private LinearLayout floatingView;
    private WindowManager.LayoutParams floatingLayoutParams;
    private GestureDetector gestureDetector;
    private ScreenOffReceiver screenOffReceiver;

    public static boolean isOpenAction(PushFloatingWindowService s) { return s.openAction; }
    public static void setOpenAction(PushFloatingWindowService s, boolean open) { s.openAction = open; }
    public static String getFromType(PushFloatingWindowService s) { return s.fromType; }
    public static String getPushTitle(PushFloatingWindowService s) { return s.pushTitle; }
    public static String getPushAppId(PushFloatingWindowService s) { return s.pushAppId; }
    public static String getPushUrl(PushFloatingWindowService s) { return s.pushUrl; }
    public static String getPushBackUrl(PushFloatingWindowService s) { return s.pushBackUrl; }
    public static FloatingHandler getFloatingHandler(PushFloatingWindowService s) { return s.floatingHandler; }
    public static boolean isFloatingShowing(PushFloatingWindowService s) { return s.floatingShowing; }
    public static void setFloatingShowing(PushFloatingWindowService s, boolean showing) { s.floatingShowing = showing; }
    public static WindowManager getWindowManager(PushFloatingWindowService s) { return s.windowManager; }
    public static View getFloatingView(PushFloatingWindowService s) { return s.floatingView; }
    public static WindowManager.LayoutParams getFloatingLayoutParams(PushFloatingWindowService s) { return s.floatingLayoutParams; }
    public static long getFloatingShowTime(PushFloatingWindowService s) { return s.floatingShowTime; }
    public static GestureDetector getGestureDetector(PushFloatingWindowService s) { return s.gestureDetector; }

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        floatingHandler = new FloatingHandler(this);
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener());
        floatingLayoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        floatingLayoutParams.gravity = Gravity.TOP;
        screenOffReceiver = new ScreenOffReceiver(this);
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        PushFloatingManager.getInstance().setFloatingService(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getIntExtra("operation", 0) == 100) {
            if (floatingShowing) {
                removeFloatingView();
            }
            openAction = false;
            fromType = intent.getStringExtra("push_floating_from_type");
            pushTitle = intent.getStringExtra("push_floating_title");
            pushAppId = intent.getStringExtra("push_floating_appid");
            pushUrl = intent.getStringExtra("push_floating_url");
            pushBackUrl = intent.getStringExtra("push_floating_back_url");
            floatingShowTime = intent.getLongExtra("push_floating_show_time", 0L);
            floatingView = buildView(intent.getByteArrayExtra("push_floating_icon"), pushTitle,
                    intent.getStringExtra("push_floating_message"));
            floatingHandler.sendEmptyMessage(200);
        }
        return START_NOT_STICKY;
    }

    private LinearLayout buildView(byte[] icon, String title, String message) {
        LinearLayout view = new LinearLayout(this);
        view.setOrientation(LinearLayout.HORIZONTAL);
        if (icon != null && icon.length > 0) {
            ImageView image = new ImageView(this);
            image.setImageBitmap(BitmapFactory.decodeByteArray(icon, 0, icon.length));
            view.addView(image);
        }
        LinearLayout texts = new LinearLayout(this);
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(this);
        titleView.setText(title);
        TextView messageView = new TextView(this);
        messageView.setText(message);
        texts.addView(titleView);
        texts.addView(messageView);
        view.addView(texts);
        view.setOnClickListener(new FloatingClickListener(this));
        view.setOnTouchListener(new FloatingTouchListener(this));
        return view;
    }

    /** Takes the popup off the screen. */
    public void removeFloatingView() {
        if (floatingShowing && floatingView != null) {
            windowManager.removeView(floatingView);
        }
        floatingShowing = false;
    }

    /** Hides the popup through the handler's hide message. */
    public void hideFloatingWindow() {
        floatingHandler.sendEmptyMessage(201);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        removeFloatingView();
        unregisterReceiver(screenOffReceiver);
        PushFloatingManager.getInstance().setFloatingService(null);
        super.onDestroy();
    }
}
