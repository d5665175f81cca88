// Stand-in for the MKit engine's Java layer (org.solvivo.lib.MKHelper): the engine's pause and resume hooks; no native engine runs here.
package org.solvivo.lib;

import android.util.Log;

public class MKHelper {
	private static final String TAG = "MKHelper";

	public static void onPause() {
		Log.i(TAG, "onPause");
	}

	public static void onResume() {
		Log.i(TAG, "onResume");
	}
}
