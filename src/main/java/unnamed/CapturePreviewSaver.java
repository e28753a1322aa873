/*
 * Runs on a background thread started for message 16. It writes the bitmap just captured from the
 * crop view to preview.jpg in the image cache directory, then sets that file as the crop view's
 * source path.
 */
package unnamed;

import com.evrovan.ocrplugin.CameraActivity;

class CapturePreviewSaver implements Runnable {
	final CameraMessageHandler mh;

	CapturePreviewSaver(CameraMessageHandler handler) {
		mh = handler;
	}

	@Override
	public void run() {
		ImageStorage.saveBitmap(mh.activity.getApplicationContext(), CameraActivity.getBitmap(mh.activity), "preview.jpg");
		CameraActivity.getCropView(mh.activity).setSrcFilePath(ImageStorage.getCacheDir(mh.activity.getApplicationContext()) + "preview.jpg");
	}
}
