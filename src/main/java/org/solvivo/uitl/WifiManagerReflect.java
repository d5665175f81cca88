/*
 * Reads WifiManager hotspot constants and methods that are not public API, through reflection. A
 * single instance is built in the static initializer. Its constructor copies three static fields
 * once. The two getters invoke methods on a given WifiManager, logging any failure and returning a
 * fallback instead of throwing.
 */
package org.solvivo.uitl;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class WifiManagerReflect {
	public static final String TAG = "WifiManagerReflect";
	
	private static WifiManagerReflect sSelf;
	private static final String WIFI_MANAGER = "android.net.wifi.WifiManager";

	public String WIFI_AP_STATE_CHANGED_ACTION;
	public int WIFI_AP_STATE_DISABLED;
	public int WIFI_AP_STATE_ENABLED;

	static {
		sSelf = new WifiManagerReflect();
	}

	public static WifiManagerReflect self() {
		return sSelf;
	}

	private WifiManagerReflect() {
		Object val = getStaticDeclaredField(WIFI_MANAGER,
				"WIFI_AP_STATE_CHANGED_ACTION");
		// A missing or unreadable field leaves an empty string; the int fields below fall back to
		// Integer.MIN_VALUE instead.
		WIFI_AP_STATE_CHANGED_ACTION = (val == null) ? ""
				: (String) val;

		val = getStaticDeclaredField(WIFI_MANAGER, "WIFI_AP_STATE_DISABLED");
		WIFI_AP_STATE_DISABLED = (val == null) ? Integer.MIN_VALUE
				: ((Integer) val).intValue();

		val = getStaticDeclaredField(WIFI_MANAGER, "WIFI_AP_STATE_ENABLED");
		WIFI_AP_STATE_ENABLED = (val == null) ? Integer.MIN_VALUE
				: ((Integer) val).intValue();
	}

	public Object getStaticDeclaredField(String ClassName, String InfoName) {
		Object r = null;
		try {
			Class<?> Cls = Class.forName(ClassName);
			Field f = Cls.getDeclaredField(InfoName);
			// Needed because declared fields may be non-public; getDeclaredField sees only fields
			// declared in that class itself, not inherited ones.
			f.setAccessible(true);
			// For a static field the argument to get is ignored, so passing the Class object
			// works; any reflection failure is logged and null is returned.
			r = f.get(Cls);
		} catch (Exception e) {
			Log.d(TAG, e.getMessage());
		}
		return r;
	}

	public final int getWifiApState(WifiManager m) {
		// Stays Integer.MIN_VALUE if the method is absent, throws, or returns a non-Integer,
		// matching the constant fallbacks.
		int r = Integer.MIN_VALUE;
		try{
			// getMethod finds only public methods, including inherited ones, on the runtime class
			// of m.
			Method getWifiApState = m.getClass().getMethod("getWifiApState");
			Object val = getWifiApState.invoke(m);
			r = ((Integer) val).intValue();
		} catch (Exception e) {
			Log.d(TAG, String.valueOf(e.getMessage()));
		}
		
		return r;
	}
	
	public final WifiConfiguration getWifiApConfiguration(WifiManager m) {
		// Remains null if the lookup, the call or the cast fails.
		WifiConfiguration r = null;
		try{
			Method getWifiApConfiguration = m.getClass().getMethod("getWifiApConfiguration");
			Object val = getWifiApConfiguration.invoke(m);
			r = ((WifiConfiguration) val);
		} catch (Exception e) {
			Log.d(TAG, String.valueOf(e.getMessage()));
		}
		
		return r;
	}
	
}
