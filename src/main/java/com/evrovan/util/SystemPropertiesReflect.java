package com.evrovan.util;

import android.os.Build;

public class SystemPropertiesReflect {

	/**
	 * The SDK level, read through android.os.SystemProperties ("ro.build.version.sdk") by
	 * reflection, falling back to Build.VERSION.SDK_INT.
	 */
	public static int getSdkVersion() {
		try {
			Class<?> properties = Class.forName("android.os.SystemProperties");
			Object value = properties.getMethod("get", String.class, String.class)
					.invoke(null, "ro.build.version.sdk", "");
			if (value != null && ((String) value).length() > 0) {
				return Integer.parseInt((String) value);
			}
		} catch (Exception e) {
			// not reachable here: use the build constant
		}
		return Build.VERSION.SDK_INT;
	}
}
