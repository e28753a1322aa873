/*
 * Runs on TaskExecutor under the manager's lock to show a push in the floating window. It marks
 * the manager as showing and hides any current window. Then, if the push has a title and message,
 * it starts PushFloatingWindowService with the push's fields and the push source type, and posts a
 * HideFloatingTask to clear the showing flag after the push's show time.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import sogou.mobile.explorer.hotwords.floatingpopup.PushFloatingWindowService;
import sogou.mobile.explorer.hotwords.serialize.PushItem;

class ShowPushTask implements Runnable {
    final PushFloatingManager owner;

    final Context context;

    final PushItem item;

    final byte[] icon;

    ShowPushTask(final PushFloatingManager owner, final Context context, final PushItem item, final byte[] icon) {
        this.owner = owner;
        this.context = context;
        this.item = item;
        this.icon = icon;
    }

    @Override
    public void run() {
        synchronized (owner.lock) {
            // Set before the hide call and before the item is validated.
            owner.setShowing(true);

            // 先隐藏当前浮窗
            owner.hideFloating(context);

            // 如果push数据为空则直接return，不显示浮窗
            if (item == null || TextUtils.isEmpty(item.title) || TextUtils.isEmpty(item.getMessage())) {
                // Unlike ShowCustomTask, the current window has already been hidden by this point,
                // so an empty push still removes an existing window.
                return;
            }

            Intent intent = new Intent(context, PushFloatingWindowService.class);
            intent.putExtra("operation", 100);

            // icon,title,message,appid,url等参数bundle传入
            intent.putExtra("push_floating_icon", icon);
            intent.putExtra("push_floating_title", item.title);
            intent.putExtra("push_floating_message", item.getMessage());
            intent.putExtra("push_floating_appid", item.appid);
            intent.putExtra("push_floating_url", item.getUrl());
            intent.putExtra("push_floating_back_url", item.backurl);
            // The back url and push id are sent only on this path. FloatingClickListener reads the
            // back url when the window is clicked.
            intent.putExtra("push_floating_push_id", item.push_id);
            // 本次浮窗显示时间
            intent.putExtra("push_floating_show_time", item.floatingShowTime);

            // 浮窗来源
            intent.putExtra("push_floating_from_type", "push_floating_from_push");
            // 开启浮窗Service
            context.startService(intent);
            // Uses the same floatingShowTime that was passed as push_floating_show_time. For
            // example, with 5000 ms, showing is cleared about five seconds after the service is
            // started, whether or not the window was clicked.
            SystemHelper.getHandler().postDelayed(new HideFloatingTask(this), item.floatingShowTime);
        }
    }

}
