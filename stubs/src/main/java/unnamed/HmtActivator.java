/*
 * Stand-in for the partner app's activation SDK (outside code that can't be had): activate()
 * starts the partner app's service when that app is installed, as an explicit intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public class HmtActivator {
	private static final HmtActivator instance = new HmtActivator();

	public static HmtActivator getInstance() {
		return instance;
	}

	public void activate(Context context) {
		context.startService(new Intent("com.evrovan.hmt.ACTIVATE").setPackage("com.evrovan.hmt"));
	}
}
