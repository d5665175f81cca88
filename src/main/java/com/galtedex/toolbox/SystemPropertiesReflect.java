/*
 * Reads and writes Android system properties by looking up the hidden android.os.SystemProperties
 * class and calling its static get and set methods through reflection, logging each step via ILog.
 * Any failure is swallowed and shows up as a null result. The key-lock helpers build on
 * setProperties to toggle a single property.
 */
package com.galtedex.toolbox;

import java.lang.reflect.Method;

public class SystemPropertiesReflect {

	private static final String TAG = "SystemPropertiesReflect";
	private static final String SYSTEM_PROPERTIES_CLASS = "android.os.SystemProperties";
	private static final String SYSTEM_PROPERTIES_METHOD_GET = "get";
	private static final String SYSTEM_PROPERTIES_METHOD_SET = "set";

	/**
	 * Returns the value reported by SystemProperties.get, or the given default when the key is
	 * unset. Returns null if the class or method cannot be reached or the call throws.
	 */
	public static String getProperties(String key, String defaultvalue) {
		String Value = null;
		try {
			Class<?> SystemPropertiesClass = Class
					.forName(SYSTEM_PROPERTIES_CLASS);
			ILog.i(TAG, "SystemPropertiesClass = " + SystemPropertiesClass
					+ "");
			Class[] getType = new Class[] { String.class, String.class };
			Method method = SystemPropertiesClass.getMethod(
					SYSTEM_PROPERTIES_METHOD_GET, getType);
			ILog.i(TAG, "Method = " + method + "");
			Object[] arglist = new Object[] { key, defaultvalue };
			// The get method is static, so Method.invoke ignores this receiver and any object
			// serves.
			Object receiver = new Object();
			Object returnvalue = method.invoke(receiver, arglist);
			ILog.i(TAG, "Value = " + returnvalue + "");
			if (receiver != null) {
				Value = String.valueOf(returnvalue);
			}
		} catch (Exception e) {
			ILog.i(TAG, "Can not find class = " + SYSTEM_PROPERTIES_CLASS);
		}
		return Value;
	}

	/**
	 * Because set returns nothing, invoke gives null, so a successful call returns the text "null"
	 * and a failed one returns null.
	 */
	public static String setProperties(String key, String value) {
		String Value = null;
		try {
			Class<?> SystemPropertiesClass = Class
					.forName(SYSTEM_PROPERTIES_CLASS);
			ILog.i(TAG, "SystemPropertiesClass = " + SystemPropertiesClass
					+ "");
			Class[] getType = new Class[] { String.class, String.class };
			Method method = SystemPropertiesClass.getMethod(
					SYSTEM_PROPERTIES_METHOD_SET, getType);
			ILog.i(TAG, "Method = " + method + "");
			Object[] arglist = new Object[] { key, value };
			Object receiver = new Object();
			Object returnvalue = method.invoke(receiver, arglist);
			ILog.i(TAG, "Value = " + returnvalue + "");
			if (receiver != null) {
				Value = String.valueOf(returnvalue);
			}
		} catch (Exception e) {
			ILog.i(TAG, "Can not find class = " + SYSTEM_PROPERTIES_CLASS);
		}
		return Value;
	}

	/**
	 * Sets sys.appctrl.KeyLock to yes; permitKeyEvent sets it back to no.
	 */
	public static void forbidKeyEvent() {
		setProperties("sys.appctrl.KeyLock", "yes");
	}

	public static void permitKeyEvent() {
		setProperties("sys.appctrl.KeyLock", "no");
	}

}
