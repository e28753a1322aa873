package unnamed;

import android.content.Context;

import com.evrovan.inputmethod.internet.BackgroundService;
import com.evrovan.inputmethod.internet.InternetConnection;
import com.evrovan.inputmethod.internet.NetWorkSettingInfoManager;

import org.apache.http.client.HttpClient;

/**
 * Sends one user action to the statistics server as it happens: the kpi "log" service with the
 * action's number as its type, the action's parameters and the common parameters as the body,
 * through the BackgroundService queue (request type 9).
 */
public class ActionLogger {
	private static ActionLogger instance;
	private final Context context;

	private ActionLogger(Context context) {
		this.context = context;
	}

	public static synchronized ActionLogger getInstance(Context context) {
		if (instance == null) {
			instance = new ActionLogger(context.getApplicationContext());
		}
		return instance;
	}

	/** Queues the action; params starts with "&" or is a query of its own. */
	public void log(int action, String params) {
		NetWorkSettingInfoManager settings = NetWorkSettingInfoManager.getInstance(context);
		String url = settings.buildServiceUrl(8, String.valueOf(action), 0, 0);
		String body = settings.getCommonParams(false) + (params.startsWith("&") ? "" : "&") + params;
		InternetRequest request = RequestFactory.createRequest(9, null, null, null,
				new SendTask(context, url, body), true);
		BackgroundService.getInstance(context).addRequest(request);
	}

	/** Posts one action. */
	static class SendTask extends BaseInternetTask {
		private final String url;
		private final String body;

		SendTask(Context context, String url, String body) {
			super(context);
			this.url = url;
			this.body = body;
			mIC = new InternetConnection(context, null);
		}

		@Override
		public void onWork(HttpClient client, InternetRequest request) {
			mResult = mIC.postData(url, body, null);
		}
	}
}
