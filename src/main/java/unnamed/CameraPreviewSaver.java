/*
 * Runs on a background thread started for message 10. It writes the camera activity's current
 * bitmap to preview.jpg in the image cache directory, then sets that file as the crop view's
 * source path.
 */
package unnamed;

import com.evrovan.ocrplugin.CameraActivity;

class CameraPreviewSaver implements Runnable {

	final CameraMessageHandler mh;

	CameraPreviewSaver(CameraMessageHandler handler) {
		mh = handler;
	}

	@Override
	public void run() {
		ImageStorage.saveBitmap(mh.activity.getApplicationContext(), CameraActivity.getBitmap(mh.activity), "preview.jpg");
		CameraActivity.getCropView(mh.activity).setSrcFilePath(ImageStorage.getCacheDir(mh.activity.getApplicationContext()) + "preview.jpg");
	}
}
