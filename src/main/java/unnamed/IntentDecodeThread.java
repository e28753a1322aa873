package unnamed;

import android.content.Intent;

import com.evrovan.inputmethod.dimensionalbarcode.scanpic.ScanPicActivity;

/**
 * Decodes the QR code of the picture that the picker returned, off the UI thread.
 */
public class IntentDecodeThread extends Thread {

	final ScanPicActivity activity;
	final Intent intent;

	public IntentDecodeThread(ScanPicActivity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public void run() {
		ScanResultHandler.decodeAndPost(activity, intent.getData());
	}
}
