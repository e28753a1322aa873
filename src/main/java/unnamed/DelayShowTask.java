/*
 * Runs after a pending push's delay to show the push currently stored on the manager, then drops
 * that stored push if it is the same push captured when the task was scheduled, or if
 * AppIdHelper.shouldClearDelayPush accepts its appid.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import sogou.mobile.explorer.hotwords.serialize.PushItem;

class DelayShowTask implements Runnable {
    final PushFloatingManager owner;

    final Context context;

    final PushItem item;

    DelayShowTask(final PushFloatingManager owner, final Context context, final PushItem item) {
        this.owner = owner;
        this.context = context;
        this.item = item;
    }

    @Override
    public void run() {
        try {
            // Reads delayIcon and delayPushItem from the owner at run time, so a setDelayPush call
            // made during the delay changes what is shown.
            PushFloatingManager.getInstance().showPushFloating(context, owner.delayIcon, owner.delayPushItem);

            String delayId = item.push_id;
            String pushId = owner.delayPushItem.push_id;

            // 同一条推送已显示，或应用满足条件时清空待显示数据
            if (!TextUtils.isEmpty(delayId) && !TextUtils.isEmpty(pushId) && delayId.equals(pushId)
                    || AppIdHelper.shouldClearDelayPush(owner.delayPushItem.appid)) {
                owner.cleanDelayDatas();
            }
        } catch (Exception e) {
        }
    }
}
