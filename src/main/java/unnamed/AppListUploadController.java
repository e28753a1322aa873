/*
 * Uploads the labels of all installed applications as one '|'-joined string through an
 * InternetConnection whose result file sits under the files directory. onWork builds the list and
 * posts it. It passes along the request's response callback only when
 * CloudConfig.enableResponseCallback is set. onFinish marks the task done.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.evrovan.inputmethod.internet.InternetConnection;
import com.evrovan.inputmethod.sogou.Environment;

import java.util.HashMap;
import java.util.List;

import org.apache.http.client.HttpClient;

public class AppListUploadController extends BaseInternetTask {

	public AppListUploadController(Context context) {
		super(context);
		mIC = new InternetConnection(mContext, Environment.FILES_DIR
				+ Environment.SYSTEM_PATH_SPLIT
				+ "SoftwareStatistics-messagetmp.xml");
	}

	@Override
	public void onWork(HttpClient httpClient, InternetRequest internetRequest) {
		submitAppList(internetRequest.getResponseCallback());

	}

	@Override
	public void onFinish(HttpClient httpClient, InternetRequest internetRequest) {
		done = true;
	}

	private void submitAppList(ResponseCallback responseCallback) {
		// Clearing the local parameter makes the upload run without a callback, while the request
		// keeps its own callback object.
		if (!CloudConfig.enableResponseCallback) {
			responseCallback = null;
		}
		String apps = getInstalledAppNames();
		int code = mIC.uploadSoftwareList(responseCallback, new String[] { apps });
		if (code == 200) {
			HashMap<String, String> resultValues = mIC.getResultValues();
			if (resultValues != null && resultValues.containsKey("update")
					&& resultValues.get("update").equals("success")) {

			}
		}
	}

	private String getInstalledAppNames() {
		PackageManager pm = mContext.getPackageManager();
		// Flag 0 asks for the plain application list with no extra metadata.
		List<ApplicationInfo> installedApps = pm.getInstalledApplications(0);
		StringBuilder appList = new StringBuilder();
		for (ApplicationInfo info : installedApps) {
			String label = info.loadLabel(pm).toString();
			appList.append(label).append('|');
		}
		Environment.collectGarbage();
		// The final '|' is cut off, so the labels "Mail" and "Maps" become "Mail|Maps".
		return appList.substring(0, appList.length() - 1);
	}

}
