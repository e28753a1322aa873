package unnamed;

import android.content.Context;

import com.evrovan.inputmethod.internet.InternetConnection;
import com.evrovan.inputmethod.internet.NetWorkSettingInfoManager;
import com.evrovan.inputmethod.settings.internet.StatisticsData;

import org.apache.http.client.HttpClient;

/** The offline speech pingback (request 72): the voice counters with the common parameters (URL type 77). */
public class OfflineSpeechRequest extends BaseInternetTask {
	public OfflineSpeechRequest(Context context) {
		super(context);
		mIC = new InternetConnection(context, null);
	}

	@Override
	public void onWork(HttpClient client, InternetRequest request) {
		NetWorkSettingInfoManager settings = NetWorkSettingInfoManager.getInstance(mContext);
		StatisticsData data = StatisticsData.getInstance(mContext);
		mResult = mIC.post(77, settings.getCommonParams(false) + "&voiceRecordCount=" + data.voiceRecordCount
				+ "&uploadCancelCount=" + data.uploadCancelCount + "&uploadNoNetworkCount=" + data.uploadNoNetworkCount);
	}
}
