package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evrovan.inputmethod.settings.AutoUpgradeReceiver;

import java.io.File;

/**
 * The background receiver's messages: 1 (a PC dictionary was merged) and 2 (the dictionary was
 * uploaded) sync the dictionary; 24 installs the package of its "apkpath" and clears its
 * "notifyid" notification.
 */
public class UpgradeMessageHandler extends Handler {
	final AutoUpgradeReceiver receiver;

	public UpgradeMessageHandler(AutoUpgradeReceiver receiver) {
		super(Looper.getMainLooper());
		this.receiver = receiver;
	}

	@Override
	public void handleMessage(Message msg) {
		Context context = receiver.getContext();
		if (msg.what == 1 || msg.what == 2) {
			context.sendBroadcast(new Intent(context, AutoUpgradeReceiver.class).setAction("sogou.action.autosyncdict"));
		} else if (msg.what == 24) {
			Intent install = new Intent(Intent.ACTION_VIEW);
			install.setDataAndType(Uri.fromFile(new File(msg.getData().getString("apkpath"))),
					"application/vnd.android.package-archive");
			install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(install);
			((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
					.cancel(msg.getData().getInt("notifyid"));
		}
	}
}
