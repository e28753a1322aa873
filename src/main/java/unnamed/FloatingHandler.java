/*
 * Drives the floating window on the handler's thread through two messages. Message 200 adds the
 * service's view to the WindowManager if it is not already shown, then schedules a 201 after the
 * service's show time. Message 201 removes the view if it is shown and clears
 * PushFloatingManager's showing flag, so the next push can be accepted.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import sogou.mobile.explorer.hotwords.floatingpopup.PushFloatingWindowService;

public class FloatingHandler extends Handler {

    final PushFloatingWindowService service;

    public FloatingHandler(PushFloatingWindowService pushFloatingWindowService) {
        service = pushFloatingWindowService;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            // 显示浮窗的动作
            case 200:

                // 判断当前浮窗是否显示，如果没有，那么显示
                if (!PushFloatingWindowService.isFloatingShowing(service)) {
                    // The isFloatingShowing check keeps a repeated 200 from adding the same view
                    // twice, which WindowManager rejects with an exception.
                    PushFloatingWindowService.getWindowManager(service).addView(
                            PushFloatingWindowService.getFloatingView(service),
                            PushFloatingWindowService.getFloatingLayoutParams(service));
                    // Every 200 queues another 201 after getFloatingShowTime, even when the view
                    // was already up. Earlier queued 201s are removed first.
                    PushFloatingWindowService.setFloatingShowing(service, true);
                }

                // 发送定时hide动作
                PushFloatingWindowService.getFloatingHandler(service).removeMessages(201);
                // Removing earlier 201s first makes each 200 restart the timeout. For example,
                // with a show time of 5000 ms and a second 200 arriving at 3000 ms, the window
                // hides at 8000 ms rather than 5000 ms.
                PushFloatingWindowService.getFloatingHandler(service)
                        .sendEmptyMessageDelayed(201, PushFloatingWindowService.getFloatingShowTime(service));
                break;

            // 隐藏浮窗的动作
            case 201:
                LogUtils.logWithTag("push floating",
                        "hide action isShowing = " + PushFloatingWindowService.isFloatingShowing(service));

                // 判断当前浮窗是否显示，如果显示，那么remove
                if (PushFloatingWindowService.isFloatingShowing(service)) {
                    service.removeFloatingView();
                }

                // Cleared even when the view was not showing, so a hide always lets
                // showPushFloating proceed again.
                PushFloatingManager.getInstance().setShowing(false);
                break;

            default:
                break;
        }
    }
}
