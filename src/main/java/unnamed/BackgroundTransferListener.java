/*
 * Relays download progress from a transfer into a SoftwareUpdateController. Each callback first
 * records the byte counts in the owner's shared fields. It then forwards the event to the owner's
 * foreground callback when one is set. Otherwise, in background mode only, it drives the owner's
 * progress notification and sets notificationPending.
 */
package unnamed;

import com.evrovan.inputmethod.sogou.Environment;

class BackgroundTransferListener implements TransferListener{
	final SoftwareUpdateController owner;

	BackgroundTransferListener(SoftwareUpdateController controller) {
		owner = controller;
	}

	public void onTransfer(int i, int j)
	{
		owner.totalSize = j;
		owner.downloadedSize = i;
		if(owner.foregroundCallback != null)
			owner.foregroundCallback.onTransfer(i, j);
		else
		if(owner.mIsBackgroundMode)
		{
			// Refresh the progress notification only after enough progress or enough time has passed
			if((float)(owner.downloadedSize - owner.attempts) / (float)owner.totalSize >= Environment.REFRESH_PROGRESS_SIZE_RATE || System.currentTimeMillis() - owner.lastProgressTime >= Environment.REFRESH_PROGRESS_TIME_INTERVAL)
			{
				owner.lastProgressTime = System.currentTimeMillis();
				if(owner.notification != null)
					owner.notification.showProgressNotification(NotificationIds.UPDATE_NOTIFICATION_ID, j, i, owner.mContext.getString(0x7f070234), owner.title, 0x7f020328, 0x7f020326);
				// Stores the byte count at this refresh so the rate check measures progress since
				// this point; for example, with a total of 1000 and a rate of 0.05, the next
				// refresh waits for 50 more bytes or for the time interval.
				owner.attempts = owner.downloadedSize;
			}
			owner.notificationPending = true;
		}
	}

	public void onFinishTransfer(int i, int j)
	{
		owner.totalSize = j;
		owner.downloadedSize = i;
		if(owner.foregroundCallback != null)
			owner.foregroundCallback.onFinishTransfer(i, j);
		else
		if(owner.mIsBackgroundMode)
			owner.notificationPending = true;
	}

	/**
	 * Shows the progress notification at zero before any bytes arrive, so the background user sees
	 * the download start.
	 */
	public void onStartTransfer(int i)
	{
		owner.totalSize = i;
		if(owner.foregroundCallback != null)
			owner.foregroundCallback.onStartTransfer(i);
		else
		if(owner.mIsBackgroundMode)
		{
			if(owner.notification != null)
				owner.notification.showProgressNotification(NotificationIds.UPDATE_NOTIFICATION_ID, i, 0, owner.mContext.getString(0x7f070234), owner.title, 0x7f020328, 0x7f020326);
			owner.notificationPending = true;
		}
	}
}
