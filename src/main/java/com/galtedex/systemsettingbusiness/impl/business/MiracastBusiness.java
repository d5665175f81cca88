/*
 * Exposes hidden Wi-Fi P2P operations and a per-user broadcast through reflection.
 * getWifiP2pManagerInstance fetches the "wifip2p" binder from ServiceManager, wraps it with
 * IWifiP2pManager.Stub.asInterface, and passes that interface to the WifiP2pManager constructor.
 * stopPeerDiscovery, deletePersistentGroup and setWFDInfo each get a new manager this way, then
 * call the named method with explicit parameter types, or only log when no manager is built.
 * getNetworkId reads the current group from the sticky connection broadcast. initMiracast creates
 * the single instance, which getMiracastBusiness returns.
 */
package com.galtedex.systemsettingbusiness.impl.business;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.p2p.WifiP2pManager;
import android.net.wifi.p2p.WifiP2pManager.ActionListener;
import android.net.wifi.p2p.WifiP2pManager.Channel;
import android.os.IBinder;
import android.util.Log;

import com.galtedex.systemsettingbusiness.impl.util.Reflection;
import com.galtedex.systemsettingbusiness.interf.business.IMiracastBusiness;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@SuppressLint("NewApi")
public class MiracastBusiness  implements IMiracastBusiness {
	private static final String TAG = "MiracastBusiness";
	private Context mContext;
	private static final String USERHANDLECLASS = "android.os.UserHandle";
	private static final String WIFIP2PGROUPCLASS = "android.net.wifi.p2p.WifiP2pGroup";
	private static final String CONTEXTWRAPPERCLASS = "android.content.ContextWrapper";

	/**
	 * Private: the only instance comes from initMiracast, and the first Context passed is kept.
	 */
	private MiracastBusiness(Context context) {
		this.mContext = context;
	}

	private static MiracastBusiness mMiracastBusiness;

	public static void initMiracast(Context context) {
		if (mMiracastBusiness == null) {
			mMiracastBusiness = new MiracastBusiness(context);
		}
	}

	public static MiracastBusiness getMiracastBusiness() {
		if (mMiracastBusiness == null) {
			Log.e(TAG, "MiracastBusiness Business is Null,Should call SettingContorlManager.initSettingManager(context) first");
		}
		return mMiracastBusiness;
	}

	/**
	 * Builds the class named by the given path, with mContext as its single Context constructor
	 * argument.
	 */
	public Object getObjectClass(String classNamePath) {
		Object[] args = { mContext };
    	Class<?> [] classType = { Context.class };
    	return Reflection.getClass(classNamePath, args, classType);
	}

	@Override
	@SuppressLint("NewApi")
	public void stopPeerDiscovery(final Channel c, final ActionListener listener) {
		Object wifiP2pManager = getWifiP2pManagerInstance();
		if(wifiP2pManager != null){
			// The parameter types are given alongside the arguments and name the (Channel,
			// ActionListener) signature.
			Class<?>[] classType = new Class[] {Channel.class, ActionListener.class};
			Object[] methodObject = new Object[] {c, listener};
			Reflection.applyMethod(wifiP2pManager, "stopPeerDiscovery", classType, methodObject);
		}else{
			Log.d(TAG,"WifiP2pManager is null !");
		}
	}

	@Override
	public void deletePersistentGroup(final Channel c, int netId, final ActionListener listener) {
		Object wifiP2pManager = getWifiP2pManagerInstance();
		if(wifiP2pManager != null){
			// Integer.TYPE matches the primitive int parameter; netId is autoboxed into the
			// argument array.
			Class<?>[] classType = new Class[] {Channel.class, Integer.TYPE, ActionListener.class};
			Object[] methodObject = new Object[] {c, netId, listener};
			Reflection.applyMethod(wifiP2pManager,"deletePersistentGroup",classType,methodObject);
		}else{
	 		Log.d(TAG,"WifiP2pManager is null !");
	 	}
	}

