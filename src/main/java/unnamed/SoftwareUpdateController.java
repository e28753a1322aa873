/*
 * Checks for, downloads and announces a new application package as a background internet task. The
 * task can switch between a foreground listener and status-bar notifications. onWork downloads
 * straight from the URL of a previously recorded update check when there is one; otherwise it runs
 * a fresh check through the UpdateChecker and downloads what that check reports. Both paths leave
 * an integer result in mResult, which goes to the foreground listener in foreground mode, or
 * selects a notification in background mode when no listener is attached. The updateCheck field is
 * the shared state: UpdateCheckResultHandler fills it, and getDownloadUrl and getUpdateMessage
 * read it.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.evrovan.inputmethod.internet.BackgroundService;
import com.evrovan.inputmethod.internet.InternetConnection;
import com.evrovan.inputmethod.settings.AutoUpgradeReceiver;
import com.evrovan.inputmethod.settings.SettingManager;
import com.evrovan.inputmethod.settings.ui.CustomNotification;
import com.evrovan.inputmethod.sogou.Environment;
import com.evrovan.zhuyininput.swupdate.bean.UpdateCheck;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.apache.http.client.HttpClient;

/**
 *         This class takes care of the "Software update" functionality.
 * 
 */
public class SoftwareUpdateController extends BaseInternetTask {

	/**
	 * A single notification object created in the constructor; its slot
	 * NotificationIds.SOFTWARE_UPDATE is reused for progress, result and error messages.
	 */
	CustomNotification notification;

	ForegroundListener foregroundCallback;

	String title;

	boolean notificationPending = false;

	/**
	 * Package-visible; getProgressText reads it together with downloadedSize to build the
	 * percentage.
	 */
	int totalSize;

	int downloadedSize;

	int attempts;

	long lastProgressTime;

	/**
	 * The last recorded check; null until a check delivers one, and cleared at the start of
	 * updateSoftware.
	 */
	UpdateCheck updateCheck;

	private String versionIntro = null;

	private String updateTitle = null;

	private String updateTip = null;

	private UpdateCheckHandlerBase updateCheckListener;

	private UpdateChecker updateChecker;

	public SoftwareUpdateController(Context context) {
		super(context);
		mIC = new InternetConnection(mContext, Environment.MESSAGE_FILE_PATH);
		title = mContext.getString(R.string.update_dialog_title_text,
				mContext.getString(R.string.application_title));
		createNotification();
		// The install and patch directories are created up front when absent, so later downloads
		// into them have a parent directory.
		File installFilePath = new File(Environment.INSTALL_PACKAGE_PATH);
		if (!installFilePath.exists()) {
			installFilePath.mkdirs();
		}

		File patchFilePath = new File(Environment.PATCH_FILE_PATH);
		if (!patchFilePath.exists()) {
			patchFilePath.mkdirs();
		}

		updateCheckListener = new UpdateCheckResultHandler(this);
	}

	private void createNotification() {
		// The notification carries an intent aimed at AutoUpgradeReceiver with the
		// cancel-downloading action.
		Intent intent = new Intent(mContext, AutoUpgradeReceiver.class);
		intent.setAction("sogou.action.cancel.downloading.dialog");
		notification = new CustomNotification(mContext, intent);
	}

	public void setForegroundCallback(ForegroundListener fc) {
		this.foregroundCallback = fc;
	}

	@Override
	public void onPrepare(HttpClient httpClient, InternetRequest internetRequest) {
		mRequest = internetRequest;
		mIsBackgroundMode = internetRequest.isBackgroundMode();

		// In foreground mode a listener gets onPrepared; in background mode with no listener an
		// initial progress notification is shown instead. Any other combination only records the
		// request and the mode.
		if (mForegroundListener != null && !mIsBackgroundMode) {
			mForegroundListener.onPrepared();
		} else {
			if (mIsBackgroundMode && mForegroundListener == null
					&& notification != null) {
				notification
						.showProgressNotification(
								NotificationIds.SOFTWARE_UPDATE,
								1,
								0,
								mContext.getString(R.string.update_notification_text),
								title, R.drawable.sym_auto_sync, R.drawable.tray);
			}
		}
	}

