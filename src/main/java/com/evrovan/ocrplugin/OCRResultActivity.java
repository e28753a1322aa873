package com.evrovan.ocrplugin;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.inputmethod.sogou.SogouIME;

import unnamed.OcrCancelClickListener;
import unnamed.OcrCloseClickListener;
import unnamed.OcrCommitClickListener;
import unnamed.OcrController;
import unnamed.OcrResultHandler;
import unnamed.OcrRetryClickListener;
import unnamed.OcrSearchClickListener;
import unnamed.OcrUploadListener;

/**
 * The OCR result screen: the cropped region and, once the server answered, its text with commit
 * and search; an error offers retry and cancel. It follows OcrController through OcrUploadListener
 * and catches up on what happened before it opened.
 */
public class OCRResultActivity extends Activity {

	private ImageView imageView;
	private TextView hintView;
	private TextView resultText;
	private View loadingView;
	private Button leftButton;
	private Button rightButton;
	private Bitmap croppedBitmap;
	private boolean recognized;
	private boolean busy;
	private boolean uploadStarted;
	private final Handler handler = new OcrResultHandler(this);
	private final View.OnClickListener leftListener = new OcrCommitClickListener(this);
	private final View.OnClickListener rightListener = new OcrSearchClickListener(this);
	private final View.OnClickListener retryListener = new OcrRetryClickListener(this);
	private final View.OnClickListener cancelListener = new OcrCancelClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ocr_result);
		imageView = (ImageView) findViewById(R.id.ocr_result_image);
		hintView = (TextView) findViewById(R.id.ocr_result_hint);
		resultText = (TextView) findViewById(R.id.ocr_result_text);
		loadingView = findViewById(R.id.ocr_result_loading);
		leftButton = (Button) findViewById(R.id.ocr_result_left);
		rightButton = (Button) findViewById(R.id.ocr_result_right);
		findViewById(R.id.ocr_result_close).setOnClickListener(new OcrCloseClickListener(this));
		leftButton.setOnClickListener(leftListener);
		rightButton.setOnClickListener(rightListener);

		OcrController controller = OcrController.getInstance(getApplicationContext());
		controller.setCallback(new OcrUploadListener(this));
		// catch up on a run that got ahead of this screen
		busy = controller.isBusy();
		if (controller.getLastResult() != null) {
			startUpload(this);
		}
		if (!busy && controller.getErrorCode() != 200) {
			handler.sendEmptyMessage(13);
		} else if (!busy && controller.getResult().length() > 0) {
			showResult(this, controller.getResult());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
	}

	public static void log(OCRResultActivity activity, String msg) {
	}

	public static ImageView getImageView(OCRResultActivity activity) {
		return activity.imageView;
	}

	public static Bitmap getCroppedBitmap(OCRResultActivity activity) {
		return activity.croppedBitmap;
	}

	public static void setRecognized(OCRResultActivity activity, boolean recognized) {
		activity.recognized = recognized;
	}

	public static TextView getHintView(OCRResultActivity activity) {
		return activity.hintView;
	}

	public static TextView getResultText(OCRResultActivity activity) {
		return activity.resultText;
	}

	public static View getLoadingView(OCRResultActivity activity) {
		return activity.loadingView;
	}

	public static Button getLeftButton(OCRResultActivity activity) {
		return activity.leftButton;
	}

	public static Button getRightButton(OCRResultActivity activity) {
		return activity.rightButton;
	}

	public static View.OnClickListener getLeftListener(OCRResultActivity activity) {
		return activity.leftListener;
	}

	public static View.OnClickListener getRightListener(OCRResultActivity activity) {
		return activity.rightListener;
	}

	public static View.OnClickListener getRetryListener(OCRResultActivity activity) {
		return activity.retryListener;
	}

	public static View.OnClickListener getCancelListener(OCRResultActivity activity) {
		return activity.cancelListener;
	}

	/** True once the text was recognised and it is not empty. */
	public static boolean hasResultText(OCRResultActivity activity) {
		return activity.recognized && activity.resultText.getText().length() > 0;
	}

	/** Puts the text into the editor that the input service is bound to. */
	public static void commitText(OCRResultActivity activity, String text) {
		if (SogouIME.instance != null) {
			SogouIME.instance.commitOcrText(text);
		}
	}

	/** Searches the web for the text. */
	public static void searchText(OCRResultActivity activity, String text) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_WEB_SEARCH).putExtra(SearchManager.QUERY, text));
		} catch (Exception e) {
		}
	}

	/** The package of the editor that the text is for, or "". */
	public static String getSourceId(OCRResultActivity activity) {
		SogouIME ime = SogouIME.instance;
		if (ime == null || ime.getCurrentInputEditorInfo() == null || ime.getCurrentInputEditorInfo().packageName == null) {
			return "";
		}
		return ime.getCurrentInputEditorInfo().packageName;
	}

	public static void setBusy(OCRResultActivity activity, boolean busy) {
		activity.busy = busy;
	}

	public static Handler getHandler(OCRResultActivity activity) {
		return activity.handler;
	}

	/** Shows the server's answer as the recognised text (message 11). */
	public static void showResult(OCRResultActivity activity, String result) {
		activity.busy = false;
		activity.handler.sendMessage(activity.handler.obtainMessage(11, result));
	}

	public static boolean isUploadStarted(OCRResultActivity activity) {
		return activity.uploadStarted;
	}

	/**
	 * The crop is saved and being posted: shows it (10) with the waiting hint (14). Called from the
	 * upload's thread too.
	 */
	public static void startUpload(OCRResultActivity activity) {
		activity.uploadStarted = true;
		String path = OcrController.getInstance(activity.getApplicationContext()).getLastResult();
		activity.croppedBitmap = path == null ? null : BitmapFactory.decodeFile(path);
		activity.handler.sendEmptyMessage(10);
		activity.handler.sendEmptyMessage(14);
	}
}
