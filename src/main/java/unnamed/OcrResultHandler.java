/*
 * Moves the OCR result screen between its states from numbered messages, handled on the looper
 * this handler was created on. 10 shows the cropped image, 11 shows recognized text, 13 shows the
 * loading view with retry and cancel actions, and 14 and 15 bring the hint view back. Each case
 * removes queued copies of its own message first. Cases 11 and 13 both rebind the left and right
 * buttons, so which listener a button calls depends on which of the two ran last.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import com.evrovan.inputmethod.settings.internet.StatisticsData;
import com.evrovan.ocrplugin.OCRResultActivity;

public class OcrResultHandler extends Handler {
	
	final OCRResultActivity activity;
	
	public OcrResultHandler(OCRResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		OCRResultActivity.log(activity, "===========what=" + msg.what);
		
		switch (msg.what) {
	    
	    case 10:
		    removeMessages(10);
		    OCRResultActivity.getImageView(activity).setImageBitmap(OCRResultActivity.getCroppedBitmap(activity));
		    // Logs whether the cropped bitmap was null when it was shown.
		    OCRResultActivity.log(activity, "============mCroppedImageBitmap==null=" + (OCRResultActivity.getCroppedBitmap(activity) == null));
		    break;
	    
	    case 11:
	    		removeMessages(11);
	    		OCRResultActivity.setRecognized(activity, true);
	    		// The sender must put the recognized text in obj as a String; the recognized flag
	    		// is set before any view changes.
	    		String result = (String) msg.obj;
	    		OCRResultActivity.getHintView(activity).setVisibility(View.GONE);
	    		OCRResultActivity.getResultText(activity).setVisibility(View.VISIBLE);
	    		OCRResultActivity.getLoadingView(activity).setVisibility(View.GONE);
	    		OCRResultActivity.getResultText(activity).setText(result);
	    		OCRResultActivity.getResultText(activity).setGravity(Gravity.LEFT);
	    		OCRResultActivity.getLeftButton(activity).setText(2131166044);
	    		OCRResultActivity.getRightButton(activity).setText(2131166036);
	    		// These listeners replace the retry and cancel pair that message 13 installs.
	    		OCRResultActivity.getLeftButton(activity).setOnClickListener(OCRResultActivity.getLeftListener(activity));
	    		OCRResultActivity.getRightButton(activity).setOnClickListener(OCRResultActivity.getRightListener(activity));
	    		StatisticsData.getInstance(activity.getApplicationContext()).rZ++;
	    		break;
		    
	    // Message 13 is posted by OcrUploadListener on an upload error. It shows the loading view
	    // and switches the buttons to the retry and cancel listeners.
	    case 13:
		    removeMessages(13);
		    OCRResultActivity.getHintView(activity).setVisibility(View.GONE);
		    OCRResultActivity.getResultText(activity).setVisibility(View.GONE);
		    OCRResultActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
		    OCRResultActivity.getLeftButton(activity).setText(2131166032);
		    OCRResultActivity.getRightButton(activity).setText(2131166042);
		    OCRResultActivity.getLeftButton(activity).setOnClickListener(OCRResultActivity.getRetryListener(activity));
		    OCRResultActivity.getRightButton(activity).setOnClickListener(OCRResultActivity.getCancelListener(activity));
		    break;
		    
	    case 14:
	    	    removeMessages(14);
	    	    OCRResultActivity.getHintView(activity).setVisibility(View.VISIBLE);
		    OCRResultActivity.getResultText(activity).setVisibility(View.GONE);
		    // Message 14 leaves the loading view and buttons untouched and only puts a fixed
		    // resource text into the visible hint.
		    OCRResultActivity.getHintView(activity).setText(activity.getResources().getText(2131166030));
		    break;
		    
	    // Message 15 is sent by OcrRetryClickListener. It hides both the result text and the
	    // loading view and shows the hint.
	    case 15:
	    	    removeMessages(15);
	    	    OCRResultActivity.getHintView(activity).setVisibility(View.VISIBLE);
		    OCRResultActivity.getResultText(activity).setVisibility(View.GONE);
		    OCRResultActivity.getLoadingView(activity).setVisibility(View.GONE);
		    break;
	    }
	}
}
