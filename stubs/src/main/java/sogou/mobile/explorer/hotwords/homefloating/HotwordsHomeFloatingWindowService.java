/*
 * Stand-in for the browser SDK's home floating-icon service (not served): puts the icon that
 * HomeFloatingManager gives in a window over the home screen while it runs; a tap goes to the
 * manager's click listener, a long press shows the long-touch icon.
 */
package sogou.mobile.explorer.hotwords.homefloating;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import unnamed.HomeFloatingManager;

public class HotwordsHomeFloatingWindowService extends Service {
    private static HotwordsHomeFloatingWindowService running;
    private WindowManager windowManager;
    private ImageView icon;

    /** The icon view while the service shows it, else null. */
    public static View getIconView() {
        return running != null ? running.icon : null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = this;
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        final HomeFloatingManager manager = HomeFloatingManager.getInstance();
        icon = new ImageView(this);
        icon.setImageBitmap(manager.getLogoBitmap(this));
        icon.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                manager.clickListener.onHomeFloatingClick(getApplicationContext());
            }
        });
        icon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override public boolean onLongClick(View v) {
                icon.setImageResource(manager.longTouchIconResId);
                return true;
            }
        });
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        windowManager.addView(icon, params);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (icon != null) {
            windowManager.removeView(icon);
            icon = null;
        }
        running = null;
        super.onDestroy();
    }
}
