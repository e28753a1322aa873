/*
 * Runs on TaskExecutor under the manager's lock to show a custom floating window. It hides any
 * current window, then starts PushFloatingWindowService with operation 100 and the given icon,
 * text, appid, url and show time, tagged with the custom source type. FloatingClickListener later
 * branches on that tag.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import sogou.mobile.explorer.hotwords.floatingpopup.PushFloatingWindowService;

class ShowCustomTask implements Runnable {
    final PushFloatingManager owner;

    final String title;

    final String message;

    final Context context;

    final byte[] icon;

    final String appId;

    final String url;

    final long showTime;

    ShowCustomTask(final PushFloatingManager owner, final String title, final String message,
            final Context context, final byte[] icon, final String appId, final String url, final long showTime) {
        this.owner = owner;
        this.title = title;
        this.message = message;
        this.context = context;
        this.icon = icon;
        this.appId = appId;
        this.url = url;
        this.showTime = showTime;
    }

    @Override
    public void run() {
        // Shares the lock with ShowPushTask, so a custom show and a push show cannot interleave
        // their hide-then-start steps.
        synchronized(owner.lock) {

            // 如果标题或内容为空则直接return，不显示浮窗
            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(message)) {
                // An empty title or message ends the task before the current window is hidden, so
                // an invalid request leaves an existing window in place.
                return;
            }

            // 先隐藏当前浮窗
            owner.hideFloating(context);

            // Built after the hide call, so a window is never started here while another one is
            // still up.
            Intent intent = new Intent(context, PushFloatingWindowService.class);
            // Operation 100 is the same value ShowPushTask sends.
            intent.putExtra("operation", 100);

            // icon,title,message,appid,url等参数bundle传入
            intent.putExtra("push_floating_icon", icon);
            intent.putExtra("push_floating_title", title);
            intent.putExtra("push_floating_message", message);
            intent.putExtra("push_floating_appid", appId);
            // No back url or push id is sent on this path, unlike ShowPushTask.
            intent.putExtra("push_floating_url", url);

            // 本次浮窗显示时间
            intent.putExtra("push_floating_show_time", showTime);

            // 浮窗来源
            intent.putExtra("push_floating_from_type", "push_floating_from_custom");

            // 开启浮窗Service
            context.startService(intent);
        }
    }

}