	@Override
	public void onWork(HttpClient httpClient, InternetRequest internetRequest) {
		if (mForegroundListener != null && !mIsBackgroundMode) {
			mForegroundListener.onWorkStarted();
		}

		// A non-empty URL from an earlier check skips the check and fetches the full package at
		// once.
		if (getDownloadUrl() != null) {// 下载全量包
			mResult = downloadSoftware();
		} else {// 下载升级包、全量包
			mResult = updateSoftware();
		}

		AppLogger.log("SoftwareUpdateController", "############ mResult = "
				+ mResult);

		if (mForegroundListener != null && !mIsBackgroundMode) {
			mForegroundListener.onWorkFinished(mResult);
		}

		// Notifications are shown only when no foreground listener is attached.
		if (mForegroundListener == null && mIsBackgroundMode) {
			// Result 0 covers a check that produced nothing or a download that did not succeed. A
			// set bit 1 in the request flags, which cancelDownload sets, suppresses this
			// notification.
			if (mResult == 0
					&& (internetRequest.getFlags() & 1) == 0) {
				if (notification != null) {
					Intent intent = new Intent(mContext,
							AutoUpgradeReceiver.class);
					intent.setAction("sogou.action.closenotify");
					notification.showNotification(
							NotificationIds.SOFTWARE_UPDATE,
							mContext.getString(R.string.software_update_notification_message),
							mContext.getString(R.string.application_title),
							mContext.getString(R.string.software_update_dialog_ticker),
							"", R.drawable.tray_hightlight,
							R.drawable.icon_hightlight, intent);
				}

			} else if (mResult == 19) {
				// Result 19 is the no-update case: the server's message is shown when the check
				// carried one, and a fixed no-update text otherwise.
				if (getUpdateMessage() != null) {
					if (notification != null) {
						Intent intent = new Intent(mContext,
								AutoUpgradeReceiver.class);
						intent.setAction("sogou.action.closenotify");
						notification
								.showNotification(
										NotificationIds.SOFTWARE_UPDATE,
										getUpdateMessage(),
										mContext.getString(R.string.application_title),
										getUpdateMessage(), "",
										R.drawable.tray_round,
										R.drawable.icon_round, intent);
					}

				} else {

					if (notification != null) {
						Intent intent = new Intent(mContext,
								AutoUpgradeReceiver.class);
						intent.setAction("sogou.action.closenotify");
						notification
								.showNotification(
										NotificationIds.SOFTWARE_UPDATE,
										mContext.getString(R.string.software_not_need_update),
										mContext.getString(R.string.application_title),
										mContext.getString(R.string.software_not_need_update),
										"", R.drawable.tray_round,
										R.drawable.icon_round, intent);
					}

				}

			} else if (mResult == 64) {
				// Result 64 turns full updates off in the settings, reports the error, and deletes
				// both the patch file and the full package file so no partial download stays
				// behind.
				SettingManager.getInstance(mContext).setFullUpdateEnabled(false);
				if (notification != null) {
					Intent intent = new Intent(mContext,
							AutoUpgradeReceiver.class);
					intent.setAction("sogou.action.upgrade.with.patch.upgrade.fail");
					notification
							.showNotification(NotificationIds.SOFTWARE_UPDATE, mContext
									.getString(R.string.full_update_error_user),
									mContext.getString(R.string.application_title),
									mContext.getString(R.string.full_update_error_user),
									"", R.drawable.tray_hightlight,
									R.drawable.icon_hightlight, intent);
				}
				File temPatch = new File(Environment.APK_PATCH_FILE_PATH);
				if (temPatch.exists()) {
					temPatch.delete();
				}
				File tempFull = new File(Environment.APK_FILE_PATH);
				if (tempFull.exists()) {
					tempFull.delete();
				}

			} else if (mResult == 65) {
				// Result 65 comes from an unusable SD card.
				if (notification != null) {
					Intent intent = new Intent(mContext,
							AutoUpgradeReceiver.class);
					intent.setAction("sogou.action.upgrade.with.patch.upgrade.fail");
					notification
							.showNotification(NotificationIds.SOFTWARE_UPDATE, mContext
									.getString(R.string.io_error_occured_user),
									mContext.getString(R.string.application_title),
									mContext.getString(R.string.io_error_occured_user),
									"", R.drawable.tray_hightlight,
									R.drawable.icon_hightlight, intent);
				}
			}

		}

	}

