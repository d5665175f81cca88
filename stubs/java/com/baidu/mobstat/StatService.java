// Stand-in for Baidu's StatService (com.baidu.mobstat): logs what would be reported to the analytics service and keeps it for the host to read.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.ConcurrentLinkedQueue;

public class StatService {
	private static final String TAG = "StatService";
	/** What was reported, in order. */
	public static final ConcurrentLinkedQueue<String> events = new ConcurrentLinkedQueue<String>();

	public static void setAppChannel(Context context, String channel, boolean saveChannel) {
		report("setAppChannel " + channel + " save=" + saveChannel);
	}

	public static void onPause(Context context) {
		report("onPause " + context.getClass().getName());
	}

	public static void onResume(Context context) {
		report("onResume " + context.getClass().getName());
	}

	public static void onPageStart(Context context, String page) {
		report("onPageStart " + page);
	}

	public static void onPageEnd(Context context, String page) {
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
