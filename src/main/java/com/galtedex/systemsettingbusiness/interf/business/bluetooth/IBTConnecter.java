/*
 * Declares Bluetooth pairing and connection operations on a BluetoothDevice, plus a Handler
 * setter; disconnect takes no device, and getConnectionState returns an int.
 */
package com.galtedex.systemsettingbusiness.interf.business.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;

public interface IBTConnecter {
	public void setHandler(Handler handler);
	public void bond(BluetoothDevice dev);
	public void disbond(BluetoothDevice dev);
	public void connect(BluetoothDevice dev);
	public void disconnect();
	public int getConnectionState(BluetoothDevice dev);
}
