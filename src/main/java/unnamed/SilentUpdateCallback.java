/*
 * Feeds the asynchronous update check back to SilenceUpdateController: success stores the result
 * and handles it, while error handles whatever is stored, which runUpdateCheck resets to null
 * before each check.
 */
package unnamed;

import com.evrovan.zhuyininput.swupdate.bean.UpdateCheck;

class SilentUpdateCallback implements UpdateCallback{
	final SilenceUpdateController owner;

	SilentUpdateCallback(SilenceUpdateController controller) {
		owner = controller;
	}

	@Override
	public void onCompleted() {
		owner.log("updateSoftware onCompleted");
	}

	@Override
	public void onError(Throwable e) {
		owner.log("updateSoftware onError");
		owner.handleUpdateCheck(owner.updateCheck);
	}

	@Override
	public void onSuccess(UpdateCheck check) {
		owner.log("updateSoftware onSuccess");
		UpdateCheck result = check;
		owner.updateCheck = result;
		owner.handleUpdateCheck(owner.updateCheck);
	}

}
