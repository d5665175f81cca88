/*
 * When the system broadcasts PACKAGE_ADDED for this app's own package, deletes the app's
 * downloaded upgrade file and resets GaltedexUpgradedAgent.state to FREE_STATE.
 */
package com.galtedex.upgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.galtedex.upgrade.GaltedexUpgradeImp.GaltedexUpgradedAgent;
import com.galtedex.upgrade.utils.Constants;
import com.galtedex.upgrade.utils.Tools;

import java.io.File;

/**
 * The receiver to process the installed apk complete.
 */
public class InstallApkBroadcastReceiver extends BroadcastReceiver {

	private static final String TAG = "InstallReceiver";
	private static final String INSTALL_APK_ACTION = "android.intent.action.PACKAGE_ADDED";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Log.v(TAG, "receiver------------------>"+action);
		// The broadcast's data string must equal "package:" plus this app's package name, so
		// additions of other packages are ignored. The file name comes from the same
		// Tools.getDownloadApkName that the download path uses.
		if(INSTALL_APK_ACTION.equals(action) && ("package:" + context.getPackageName()).equals(intent.getDataString())){
			String packageName = context.getPackageName();
			File installedApk = new File(Tools.getDownloadApkPath(), Tools.getDownloadApkName(packageName));
			if(installedApk.exists()){
				Log.v(TAG, "delete apk name="+packageName);
				installedApk.delete();
			}
			GaltedexUpgradedAgent.state = Constants.FREE_STATE;
		}
	}
}
