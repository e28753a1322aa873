/*
 * Maps camera menu button types to actions: picking a gallery image, taking a picture, resetting
 * the crop, rotating, opening the result screen, and posting messages 17, 16 or 18 to the
 * activity's CameraMessageHandler. Each type also increments its own StatisticsData field; type 1
 * does so only when a capture actually starts. Unknown types do nothing.
 */
package unnamed;

import android.content.Intent;
import android.provider.MediaStore;

import com.evrovan.inputmethod.settings.internet.StatisticsData;
import com.evrovan.ocrplugin.CameraActivity;
import com.evrovan.ocrplugin.OCRResultActivity;

public class CameraMenuListener implements ButtonClickListener {
	final CameraActivity activity;
	
	public CameraMenuListener(CameraActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onButtonClick(int buttonType) {
		switch (buttonType) {
		// The picker is launched only when some activity can resolve ACTION_PICK for images;
		// otherwise nothing starts and the type-0 flow just tidies up. The picked image returns
		// under request code 100.
		case 0:
			CameraActivity.setMenuOpen(activity, false);
			try {
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				if (BitmapUtil.canResolveIntent(activity.getApplicationContext(), intent, null)) {
					activity.startActivityForResult(intent, 100);
				}
			} catch (Exception e) {
				
			} finally {
				// The finally block dismisses any showing loading dialog whether the picker
				// launched, was skipped or threw.
				if (CameraActivity.getLoadingDialog(activity) != null && CameraActivity.getLoadingDialog(activity).isShowing()) {
					CameraActivity.getLoadingDialog(activity).dismiss();
				}
			}
			
			StatisticsData.getInstance(activity.getApplicationContext()).rN++;
			break;
			
		case 1:
			if (CameraActivity.getLoadingDialog(activity) != null && CameraActivity.getLoadingDialog(activity).isShowing()) {
				CameraActivity.getLoadingDialog(activity).dismiss();
			}
			// While a capture is in progress this branch only dismisses the dialog, so repeated
			// taps don't call takePicture again.
			if (!CameraActivity.isCapturing(activity)) {
				CameraActivity.setCameraMode(activity, true);
				CameraManager.getInstance().takePicture();
				StatisticsData.getInstance(activity.getApplicationContext()).rM++;
			}
			break;

		// Crop view, the select view's rectangle flag and the OCR controller are reset together so
		// no stale selection or OCR state is left behind.
		case 2:
			CameraActivity.getCropView(activity).reset();
			CameraActivity.getSelectView(activity).setHaveSelectRectValue(false);
			OcrController.getInstance(activity.getApplicationContext()).reset();
			StatisticsData.getInstance(activity.getApplicationContext()).rW++;
			break;
			
		case 3:
			// The rotation runs on a new thread. RotateImageRunnable replaces the activity's
			// bitmap and posts message 11, so the redraw happens on the handler's thread.
			new Thread(new RotateImageRunnable(this)).start();
			StatisticsData.getInstance(activity.getApplicationContext()).rQ++;
			break;
			
		case 4:
			CameraActivity.setMenuOpen(activity, false);
			// A missing crop view skips saveCrop, but the result screen is still opened.
			if (CameraActivity.getCropView(activity) != null) {
				CameraActivity.getCropView(activity).saveCrop();
			}
			// Type 4 sends the selected region to OCR before opening the result screen with request code 101.
			Intent intent = new Intent(activity, OCRResultActivity.class);
			activity.startActivityForResult(intent, 101);
			StatisticsData.getInstance(activity.getApplicationContext()).rU++;
			break;
			
		case 5:
			// Message 17 restores the camera layout, clears the crop path and resets OCR, keeping
			// the select rectangle.
			CameraActivity.getHandler(activity).sendEmptyMessage(17);
			StatisticsData.getInstance(activity.getApplicationContext()).rR++;
			break;
			
		case 6:
			// Message 16 captures the crop view's drawing into a new bitmap and reopens crop
			// editing.
			CameraActivity.getHandler(activity).sendEmptyMessage(16);
			StatisticsData.getInstance(activity.getApplicationContext()).rS++;
			break;
			
		case 7:
			// Camera mode is cleared before posting 18, which restores the camera layout and also
			// clears the select rectangle.
			CameraActivity.setCameraMode(activity, false);
			CameraActivity.getHandler(activity).sendEmptyMessage(18);
			StatisticsData.getInstance(activity.getApplicationContext()).rV++;
			break;
		}

	}
}