	@Override
	public void onCancel(HttpClient httpClient, InternetRequest internetRequest) {

		// The transfer is cancelled before the connection closes. Then done is cleared, and a
		// foreground listener is told and detached.
		if (mIC != null) {
			mIC.cancelTransfer();
			mIC.closeConnection();
		}

		done = false;

		if (mForegroundListener != null && !mIsBackgroundMode) {
			mForegroundListener.onCanceled();
			mForegroundListener = null;
		}

	}

	@Override
	public String getResultString() {

		String result = getUpdateMessage();

		return result;
	}

	@Override
	public void onSwitchToBackground(InternetRequest internetRequest) {
		// Moving to the background tells the listener it was cancelled and drops both listener
		// references, so later results go to notifications.
		if (mForegroundListener != null) {
			mForegroundListener.onCanceled();
			mForegroundListener = null;
			foregroundCallback = null;
		}
		mIsBackgroundMode = true;

	}

	@Override
	public void onSwitchToForeground(InternetRequest internetRequest) {
		if (mForegroundListener != null) {
			mForegroundListener.onSwitchedToForeground();
		}

		mIsBackgroundMode = false;

		// Returning to the foreground removes a pending notification once and clears the flag.
		if (notificationPending) {
			notificationPending = false;
			if (notification != null) {
				notification.cancel(NotificationIds.SOFTWARE_UPDATE);
			}
		}
	}

	public int getTotalSize() {
		return totalSize;
	}

	public int getDownloadedSize() {
		return downloadedSize;
	}

	public String getProgressText() {
		return formatPercent(getTotalSize(), getDownloadedSize());
	}

	/**
	 * Sets flag 1 on the request, which onWork checks before notifying. It tells a foreground
	 * listener, drops the listener in any mode, and stops the transfer without closing the
	 * connection.
	 */
	public void cancelDownload() {
		if (mRequest != null) {
			mRequest.setFlag(1);
		}
		if (mForegroundListener != null && !mIsBackgroundMode) {
			mForegroundListener.onCanceled();
		}
		mForegroundListener = null;
		if (mIC != null) {
			mIC.cancelTransfer();
		}
	}

	/**
	 * Called before each download to zero the attempt counter and the progress time and to attach
	 * a fresh BackgroundTransferListener bound to this controller.
	 */
	private void resetDownload() {
		attempts = 0;
		lastProgressTime = 0;
		mIC.setTransferListener(new BackgroundTransferListener(this));
	}

