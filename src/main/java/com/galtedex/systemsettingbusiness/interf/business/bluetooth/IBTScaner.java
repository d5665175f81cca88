/*
 * Declares timed device discovery, a bonded-device list returned as strings, and BluetoothDevice
 * lookup by name or by MAC.
 */
package com.galtedex.systemsettingbusiness.interf.business.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;

import java.util.List;

public interface IBTScaner {
	/**
	 * Values 8 and 9 continue after IBTController's 0 to 7, so the two sets of codes never share a
	 * number.
	 */
	public static final int FOUND = 8;
	public static final int SCAN_FINISHED = 9;
	
	public static int BLUETOOTH_SCAN_FOREVER = 0;
	
	public void setHandler(Handler handler);
	public boolean isDiscovering();
	public void startScan(int during);
	public void stopScan();
	
	public List<String> getBondedDevices();
	public BluetoothDevice getDevByName(String name);
	public BluetoothDevice getDevByMac(String mac);
}
