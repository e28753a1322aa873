package unnamed;

import android.content.Context;

import com.evrovan.inputmethod.internet.InternetConnection;
import com.evrovan.inputmethod.internet.NetWorkSettingInfoManager;
import com.evrovan.inputmethod.sogou.Environment;

import org.apache.http.client.HttpClient;

/** The other upgrades' first check (request 98): the web theme information (URL type 98), kept in FILES_DIR/webthemeinfo.xml. */
public class PrimaryUpgradeRequest extends BaseInternetTask {
	public PrimaryUpgradeRequest(Context context) {
		super(context);
		mIC = new InternetConnection(context, null);
	}

	@Override
	public void onWork(HttpClient client, InternetRequest request) {
		NetWorkSettingInfoManager settings = NetWorkSettingInfoManager.getInstance(mContext);
		mIC = new InternetConnection(mContext, Environment.FILES_DIR + Environment.SYSTEM_PATH_SPLIT + "webthemeinfo.xml");
		mResult = mIC.get(98);
	}
}
