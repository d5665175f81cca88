/*
 * Wi-Fi Direct operations used for Miracast. It covers a network id, an intent broadcast, display
 * info, stopping peer discovery and deleting a persistent group, and each P2P call reports through
 * a WifiP2pManager.ActionListener.
 */
package com.galtedex.systemsettingbusiness.interf.business;

import android.content.Intent;
import android.net.wifi.p2p.WifiP2pManager;

public interface IMiracastBusiness {
	public static final String WIFI_P2P_DISCOVERY_CHANGED_ACTION = "android.net.wifi.p2p.DISCOVERY_STATE_CHANGE";
	
	public static final String EXTRA_DISCOVERY_STATE = "discoveryState";
	
	/**
	 * Value of the EXTRA_DISCOVERY_STATE int extra in the discovery broadcast that marks discovery
	 * as stopped.
	 */
	public static final int WIFI_P2P_DISCOVERY_STOPPED = 1;
	
	public int getNetworkId();

	public void sendBroadcastAsUser(Intent intent);

	public void setWFDInfo(WifiP2pManager.Channel channel, Object info, WifiP2pManager.ActionListener listener);

	public void stopPeerDiscovery(WifiP2pManager.Channel c, WifiP2pManager.ActionListener listener);
	
	public void deletePersistentGroup(WifiP2pManager.Channel c, int netId, WifiP2pManager.ActionListener listener);
}
