package unnamed;

import android.content.Context;

import com.evrovan.inputmethod.internet.InternetConnection;

import org.apache.http.client.HttpClient;

/**
 * The work of one InternetRequest. BackgroundService calls onPrepare, onWork and onFinish in turn
 * (onError when onWork throws, onCancel for a cancelled request); subclasses do the work in
 * onWork, mostly through their InternetConnection mIC, and leave the result code in mResult.
 */
public abstract class BaseInternetTask {
	protected Context mContext;
	protected InternetConnection mIC;
	protected InternetRequest mRequest;
	protected ForegroundListener mForegroundListener;
	protected boolean mIsBackgroundMode;
	protected int mResult;
	protected boolean done;

	public BaseInternetTask(Context context) {
		mContext = context;
	}

	public void onPrepare(HttpClient client, InternetRequest request) {
		mRequest = request;
		mIsBackgroundMode = request.isBackgroundMode();
	}

	public void onWork(HttpClient client, InternetRequest request) {
	}

	public void onFinish(HttpClient client, InternetRequest request) {
		done = true;
	}

	public void onCancel(HttpClient client, InternetRequest request) {
		if (mRequest != null) {
			mRequest.setFlag(1);
		}
		if (mIC != null) {
			mIC.closeConnection();
		}
	}

	public void onError(HttpClient client, InternetRequest request) {
	}

	public void onSwitchToBackground(InternetRequest request) {
		mIsBackgroundMode = true;
	}

	public void onSwitchToForeground(InternetRequest request) {
		mIsBackgroundMode = false;
	}

	public String getResultString() {
		return String.valueOf(mResult);
	}

	public int getResult() {
		return mResult;
	}

	public boolean isOK() {
		return done;
	}

	public void bindRequest(InternetRequest request) {
		mRequest = request;
	}

	public void setForegroundWindow(ForegroundListener listener) {
		mForegroundListener = listener;
	}

	/** A task that reports to an account screen (PersonCenterData) takes its window here. */
	public void setForegroundWindow(ShareListener window) {
	}
}
