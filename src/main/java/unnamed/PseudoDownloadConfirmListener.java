package unnamed;

import android.content.DialogInterface;

import com.evrovan.inputmethod.settings.AutoUpgradeReceiver;

/** Confirms cancelling a download that only shows a notification: the notification goes. */
public class PseudoDownloadConfirmListener implements DialogInterface.OnClickListener {
	final AutoUpgradeReceiver receiver;
	final int notificationId;

	public PseudoDownloadConfirmListener(AutoUpgradeReceiver receiver, int notificationId) {
		this.receiver = receiver;
		this.notificationId = notificationId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		((android.app.NotificationManager) ((android.app.Dialog) dialog).getContext()
				.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).cancel(notificationId);
		dialog.dismiss();
	}
}
