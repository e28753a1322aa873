/*
 * Stores a finished update check on its SoftwareUpdateController by writing the controller's
 * package-visible updateCheck field directly. Checks with an empty download string are ignored, so
 * an earlier recorded check stays in place.
 */
package unnamed;

import com.evrovan.zhuyininput.swupdate.bean.UpdateCheck;

/**
 * Receives update-check result
 */
class UpdateCheckResultHandler implements UpdateCheckHandlerBase {

	final SoftwareUpdateController controller;

	UpdateCheckResultHandler(SoftwareUpdateController controller) {
		this.controller = controller;
	}

	@Override
	public void onCheckResult(UpdateCheck updateCheck) {
		AppLogger.log("SoftwareUpdateController",
				"SoftwareUpdateController checkResult");
		if (updateCheck != null) {
			if (!updateCheck.getDownload().isEmpty()) {

				controller.updateCheck = updateCheck;
				controller.setVersionIntro(updateCheck.getDownload());
			}
		}
	}

}