	private int updateSoftware() {

		AppLogger.log("SoftwareUpdateController", "updateSoftware");
		int result = 0;

		// Any earlier notification is cleared before the new run starts.
		if (notification != null) {
			notification.cancel(NotificationIds.SOFTWARE_UPDATE);
		}

		// Without a usable SD card nothing is checked or downloaded, and the result is 65.
		if (!Environment.isCanUseSdCard()) {
			result = 65;
		} else {

			if (mIsBackgroundMode && notification != null) {
				notification
						.showProgressNotification(
								NotificationIds.SOFTWARE_UPDATE,
								-1,
								0,
								mContext.getString(R.string.update_notification_text),
								title, R.drawable.sym_auto_sync, R.drawable.tray);
			}

			// Without an UpdateChecker this path returns 0.
			if (updateChecker != null) {
				String dataPath = Environment.refreshOldApkMd5(mContext);

				// updateCheck is cleared here and read straight after checkUpdate returns, so only
				// a result stored before that return counts.
				updateCheck = null;
				updateChecker.checkUpdate(new UpdateCheckCallback(this), true);
				AppLogger.log("SoftwareUpdateController", "[[updateSoftware]] 1");
				if (updateCheck != null) {
					AppLogger.log("SoftwareUpdateController", "[[updateSoftware]] 2");
					HashMap<String, String> resultValues = new HashMap<String, String>();
					// Only the download URL is copied into the map; an empty URL leaves it out and
					// ends in result 19.
					if (!updateCheck.getDownload().isEmpty()) {
						AppLogger.log("SoftwareUpdateController",
								"[[updateSoftware]] 3");
						resultValues.put("updateurl", updateCheck.getDownload());
					}

					if (resultValues.containsKey("updateurl")) {
						AppLogger.log("SoftwareUpdateController",
								"[[updateSoftware]] 4");

						resetDownload();
						String path = null;
						boolean isPatchUpdate = false;
						// A patch download needs an updatetype of ".xdelta" plus an apkmd5 entry;
						// otherwise the full package path is used.
						if (resultValues.get("updatetype") != null
								&& resultValues.get("updatetype").equals(
										".xdelta")
								&& resultValues.get("apkmd5") != null) {
							isPatchUpdate = true;
							path = Environment.APK_PATCH_FILE_PATH;
						} else {
							path = Environment.APK_FILE_PATH;
						}

						// For a patch, a null result from refreshOldApkMd5 ends in result 64
						// without any download.
						if (isPatchUpdate
								&& (dataPath == null || path == null)) {
							result = 64;
						} else {
							// Any old file at the target path is removed before the download
							// writes there.
							File tempFile = new File(path);
							if (tempFile.exists() && tempFile.isFile()) {
								tempFile.delete();
							}

							AppLogger.log("SoftwareUpdateController",
									"[[updateSoftware]] download from url = "
											+ resultValues.get("updateurl"));
							int downloadResult = mIC.downloadFile(
									resultValues.get("updateurl"), path);

							AppLogger.log("SoftwareUpdateController",
									"======================downloadResult="
											+ downloadResult);

							// Download status 24 counts as success: a background notification
							// offers installation with the update message attached, the package is
							// made world-readable, and the result becomes 1. Any other status
							// leaves 0.
							if (downloadResult == 24) {
							

								AppLogger.log("SoftwareUpdateController",
										"=================isPatchUpdate="
												+ isPatchUpdate);
								
								if (mIsBackgroundMode && notification != null) {
									Intent intent = new Intent(mContext,
											AutoUpgradeReceiver.class);
									intent.setAction("sogou.action.installsoftware");
									intent.putExtra(
											"sogou.extra.version.intro",
											getUpdateMessage());
									notification
											.showNotification(NotificationIds.SOFTWARE_UPDATE,
													mContext.getString(R.string.software_update_notification_new_update),
													mContext.getString(R.string.software_update_notification_new_update),
													mContext.getString(R.string.software_updated_has_downloaded),
													"",
													R.drawable.tray_default,
													R.drawable.icon_default,
													intent);
								}
								makeApkReadable();
								result = 1;
							}

						}

					} else {
						AppLogger.log("SoftwareUpdateController",
								"[[updateSoftware]] no need to upgrade software");
						// 不需要版本更新
						result = 19;
					}

				}
			}

		}

		return result;
	}

