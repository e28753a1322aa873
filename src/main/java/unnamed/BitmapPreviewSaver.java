/*
 * Runs off the handler's thread to write the given bitmap to preview.jpg in the image cache
 * directory. It then points the crop view's source path at that file.
 */
package unnamed;

import android.graphics.Bitmap;

import com.evrovan.ocrplugin.CameraActivity;

class BitmapPreviewSaver implements Runnable {

	final CameraMessageHandler mh;
	final Bitmap mBmp;

	BitmapPreviewSaver(CameraMessageHandler mh, Bitmap bmp) {
		this.mBmp = bmp;
		this.mh = mh;
	}

	@Override
	public void run() {
		ImageStorage.saveBitmap(mh.activity.getApplicationContext(), mBmp, "preview.jpg");
		// The path is set only after saveBitmap returns, so the crop view is never pointed at the
		// file before this write.
		CameraActivity.getCropView(mh.activity).setSrcFilePath(ImageStorage.getCacheDir(mh.activity.getApplicationContext()) + "preview.jpg");
	}
}
