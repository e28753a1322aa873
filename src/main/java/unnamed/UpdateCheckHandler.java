/*
 * Records a check result into SilenceUpdateController only when it carries a non-empty download
 * URL, setting both updateCheck and the pending URL; a null result or an empty URL leaves the
 * owner unchanged.
 */
package unnamed;

import com.evrovan.zhuyininput.swupdate.bean.UpdateCheck;

class UpdateCheckHandler implements UpdateCheckHandlerBase{
	final SilenceUpdateController owner;

	UpdateCheckHandler(SilenceUpdateController controller) {
		owner = controller;
	}

    public void onCheckResult(UpdateCheck updateResult)
    {
    	if(updateResult != null && !updateResult.getDownload().isEmpty())
    	{
			UpdateCheck updatecheck = updateResult;
			owner.updateCheck = updatecheck;
			owner.setPendingUrl(updatecheck.getDownload());
    	}
    }
}
