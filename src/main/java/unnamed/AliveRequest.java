package unnamed;

import android.content.Context;

import com.evrovan.inputmethod.internet.InternetConnection;
import com.evrovan.inputmethod.internet.NetWorkSettingInfoManager;
import com.evrovan.inputmethod.settings.internet.StatisticsData;

import org.apache.http.client.HttpClient;

/** The daily alive beacon (request 26): the statistics counters with the common parameters, to alive.gif (URL type 32). */
public class AliveRequest extends BaseInternetTask {
	public AliveRequest(Context context) {
		super(context);
		mIC = new InternetConnection(context, null);
	}

	@Override
	public void onWork(HttpClient client, InternetRequest request) {
		NetWorkSettingInfoManager settings = NetWorkSettingInfoManager.getInstance(mContext);
		mResult = mIC.post(32, StatisticsData.getInstance(mContext).getPingbackParams() + "&" + settings.getCommonParams(false));
	}
}
