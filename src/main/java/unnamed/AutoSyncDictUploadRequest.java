package unnamed;

import android.content.Context;

import com.evrovan.inputmethod.internet.InternetConnection;
import com.evrovan.inputmethod.internet.NetWorkSettingInfoManager;
import com.evrovan.inputmethod.sogou.Environment;

import java.io.File;
import java.util.HashMap;

import org.apache.http.client.HttpClient;

/**
 * The automatic dictionary upload (request 1): the user dictionary file of the given account
 * to the dictionary server (URL type 71); the reply is kept in the given file.
 */
public class AutoSyncDictUploadRequest extends BaseInternetTask {
	private final String account;
	private final String token;

	public AutoSyncDictUploadRequest(Context context, String account, String token, String messageFile) {
		super(context);
		this.account = account;
		this.token = token;
		mIC = new InternetConnection(context, messageFile);
	}

	@Override
	public void onWork(HttpClient client, InternetRequest request) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("account", account);
		params.put("token", token);
		String url = NetWorkSettingInfoManager.getInstance(mContext).buildUrlWithParams(71, params);
		mResult = mIC.postFile(url, new File(Environment.SYSTEM_USER_DICT_FOLDER, Environment.SYSTEM_USER_DICT_NAME), null);
	}
}
