package com.evrovan.inputmethod.settings.internet;

import android.content.Context;

import com.evrovan.inputmethod.internet.InternetConnection;
import com.evrovan.inputmethod.sogou.Environment;

import org.apache.http.client.HttpClient;

import unnamed.BaseInternetTask;
import unnamed.InternetRequest;
import unnamed.ThemeDimCodeProgressListener;
import unnamed.ThemeUtil;

/**
 * Downloads the theme that a scanned QR code names into the QR-code download folder, telling
 * its listener the progress: 102 started, 103 every step of more than 5 %, 104 finished.
 */
public class ThemeDimCodeController extends BaseInternetTask {

	public interface ProgressListener {
		void onProgressChange(int state, int total, int done);
	}

	private final String url;
	private final ProgressListener progressListener;
	private double lastProgress;

	public ThemeDimCodeController(Context context, String url, ProgressListener listener) {
		super(context);
		this.url = url;
		progressListener = listener;
		mIC = new InternetConnection(mContext, null);
	}

	/** Where the theme is saved. */
	public String getThemePath() {
		return Environment.SYSTEM_DIMCODE_DOWNLOAD_PATH_SD + ThemeUtil.getFileName(url);
	}

	@Override
	public void onWork(HttpClient client, InternetRequest request) {
		new java.io.File(Environment.SYSTEM_DIMCODE_DOWNLOAD_PATH_SD).mkdirs();
		mIC.setTransferListener(new ThemeDimCodeProgressListener(this));
		mResult = mIC.downloadFile(url, getThemePath());
	}

	@Override
	public void onCancel(HttpClient client, InternetRequest request) {
		if (mRequest != null) {
			mRequest.setFlag(1);
		}
		mIC.cancelTransfer();
		done = false;
	}

	public static ProgressListener getProgressListener(ThemeDimCodeController c) {
		return c.progressListener;
	}

	public static double getLastProgress(ThemeDimCodeController c) {
		return c.lastProgress;
	}

	public static void setLastProgress(ThemeDimCodeController c, double progress) {
		c.lastProgress = progress;
	}
}
