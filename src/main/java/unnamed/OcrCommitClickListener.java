/*
 * On click, always increments a StatisticsData field. Only when the result activity has text does
 * it commit that text and log action 109 tagged with the source id.
 */
package unnamed;

import android.view.View;

import com.evrovan.inputmethod.settings.internet.StatisticsData;
import com.evrovan.ocrplugin.OCRResultActivity;

public class OcrCommitClickListener implements View.OnClickListener {
	
	final OCRResultActivity activity;
	
	public OcrCommitClickListener(OCRResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		StatisticsData.getInstance(activity.getApplicationContext()).rY++;
		if (OCRResultActivity.hasResultText(activity)) {
			String text = (String) OCRResultActivity.getResultText(activity).getText();
			OCRResultActivity.commitText(activity, text);
			// The payload is a query-string fragment; a source id of 3 gives "&a=3&b=commit".
			ActionLogger.getInstance(activity.getApplicationContext()).log(109, "&a=" + OCRResultActivity.getSourceId(activity) + "&b=commit");
		}
	}
}
