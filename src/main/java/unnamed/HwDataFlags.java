package unnamed;

import android.content.Context;

import com.evrovan.inputmethod.internet.InternetConnection;
import com.evrovan.inputmethod.internet.NetWorkSettingInfoManager;

import org.apache.http.client.HttpClient;

/** The handwriting data check (request 62): the user and the recogniser's version and range (URL type 66). */
public class HwDataFlags extends BaseInternetTask {
	public HwDataFlags(Context context) {
		super(context);
		mIC = new InternetConnection(context, null);
	}

	@Override
	public void onWork(HttpClient client, InternetRequest request) {
		NetWorkSettingInfoManager settings = NetWorkSettingInfoManager.getInstance(mContext);
		mResult = mIC.get(66);
	}
}
