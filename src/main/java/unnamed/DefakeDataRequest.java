package unnamed;

import android.content.Context;

import com.evrovan.inputmethod.internet.InternetConnection;
import com.evrovan.inputmethod.internet.NetWorkSettingInfoManager;

import org.apache.http.client.HttpClient;

/** The anti-counterfeit upload (request 95): the common parameters with the device's identity, encrypted (servlet cmd defake, URL type 99). */
public class DefakeDataRequest extends BaseInternetTask {
	public DefakeDataRequest(Context context) {
		super(context);
		mIC = new InternetConnection(context, null);
	}

	@Override
	public void onWork(HttpClient client, InternetRequest request) {
		NetWorkSettingInfoManager settings = NetWorkSettingInfoManager.getInstance(mContext);
		mResult = mIC.post(99, "d=" + NetWorkSettingInfoManager.encryptUploadData(settings.getCommonParams(true)));
	}
}
