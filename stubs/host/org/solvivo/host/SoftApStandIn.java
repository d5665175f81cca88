// Stands for the box's Wi-Fi chip in access-point mode (Robolectric's WifiManager keeps no AP state): startSoftAp/stopSoftAp switch what getWifiApState answers.
package org.solvivo.host;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiManager;

import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

@Implements(WifiManager.class)
public class SoftApStandIn extends ShadowWifiManager {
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
		apState = state;
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent(WifiManager.WIFI_AP_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_AP_STATE, state));
	}
}
