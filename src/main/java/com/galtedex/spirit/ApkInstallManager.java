/*
 * Installs a downloaded APK silently on a new background thread. It reports success or failure,
 * together with the file path, to the InstallListener given at construction, and it makes that
 * call from the background thread.
 */
package com.galtedex.spirit;

import android.content.Context;
import android.util.Log;

import cn.trinea.android.common.util.PackageUtils;

public class ApkInstallManager {
	private final String TAG = "ApkInstallManager";
	InstallListener installListener;

	public ApkInstallManager(InstallListener installListener) {
		this.installListener = installListener;
	}

	public void installApk(final Context mContext,
			final ApkDownloadModel bean, final String filePath) {

		new Thread() {

			@Override
			public void run() {
				// 以静默形式进行安装
				// 返回1表示成功
				int result = -1000000;
				try {
					result = PackageUtils.installSilent(mContext, filePath);

				} catch (Exception e) {
					Log.i(TAG, "install has exception");
					e.printStackTrace();
				}

				boolean isSuccessed;
				if (result == PackageUtils.INSTALL_SUCCEEDED) {
					isSuccessed = true;
				} else {
					isSuccessed = false;
				}
				installListener.setListener(isSuccessed, filePath);

			}

		}.start();

	}

}
