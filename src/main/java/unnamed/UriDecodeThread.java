package unnamed;

import android.net.Uri;

import com.evrovan.inputmethod.dimensionalbarcode.scanpic.ScanPicActivity;

/**
 * Decodes the QR code of a shared picture off the UI thread and posts the outcome to the
 * activity's handler: 10 with the Result, or 11 with arg1 15 when no code was read.
 */
public class UriDecodeThread extends Thread {

	final ScanPicActivity activity;
	final Uri uri;

	public UriDecodeThread(ScanPicActivity activity, Uri uri) {
		this.activity = activity;
		this.uri = uri;
	}

	@Override
	public void run() {
		ScanResultHandler.decodeAndPost(activity, uri);
	}
}
