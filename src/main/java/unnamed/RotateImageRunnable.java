/*
 * Rotates the camera activity's bitmap by 90 degrees on a background thread and stores the result
 * back. It then posts message 11 so the handler rebinds and redraws the crop view.
 */
package unnamed;

import com.evrovan.ocrplugin.CameraActivity;

class RotateImageRunnable implements Runnable {
	
	final CameraMenuListener listener;
	
	RotateImageRunnable(CameraMenuListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		CameraActivity.log(listener.activity, "=========rotate image=========");
		CameraActivity.setBitmap(listener.activity, BitmapUtils.rotateBitmap(CameraActivity.getBitmap(listener.activity), 90f));
		CameraActivity.getHandler(listener.activity).sendEmptyMessage(11);
	}
}
