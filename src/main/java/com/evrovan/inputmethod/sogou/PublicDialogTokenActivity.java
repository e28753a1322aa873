package com.evrovan.inputmethod.sogou;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.evrovan.inputmethod.internet.BackgroundService;

import unnamed.ComponentProvider;
import unnamed.InternetRequest;
import unnamed.NotificationIds;
import unnamed.RequestFactory;
import unnamed.SoftwareUpdateController;
import unnamed.UpdateChecker;

/**
 * Shows, from the background (notifications and the receiver), the dialog that its Intent's
 * action names, and closes with it.
 */
public class PublicDialogTokenActivity extends Activity implements DialogInterface.OnDismissListener {

	/** The request type of the manual software update. */
	public static final int SOFTWARE_UPDATE_REQUEST = 4;

	private AlertDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Environment.initInstance(this);
		final Intent intent = getIntent();
		String action = intent.getAction();
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(getString(R.string.update_dialog_title_text, getString(R.string.application_title)));
		if ("showNewSoftwareProcessDialog".equals(action)) {
			builder.setMessage(intent.getStringExtra("tips"))
					.setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface d, int which) {
							startSoftwareUpdate(PublicDialogTokenActivity.this);
						}
					}).setNegativeButton(R.string.update_later, null);
		} else if ("showCancelDownloadingDialog".equals(action)) {
			builder.setMessage(R.string.update_cancel_download)
					.setPositiveButton(R.string.update_stop, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface d, int which) {
							cancelRequest(SOFTWARE_UPDATE_REQUEST, NotificationIds.SOFTWARE_UPDATE);
						}
					}).setNegativeButton(R.string.update_continue, null);
		} else if ("showCancelDownloadDialog".equals(action) || "show_cancel_netnotify_download_dialog".equals(action)) {
			final int type = intent.getIntExtra("RequestType", -1);
			final int id = intent.getIntExtra("showCancelDownloadDialog".equals(action) ? "notificationID" : "NotificationID", 0);
			builder.setTitle(R.string.application_title).setMessage(R.string.update_cancel_download)
					.setPositiveButton(R.string.update_stop, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface d, int which) {
							cancelRequest(type, id);
						}
					}).setNegativeButton(R.string.update_continue, null);
		} else if ("show_installedsdcard_dialog".equals(action)) {
			builder.setTitle(R.string.application_title).setMessage(R.string.installed_on_sdcard)
					.setPositiveButton(android.R.string.ok, null);
		} else if ("showWithoutSDcardDialog".equals(action)) {
			builder.setTitle(R.string.application_title).setMessage(R.string.io_error_occured_user)
					.setPositiveButton(android.R.string.ok, null);
		} else {
			finish();
			return;
		}
		dialog = builder.create();
		dialog.setOnDismissListener(this);
		dialog.show();
	}

	@Override
	public void onDismiss(DialogInterface d) {
		finish();
	}

	/**
	 * Queues the manual software update in the background, unless one is queued: check,
	 * download and the result, each told by the update notification.
	 */
	public static void startSoftwareUpdate(Context context) {
		if (BackgroundService.getInstance(context).findRequest(SOFTWARE_UPDATE_REQUEST) != -1) {
			return;
		}
		SoftwareUpdateController controller = new SoftwareUpdateController(context);
		controller.setUpdateChecker(new UpdateChecker(((ComponentProvider) context.getApplicationContext()).getComponent().retrofit()));
		InternetRequest request = RequestFactory.createRequest(SOFTWARE_UPDATE_REQUEST, null, null, null, controller, null, true);
		controller.bindRequest(request);
		BackgroundService.getInstance(context).addRequest(request);
	}

	/** Cancels the queued or running request of the type (its task is told) and its notification. */
	private void cancelRequest(int type, int notificationId) {
		InternetRequest request = BackgroundService.getInstance(this).getRequest(type);
		if (request != null) {
			request.cancel(true);
			((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(notificationId);
		}
	}
}
