/*
 * Stores a successful update check result into SoftwareUpdateController.updateCheck; completion
 * and errors are ignored, leaving the earlier value in place.
 */
package unnamed;

import com.evrovan.zhuyininput.swupdate.bean.UpdateCheck;

class UpdateCheckCallback implements UpdateCallback{
	final SoftwareUpdateController owner;

	UpdateCheckCallback(SoftwareUpdateController controller) {
		owner = controller;
	}

	@Override
	public void onCompleted() {
		
	}

	@Override
	public void onSuccess(UpdateCheck check) {
		UpdateCheck updateResult = check;
		owner.updateCheck = updateResult;
	}

	@Override
	public void onError(Throwable e) {
		
	}

}
