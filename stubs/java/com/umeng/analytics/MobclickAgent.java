// Stand-in for Umeng's MobclickAgent (com.umeng.analytics): logs what would be reported to the analytics service and keeps it for the host to read.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.ConcurrentLinkedQueue;

public class MobclickAgent {
	private static final String TAG = "MobclickAgent";
	/** What was reported, in order. */
	public static final ConcurrentLinkedQueue<String> events = new ConcurrentLinkedQueue<String>();

	public static void updateOnlineConfig(Context context) {
		report("updateOnlineConfig " + context.getPackageName());
	}

	public static void onPause(Context context) {
		report("onPause " + context.getClass().getName());
	}

	public static void onResume(Context context) {
		report("onResume " + context.getClass().getName());
	}

	public static void onPageStart(String page) {
		report("onPageStart " + page);
	}

	public static void onPageEnd(String page) {
		report("onPageEnd " + page);
	}

	public static void onEvent(Context context, String eventId, String label) {
		report("onEvent " + eventId + " " + label);
	}

	private static void report(String event) {
		Log.i(TAG, event);
		events.add(event);
	}
}
