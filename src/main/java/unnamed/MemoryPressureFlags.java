package unnamed;

import android.content.Context;

import com.evrovan.inputmethod.internet.InternetConnection;
import com.evrovan.inputmethod.internet.NetWorkSettingInfoManager;
import com.evrovan.inputmethod.sogou.Environment;

import org.apache.http.client.HttpClient;

/** The device product information (request 48): the common parameters with the device's memory and screen (servlet cmd dimproductkp, URL type 52). */
public class MemoryPressureFlags extends BaseInternetTask {
	public MemoryPressureFlags(Context context) {
		super(context);
		mIC = new InternetConnection(context, null);
	}

	@Override
	public void onWork(HttpClient client, InternetRequest request) {
		NetWorkSettingInfoManager settings = NetWorkSettingInfoManager.getInstance(mContext);
		android.app.ActivityManager.MemoryInfo memory = new android.app.ActivityManager.MemoryInfo();
		((android.app.ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memory);
		mResult = mIC.post(52, settings.getCommonParams(false) + "&mem=" + memory.totalMem + "&res=" + Environment.getResolution(mContext));
	}
}
