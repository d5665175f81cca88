package com.galtedex.auth.utils;

import android.util.Log;

/**
 * 授权模块日志
 */
public class AuthLog {
	private static final String PREFIX = "[auth] ";

	public static void d(String tag, String msg) {
		if (msg != null) {
			Log.d(tag, PREFIX + msg);
		}
	}
}
