package unnamed;

import android.content.Context;

import com.evrovan.inputmethod.internet.InternetConnection;
import com.evrovan.inputmethod.internet.NetWorkSettingInfoManager;
import com.evrovan.inputmethod.settings.internet.StatisticsData;
import com.evrovan.inputmethod.sogou.SogouIME;

import org.apache.http.client.HttpClient;

/** The user-input upload (request 8): the previous day's input records, encrypted, as the breaklog's log of type userinputs (URL type 8). */
public class UserInputsRequest extends BaseInternetTask {
	public UserInputsRequest(Context context) {
		super(context);
		mIC = new InternetConnection(context, null);
	}

	@Override
	public void onWork(HttpClient client, InternetRequest request) {
		NetWorkSettingInfoManager settings = NetWorkSettingInfoManager.getInstance(mContext);
		StatisticsData data = StatisticsData.getInstance(mContext);
		String log = NetWorkSettingInfoManager.encryptUploadData(data.lastDayRecord + "|" + data.lastDayExtraRecord);
		mResult = mIC.post(8, settings.buildPostParams(8, log, "userinputs"));
		if (SogouIME.instance != null) {
			SogouIME.sendingUserInputs = false;
		}
	}
}
