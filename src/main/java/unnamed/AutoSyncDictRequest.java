package unnamed;

import android.content.Context;

import com.evrovan.inputmethod.internet.InternetConnection;
import com.evrovan.inputmethod.internet.NetWorkSettingInfoManager;
import com.evrovan.inputmethod.settings.SettingManager;
import com.evrovan.inputmethod.sogou.Environment;

import java.util.HashMap;

import org.apache.http.client.HttpClient;

/**
 * The automatic dictionary sync (request 68): gets the signed-in account's dictionary from the
 * dictionary server (URL type 70) into FILES_DIR/AutoSyncDict-messagetmp.xml.
 */
public class AutoSyncDictRequest extends BaseInternetTask {
	public AutoSyncDictRequest(Context context) {
		super(context);
		mIC = new InternetConnection(context, Environment.FILES_DIR + Environment.SYSTEM_PATH_SPLIT
				+ "AutoSyncDict-messagetmp.xml");
	}

	@Override
	public void onWork(HttpClient client, InternetRequest request) {
		SettingManager manager = SettingManager.getInstance(mContext);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("account", manager.getSyncAccount());
		params.put("token", manager.getSyncToken());
		mResult = mIC.get(NetWorkSettingInfoManager.getInstance(mContext).buildUrlWithParams(70, params));
	}
}
