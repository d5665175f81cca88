/*
 * Forwards messages to android.util.Log at error, debug, info, verbose and warn levels, with each
 * method guarded the same way. Two public static flags decide whether anything is logged and which
 * tag is used. Every caller shares them, and they can be changed at runtime.
 */
package com.galtedex.hardap.transport.log;

import android.util.Log;

public class LogUtil {
	/**
	 * Checked on every call; when false, all five methods return without logging.
	 */
	public static boolean LogON = true;
	/**
	 * When true, the Tag argument is ignored and TAG is used, so all messages share one tag.
	 */
	public static boolean SameTag = true;

	private static String TAG = "HardapTransport";

	public static void e(String Tag, String msg) {
		if (LogON) {

			if (SameTag) {
				Log.e(TAG, msg);
			} else {
				Log.e(Tag, msg);
			}
		}

	}

	public static void d(String Tag, String msg) {
		if (LogON) {
			if (SameTag) {
				Log.d(TAG, msg);
			} else {
				Log.d(Tag, msg);
			}
		}

	}

	public static void i(String Tag, String msg) {
		if (LogON) {
			if (SameTag) {
				Log.i(TAG, msg);
			} else {
				Log.i(Tag, msg);
			}
		}

	}

	public static void v(String Tag, String msg) {
		if (LogON) {
			if (SameTag) {
				Log.v(TAG, msg);
			} else {
				Log.v(Tag, msg);
			}

		}

	}

	public static void w(String Tag, String msg) {
		if (LogON) {
			if (SameTag) {
				Log.w(TAG, msg);
			} else {
				Log.w(Tag, msg);
			}

		}

	}

}
