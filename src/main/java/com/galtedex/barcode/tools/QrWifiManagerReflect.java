/*
 * Reaches hidden or vendor-specific Android APIs through reflection and returns fixed fallbacks
 * when they are absent. One eagerly created instance, reached through self(), reads WifiManager's
 * AP-state constants once in its constructor. Its methods call getWifiApConfiguration,
 * getWifiApState and getAuthType reflectively, read system properties through
 * SystemProperties.get, find an interface's IPv4 address and test a hardware-AP system feature.
 * Each failure is logged or printed and becomes a default: null, "", 0 or Integer.MIN_VALUE.
 */
package com.galtedex.barcode.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class QrWifiManagerReflect {

    public static final String TAG = "WifiManagerReflect";
    private static final String WIFI_MANAGER = "android.net.wifi.WifiManager";
    private static final String SYSTEM_PROPERTIES_CLASS = "android.os.SystemProperties";
    private static final String SYSTEM_PROPERTIES_METHOD_GET = "get";
    public static String SYSTEM_PROPERT_MAC_NET = "persist.sys.net.iface";

    /**
     * Set once by the constructor; "" if the constant cannot be read.
     */
    public String WIFI_AP_STATE_CHANGED_ACTION;
    public int WIFI_AP_STATE_DISABLED;
    /**
     * Integer.MIN_VALUE when the constant is unreadable. That is also getWifiApState's failure
     * value, so the two compare equal when both lookups fail.
     */
    public int WIFI_AP_STATE_ENABLED;

    /**
     * Built during class initialisation, so the reflective constant reads run once, before the
     * first call to self() returns.
     */
    private static QrWifiManagerReflect gmSelf = new QrWifiManagerReflect();

    private QrWifiManagerReflect() {
        Object state = null;
        state = getStaticDeclaredField(WIFI_MANAGER, "WIFI_AP_STATE_CHANGED_ACTION");
        WIFI_AP_STATE_CHANGED_ACTION = state == null ? "" : (String) state;
        state = getStaticDeclaredField(WIFI_MANAGER, "WIFI_AP_STATE_DISABLED");
        WIFI_AP_STATE_DISABLED = state == null ? Integer.MIN_VALUE : (Integer) state;
        state = getStaticDeclaredField(WIFI_MANAGER, "WIFI_AP_STATE_ENABLED");
        WIFI_AP_STATE_ENABLED = state == null ? Integer.MIN_VALUE : (Integer) state;
    }

    public static QrWifiManagerReflect self() {
        return gmSelf;
    }

    public final WifiConfiguration getWifiApConfiguration(WifiManager wm) {
        WifiConfiguration config = null;
        try {
            // getMethod finds public methods only. Any failure, including a missing method or a
            // wrong return type, leaves config null.
            Method method = wm.getClass().getMethod("getWifiApConfiguration");
            config = (WifiConfiguration) method.invoke(wm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }

    public final int getWifiApState(final WifiManager wifiManager) {
        // Returned unchanged when the reflective call fails.
        int wifiApState = Integer.MIN_VALUE;
        try {
            Method method;
            method = wifiManager.getClass().getMethod("getWifiApState");
            wifiApState = (Integer) method.invoke(wifiManager);
        } catch (Exception e) {
            Log.d(TAG, String.valueOf(e));
        }
        return wifiApState;
    }

    public Object getStaticDeclaredField(String ClassName, String InfoName) {
        Object getStaticObject = null;
        try {
            Class<?> Cls = Class.forName(ClassName);
            Field mField = Cls.getDeclaredField(InfoName);
            // Allows reading non-public fields. The object passed to get is ignored because the
            // field is static.
            mField.setAccessible(true);
            getStaticObject = mField.get(Cls);
        } catch (Exception e) {
            Log.d(TAG, String.valueOf(e));
        }
        return getStaticObject;
    }

    public final int getAuthType(final WifiConfiguration wifiConfiguration) {
        int authType = 0;
        final Method method;
        try {
            method = wifiConfiguration.getClass().getMethod("getAuthType");
            authType = (Integer) method.invoke(wifiConfiguration);
            // Valid values are indexes into KeyMgmt.strings. Anything outside 0 to length-1
            // becomes 0, and so does a failed call.
            int length = WifiConfiguration.KeyMgmt.strings.length;
            if (authType >= length || authType < 0) {
                authType = 0;
            }
        } catch (Exception e) {
            Log.d(TAG, String.valueOf(e));
        }
        return authType;
    }

    public String getProperties(String key, String defaultvalue) {
        String Value = null;
        try {
            Class<?> SystemPropertiesClass = Class.forName(SYSTEM_PROPERTIES_CLASS);

            Log.i(TAG, "SystemPropertiesClass = " + SystemPropertiesClass);

            Class[] getType = {String.class, String.class};
            Method method = SystemPropertiesClass.getMethod(SYSTEM_PROPERTIES_METHOD_GET, getType);
            Log.i(TAG, "Method = " + method);

            Object[] arglist = {key, defaultvalue};
            // SystemProperties.get is static, so Method.invoke ignores this receiver.
            Object receiver = new Object();
            Object retval = method.invoke(receiver, arglist);

            Log.i(TAG, "Value = " + retval);
            // On any failure the method returns null rather than defaultvalue.
            Value = receiver != null ? String.valueOf(retval) : null;
        } catch (Exception e) {
            Log.i(TAG, "Can not find class = " + SYSTEM_PROPERTIES_CLASS);
        }
        return Value;
    }

    public String getIPByNet() {
        String ip = null;
        // The interface name comes from a system property. getProperties returns null or "" when
        // it is missing, and either selects eth0.
        String name = getProperties(SYSTEM_PROPERT_MAC_NET, "");
        Log.d(TAG, "name:" + name);
        try {
            if (TextUtils.isEmpty(name)) {
                name = "eth0";
            }
            NetworkInterface inter = NetworkInterface.getByName(name);
            if (inter != null) {
                Enumeration<InetAddress> enIp = inter.getInetAddresses();
                while (enIp.hasMoreElements()) {
                    InetAddress inetAddress = enIp.nextElement();
                    // Returns the first non-loopback IPv4 address in enumeration order. It returns
                    // null when the interface is absent, has no IPv4 address, or the lookup
                    // throws.
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.getHostAddress().equalsIgnoreCase("127.0.0.1")
                            && !(inetAddress instanceof Inet6Address)) {
                        if (inetAddress instanceof Inet4Address) {
                            ip = inetAddress.getHostAddress();
                            break;
                        }
                    }
                }
            }
        } catch (SocketException e1) {
            e1.printStackTrace();
        }
        return ip;
    }

    public boolean isHardAp(Context context) {
        if (context == null) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        // True only when the package manager reports this feature; a null context gives false.
        if (packageManager.hasSystemFeature("android.hardware.hardap")) {
            return true;
        }
        return false;
    }

}
