package unnamed;

import android.content.Context;

import com.evrovan.inputmethod.internet.InternetConnection;

import org.apache.http.client.HttpClient;

/** The update ping: update.gif (URL type 7). */
public class PingRequest extends BaseInternetTask {
	public PingRequest(Context context) {
		super(context);
		mIC = new InternetConnection(context, null);
	}

	@Override
	public void onWork(HttpClient client, InternetRequest request) {
		mResult = mIC.get(7);
	}
}
