package unnamed;

import android.content.Context;

import com.evrovan.inputmethod.internet.InternetConnection;
import com.evrovan.inputmethod.internet.NetWorkSettingInfoManager;
import com.evrovan.inputmethod.settings.internet.StatisticsData;

import org.apache.http.client.HttpClient;

/** The voice statistics upload (request 8): the voice counters as the breaklog's log of type voice (URL type 8). */
public class VoiceUploadRequest extends BaseInternetTask {
	public VoiceUploadRequest(Context context) {
		super(context);
		mIC = new InternetConnection(context, null);
	}

	@Override
	public void onWork(HttpClient client, InternetRequest request) {
		NetWorkSettingInfoManager settings = NetWorkSettingInfoManager.getInstance(mContext);
		StatisticsData data = StatisticsData.getInstance(mContext);
		String log = "voiceRecordCount=" + data.voiceRecordCount + "|uploadCancelCount=" + data.uploadCancelCount
				+ "|uploadNoNetworkCount=" + data.uploadNoNetworkCount;
		mResult = mIC.post(8, settings.buildPostParams(8, NetWorkSettingInfoManager.encryptUploadData(log), "voice"));
	}
}
