/*
 * Wraps an androidx.util.PowerManager object, built by reflection from the stored Context, to
 * enter standby, wake up, read the standby status, schedule a timed standby and check that the
 * object exists. Each method asks getObjectClass for the object again and does not cache it.
 * getPowerManager creates the single instance on its first call.
 */
package com.galtedex.systemsettingbusiness.impl.business;

import android.content.Context;
import android.util.Log;

import com.galtedex.systemsettingbusiness.impl.util.Reflection;
import com.galtedex.systemsettingbusiness.interf.business.IPowerManagerBusiness;

import java.lang.reflect.Method;

public class PowerManagerBusiness implements IPowerManagerBusiness {

	private static PowerManagerBusiness mPowerManagerBusiness;

	private Context mContext;

	private static final String TAG = "PowerManagerBusiness";

	private PowerManagerBusiness(Context context) {
		mContext = context;
	}

	/**
	 * Only the first call's Context is stored; later Contexts are ignored.
	 */
	public static PowerManagerBusiness getPowerManager(Context context) {
		if (mPowerManagerBusiness == null) {
			mPowerManagerBusiness = new PowerManagerBusiness(context);
		}
		return mPowerManagerBusiness;
	}
	/**
     * Into standby mode
     */
	public void standby(String action ) {
	    Log.d(TAG, "standby ---> start");
        Object powerManager = getObjectClass();
        if ( powerManager != null){
            Class<?>[] classType =new Class[]{String.class};
            Object[] methodObject = new Object[]{action};
            // Looked up by the single String parameter and called with the given action.
            Reflection.applyMethod(powerManager, "standby",classType ,methodObject );
        } else {
            Log.d(TAG, "powerManager is null !");
        }
	}
	
	/**
	 * Out of the standby
	 */
    public void wakeUp() {
        Log.i(TAG, "wakeUp ---> start");
        // There is no null check here; the result of getObjectClass is passed straight to
        // Reflection.applyMethod.
        Reflection.applyMethod(this.getObjectClass(),"wakeUp");

    }
    
    /**
     * Get the current standby mode
     */
    public String getStandbyStatus() {
        Log.i(TAG, "getStandbyStatus ---> start");
        return (String) Reflection.applyMethod(this.getObjectClass(),"getStandbyStatus");
    }

	/***
	 * Timing into standby mode
     */
	public boolean standByTime(Context context, long timeDelta) {
		boolean value = false;
		try {
			Class cls = this.getObjectClass().getClass();
			Log.i(TAG, "EnergySavingManager will standby work class is = " + cls.getName());
			Method method = cls.getDeclaredMethod("standby",
					new Class[] { Context.class, Long.TYPE });
			Log.i(TAG, "EnergySavingManager will standby work method is = "
					+ method);
			Object[] arglist = new Object[] { context, timeDelta };
			Object obj = method.invoke(this.getObjectClass(), arglist);
			Log.i(TAG, "the obj of value  is= "+obj);
			// A null result fails when unboxed, and the catch turns that into a false return.
			value =(Boolean) obj;
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return value;

	}
	  
    /**
     * Get the class object
     */
	private Object getObjectClass() {
		Object[] args = { mContext };
		Class<?>[] classType = { Context.class };
		Object powerManager = Reflection.getClass("androidx.util.PowerManager", args, classType);
		return powerManager;
	}

	@Override
	public boolean checkPowerManager() {
		// Returns true when reflection produced a PowerManager object and false otherwise.
		Object obj = getObjectClass();
		if (obj != null) {
			return true;
		} else {
			return false;
		}
	}
}
