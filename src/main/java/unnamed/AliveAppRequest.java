package unnamed;

import android.content.Context;

import com.evrovan.inputmethod.internet.InternetConnection;
import com.evrovan.inputmethod.internet.NetWorkSettingInfoManager;

import org.apache.http.client.HttpClient;

/** The app's alive beacon (request 81): the common parameters to androidappalive.gif (URL type 85). */
public class AliveAppRequest extends BaseInternetTask {
	public AliveAppRequest(Context context) {
		super(context);
		mIC = new InternetConnection(context, null);
	}

	@Override
	public void onWork(HttpClient client, InternetRequest request) {
		NetWorkSettingInfoManager settings = NetWorkSettingInfoManager.getInstance(mContext);
		mResult = mIC.post(85, settings.getCommonParams(false));
	}
}
