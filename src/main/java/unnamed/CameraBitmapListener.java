/*
 * Wraps a ready bitmap in message 10 and sends it to the camera activity's handler.
 * CameraMessageHandler then switches the screen into crop mode with that bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Message;

import com.evrovan.ocrplugin.CameraActivity;

public class CameraBitmapListener implements BitmapCallback {
	final CameraActivity activity;

	public CameraBitmapListener(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBitmapReady(Bitmap bmp) {
		Message msg = Message.obtain();
		msg.obj = bmp;
		msg.what = 10;
		CameraActivity.getHandler(activity).sendMessage(msg);
	}
}
