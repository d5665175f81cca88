// Stand-in for the box firmware's ethernet configuration (android.net.ethernet.EthernetDevInfo): interface, connect mode and addresses.
package android.net.ethernet;

public class EthernetDevInfo {
	private String mIfName;
	private String mConnectMode;
	private String mIpAddress;
	private String mNetMask;
	private String mRouteAddr;
	private String mDnsAddr;

	public String getIfName() {
		return mIfName;
	}

	public void setIfName(String ifName) {
		mIfName = ifName;
	}

	public String getConnectMode() {
		return mConnectMode;
	}

	public void setConnectMode(String connectMode) {
		mConnectMode = connectMode;
	}

	public String getIpAddress() {
		return mIpAddress;
	}

	public void setIpAddress(String ipAddress) {
		mIpAddress = ipAddress;
	}

	public String getNetMask() {
		return mNetMask;
	}

	public void setNetMask(String netMask) {
		mNetMask = netMask;
	}

	public String getRouteAddr() {
		return mRouteAddr;
	}

	public void setRouteAddr(String routeAddr) {
		mRouteAddr = routeAddr;
	}

	public String getDnsAddr() {
		return mDnsAddr;
	}

	public void setDnsAddr(String dnsAddr) {
		mDnsAddr = dnsAddr;
	}
}
