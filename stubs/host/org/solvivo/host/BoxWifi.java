// Stand-in for the box's own Wi-Fi state in Android's Wi-Fi service (soft AP, station) from stubs/data/wifi/box.properties, and for the connectivity broadcast the box's system keeps sticky.
// A Robolectric shadow of WifiManager (Robolectric's keeps no AP state): startSoftAp/stopSoftAp switch what getWifiApState answers and broadcast the change.
package org.solvivo.host;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.Properties;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

@Implements(WifiManager.class)
public class BoxWifi extends ShadowWifiManager {
	private int apState = WifiManager.WIFI_AP_STATE_DISABLED;

	@Implementation
	protected boolean startSoftAp(WifiConfiguration config) {
		setApState(WifiManager.WIFI_AP_STATE_ENABLED);
		return true;
	}

	@Implementation
	protected boolean stopSoftAp() {
		setApState(WifiManager.WIFI_AP_STATE_DISABLED);
		return true;
	}

	@Implementation
	protected int getWifiApState() {
		return apState;
	}

	private void setApState(int state) {
		Intent changed = new Intent(WifiManager.WIFI_AP_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_AP_STATE, state)
				.putExtra(WifiManager.EXTRA_PREVIOUS_WIFI_AP_STATE, apState);
		apState = state;
		RuntimeEnvironment.getApplication().sendStickyBroadcast(changed);
	}

	/** The AP on or off as the box's settings turn it: it starts with its saved configuration. */
	public static void setApEnabled(boolean enabled) {
		WifiManager wm = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		if (enabled) {
			wm.startSoftAp(wm.getWifiApConfiguration());
		} else {
			wm.stopSoftAp();
		}
	}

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
			setApEnabled(true);
		}
		String ssid = wifi.getProperty("station.ssid");
		wm.setWifiEnabled(ssid != null);
		if (ssid != null) {
			WifiConfiguration network = new WifiConfiguration();
			network.SSID = "\"" + ssid + "\"";
			network.preSharedKey = "\"" + wifi.getProperty("station.password") + "\"";
			network.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
			WifiInfo info = ShadowWifiInfo.newInstance();
			shadowOf(info).setSSID(ssid);
			shadowOf(info).setBSSID(wifi.getProperty("station.bssid"));
			shadowOf(info).setNetworkId(wm.addNetwork(network));
			shadowOf(info).setInetAddress(InetAddress.getByName(wifi.getProperty("station.ip")));
			shadowOf(info).setRssi(Integer.parseInt(wifi.getProperty("station.rssi", "-127")));
			shadowOf(wm).setConnectionInfo(info);
			ScanResult seen = new ScanResult();
			seen.SSID = ssid;
			seen.BSSID = wifi.getProperty("station.bssid");
			seen.frequency = Integer.parseInt(wifi.getProperty("station.frequency"));
			shadowOf(wm).setScanResults(Collections.singletonList(seen));
			shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
					NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		}
		app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
	}
}
