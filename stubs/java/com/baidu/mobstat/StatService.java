// Stand-in for Baidu's StatService (com.baidu.mobstat): logs what would be reported to the analytics service.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {
	private static final String TAG = "StatService";

	public static void setAppChannel(Context context, String channel, boolean saveChannel) {
		Log.i(TAG, "setAppChannel " + channel + " save=" + saveChannel);
	}

	public static void onPause(Context context) {
		Log.i(TAG, "onPause " + context.getClass().getName());
	}

	public static void onResume(Context context) {
		Log.i(TAG, "onResume " + context.getClass().getName());
	}

	public static void onPageStart(Context context, String page) {
		Log.i(TAG, "onPageStart " + page);
	}

	public static void onPageEnd(Context context, String page) {
		Log.i(TAG, "onPageEnd " + page);
	}

	public static void onEvent(Context context, String eventId, String label) {
		Log.i(TAG, "onEvent " + eventId + " " + label);
	}
}
