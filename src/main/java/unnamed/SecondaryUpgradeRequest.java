package unnamed;

import android.content.Context;

import com.evrovan.inputmethod.internet.InternetConnection;
import com.evrovan.inputmethod.internet.NetWorkSettingInfoManager;
import com.evrovan.inputmethod.sogou.Environment;

import org.apache.http.client.HttpClient;

/** The other upgrades' second check (request 93): the recommended expressions (URL type 93), kept in FILES_DIR/expression_recommend.xml. */
public class SecondaryUpgradeRequest extends BaseInternetTask {
	public SecondaryUpgradeRequest(Context context) {
		super(context);
		mIC = new InternetConnection(context, null);
	}

	@Override
	public void onWork(HttpClient client, InternetRequest request) {
		NetWorkSettingInfoManager settings = NetWorkSettingInfoManager.getInstance(mContext);
		mIC = new InternetConnection(mContext, Environment.FILES_DIR + Environment.SYSTEM_PATH_SPLIT + "expression_recommend.xml");
		mResult = mIC.get(93);
	}
}
