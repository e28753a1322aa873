package unnamed;

import android.content.Context;

import com.evrovan.inputmethod.engine.ErrorTrace;
import com.evrovan.inputmethod.internet.InternetConnection;
import com.evrovan.inputmethod.internet.NetWorkSettingInfoManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import org.apache.http.client.HttpClient;

/**
 * The error-log upload (request 50): the native crash log (URL type 54) and the ANR trace
 * (type 55), each encrypted as the breaklog's log; a file the server took is deleted.
 */
public class ErrorLogRequest extends BaseInternetTask {
	public ErrorLogRequest(Context context) {
		super(context);
		mIC = new InternetConnection(context, null);
	}

	@Override
	public void onWork(HttpClient client, InternetRequest request) {
		send(54, new File(ErrorTrace.NATIVE_CRASH_LOG_PATH));
		send(55, new File(ErrorTrace.ANR_TRACE_LOCAL_PATH));
	}

	private void send(int type, File file) {
		if (!file.isFile()) {
			return;
		}
		try {
			String log = new String(java.nio.file.Files.readAllBytes(file.toPath()), Charset.forName("UTF-8"));
			NetWorkSettingInfoManager settings = NetWorkSettingInfoManager.getInstance(mContext);
			mResult = mIC.post(type, settings.buildPostParams(type, NetWorkSettingInfoManager.encryptUploadData(log)));
			if (mResult == 200) {
				file.delete();
			}
		} catch (IOException e) {
			mResult = 0;
		}
	}
}
