/*
 * A process-wide singleton that coordinates the floating popup. showPushFloating and
 * showCustomFloating do nothing on Android M, and otherwise submit a ShowPushTask or
 * ShowCustomTask to TaskExecutor. Those tasks share this object's lock and start
 * PushFloatingWindowService. A push can also be parked with setDelayPush; showDelayPush then posts
 * a DelayShowTask, which shows it through showPushFloating and may clear it. The showing flag is
 * set by ShowPushTask, cleared by HideFloatingTask or the service's hide message, and checked only
 * on the push path.
 */
package unnamed;

import android.content.Context;

import sogou.mobile.explorer.hotwords.floatingpopup.PushFloatingWindowService;
import sogou.mobile.explorer.hotwords.serialize.PushItem;

/**
 * 显示浮窗类<br>
 */
public class PushFloatingManager {
    /** 单实例 **/
    private static PushFloatingManager instance = null;

    /** 浮窗service **/
    private PushFloatingWindowService floatingService;

    /** 延时显示推送浮窗的图标 **/
    byte[] delayIcon;

    /** 延时显示推送的数据 **/
    PushItem delayPushItem;

    /**
     * Both show tasks synchronize on this lock, so an intent to the service is built and sent by
     * one task at a time.
     */
    Object lock = new Object();

    /** 当前浮窗是否正在显示 **/
    private boolean showing = false;

    private PushFloatingManager() {

    }

    /**
     * Created on the first call. Every later caller gets the same object and so shares the pending
     * push, the lock and the showing flag.
     */
    public static PushFloatingManager getInstance() {
        if (null == instance) {
            instance = new PushFloatingManager();
        }
        return instance;
    }

    /**
     * 待锁屏开启浮窗推送
     *
     * @param pushItem
     * @param icon
     *
     */
    public void setDelayPush(PushItem pushItem, byte[] icon) {
        // Replaces any earlier pending push. Nothing is scheduled here; showDelayPush must be
        // called to show it.
        delayPushItem = pushItem;
        delayIcon = icon;
    }

    /**
     * 显示待锁屏推送浮窗
     *
     * @param context
     *            上下文
     *
     */
    public void showDelayPush(Context context) {
        LogUtils.logWithTag("floating popup", "---showDelayPush---");

        // Android M 上不显示推送浮窗
        if (SystemHelper.isAndroidM()) {
            LogUtils.logWithTag("floating popup", "Is Android M version !");
            return;
        }

        // With no pending push there is nothing to schedule.
        if (null == delayPushItem) {
            LogUtils.logWithTag("floating popup", "delayPushItem is null !!!");
            return;
        }

        // Captured now so that DelayShowTask can compare it, after the delay, with whatever
        // delayPushItem holds by then.
        final PushItem item = delayPushItem;

        long delayShowTime = item.delayShowTime;

        LogUtils.logWithTag("floating popup", "unlockDelayShowTime = " + delayShowTime);

        // delayShowTime is in milliseconds; for example, 3000 runs DelayShowTask three seconds
        // later on SystemHelper's handler.
        SystemHelper.getHandler().postDelayed(new DelayShowTask(this, context, item), delayShowTime);
    }

    /**
     * 清空待显示数据
     */
    public void cleanDelayDatas() {
        try {
            LogUtils.logWithTag("floating popup", "-- cleanDelayDatas --");
            // After this, showDelayPush returns early until setDelayPush is called again.
            delayIcon = null;
            delayPushItem = null;
        } catch (Exception e) {
        }
    }

    /**
     * 显示推送浮窗入口(自定义浮窗请使用showCustomFloating)<br>
     * 
     * @param context
     *            调用接口context
     * @param icon
     *            图标
     * @param pushItem
     *            Push数据bean类
     * 
     */
    public void showPushFloating(final Context context, final byte[] icon, final PushItem pushItem) {

        // Android M 上不显示推送浮窗
        if (SystemHelper.isAndroidM()) {
            LogUtils.logWithTag("floating popup", "Is Android M version !");
            return;
        }

        // 判断当前浮窗是否正在显示，如果正在显示，则直接return
        if (isShowing()) {
            LogUtils.logWithTag("floating popup", "floating window is showing");
            return;
        }

        // The task runs on TaskExecutor rather than the calling thread, and it sets showing itself
        // inside the lock.
        TaskExecutor.execute(new ShowPushTask(this, context, pushItem, icon));
    }

    /**
     * 显示浮窗入口<br>
     * 
     * @param context
     *            调用接口context
     * @param icon
     *            图标
     * @param title
     *            浮窗标题
     * @param message
     *            浮窗内容
     * @param appId
     *            应用id
     * @param url
     *            跳转链接
     * @param showTime
     *            浮窗显示时间
     */
    public void showCustomFloating(final Context context, final byte[] icon, final String title,
            final String message, final String appId, final String url, final long showTime) {

        // Android M 上不显示推送浮窗
        if (SystemHelper.isAndroidM()) {
            LogUtils.logWithTag("floating popup", "Is Android M version !");
            return;
        }

        // The custom path does not touch the showing flag and posts no HideFloatingTask, unlike
        // the push path.
        TaskExecutor.execute(new ShowCustomTask(this, title, message, context, icon, appId, url, showTime));
    }

    /**
     * 隐藏浮窗方法
     * 
     * @param context
     *            调用接口context
     */
    public void hideFloating(Context context) {
        // Does nothing until setFloatingService has been given a service.
        if (null != floatingService) {
            floatingService.hideFloatingWindow();
        }
    }

    // 设置浮窗service
    public void setFloatingService(PushFloatingWindowService floatingService) {
        this.floatingService = floatingService;
    }

    // 获取showing状态
    public boolean isShowing() {
        return showing;
    }

    // 设置showing状态
    public void setShowing(boolean showing) {
        this.showing = showing;
    }

}
