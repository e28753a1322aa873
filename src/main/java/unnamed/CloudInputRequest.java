package unnamed;

import android.content.Context;

import com.evrovan.inputmethod.internet.InternetConnection;
import com.evrovan.inputmethod.internet.NetWorkSettingInfoManager;
import com.evrovan.inputmethod.sogou.SogouIME;

import org.apache.http.client.HttpClient;

/**
 * The cloud-input chores of the background receiver: request 301 uploads the session
 * statistics (URL type 20); request 302 asks the cloud configuration (type 62) and marks the
 * cloud input ready when it answers.
 */
public class CloudInputRequest extends BaseInternetTask {
	public CloudInputRequest(Context context) {
		super(context);
		mIC = new InternetConnection(context, null);
	}

	@Override
	public void onWork(HttpClient client, InternetRequest request) {
		NetWorkSettingInfoManager settings = NetWorkSettingInfoManager.getInstance(mContext);
		if (request.getType() == 302) {
			int keyboard = SogouIME.instance != null ? SogouIME.instance.getKeyboardTypeCode() : 0;
			mResult = mIC.get(settings.buildConfigUrl(62, keyboard));
			SogouIME.cloudReady = mResult == 200;
		} else {
			mResult = mIC.get(20);
		}
	}
}
