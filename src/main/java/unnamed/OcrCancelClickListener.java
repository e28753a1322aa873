/*
 * On click, reports RESULT_OK, resets the shared OCR controller and finishes the result activity.
 * OcrCloseClickListener does exactly the same.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.evrovan.ocrplugin.OCRResultActivity;

public class OcrCancelClickListener implements View.OnClickListener {
	
	final OCRResultActivity activity;
	
	public OcrCancelClickListener(OCRResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_OK);
		OcrController.getInstance(activity.getApplicationContext()).reset();
		activity.finish();
	}
}
