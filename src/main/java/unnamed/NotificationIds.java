package unnamed;

import android.content.Context;
import android.content.Intent;

import com.evrovan.inputmethod.settings.AutoUpgradeReceiver;
import com.evrovan.inputmethod.settings.ui.CustomNotification;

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
	 * Tells of a new version; a tap sends "sogou.action.newsoftware" with the update's message,
	 * URL, type and MD5 to the receiver, which asks whether to download it.
	 */
	public static void showUpdateNotification(Context context, String message, String url, String type, String apkmd5) {
		Intent intent = new Intent(context, AutoUpgradeReceiver.class);
		intent.setAction("sogou.action.newsoftware");
		intent.putExtra("sogou.upgrade.tips", message);
		intent.putExtra("sogou.upgrade.url", url);
		intent.putExtra("sogou.upgrade.type", type);
		intent.putExtra("sogou.upgrade.apkmd5", apkmd5);
		new CustomNotification(context, null).showNotification(UPDATE_NOTIFICATION_ID, message,
				context.getString(R.string.software_update_available), message, "",
				R.drawable.tray_default, R.drawable.icon_default, intent);
	}
}
