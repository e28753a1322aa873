/*
 * Drives the camera screen's views from numbered messages, handled on the looper this handler was
 * created on. Messages 10, 12 and 16 switch to crop mode, hiding the bars, showing the crop view
 * and a tip. 17 and 18 switch back to the camera layout. 11 redraws after the bitmap changes; 14,
 * 19 and 20 show tips; 15 dismisses the loading dialog; and 21 saves a capture of the crop view.
 * Each case first removes queued copies of its own message, so a pending duplicate can't repeat
 * the step. The activity's bitmap is shared state: cases 10 and 16 replace it, and the saver
 * threads read it back.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.evrovan.ocrplugin.CameraActivity;

public class CameraMessageHandler extends Handler {
	
	final CameraActivity activity;

	public CameraMessageHandler(CameraActivity _act) {
		activity = _act;
	}

	@Override
	public void handleMessage(Message msg) {
		CameraActivity.log(activity, "==========msg.what=" + msg.what);

		switch (msg.what) {

		// Message 10 carries the captured bitmap in obj, as sent by CameraBitmapListener.
		case 10:
			removeMessages(10);

			if (CameraActivity.getLoadingDialog(activity) != null && CameraActivity.getLoadingDialog(activity).isShowing()) {
				CameraActivity.getLoadingDialog(activity).dismiss();
			}

			CameraActivity.getTopBar(activity).setVisibility(View.GONE);
			CameraActivity.getSideBar(activity).setVisibility(View.GONE);
			CameraActivity.getBottomBar(activity).setVisibility(View.GONE);
			CameraActivity.getCropView(activity).setVisibility(View.VISIBLE);
			CameraActivity.getCropView(activity).setAllowTouch(true);
			CameraActivity.getSelectView(activity).setDrawType(11);
			CameraActivity.getToolView(activity).setViewType(2);
			CameraActivity.getSelectView(activity).invalidate();
			CameraActivity.getToolView(activity).invalidate();
			// The bitmap must be stored before setBackBitmap and before the saver thread starts,
			// because both read it back through getBitmap.
			CameraActivity.setBitmap(activity, (Bitmap) msg.obj);
			CameraActivity.getCropView(activity).setBackBitmap(CameraActivity.getBitmap(activity));
			// CameraPreviewSaver writes the JPEG off this thread and then sets the crop view's
			// source path.
			new Thread(new CameraPreviewSaver(this)).start();
			
			// Tip size scales with getScale, while its position uses display density. With density
			// 2 on a 1080x1920 screen, x = (int)(1080 - 400) / 2 = 340 and y = 1920 - 320 = 1600.
			int w = (int) (240 * CameraActivity.getScale(activity));
			int h = (int) (41 * CameraActivity.getScale(activity));
			int x = (int) (CameraActivity.getScreenWidth(activity) - 200 * activity.getResources().getDisplayMetrics().density) / 2;
			int y = (int) (CameraActivity.getScreenHeight(activity) - 160 * activity.getResources().getDisplayMetrics().density);
			CameraActivity.showTip(activity, 2130903344, w, h, Gravity.NO_GRAVITY, x, y);
			// After 4 seconds, message 15 dismisses the loading dialog if it is still showing.
			sendEmptyMessageDelayed(15, 4000);
			break;

		// Message 11 follows a rotation: the replaced bitmap is rebound to the crop view and
		// redrawn.
		case 11:
			removeMessages(11);
			CameraActivity.getCropView(activity).setBackBitmap(CameraActivity.getBitmap(activity));
			CameraActivity.getCropView(activity).invalidate();
			break;

		// Message 12 shows the current bitmap in the crop view with touch disabled. It shrinks the
		// container to 70dp and hides the hint.
		case 12:
			removeMessages(12);
			ViewGroup.LayoutParams lp = CameraActivity.getContainer(activity).getLayoutParams();
			// The container always spans the full screen width; only its height changes between
			// 70dp here and 103dp in cases 16 and 17.
			lp.width = DisplayUtils.getScreenSize(activity).x;
			lp.height = DisplayUtils.dpToPx(activity, 70f);
			CameraActivity.getContainer(activity).setLayoutParams(lp);
			CameraActivity.getCropView(activity).setAllowTouch(false);
			CameraActivity.getSelectView(activity).setDrawType(12);
			CameraActivity.getSelectView(activity).invalidate();
			CameraActivity.getHintView(activity).setVisibility(View.GONE);
			CameraActivity.getCropView(activity).setBackBitmap(CameraActivity.getBitmap(activity));
			CameraActivity.getTopBar(activity).setVisibility(View.GONE);
			CameraActivity.getSideBar(activity).setVisibility(View.GONE);
			CameraActivity.getBottomBar(activity).setVisibility(View.GONE);
			CameraActivity.getCropView(activity).setVisibility(View.VISIBLE);
			
			// w, h, x, y and lp were declared in earlier cases and are reused, because all cases
			// of one switch share a single scope.
			w = (int) (200 * CameraActivity.getScale(activity));
			h = (int) (41 * CameraActivity.getScale(activity));
			x = (int) (CameraActivity.getScreenWidth(activity) - 200 * activity.getResources().getDisplayMetrics().density) / 2;
			y = (int) (CameraActivity.getScreenHeight(activity) - 127 * activity.getResources().getDisplayMetrics().density);
			CameraActivity.showTip(activity, 2130903343, w, h, Gravity.NO_GRAVITY, x, y);
			sendEmptyMessageDelayed(15, 4000);
			break;

		// Message 14 shows the tip whose resource id arrives in arg1. No follow-up message 15 is
		// scheduled for it.
		case 14:
			removeMessages(14);
			
			w = (int) (240 * CameraActivity.getScale(activity));
			h = (int) (41 * CameraActivity.getScale(activity));
			// Centering uses 240 density-scaled pixels here instead of 200. At density 2 on a
			// 1080-wide screen, x = (1080 - 480) / 2 = 300.
			x = (int) (CameraActivity.getScreenWidth(activity) - 240 * activity.getResources().getDisplayMetrics().density) / 2;
			y = (int) (CameraActivity.getScreenHeight(activity) - 160 * activity.getResources().getDisplayMetrics().density);
			CameraActivity.showTip(activity, msg.arg1, w, h, Gravity.NO_GRAVITY, x, y);
			break;

		case 15:
			removeMessages(15);
			if (CameraActivity.getLoadingDialog(activity) != null && CameraActivity.getLoadingDialog(activity).isShowing()) {
				CameraActivity.getLoadingDialog(activity).dismiss();
			}
			break;

		// Message 16 flattens what the crop view currently draws into a new bitmap and makes it
		// both the activity's bitmap and the crop background. It then reopens editing with touch
		// on and a 103dp container.
		case 16:
			removeMessages(16);
			CameraActivity.setBitmap(activity, BitmapUtils.captureView(CameraActivity.getCropView(activity)));
			CameraActivity.getCropView(activity).setBackBitmap(CameraActivity.getBitmap(activity));
			CameraActivity.getCropView(activity).invalidate();
			if (CameraActivity.getLoadingDialog(activity) != null && CameraActivity.getLoadingDialog(activity).isShowing()) {
				CameraActivity.getLoadingDialog(activity).dismiss();
			}
			CameraActivity.getSelectView(activity).setDrawType(11);
			CameraActivity.getToolView(activity).setViewType(2);
			CameraActivity.getToolView(activity).invalidate();
			CameraActivity.getHintView(activity).setVisibility(View.VISIBLE);
			lp = CameraActivity.getContainer(activity).getLayoutParams();
			lp.width = DisplayUtils.getScreenSize(activity).x;
			lp.height = DisplayUtils.dpToPx(activity, 103f);
			CameraActivity.getContainer(activity).setLayoutParams(lp);
			CameraActivity.getCropView(activity).setAllowTouch(true);
			CameraActivity.getSelectView(activity).setHaveSelectRectValue(false);
			// CapturePreviewSaver writes this newly captured bitmap, not the one from message 10,
			// to preview.jpg.
			new Thread(new CapturePreviewSaver(this)).start();
			w = (int) (200 * CameraActivity.getScale(activity));
			h = (int) (41 * CameraActivity.getScale(activity));
			x = (int) (CameraActivity.getScreenWidth(activity) - 200 * activity.getResources().getDisplayMetrics().density) / 2;
			y = (int) (CameraActivity.getScreenHeight(activity) - 160 * activity.getResources().getDisplayMetrics().density);
			CameraActivity.showTip(activity, 2130903344, w, h, Gravity.NO_GRAVITY, x, y);
			sendEmptyMessageDelayed(15, 4000);
			break;

		// Message 17 restores bars, hint and the 103dp container, and clears the crop path and OCR
		// state. It leaves the select view's rectangle as it is.
		case 17:
			removeMessages(17);
			CameraActivity.getTopBar(activity).setVisibility(View.VISIBLE);
			CameraActivity.getSideBar(activity).setVisibility(View.VISIBLE);
			CameraActivity.getBottomBar(activity).setVisibility(View.VISIBLE);
			CameraActivity.getCropView(activity).setVisibility(View.GONE);
			CameraActivity.getSelectView(activity).setDrawType(10);
			CameraActivity.getToolView(activity).setViewType(1);
			CameraActivity.getHintView(activity).setVisibility(View.VISIBLE);
			lp = CameraActivity.getContainer(activity).getLayoutParams();
			lp.width = DisplayUtils.getScreenSize(activity).x;
			lp.height = DisplayUtils.dpToPx(activity, 103f);
			CameraActivity.getContainer(activity).setLayoutParams(lp);
			CameraActivity.getCropView(activity).clearPath();
			OcrController.getInstance(activity.getApplicationContext()).reset();
			break;

		case 18:
			removeMessages(18);
			CameraActivity.getTopBar(activity).setVisibility(View.VISIBLE);
			CameraActivity.getSideBar(activity).setVisibility(View.VISIBLE);
			CameraActivity.getBottomBar(activity).setVisibility(View.VISIBLE);
			CameraActivity.getCropView(activity).setVisibility(View.GONE);
			CameraActivity.getSelectView(activity).setDrawType(10);
			CameraActivity.getToolView(activity).setViewType(1);
			CameraActivity.getToolView(activity).invalidate();
			CameraActivity.getHintView(activity).setVisibility(View.VISIBLE);
			// Unlike 17, message 18 also clears and redraws the select rectangle.
			CameraActivity.getSelectView(activity).clearSelectRect();
			CameraActivity.getSelectView(activity).invalidate();
			CameraActivity.getCropView(activity).clearPath();
			OcrController.getInstance(activity.getApplicationContext()).reset();
			break;
			
		case 19:
			removeMessages(19);
			w = (int) (200 * CameraActivity.getScale(activity));
			h = (int) (41 * CameraActivity.getScale(activity));
			x = (int) (CameraActivity.getScreenWidth(activity) - 200 * activity.getResources().getDisplayMetrics().density) / 2;
			y = (int) (CameraActivity.getScreenHeight(activity) - 160 * activity.getResources().getDisplayMetrics().density);
			CameraActivity.showTip(activity, 2130903346, w, h, Gravity.NO_GRAVITY, x, y);
			// This tip gets a 5-second delay before message 15, one second longer than cases 10,
			// 12 and 16.
			sendEmptyMessageDelayed(15, 5000);
			break;
			
		case 20:
			removeMessages(20);
			float density = activity.getResources().getDisplayMetrics().density;
			// Placed with Gravity.CENTER and zero offsets, sized 270x41 in density-scaled pixels.
			CameraActivity.showTip(activity, 2130903349, (int) (270 * density), (int) (41 * density), Gravity.CENTER, 0, 0);
			break;

		case 21:
			removeMessages(21);
			// The view capture happens on this handler's thread; only the file write moves to
			// BitmapPreviewSaver. That runnable saves this captured bitmap rather than the
			// activity's stored one.
			Bitmap bmp = BitmapUtils.captureView(CameraActivity.getCropView(activity));
			new Thread(new BitmapPreviewSaver(this, bmp)).start();
			break;
		}
	}
}
