/*
 * Records download byte counts into SilenceUpdateController during a silent download. In
 * background mode it also sets pendingNotify, so the controller cancels the notification when it
 * returns to the foreground.
 */
package unnamed;

class SilentDownloadListener implements TransferListener{
	final SilenceUpdateController owner;

	SilentDownloadListener(SilenceUpdateController controller) {
		owner = controller;
	}

	public void onFinishTransfer(int i, int j)
	{
		owner.totalBytes = j;
		owner.downloadedBytes = i;
		if(owner.mIsBackgroundMode)
			owner.pendingNotify = true;
	}

	public void onStartTransfer(int i)
	{
		owner.totalBytes = i;
		if(owner.mIsBackgroundMode)
		{
			owner.pendingNotify = true;
			AppLogger.log("SoftwareUpdateSilenceModeController", "[[onStartTransfer]] clear the old notify");
		}
	}

	public void onTransfer(int i, int j)
	{
		owner.totalBytes = j;
		owner.downloadedBytes = i;
		if(!owner.mIsBackgroundMode)
			return;
		// lastNotifiedBytes advances while under 5% done or after more than 5% more arrives; for
		// example, with a total of 1000 it moves to 40 at 40 bytes, then to 120 at 120 bytes.
		float percent = (float)owner.downloadedBytes / (float)owner.totalBytes;
		if(percent < 0.05 || (float)(owner.downloadedBytes - owner.lastNotifiedBytes) / (float)owner.totalBytes > 0.05)
		{
			owner.lastNotifiedBytes = owner.downloadedBytes;
		}
		owner.pendingNotify = true;
	}
}
