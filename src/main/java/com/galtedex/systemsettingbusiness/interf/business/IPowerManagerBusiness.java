/*
 * Contract for device standby and wake-up. standby takes an action string, and the three
 * STANDBY_ACTION constants are its named values.
 */
package com.galtedex.systemsettingbusiness.interf.business;

import android.content.Context;

public interface IPowerManagerBusiness {

	
	public String STANDBY_ACTION_STB_HIDEAV="stb.hideav";
	public String STANDBY_ACTION_STB_LOWPOWER="stb.lowpower";
	public String STANDBY_ACTION_ALL_LOWPOWER="all.lowpower";
	
	public void wakeUp();
	
	public void standby(String action);
	
	public boolean standByTime(Context context, long timeDelta);
	
	public boolean checkPowerManager();
	
	public String getStandbyStatus();
}
