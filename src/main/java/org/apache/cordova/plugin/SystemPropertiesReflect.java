/*
 * Reads and writes Android system properties by reflecting on the hidden
 * android.os.SystemProperties class, and uses the write path to set the sys.appctrl.KeyLock
 * property to yes or no. setHardwareRenderer separately sets a private flag of
 * android.view.HardwareRenderer by reflection. All failures are logged and swallowed rather than
 * thrown to the caller.
 */
package org.apache.cordova.plugin;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 反射调用方法获取和设置属性
 * 
 */
public class SystemPropertiesReflect {
	private static final String TAG = "SystemPropertiesReflect";
	private static final String SYSTEM_PROPERTIES_CLASS = "android.os.SystemProperties";
	private static final String SYSTEM_PROPERTIES_METHOD_GET = "get";
	private static final String SYSTEM_PROPERTIES_METHOD_SET = "set";

	/**
	 * Looks up the static get(String, String) on every call; invoke ignores the receiver for a
	 * static method. Returns the property text, or null when reflection fails, with the failure
	 * logged as a missing class.
	 */
	public static String getProperties(String key, String defaultvalue) {
		String Value = null;
		try {
			Class<?> SystemPropertiesClass = Class.forName(SYSTEM_PROPERTIES_CLASS);
			Class[] getType = { String.class, String.class };
			Method method = SystemPropertiesClass.getMethod(SYSTEM_PROPERTIES_METHOD_GET, getType);
			Object[] arglist = { key, defaultvalue };
			Object receiver = new Object();
			Object returnvalue = method.invoke(receiver, arglist);
			if (receiver != null) {
				Value = String.valueOf(returnvalue);
			}
		} catch (Exception e) {
			Log.i(TAG, "Can not find class = " + SYSTEM_PROPERTIES_CLASS);
		}
		return Value;
	}

	/**
	 * Takes the same reflective route to set(String, String). On success it returns the text form
	 * of whatever the call returned; on failure it returns null and logs the missing-class message
	 * whatever the cause.
	 */
	public static String setProperties(String key, String value) {
		String Value = null;
		try {
			Class<?> SystemPropertiesClass = Class.forName(SYSTEM_PROPERTIES_CLASS);
			Log.i(TAG, "SystemPropertiesClass = " + SystemPropertiesClass);
			Class[] getType = { String.class, String.class };
			Method method = SystemPropertiesClass.getMethod(
					SYSTEM_PROPERTIES_METHOD_SET, getType);
			Log.i(TAG, "Method = " + method);
			Object[] arglist = { key, value };
			Object receiver = new Object();
			Object returnvalue = method.invoke(receiver, arglist);
			Log.i(TAG, "Value = " + returnvalue);
			if (receiver != null) {
				Value = String.valueOf(returnvalue);
			}
		} catch (Exception e) {
			Log.i(TAG, "Can not find class = " + SYSTEM_PROPERTIES_CLASS);
		}
		return Value;
	}

	/**
	 * Goes through setProperties, so a failed write is only logged; permitKeyEvent writes the
	 * opposite value to the same key.
	 */
	public static void forbidKeyEvent() {
		setProperties("sys.appctrl.KeyLock", "yes");
	}

	public static void permitKeyEvent() {
		setProperties("sys.appctrl.KeyLock", "no");
	}

	/*************************************************************************************
	 * @Description: 通过反射设置 HardwareRenderer 的 sRendererDisabled 标志
	 * @param flg
	 *            参数为true或者false
	 * @return void
	 *************************************************************************************/
	public static void setHardwareRenderer(boolean flg) {
		// Each failure kind, whether a missing class, a missing field or a rejected write, is
		// logged, and the method returns normally.
		try {
			Class<?> c = Class.forName("android.view.HardwareRenderer");
			Field f = null;
			try {
				f = c.getDeclaredField("sRendererDisabled");
				f.setAccessible(true);
				try {
					// The field name is passed as the receiver; Java ignores the receiver when the
					// field is static.
					f.setBoolean(f.getName(), flg);
				} catch (IllegalArgumentException e) {
					Log.e(TAG, e.getMessage());
				} catch (IllegalAccessException e) {
					Log.e(TAG, e.getMessage());
				}
			} catch (NoSuchFieldException e) {
				Log.e(TAG, e.getMessage());
			}
		} catch (ClassNotFoundException e) {
			Log.e(TAG, e.getMessage());
		}
	}

}