	@Override
	public int getNetworkId() {
		// -1 is returned when there is no sticky intent, no group, or no Integer id.
		int networkId = -1;
		// the current group comes with the sticky connection broadcast
		Intent connection = mContext.registerReceiver(null, new IntentFilter(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION));
		Object wifiP2pGroup = connection == null ? null : connection.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_GROUP);
		if(wifiP2pGroup != null){
			Object id = Reflection.applyMethod(wifiP2pGroup,"getNetworkId");
			// The instanceof check also rejects a null result from the reflective call.
			if(id instanceof Integer){
				networkId = (Integer) id;
			}
			Log.d(TAG, "networkId = "+networkId);
		}else{
			Log.d(TAG,"WifiP2pGroup is null !");
		}
		return networkId;
	}

	@Override
	public void setWFDInfo(final Channel c, final Object wfdInfo, final ActionListener listener) {
		Object wifiP2pManager = getWifiP2pManagerInstance();
		if(wifiP2pManager != null){
			Class<?>[] classType = new Class[3];
			classType[0] = Channel.class;
			try {
				// If this class lookup fails, the exception is printed, slot 1 stays null, and the
				// call below still runs.
				classType[1] = Class.forName("android.net.wifi.p2p.WifiP2pWfdInfo");
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			classType[2] = ActionListener.class;
			Object[] methodObject = new Object[] {c, wfdInfo, listener};
			Reflection.applyMethod(wifiP2pManager, "setWFDInfo", classType, methodObject);
		}else{
			Log.d(TAG,"WifiP2pManager is null !");
		}
	}

	/***
	 * Broadcasts the intent through ContextWrapper.sendBroadcastAsUser, called by reflection
	 */
	@Override
	public void sendBroadcastAsUser(final Intent intent){
		// A ContextWrapper is built around mContext so that its sendBroadcastAsUser can be reached
		// by reflection.
		Object contextWrapper = getObjectClass(CONTEXTWRAPPERCLASS);
		if(contextWrapper != null){
			Class<?>[] classType = new Class[2];
			classType[0] = Intent.class;
			try {
				classType[1] = Class.forName(USERHANDLECLASS);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			Object[] methodObject = new Object[2];
			methodObject[0] = intent;
			methodObject[1] = getUserHandleClass();
			Reflection.applyMethod(contextWrapper, "sendBroadcastAsUser", classType, methodObject);
		}else{
			Log.d(TAG,"ContextWrapper is null !");
	 	}
	}

	@SuppressWarnings("unchecked")
	public Object getUserHandleClass() {
		Object[] args = new Object[1];
		// UserHandle is built through its int constructor with the value -1.
		args[0] = -1;
		Class<Integer>[] classType = new Class[1];
		classType[0] = int.class;
		Object userHandleInstance = Reflection.getClass(USERHANDLECLASS, args, classType);
		Log.i(TAG, "userHandleInstance:"+userHandleInstance);
		return userHandleInstance;
	}

	/** To obtain WifiP2pManager instance here is a slightly special, Must start from ServiceManager.getService to the internal */
	public  Object getWifiP2pManagerInstance() {
		Object wifiP2pManager = null;
		Object serviceManager = Reflection.getClass("android.os.ServiceManager");
		// Step one: the raw binder for the "wifip2p" service, looked up by name through
		// ServiceManager.
		IBinder binder = (IBinder) Reflection.applyMethod(serviceManager,"getService", "wifip2p");
		Log.d(TAG, "binder = " +binder);
		Object service = null;
		try {
			Class<?>className = Class.forName("android.net.wifi.p2p.IWifiP2pManager$Stub");
			Log.d(TAG, "className = "+className);
			Method method = null;
			try {
				method = className.getMethod("asInterface",new Class[]{IBinder.class});
				Log.d(TAG, "method = "+ method);
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			try {
				if (method != null) {
					// asInterface is static, so the receiver passed to invoke is ignored.
					service = method.invoke(className, binder);
					Log.d(TAG, "service = "+service);
				} else {
					Log.d(TAG, "method is null");
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
		}
		// Every failure above leaves service null, and the method then returns null.
		if(service == null) {
			Log.e(TAG, "IWifiP2pManager service is null !!");
		} else {
			Class<?> iWifiP2pManager = null;
			try {
				iWifiP2pManager = Class.forName("android.net.wifi.p2p.IWifiP2pManager");
				Log.d(TAG, "-------------------className = "+iWifiP2pManager);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			if(iWifiP2pManager == null){
				Log.d(TAG, "iWifiP2pManager is null ; return ");
			}else{
				Object[] args = { service };
		    	Class<?> [] classType = { iWifiP2pManager };
		    	// Final step: WifiP2pManager is constructed with the IWifiP2pManager interface
		    	// type so that constructor is matched.
		    	wifiP2pManager = Reflection.getClass("android.net.wifi.p2p.WifiP2pManager", args, classType);
		    	Log.d(TAG, "-------------------wifiP2pManager = "+wifiP2pManager);
			}
		}
		return wifiP2pManager;
	}

}
