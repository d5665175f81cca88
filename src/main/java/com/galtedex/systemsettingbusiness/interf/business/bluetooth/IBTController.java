/*
 * Declares adapter control: switching power on or off, discoverability for a given duration,
 * hiding, and reading or renaming the local device name.
 */
package com.galtedex.systemsettingbusiness.interf.business.bluetooth;

import android.os.Handler;

public interface IBTController {
	/**
	 * The codes 0 to 7 pair a success value and a failure value for each of enable, disable,
	 * visiable and hide.
	 */
	public int ENABLE_SUCCESS = 0;
	public int ENABLE_FAIL = 1;
	public int DISABLE_SUCCESS = 2;
	public int DISABLE_FAIL = 3;
	public int VISIABLE_SUCCESS = 4;
	public int VISIABLE_FAIL = 5;
	public int HIDE_SUCCESS = 6;
	public int HIDE_FAIL = 7;
	public static int BLUETOOTH_DISCOVERABLE_FOREVER = 0;
	
	
	public void setHandler(Handler handler);
	
	public void enable();
	public void disable();
	
	public boolean isEnable();
	
	public void visiable(int during);
	public boolean isVisiable();
	
	public void hide();
	
	public String getDeviceName();
	public void setDeviceName(String name);
}
