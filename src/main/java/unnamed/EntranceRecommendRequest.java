package unnamed;

import android.content.Context;

import com.evrovan.inputmethod.internet.InternetConnection;
import com.evrovan.inputmethod.internet.NetWorkSettingInfoManager;
import com.evrovan.inputmethod.sogou.Environment;

import org.apache.http.client.HttpClient;

/** The entrance recommendation (request 82): the xtype=dianping list (URL type 82), kept in FILES_DIR/entrance_recommend.xml. */
public class EntranceRecommendRequest extends BaseInternetTask {
	public EntranceRecommendRequest(Context context) {
		super(context);
		mIC = new InternetConnection(context, null);
	}

	@Override
	public void onWork(HttpClient client, InternetRequest request) {
		NetWorkSettingInfoManager settings = NetWorkSettingInfoManager.getInstance(mContext);
		mIC = new InternetConnection(mContext, Environment.FILES_DIR + Environment.SYSTEM_PATH_SPLIT + "entrance_recommend.xml");
		mResult = mIC.get(82);
	}
}
