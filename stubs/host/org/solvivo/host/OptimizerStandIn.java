// Stands for the box's optimizer app (action com.galtedex.optimize.IOptimizeOneKeyService.REMOTE_SERVICE): sizes and clears the folders of the packages the package manager holds.
package org.solvivo.host;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.galtedex.optimize.IOptimizeOneKeyService;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class OptimizerStandIn extends IOptimizeOneKeyService.Stub {
	private static final String TAG = "OptimizerStandIn";
	public static final String ACTION = "com.galtedex.optimize.IOptimizeOneKeyService.REMOTE_SERVICE";
	private final PackageManager pm;

	public OptimizerStandIn(PackageManager pm) {
		this.pm = pm;
	}

	/** Lets bindService with the optimizer's action reach a new stand-in, as if the optimizer were installed. */
	public static void install(Application app) {
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(ACTION),
				new ComponentName("com.galtedex.optimize", "com.galtedex.optimize.OptimizeOneKeyService"),
				new OptimizerStandIn(app.getPackageManager()));
	}

	@Override
	public String getAppDataFileSize() {
		try {
			JSONArray array = new JSONArray();
			for (ApplicationInfo info : pm.getInstalledApplications(0)) {
				File data = new File(info.dataDir);
				long cache = size(new File(data, "cache"));
				array.put(new JSONObject().put("PkgName", info.packageName).put("CacheSize", cache)
						.put("DataSize", size(data) - cache).put("CodeSize", size(new File(info.sourceDir))));
			}
			return new JSONObject().put("Count", array.length()).put("Array", array).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void clearAppCacheFiles(String packageName) {
		try {
			File[] files = new File(pm.getApplicationInfo(packageName, 0).dataDir, "cache").listFiles();
			for (int i = 0; files != null && i < files.length; i++) {
				delete(files[i]);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "no package " + packageName);
		}
	}

	private static long size(File file) {
		long size = file.isFile() ? file.length() : 0;
		File[] files = file.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			size += size(files[i]);
		}
		return size;
	}

	private static void delete(File file) {
		File[] files = file.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			delete(files[i]);
		}
		file.delete();
	}
}
