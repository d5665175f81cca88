/*
 * Reacts to package-added broadcasts by checking whether the new package is the one recorded in
 * the installPackgName preferences. On a match it shows a toast, deletes the stored installer file
 * if a path was saved, and launches the app when the isOpen flag is set.
 */
package com.galtedex.spirit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.zalmevia.cibn.R;

import java.io.File;

public class ApkInstallFinishReceiver extends BroadcastReceiver {

	private final String TAG = "ApkInstallFinishReceiver";
	private final String FILE_NAME = "installPackgName";
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals("android.intent.action.PACKAGE_ADDED")){
			//获取安装的包名
			String packageName= intent.getDataString().substring(8);//package:
			SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME,Context.MODE_PRIVATE);
			String pckgName=sharedPreferences.getString("pckgName", "");
			String pckgPath=sharedPreferences.getString("pckgPath", "");//安装包的路径
			boolean isOpen=sharedPreferences.getBoolean("isOpen", false);
			// Installs of any other package are ignored.
			if(packageName.equals(pckgName)){
				Toast.makeText(context, R.string.install_ok, Toast.LENGTH_LONG).show();
				if(!pckgPath.equals("")){
					File file = new File(pckgPath);      
					if(file.exists())     
						file.delete();
				}
				if(isOpen){//需要启动该应用	
					PackageManager mPackageManager = context.getPackageManager();
					Intent mIntent = new Intent();
					// A failed launch is only logged, so the broadcast still completes normally.
					try {
						mIntent = mPackageManager.getLaunchIntentForPackage(pckgName);
						context.startActivity(mIntent);
					} catch (Exception e) {
						Log.i(TAG, "open the app  failed!");
						e.printStackTrace();
					}
				
				}
			}

		}
	}

}
