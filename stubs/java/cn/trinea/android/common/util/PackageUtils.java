// Stand-in for trinea's PackageUtils (cn.trinea.android.common.util): installs through "pm install -r" for real.
package cn.trinea.android.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import java.io.File;

public class PackageUtils {
	private static final String TAG = "PackageUtils";

	public static final int INSTALL_SUCCEEDED = 1;
	public static final int INSTALL_FAILED_INVALID_URI = -3;
	public static final int INSTALL_FAILED_OTHER = -1000000;

	/** Installs the apk with "pm install -r", as root unless this is a system app; 1 on success. */
	public static int installSilent(Context context, String filePath) {
		if (filePath == null || !new File(filePath).isFile()) {
			return INSTALL_FAILED_INVALID_URI;
		}
		boolean isSystemApp = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
		ShellUtils.CommandResult commandResult = ShellUtils.execCommand(
				"pm install -r " + filePath.replace(" ", "\\ "), !isSystemApp);
		Log.i(TAG, "installSilent " + filePath + ": " + commandResult.successMsg + " / " + commandResult.errorMsg);
		if (commandResult.successMsg != null && commandResult.successMsg.contains("Success")) {
			return INSTALL_SUCCEEDED;
		}
		return INSTALL_FAILED_OTHER;
	}
}
