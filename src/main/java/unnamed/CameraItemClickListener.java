/*
 * Handles camera toolbar clicks by item type. Type 1 finishes the activity, type 2 sets the crop
 * view's path type from whether the tool view's rectangle option is selected, and type 3 turns the
 * flash on or off to match the tool view's checked state. Types 1 and 2 always increment a
 * StatisticsData field; type 3 does so only when enabling the flash. Other types only log.
 */
package unnamed;

import com.evrovan.inputmethod.settings.internet.StatisticsData;
import com.evrovan.ocrplugin.CameraActivity;

public class CameraItemClickListener implements ToolBarClickListener {
	
	final CameraActivity activity;
	
	public CameraItemClickListener(CameraActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(int type) {
		CameraActivity.log(activity, "===========onClick====index=" + type);
		switch (type) {

		case 1:
			StatisticsData.getInstance(activity.getApplicationContext()).rO++;
			activity.finish();
			break;

		case 2:
			StatisticsData.getInstance(activity.getApplicationContext()).rT++;
			if (CameraActivity.getCropView(activity) != null) {
				// A missing tool view counts as unselected, so the path type falls back to 1.
				boolean pathChecked = (CameraActivity.getToolView(activity) != null) ? CameraActivity.getToolView(activity).isRectSelected() : false;
				if (pathChecked) {
					CameraActivity.getCropView(activity).setPathType(2);
				} else {
					CameraActivity.getCropView(activity).setPathType(1);
				}
			}
			break;
			
		case 3:
			boolean flashChecked = (CameraActivity.getToolView(activity) != null) ? CameraActivity.getToolView(activity).isChecked() : false;
			if (flashChecked) {
				StatisticsData.getInstance(activity.getApplicationContext()).rP++;
				CameraManager.getInstance().setFlashEnabled(true);
			} else {
				CameraManager.getInstance().setFlashEnabled(false);
			}
			break;
		}
	}
}
