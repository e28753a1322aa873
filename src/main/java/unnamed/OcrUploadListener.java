/*
 * Relays OCR callbacks to the result activity. A final result goes to showResult, a partial result
 * starts the upload unless one has already started, and an error posts message 13 for the retry
 * state. Progress reports are ignored.
 */
package unnamed;

import com.evrovan.ocrplugin.OCRResultActivity;

public class OcrUploadListener implements OcrCallback {

	final OCRResultActivity activity;

	public OcrUploadListener(OCRResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress(long current, long total) {
		
	}

	@Override
	public void onResult(String result) {
		OCRResultActivity.showResult(activity, result);
	}

	@Override
	public void onPartialResult(String uploadedUrl) {
		OCRResultActivity.log(activity, "===========onCroppedImage========");
		if (!OCRResultActivity.isUploadStarted(activity)) {
			OCRResultActivity.startUpload(activity);
		}
	}

	@Override
	public void onError(int code) {
		// Removing first leaves at most one message 13 queued, even if errors arrive in bursts.
		OCRResultActivity.getHandler(activity).removeMessages(13);
		OCRResultActivity.getHandler(activity).sendEmptyMessage(13);
		OCRResultActivity.log(activity, "===========onUploadError==========code=" + code);
	}
}
