package unnamed;

import com.evrovan.zhuyininput.swupdate.bean.UpdateCheck;

/**
 * Gets the result of a queued update check (UpdateTask).
 */
public interface UpdateCheckHandlerBase {
	void onCheckResult(UpdateCheck updateCheck);
}
