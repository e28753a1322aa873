package unnamed;

import android.content.Context;

import com.evrovan.inputmethod.internet.InternetConnection;
import com.evrovan.inputmethod.internet.NetWorkSettingInfoManager;

import org.apache.http.client.HttpClient;

/** The map data upload (request 22): the places gathered while typing, with the common parameters, to the statistics server (URL type 78); sent places are cleared. */
public class MapCollectDataRequest extends BaseInternetTask {
	public MapCollectDataRequest(Context context) {
		super(context);
		mIC = new InternetConnection(context, null);
	}

	@Override
	public void onWork(HttpClient client, InternetRequest request) {
		NetWorkSettingInfoManager settings = NetWorkSettingInfoManager.getInstance(mContext);
		LocationDataCollector collector = LocationDataCollector.getInstance();
		mResult = mIC.post(78, settings.getCommonParams(false) + "&loc=" + collector.getEncodedData());
		if (mResult == 200) {
			collector.clearEncodedData();
		}
	}
}
