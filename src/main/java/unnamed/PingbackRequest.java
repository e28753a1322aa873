package unnamed;

import android.content.Context;

import com.evrovan.inputmethod.internet.InternetConnection;
import com.evrovan.inputmethod.internet.NetWorkSettingInfoManager;

import org.apache.http.client.HttpClient;

/**
 * The contact-data pingbacks: request 34 to the improve command (URL type 40), request 35 to
 * the hmt command (type 39), with the common parameters and the action that asked for it.
 */
public class PingbackRequest extends BaseInternetTask {
	private final String action;

	public PingbackRequest(Context context, String action) {
		super(context);
		this.action = action;
		mIC = new InternetConnection(context, null);
	}

	@Override
	public void onWork(HttpClient client, InternetRequest request) {
		NetWorkSettingInfoManager settings = NetWorkSettingInfoManager.getInstance(mContext);
		mResult = mIC.post(request.getType() == 35 ? 39 : 40,
				settings.getCommonParams(false) + "&action=" + action);
	}
}
