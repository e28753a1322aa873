/*
 * On click, marks the result activity busy, restarts the OCR controller, and posts message 15.
 * OcrResultHandler then hides the result and loading views and shows the hint.
 */
package unnamed;

import android.view.View;

import com.evrovan.ocrplugin.OCRResultActivity;

public class OcrRetryClickListener implements View.OnClickListener {
	
	final OCRResultActivity activity;
	
	public OcrRetryClickListener(OCRResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		OCRResultActivity.setBusy(activity, true);
		OcrController.getInstance(activity.getApplicationContext()).restart();
		OCRResultActivity.getHandler(activity).sendEmptyMessage(15);
	}
}
