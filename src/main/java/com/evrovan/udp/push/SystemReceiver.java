package com.evrovan.udp.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import unnamed.PushServiceStarter;
import unnamed.ErrorReporter;

public class SystemReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		try {
			if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
				PushServiceStarter.start(context,false, false);
			} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
				PushServiceStarter.start(context,false, false);
			} else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
				PushServiceStarter.start(context,false, false);
			} else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
				PushServiceStarter.onPackageRemoved(context,intent.getData().getSchemeSpecificPart());
			}
		} catch (Exception e) {
			ErrorReporter.log(context, ErrorReporter.buildMessage(0, ErrorReporter.formatException(e)));
			ErrorReporter.report(context, ErrorReporter.buildMessage(0, ErrorReporter.formatException(e)));
		}

	}

}
