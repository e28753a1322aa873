package unnamed;

import android.content.Context;

import com.evrovan.inputmethod.internet.InternetConnection;
import com.evrovan.zhuyininput.swupdate.bean.UpdateCheck;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.HttpClient;

/**
 * A queued update check only (request 54): its result, or null when the check failed, goes to
 * each result handler.
 */
public class UpdateTask extends BaseInternetTask {

	private final List<UpdateCheckHandlerBase> resultHandlers = new ArrayList<UpdateCheckHandlerBase>();
	private UpdateChecker updateChecker;
	private UpdateCheck updateCheck;

	public UpdateTask(Context context, InternetConnection connection) {
		super(context);
		mIC = connection;
	}

	public void setUpdateChecker(UpdateChecker updateChecker) {
		this.updateChecker = updateChecker;
	}

	public void addResultHandler(UpdateCheckHandlerBase handler) {
		if (handler != null) {
			resultHandlers.add(handler);
		}
	}

	@Override
	public void onWork(HttpClient httpClient, InternetRequest internetRequest) {
		updateCheck = null;
		if (updateChecker != null) {
			updateChecker.checkUpdate(new UpdateCallback() {
				@Override
				public void onCompleted() {
				}

				@Override
				public void onSuccess(UpdateCheck check) {
					updateCheck = check;
				}

				@Override
				public void onError(Throwable e) {
					AppLogger.log("UpdateTask", "update check failed: " + e);
				}
			}, true);
		}
		for (UpdateCheckHandlerBase handler : resultHandlers) {
			handler.onCheckResult(updateCheck);
		}
	}
}
