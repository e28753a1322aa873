/*
 * Requests the preview ad text and link for one skin id and keeps them for getAdText and getAdUrl.
 * setSkinId must be called before the request runs, since the body is built from it as
 * "skinId=<id>". The raw status code goes to the foreground listener unless the task is in
 * background mode or cancelled. Cancel and error both go through cancelAd, which flags the request
 * and closes the connection.
 */
package unnamed;

import android.content.Context;

import com.evrovan.inputmethod.internet.InternetConnection;
import com.evrovan.inputmethod.sogou.Environment;

import org.apache.http.client.HttpClient;

public class SkinPreviewAdController extends BaseInternetTask {

	private final String TAG = "SkinPreviewAdController";

	private final boolean debugEnabled = false;

	private boolean cancelled = false;
	
	private String skinId;
	private String adText;
	private String adUrl;

	public SkinPreviewAdController(Context context) {
		super(context);

		mIC = new InternetConnection(mContext, Environment.MESSAGE_FILE_PATH);

	}

	@Override
	public void onWork(HttpClient httpClient, InternetRequest intenetRequest) {
		super.onWork(httpClient, intenetRequest);
		int result = fetchAdStatus();
		// Only a 200 reply replaces the stored text and link; any other status keeps the values
		// from an earlier run, or null.
		if (result == 200) {
			adText = mIC.getResultValues().get("push_text");
			adUrl = mIC.getResultValues().get("link_url");
			
			log(adText+" ===== ad text ============== ad url === "+ adUrl);
		}

		if (mForegroundListener != null && !mIsBackgroundMode) {
			if (!cancelled) {
				mForegroundListener.onWorkFinished(result);
			}
		}
	}

	private int fetchAdStatus() {
		String body = "skinId=" + skinId;
		return mIC.requestSkinPreviewAd(body);
	}
	
	public void setSkinId(String skinId) {
		this.skinId = skinId;
	}

	public String getAdText() {
		return adText;
	}
	
	public String getAdUrl() {
		return adUrl;
	}
	
	@Override
	public void onFinish(HttpClient httpClient, InternetRequest internetRequest) {
		super.onFinish(httpClient, internetRequest);
		done = true;
	}

	@Override
	public void onCancel(HttpClient httpClient, InternetRequest internetRequest) {
		super.onCancel(httpClient, internetRequest);
		cancelAd();
	}

	@Override
	public void onError(HttpClient httpClient, InternetRequest internetRequest) {
		super.onError(httpClient, internetRequest);
		cancelAd();
	}

	@Override
	public boolean isOK() {
		// True only after onFinish, with no cancel or error in between.
		return done && !cancelled;
	}

	public void cancelAd() {
		done = false;
		cancelled = true;
		if (mRequest != null) {
			mRequest.setFlag(1);
		}
		mIC.closeConnection();
	}

	private void log(String msg) {
		if (debugEnabled) {
			AppLogger.log(TAG, msg);
		}
	}
}
