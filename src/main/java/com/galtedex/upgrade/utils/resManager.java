/*
 * Resolves resource ids by name at run time in the app's own package, through one lazily created
 * shared instance holding the Resources and package name.
 */
package com.galtedex.upgrade.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

public class resManager {


	private final static String TAG = "resManager";
	private static resManager resMngInstance = null;

	private Resources res;
	private String packageName;

	private resManager(Context context) {
		this.res = context.getResources();
		this.packageName = context.getPackageName();
	}

	public synchronized static resManager getInstance(Context context) {
		if (resMngInstance == null) {
			// Uses the application context, so no activity is held; later calls ignore their
			// context argument.
			resMngInstance = new resManager(context.getApplicationContext());
		}
		return resMngInstance;
	}

	public int getViewResId(String id) {
		return getResId(id, "id");
	}

	public int getLayoutResId(String layout) {
		return getResId(layout, "layout");
	}

	public int getStyleResId(String style) {
		return getResId(style, "style");
	}

	public int getStringResId(String string) {
		return getResId(string, "string");
	}

	private int getResId(String name, String type) {
		int m = res.getIdentifier(name, type, packageName);

		// getIdentifier yields 0 for an unknown name or type; this is logged and 0 returned, so
		// callers must check for 0.
		if (m == 0) {
			Log.e(TAG, "m == 0");
			m = 0;
		}
		return m;
	}

}
