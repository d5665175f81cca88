// Stand-in for the box's own Wi-Fi state in Android's Wi-Fi service (soft AP, station) from stubs/data/wifi/box.properties, and for the connectivity broadcast the box's system keeps sticky.
package org.solvivo.host;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.Properties;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class BoxWifi {

	public static void apply(File file) throws Exception {
		Properties wifi = new Properties();
		InputStream in = new FileInputStream(file);
		try {
			wifi.load(in);
		} finally {
			in.close();
		}
		apply(wifi);
	}

	public static void apply(Properties wifi) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		if (wifi.getProperty("ap.ssid") != null) {
			WifiConfiguration ap = new WifiConfiguration();
			ap.SSID = wifi.getProperty("ap.ssid");
			ap.preSharedKey = wifi.getProperty("ap.password");
			ap.allowedKeyManagement.set(Arrays.asList(WifiConfiguration.KeyMgmt.strings).indexOf(wifi.getProperty("ap.keymgmt", "NONE")));
			wm.setWifiApConfiguration(ap);
		}
		if (Boolean.parseBoolean(wifi.getProperty("ap.enabled"))) {
			// Robolectric's Wi-Fi service has no AP state: answer it here, the rest as before
			final Object service = ReflectionHelpers.getField(wm, "mService");
			Class<?> type = Class.forName("android.net.wifi.IWifiManager");
			ReflectionHelpers.setField(wm, "mService", Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
					new InvocationHandler() {
						@Override
						public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
							return method.getName().equals("getWifiApEnabledState") ? WifiManager.WIFI_AP_STATE_ENABLED
									: method.invoke(service, args);
						}
					}));
		}
		String ssid = wifi.getProperty("station.ssid");
		wm.setWifiEnabled(ssid != null);
		if (ssid != null) {
			WifiConfiguration network = new WifiConfiguration();
			network.SSID = "\"" + ssid + "\"";
			network.preSharedKey = "\"" + wifi.getProperty("station.password") + "\"";
			WifiInfo info = ShadowWifiInfo.newInstance();
			shadowOf(info).setSSID(ssid);
			shadowOf(info).setBSSID(wifi.getProperty("station.bssid"));
			shadowOf(info).setNetworkId(wm.addNetwork(network));
			shadowOf(info).setInetAddress(InetAddress.getByName(wifi.getProperty("station.ip")));
			shadowOf(wm).setConnectionInfo(info);
			ScanResult seen = new ScanResult();
			seen.SSID = ssid;
			seen.BSSID = wifi.getProperty("station.bssid");
			seen.frequency = Integer.parseInt(wifi.getProperty("station.frequency"));
			shadowOf(wm).setScanResults(Collections.singletonList(seen));
		}
		app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
	}
}
