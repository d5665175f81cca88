// Stand-in for the box firmware's "ethernet" system service (its saved configuration at first from the box's settings), published through this shadow of Android's ServiceManager; other services as Robolectric has them.
package org.solvivo.host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowServiceManager;

import android.net.ethernet.EthernetDevInfo;
import android.net.ethernet.IEthernetManager;
import android.os.IBinder;
import android.os.ServiceManager;
import androidx.util.BoxSettings;

@Implements(ServiceManager.class)
public class EthernetService extends ShadowServiceManager {
	private static EthernetDevInfo sSaved = new EthernetDevInfo();
	private static boolean sEnabled = Boolean.parseBoolean(BoxSettings.get("eth.enabled"));

	static {
		sSaved.setIfName(BoxSettings.get("eth.ifname"));
		sSaved.setConnectMode(BoxSettings.get("eth.mode"));
		sSaved.setIpAddress(BoxSettings.get("eth.ip"));
		sSaved.setNetMask(BoxSettings.get("eth.mask"));
		sSaved.setRouteAddr(BoxSettings.get("eth.gateway"));
		sSaved.setDnsAddr(BoxSettings.get("eth.dns"));
	}

	@Implementation
	protected static IBinder getService(String name) {
		return "ethernet".equals(name) ? new Service() : ShadowServiceManager.getService(name);
	}

	static class Service extends IEthernetManager.Stub {
		@Override
		public String[] getDeviceNameList() {
			return new String[] { sSaved.getIfName() };
		}

		@Override
		public EthernetDevInfo getSavedEthConfig() {
			return sSaved;
		}

		@Override
		public void updateEthDevInfo(EthernetDevInfo info) {
			sSaved = info;
		}

		@Override
		public void setEthEnabled(boolean enable) {
			sEnabled = enable;
		}

		@Override
		public boolean isEthConfigured() {
			return sSaved.getIfName() != null;
		}

		@Override
		public boolean isNetworkConnected() {
			return sEnabled;
		}
	}
}
