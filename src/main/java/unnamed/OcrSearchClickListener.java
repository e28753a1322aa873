/*
 * On click, always increments a StatisticsData field. Only when the result activity has text does
 * it pass that text to the activity's search and log action 109 tagged with the source id.
 */
package unnamed;

import android.view.View;

import com.evrovan.inputmethod.settings.internet.StatisticsData;
import com.evrovan.ocrplugin.OCRResultActivity;

public class OcrSearchClickListener implements View.OnClickListener {
	
	final OCRResultActivity activity;
	
	public OcrSearchClickListener(OCRResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		StatisticsData.getInstance(activity.getApplicationContext()).rX++;
		if (OCRResultActivity.hasResultText(activity)) {
			String text = (String) OCRResultActivity.getResultText(activity).getText();
			OCRResultActivity.searchText(activity, text);
			// The payload has the same shape as commit's; a source id of 3 gives "&a=3&b=search".
			ActionLogger.getInstance(activity.getApplicationContext()).log(109, "&a=" + OCRResultActivity.getSourceId(activity) + "&b=search");
		}
	}
}