	/** chmod 644 on the downloaded package, waiting for the process and closing its streams. */
	private static void makeApkReadable() {
		try {
			Process process = Runtime.getRuntime().exec("chmod 644 " + Environment.APK_FILE_PATH);
			try {
				process.waitFor();
			} catch (InterruptedException e) {
				// Restores the interrupt flag so callers can still see the interruption; the
				// finally block still closes the process streams.
				Thread.currentThread().interrupt();
			} finally {
				process.getInputStream().close();
				process.getErrorStream().close();
				process.getOutputStream().close();
				process.destroy();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Works like updateSoftware without the check: it needs a URL already present in updateCheck,
	 * always writes to the full package path, and returns 65, 1 or 0.
	 */
	private int downloadSoftware() {

		AppLogger.log("SoftwareUpdateController", "downloadSoftware");
		int result = 0;

		if (notification != null) {
			notification.cancel(NotificationIds.SOFTWARE_UPDATE);
		}

		if (!Environment.isCanUseSdCard()) {
			result = 65;
		} else {

			if (mIsBackgroundMode && notification != null) {
				notification
						.showProgressNotification(
								NotificationIds.SOFTWARE_UPDATE,
								-1,
								0,
								mContext.getString(R.string.update_notification_text),
								title, R.drawable.sym_auto_sync, R.drawable.tray);
			}

			resetDownload();

			File tempFull = new File(Environment.APK_FILE_PATH);
			if (tempFull.exists() && tempFull.isFile()) {
				tempFull.delete();
			}
			String pathFull = Environment.APK_FILE_PATH;
			File patchFull = new File(pathFull);
			if (patchFull.exists() && patchFull.isFile()) {
				patchFull.delete();
			}

			AppLogger.log("SoftwareUpdateController",
					"updateSoftware download from url = " + getDownloadUrl());
			int downloadResult = mIC.downloadFile(getDownloadUrl(), pathFull);
			if (downloadResult == 24) {
				
				if (mIsBackgroundMode && notification != null) {
					Intent intent = new Intent(mContext,
							AutoUpgradeReceiver.class);
					intent.setAction("sogou.action.installsoftware");
					intent.putExtra("sogou.extra.version.intro",
							getUpdateMessage());
					notification
							.showNotification(NotificationIds.SOFTWARE_UPDATE,
									mContext.getString(R.string.software_update_notification_new_update),
									mContext.getString(R.string.software_update_notification_new_update),
									mContext.getString(R.string.software_updated_has_downloaded),
									"", R.drawable.tray_default,
									R.drawable.icon_default, intent);
				}
				makeApkReadable();
				result = 1;
			}
			

		}

		return result;
	}
	
	public void setUpdateChecker(UpdateChecker updateChecker) {
		this.updateChecker = updateChecker;
	}

	/**
	 * Queues an UpdateTask of request type 54 that shares this controller's connection,
	 * registering the caller's handler and then updateCheckListener. Nothing is queued when
	 * findRequest(54, 10) returns anything other than -1, and the new task is then discarded.
	 */
	public void startUpdateTask(UpdateCheckHandlerBase resultHandler) {

		UpdateTask updateTask = new UpdateTask(mContext, mIC);
		if (updateChecker != null) {
			updateTask.setUpdateChecker(updateChecker);
		}
		InternetRequest request = RequestFactory.createRequest(54,
				null, null, null, updateTask, null, false);
		updateTask.addResultHandler(resultHandler);
		updateTask.addResultHandler(updateCheckListener);

		int position = BackgroundService.getInstance(mContext).findRequest(
				54, 10);
		if (position == -1) {
			BackgroundService.getInstance(mContext).addRequest(request);
		}
	}

	/**
	 * Null when there is no recorded check or its message is empty; getDownloadUrl follows the
	 * same rule for the download string.
	 */
	public String getUpdateMessage() {
		String message = null;
		if (updateCheck != null && !updateCheck.getMsg().isEmpty()) {
			message = updateCheck.getMsg();
		}
		return message;
	}

	public String getDownloadUrl() {
		String downloadUrl = null;
		if (updateCheck != null && !updateCheck.getDownload().isEmpty()) {
			downloadUrl = updateCheck.getDownload();
		}
		return downloadUrl;
	}

	public void setVersionIntro(String versionIntro) {
		this.versionIntro = versionIntro;
	}

	public void setUpdateTitle(String updateTitle) {
		this.updateTitle = updateTitle;
	}

	public void setUpdateTip(String updateTip) {
		this.updateTip = updateTip;
	}

	/**
	 * Removes the update notification through the system NotificationManager instead of the
	 * CustomNotification instance.
	 */
	public void cancelNotification() {
		NotificationManager notificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(NotificationIds.SOFTWARE_UPDATE);
	}

	private String formatPercent(long totalSize, long downloadedSize) {
		// Both values are widened to long, so 100 * downloadedSize cannot overflow for int sizes.
		// For example, 250 of 1000 gives "25%", and a total of 0 or less gives "".
		return totalSize <= 0 ? "" : (100 * downloadedSize) / totalSize + "%";
	}
}
