// Stand-in for the box firmware's ethernet manager (android.net.ethernet.EthernetManager): the app's side of the "ethernet" system service.
package android.net.ethernet;

import android.os.Handler;

public class EthernetManager {
	private final IEthernetManager mService;

	public EthernetManager(IEthernetManager service, Handler handler) {
		mService = service;
	}

	public String[] getDeviceNameList() {
		return mService.getDeviceNameList();
	}

	public EthernetDevInfo getSavedEthConfig() {
		return mService.getSavedEthConfig();
	}

	public void updateEthDevInfo(EthernetDevInfo info) {
		mService.updateEthDevInfo(info);
	}

	public void setEthEnabled(boolean enable) {
		mService.setEthEnabled(enable);
	}

	public boolean isEthConfigured() {
		return mService.isEthConfigured();
	}

	public boolean isNetworkConnected() {
		return mService.isNetworkConnected();
	}
}
