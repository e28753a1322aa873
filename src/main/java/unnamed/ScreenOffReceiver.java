/*
 * Hides the floating window when the screen turns off by sending the service's hide message, 201,
 * to its handler.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import sogou.mobile.explorer.hotwords.floatingpopup.PushFloatingWindowService;

/**
 * 收到锁屏广播时隐藏浮窗
 */
public class ScreenOffReceiver extends BroadcastReceiver {

    final PushFloatingWindowService service;

    public ScreenOffReceiver(final PushFloatingWindowService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        LogUtils.log("ACTION_SCREEN_OFF");

        // The handler is looked up again for the send, and nothing is sent if the service has no
        // handler.
        if (PushFloatingWindowService.getFloatingHandler(service) != null) {
            PushFloatingWindowService.getFloatingHandler(service).sendEmptyMessage(201);
        }

    }

}
