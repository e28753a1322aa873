package unnamed;

import android.content.Context;
import android.content.Intent;

import com.evrovan.inputmethod.settings.AutoUpgradeReceiver;
import com.evrovan.inputmethod.settings.SettingManager;

/** The hourly chores: the keyboard's and the app's alive beacons that are still pending are sent. */
public class OneHourTask implements Runnable {
	final AutoUpgradeReceiver receiver;

	public OneHourTask(AutoUpgradeReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		Context context = receiver.getContext();
		SettingManager manager = SettingManager.getInstance(context);
		if (manager.getBoolean("alive_input_pending", false)) {
			context.sendBroadcast(new Intent(context, AutoUpgradeReceiver.class).setAction("sogou.upgrade.alive.input"));
		}
		if (manager.getBoolean("alive_app_pending", false)) {
			context.sendBroadcast(new Intent(context, AutoUpgradeReceiver.class).setAction("sogou.upgrade.alive.app"));
		}
	}
}
