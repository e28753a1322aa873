/*
 * Shows the container and hint views when a task starts. On cancel it hides them, marks the select
 * view as having a rectangle, and dismisses any showing loading dialog.
 */
package unnamed;

import com.evrovan.ocrplugin.CameraActivity;

public class CameraPanelListener implements TaskCallback {
	final CameraActivity activity;
	
	public CameraPanelListener(CameraActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
		CameraActivity.getContainer(activity).show();
		CameraActivity.getHintView(activity).show();
	}

	@Override
	public void onDone() {

	}

	@Override
	public void onCancel() {
		CameraActivity.getContainer(activity).hide();
		CameraActivity.getHintView(activity).hide();
		CameraActivity.getSelectView(activity).setHaveSelectRectValue(true);
		if (CameraActivity.getLoadingDialog(activity) != null && CameraActivity.getLoadingDialog(activity).isShowing()) {
			CameraActivity.getLoadingDialog(activity).dismiss();
			// Pending message 15 would only dismiss the same dialog, so it is dropped once the
			// dialog is already gone.
			CameraActivity.getHandler(activity).removeMessages(15);
		}
	}
}
