package unnamed;

import com.evrovan.zhuyininput.swupdate.bean.UpdateCheck;

/**
 * Receives the outcome of one UpdateChecker.checkUpdate call.
 */
public interface UpdateCallback {
	void onCompleted();

	void onSuccess(UpdateCheck check);

	void onError(Throwable e);
}
