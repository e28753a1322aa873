package unnamed;

/**
 * The software update has one notification, posted, replaced and cancelled under one id under
 * each of its names. It is 1, the id that the receiver's "sogou.action.closenotify" cancels when
 * it is given none.
 */
public class NotificationIds {

	public static final int SOFTWARE_UPDATE = 1;

	public static final int UPDATE_NOTIFICATION_ID = SOFTWARE_UPDATE;

	public static final int UPGRADE = SOFTWARE_UPDATE;

	/**
	 * Posts the update notification; a tap hands the update's text, URL, type and MD5 to the
	 * background receiver (sogou.action.newsoftware), which shows the update dialog.
	 */
	public static void showUpdateNotification(android.content.Context context, String message, String url,
			String type, String md5) {
		android.content.Intent intent = new android.content.Intent("sogou.action.newsoftware")
				.setClassName(context, "com.evrovan.inputmethod.settings.AutoUpgradeReceiver")
				.putExtra("sogou.upgrade.tips", message).putExtra("sogou.upgrade.url", url)
				.putExtra("sogou.upgrade.type", type).putExtra("sogou.upgrade.apkmd5", md5);
		new com.evrovan.inputmethod.settings.ui.CustomNotification(context, null).showNotification(SOFTWARE_UPDATE,
				message, context.getString(0x7f0705d3), message, "", 0x7f02032c, 0x7f020330, intent);
	}
}
