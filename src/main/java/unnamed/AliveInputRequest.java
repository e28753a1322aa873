package unnamed;

import android.content.Context;

import com.evrovan.inputmethod.internet.InternetConnection;
import com.evrovan.inputmethod.internet.NetWorkSettingInfoManager;

import org.apache.http.client.HttpClient;

/** The keyboard's alive beacon (request 80): the common parameters to androidinputalive.gif (URL type 84). */
public class AliveInputRequest extends BaseInternetTask {
	public AliveInputRequest(Context context) {
		super(context);
		mIC = new InternetConnection(context, null);
	}

	@Override
	public void onWork(HttpClient client, InternetRequest request) {
		NetWorkSettingInfoManager settings = NetWorkSettingInfoManager.getInstance(mContext);
		mResult = mIC.post(84, settings.getCommonParams(false));
	}
}
