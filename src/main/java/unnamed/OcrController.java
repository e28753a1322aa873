/*
 * Singleton that runs one OCR job at a time for an image file and optional crop rectangle.
 * startOcr or restart builds or reuses a CropUploadTask, wraps it in a request and queues it on
 * BackgroundService. OcrResultAdapter feeds results back, updating busy, the result text,
 * lastResult and errorCode, then forwarding to the OcrCallback. reset cancels the task and
 * restores all of these fields to their starting values.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;

import com.evrovan.inputmethod.internet.BackgroundService;

public class OcrController {

	private static OcrController instance;
	private CropUploadTask ocrTask;
	private String taskImagePath;
	/**
	 * 200 is the value before any error and after reset; OcrResultAdapter overwrites it on error.
	 */
	int errorCode = 200;
	boolean busy = false;
	private String imagePath;
	private Rect ocrRect;
	/**
	 * Path reported by onImageSaved; restart passes it back to the task as its saved path.
	 */
	String lastResult;
	StringBuilder resultBuilder = new StringBuilder();
	private boolean offlineMode = false;

	public String getResult() {
		return resultBuilder.toString();
	}

	public String getLastResult() {
		return lastResult;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public boolean isBusy() {
		return busy;
	}

	/**
	 * Only the first caller's Context is kept; later contexts are ignored until destroyInstance
	 * clears the singleton.
	 */
	public static OcrController getInstance(Context context) {
		if (instance == null) {
			instance = new OcrController(context);
		}
		return instance;
	}

	public static void destroyInstance() {
		instance = null;
	}

	public void setOfflineMode(boolean offlineMode) {
		this.offlineMode = offlineMode;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setCallback(OcrCallback callback) {
		this.callback = callback;
	}

	private UploadCallback resultListener = new OcrResultAdapter(this);
	OcrCallback callback;
	private Context context;

	private OcrController(Context context) {
		this.context = context;
	}

	public void reset() {
		log("==========restAll============");
		stopTask();
		errorCode = 200;
		ocrRect = null;
		ocrTask = null;
		busy = false;
		lastResult = null;
		if (resultBuilder != null) {
			resultBuilder.setLength(0);
		}
	}

	public void startOcr(String imagePath, Rect r) {
		this.ocrRect = r;
		this.imagePath = imagePath;
		runOcr(null);
	}

	public void stopTask() {
		if (ocrTask != null) {
			ocrTask.cancel();
		}
	}

	/**
	 * Re-runs on the same image, handing over the path saved by the previous run.
	 */
	public void restart() {
		runOcr(lastResult);
	}

	private void runOcr(String path) {
		try {
			// A task is reused only while the image path is unchanged; a different path cancels it
			// and builds a new one.
			if (ocrTask != null && !TextUtils.equals(taskImagePath, imagePath)) {
				stopTask();
				ocrTask = null;
			}
			if (ocrTask == null) {
				ocrTask = new CropUploadTask(context, imagePath,
						resultListener);
				taskImagePath = imagePath;
			}
			ocrTask.setCropRect(ocrRect);
			ocrTask.setHighQuality(offlineMode);
			ocrTask.setSavedPath(path);
			ocrTask.setCallback(resultListener);
			InternetRequest request = RequestFactory.createRequest(
					101, null, null, null,
					ocrTask, null, false);
			request.setAsync(true);
			// If enqueue returns -1, the request is also pushed to the front. Otherwise the queue
			// is cleared first, so this request runs next with nothing behind it.
			if (BackgroundService.getInstance(context).enqueue(request,
					14) == -1) {
				BackgroundService.getInstance(context).enqueueFirst(request);
			} else {
				BackgroundService.getInstance(context).clear();
				BackgroundService.getInstance(context).enqueueFirst(request);
			}

			busy = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void log(String info) {
	}
}
