/*
 * Runs a silent software update check and download as an internet task. onWork calls
 * runUpdateCheck, which clears the update notification and starts an asynchronous check through
 * the injected UpdateChecker. SilentUpdateCallback then calls handleUpdateCheck. With autoInstall,
 * that method downloads the package through mIC, tracks progress with SilentDownloadListener and
 * posts an install notification. Without autoInstall it posts a plain update notification.
 * setUpdateChecker must be called before the task runs, or the check ends with code 118.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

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

public class SilenceUpdateController extends BaseInternetTask{
	/**
	 * Chooses between downloading the package in handleUpdateCheck and only posting an update
	 * notification carrying the URL.
	 */
	private boolean autoInstall;
	/**
	 * Set by SilentDownloadListener during background transfers; onSwitchToForeground reads it to
	 * cancel the notification once and reset it.
	 */
	boolean pendingNotify;
	/**
	 * Holds an UpdateCheckHandler, which stores a result with a download URL into updateCheck and
	 * pendingUrl.
	 */
	private UpdateCheckHandlerBase checkListener;
	/**
	 * Byte count at the last progress step, reset to 0 before each download in handleUpdateCheck.
	 */
	int lastNotifiedBytes;
	private UpdateChecker updateChecker;
	private String pendingUrl;
	int downloadedBytes;
	int totalBytes;
	/**
	 * Latest check result, written by SilentUpdateCallback and UpdateCheckHandler and read by
	 * getUpdateMessage.
	 */
	UpdateCheck updateCheck;

	public SilenceUpdateController(Context context, boolean autoInstall) {
		super(context);
		pendingNotify = false;
		pendingUrl = null;
		mIC = new InternetConnection(mContext, Environment.MESSAGE_FILE_PATH);
		this.autoInstall = autoInstall;
		// Creates the install and patch folders up front so later downloads have a target
		// directory.
		File installpackgeDir = new File(Environment.INSTALL_PACKAGE_PATH);
		if(!installpackgeDir.exists())
			installpackgeDir.mkdirs();
		File diffFileDir = new File(Environment.PATCH_FILE_PATH);
		if(!diffFileDir.exists())
			diffFileDir.mkdirs();
		checkListener = new UpdateCheckHandler(this);
	}
	
	public void stopDownload()
	{
		// Flags the request as cancelled and stops the transfer but leaves the connection open,
		// unlike onCancel, which also closes it.
		if(null != mRequest)
			mRequest.setFlag(1);
		if(null != mIC)
			mIC.cancelTransfer();
	}

	public void setPendingUrl(String url)
	{
		pendingUrl = url;
	}

	@Override
	public void onWork(HttpClient client, InternetRequest request) {
		AppLogger.log("SoftwareUpdateSilenceModeController", "auto upgrade silence onWork");
		mResult = runUpdateCheck();
		// On code 64 the package is marked not ready and leftover patch and APK files are removed,
		// so the next run downloads afresh.
		if(mResult == 64){
			SettingManager.getInstance(mContext).setUpgradePackageReady(false);
			File oldDiffFile = new File(Environment.APK_PATCH_FILE_PATH);
			if(oldDiffFile.exists())
				oldDiffFile.delete();
			File oldApkFile = new File(Environment.APK_FILE_PATH);
			if(oldApkFile.exists())
				oldApkFile.delete();
		}
	}

	@Override
	public void onCancel(HttpClient client, InternetRequest request) {
		if(mRequest != null)
		{
			AppLogger.log("SoftwareUpdateSilenceModeController", "     cancel the pc merge controller process through set flag to canceled");
			mRequest.setFlag(1);
		}
		if(mIC != null)
		{
			mIC.cancelTransfer();
			mIC.closeConnection();
		}
		// Marks the task unfinished after cancellation.
		done = false;
	}
	
	@Override
	public String getResultString() {
		return getUpdateMessage();
	}

	public void onSwitchToBackground(InternetRequest internetrequest)
	{
		mIsBackgroundMode = true;
	}

	public void onSwitchToForeground(InternetRequest internetrequest)
	{
		mIsBackgroundMode = false;
		if(pendingNotify)
		{
			pendingNotify = false;
			cancelNotification();
		}
	}

	public void setUpdateChecker(UpdateChecker updateChecker)
	{
		this.updateChecker = updateChecker;
	}

	private int runUpdateCheck()
	{
		log("updateSoftware");

		cancelNotification();
		// 65 reports that the SD card cannot be used, so nothing is checked.
		if(!Environment.isCanUseSdCard())
			return 65;
		if(updateChecker == null)
			return 118;
		log("updateSoftware ====== to check");
		updateCheck = null;
		// The check result is handled asynchronously by the callback
		updateChecker.checkUpdate(new SilentUpdateCallback(this), true);
		// -1 only means the check was started; the outcome is handled later in handleUpdateCheck,
		// whose return value is not stored in mResult.
		return -1;
	}

	/**
	 * Returns 1 when the package is ready or a notification was posted, 19 when there is no
	 * download URL, 0 for a null result or a failed download, and 64 when a patch update has no
	 * old APK path.
	 */
	int handleUpdateCheck(UpdateCheck checkResult)
	{
		int ret = 1;
		log((new StringBuilder()).append("updateSoftware updateResult != null ? ").append(checkResult != null).toString());
		if(checkResult != null)
		{
			if(!checkResult.getDownload().isEmpty())
			{
				// Collects the URL, message and MD5 under the keys read below, so later steps look
				// them up by key.
				HashMap<String, String> messages = new HashMap<String, String>();
				messages.put("updateurl", checkResult.getDownload());
				messages.put("content", checkResult.getMsg());
				messages.put("apkmd5", checkResult.getApkmd5());
				AppLogger.log("SoftwareUpdateSilenceModeController", "updateSoftware messages=" + messages);
				if(autoInstall)
				{
					lastNotifiedBytes = 0;
					mIC.setTransferListener(new SilentDownloadListener(this));
					String url = (String)messages.get("updateurl");
					// Takes the last path segment as the file name, e.g. a URL ending in
					// /files/app-2.apk gives app-2.apk; a URL without '/' is used whole.
					String newName = (String)url.substring(url.lastIndexOf('/') + 1);
					AppLogger.log("SoftwareUpdateSilenceModeController", "updateSoftware download new name = " + newName);
					File oldFile = new File(Environment.APK_FILE_PATH);
					if(oldFile.exists() && oldFile.isFile())
					{
						AppLogger.log("SoftwareUpdateSilenceModeController", "updateSoftware old file name = " + SettingManager.getInstance(mContext).getUpdateFileName());
						// When the stored APK was saved under the same name, the download is
						// skipped and the install notification is shown directly; otherwise the
						// stale file is deleted.
						if(SettingManager.getInstance(mContext).getUpdateFileName().equals(newName))
						{
							notifyUpdateReady(((String)messages.get("content")).trim());
							return 1;
						} else
						{
							oldFile.delete();
						}
					}
					boolean isPatchUpdate = false;
					String newFilePath = Environment.APK_FILE_PATH;
					// The patch route is chosen only when updatetype is ".xdelta" and an MD5 is
					// present; the download then goes to the patch path instead of the APK path.
					if(messages.get("updatetype") != null && ((String)messages.get("updatetype")).equals(".xdelta") && messages.get("apkmd5") != null)
					{
						AppLogger.log("SoftwareUpdateSilenceModeController", (new StringBuilder()).append("==============appmd5=").append((String)messages.get("apkmd5")).toString());
						AppLogger.log("SoftwareUpdateSilenceModeController", (new StringBuilder()).append("=============apptype=").append((String)messages.get("updatetype")).toString());
						isPatchUpdate = true;
						newFilePath = Environment.APK_PATCH_FILE_PATH;
					}
					String oldApkPath = Environment.refreshOldApkMd5(mContext);
					AppLogger.log("SoftwareUpdateSilenceModeController", (new StringBuilder()).append("updateSoftware ======oldApkPath=").append(oldApkPath).toString());
					if(isPatchUpdate && (oldApkPath == null || newFilePath == null)){
						ret = 64;
						return ret;
					}
					oldFile = new File(newFilePath);
					if(oldFile.exists() && oldFile.isFile())
						oldFile.delete();
					// 24 is the download's success code; only a full APK records its name, which
					// lets the name comparison above skip a repeat download.
					if(mIC.downloadFile(messages.get("updateurl"), newFilePath) == 24){
						AppLogger.log("SoftwareUpdateSilenceModeController", "updateSoftware after download isPatchUpdate=" + isPatchUpdate);
						if(!isPatchUpdate)
						{
							AppLogger.log("SoftwareUpdateSilenceModeController", "updateSoftware after download updateFileName=" + newName);
							SettingManager.getInstance(mContext).setUpdateFileName(newName);
						}
						notifyUpdateReady(((String)messages.get("content")).trim());
						try {
							// Makes the APK file readable and writable by other users; a failure
							// is only printed.
							Runtime.getRuntime().exec((new StringBuilder()).append("chmod 666 ").append(Environment.APK_FILE_PATH).toString());
						} catch (IOException e) {
							e.printStackTrace();
						}	
					} else
					{
						ret = 0;
					}
				} else
				{
					// Without autoInstall, the notification carries the URL, type and MD5 so the
					// download can start from it later.
					String str2 = (String)messages.get("updatetype");
					String str3 = (String)messages.get("apkmd5");
					NotificationIds.showUpdateNotification(mContext, ((String)messages.get("content")).trim(), ((String)messages.get("updateurl")).trim(), str2, str3);
				}
			} else
			{
				File oldFile1 = new File(Environment.APK_FILE_PATH);
				if(oldFile1.exists() && oldFile1.isFile())
					oldFile1.delete();
				log("updateSoftware no need to upgrade software");
				return 19;
			}
		} else
		{
			ret = 0;
		}
		return ret;
	}

	/**
	 * Expects updateCheck to have been set by a check, and returns null when its message is empty.
	 */
	public String getUpdateMessage()
	{
		if(!updateCheck.getMsg().isEmpty())
			return updateCheck.getMsg();
		else
			return null;
	}

	/**
	 * Builds an intent to AutoUpgradeReceiver with the install action and the message as extra,
	 * under the same notification ID that cancelNotification clears.
	 */
	private void notifyUpdateReady(String notifyMessage)
	{
		AppLogger.log("SoftwareUpdateSilenceModeController", (new StringBuilder()).append("updateDownloadCompleted  message=").append(notifyMessage).toString());
		CustomNotification notification = new CustomNotification(mContext, null);
		Intent infoIntent = new Intent(mContext, AutoUpgradeReceiver.class);
		infoIntent.setAction("sogou.action.installsoftware");
		infoIntent.putExtra("sogou.extra.version.intro", notifyMessage);
		notification.showNotification(NotificationIds.UPDATE_NOTIFICATION_ID, notifyMessage, mContext.getString(0x7f0705d3), notifyMessage, "", 0x7f02032c, 0x7f020330, infoIntent);
	}

	public void cancelNotification()
	{
		NotificationManager notificationmanager = (NotificationManager)mContext.getSystemService("notification");
		notificationmanager.cancel(NotificationIds.UPDATE_NOTIFICATION_ID);
	}

	final void log(String s)
	{
		AppLogger.log("SoftwareUpdateSilenceModeController", s);
	}

}
