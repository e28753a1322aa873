/*
 * Handles clicks on the floating window by reading the service's state. The first click only
 * records that an action is open. Each later click opens the target for the window's source type
 * and then asks the service's handler to hide the window.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import sogou.mobile.explorer.hotwords.floatingpopup.PushFloatingWindowService;

public class FloatingClickListener implements View.OnClickListener {

    final PushFloatingWindowService service;

    public FloatingClickListener(PushFloatingWindowService pushFloatingWindowService) {
        service = pushFloatingWindowService;
    }

    @Override
    public void onClick(View v) {
        // 已经打开过action,则进行跳转
        LogUtils.logWithTag("push floating", "mIsOpenAction = " + PushFloatingWindowService.isOpenAction(service));
        // The flag starts the click sequence: until it is set, a click does nothing else, so the
        // jump and the hide need at least two clicks.
        if (!PushFloatingWindowService.isOpenAction(service)) {
            PushFloatingWindowService.setOpenAction(service, true);
        } else {
            // These two source strings are the values ShowCustomTask and ShowPushTask put into
            // push_floating_from_type. Any other value skips both branches but still hides the
            // window.
            if (TextUtils.equals(PushFloatingWindowService.getFromType(service), "push_floating_from_custom")) {

                // 点击自定义浮窗
                FloatingClickActions.onCustomFloatingClick(service.getApplicationContext());
            } else if (TextUtils.equals(PushFloatingWindowService.getFromType(service), "push_floating_from_push")) {

                // 点击推送浮窗
                String pushTitle = PushFloatingWindowService.getPushTitle(service);
                String pushAppid = PushFloatingWindowService.getPushAppId(service);
                String pushUrl = PushFloatingWindowService.getPushUrl(service);
                String pushBackUp = PushFloatingWindowService.getPushBackUrl(service);

                // Passed to PushJumpHelper.jump. It stays "anim" only when
                // AppIdHelper.useBootAnimation accepts the push's appid; otherwise an empty string
                // is passed.
                String defaultPic = "anim";

                // 满足条件时才使用开屏动画
                if (!AppIdHelper.useBootAnimation(PushFloatingWindowService.getPushAppId(service))) {
                    defaultPic = "";
                }

                // 正常跳转方法
                PushJumpHelper.jump(service.getApplicationContext(),
                        pushTitle, pushAppid, pushUrl, pushBackUp,
                        defaultPic, true);
                FloatingClickActions.onPushFloatingClick(service.getApplicationContext(), 1007);
            }

            // 隐藏浮窗
            PushFloatingWindowService.getFloatingHandler(service).sendEmptyMessage(201);
        }
    }
}
