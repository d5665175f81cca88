/*
 * Talks to the platform's hidden Ethernet service entirely through reflection, so the code builds
 * without those classes on the compile path. Every public operation first calls getClassInstance,
 * which fetches the "ethernet" binder from ServiceManager, wraps it as an IEthernetManager and
 * constructs a fresh EthernetManager around it plus a Handler. Reads copy fields from the saved
 * Ethernet config into an EnternetInfo; updates copy the other way and push the object back. The
 * single instance is created by initCableNetwork and fetched with getCableNetwork, and setHandler
 * should be called before any service call so the manager gets that Handler.
 */
package com.galtedex.systemsettingbusiness.impl.business;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.galtedex.systemsettingbusiness.impl.util.CommonTool;
import com.galtedex.systemsettingbusiness.impl.util.Reflection;
import com.galtedex.systemsettingbusiness.interf.business.ICableNetworkBusiness;
import com.galtedex.systemsettingbusiness.interf.data.EnternetInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CableNetworkBusiness implements ICableNetworkBusiness {
	private static final String TAG = "CableNetworkBusiness";
	/**
	 * Process-wide instance; only the first initCableNetwork call creates it, so a later call with
	 * another Context is ignored.
	 */
	private static CableNetworkBusiness mCableNetworkBusiness = null;
	private Context mContext;
	/**
	 * Handed to every EthernetManager built in getClassInstance; stays null until setHandler is
	 * called.
	 */
	private Handler mHandler;
	
	private CableNetworkBusiness(Context context){
		mContext = context;
	}

	public static void initCableNetwork(Context context){
		if(mCableNetworkBusiness == null){
			mCableNetworkBusiness = new CableNetworkBusiness(context);
		}
	}
	
	/**
	 * Returns null, after logging, when initCableNetwork has not run yet, so callers must
	 * initialise first.
	 */
	public static CableNetworkBusiness getCableNetwork(){
		if(mCableNetworkBusiness == null){
			Log.e(TAG, "CableNetworkBusiness is Null,Should call SettingContorlManager.initSettingManager(context) first");
		}
		return mCableNetworkBusiness;
	}
	
	@Override
	public EnternetInfo getEnternetDevInfo() {
		EnternetInfo enternetInfo = new EnternetInfo();
		Object ethernetManager = getClassInstance();
		if (ethernetManager != null) {
			Object ethernetDevInfo = Reflection.applyMethod(ethernetManager,
					"getSavedEthConfig");
			// Each of the six getters is copied only when it returns non-null, so an absent value
			// leaves that field of EnternetInfo untouched.
			if (ethernetDevInfo != null) {
				String ifName = (String)Reflection.applyMethod(ethernetDevInfo, "getIfName");
				if (ifName != null) {
					Log.d(TAG, "ifName = " + ifName);
					enternetInfo.setIfName(ifName);
				}

				String ipAddr = (String)Reflection.applyMethod(ethernetDevInfo, "getIpAddress");
				if (ipAddr != null) {
					Log.d(TAG, "IP = " + ipAddr);
					enternetInfo.setIpAddress(ipAddr);
				}

				String netMask = (String)Reflection.applyMethod(ethernetDevInfo, "getNetMask");
				if (netMask != null) {
					Log.d(TAG, "madk = " + netMask);
					enternetInfo.setNetMask(netMask);
				}

				String route = (String)Reflection.applyMethod(ethernetDevInfo, "getRouteAddr");
				if (route != null) {
					Log.d(TAG, "route = " + route);
					enternetInfo.setRouteAddr(route);
				}

				String dns = (String)Reflection.applyMethod(ethernetDevInfo, "getDnsAddr");
				if (dns != null) {
					Log.d(TAG, "dns = " + dns);
					enternetInfo.setDnsAddr(dns);
				}

				String connectMode = (String)Reflection.applyMethod(ethernetDevInfo, "getConnectMode");
				if (connectMode != null) {
					Log.d(TAG, "connectMode = " + connectMode);
					enternetInfo.setConnectMode(connectMode);
				}
			}
		} else {
			Log.d(TAG, "ethernetManager is null !");
		}

		return enternetInfo;
	}

	@Override
	public void updateDevInfo(EnternetInfo enternetInfo) {
		Log.d(TAG, "update enternetInfo...");
		// The dev-info object comes from Reflection.getClass by class name and is filled in below
		// before being handed to the manager.
		Object ethernetDevInfo = Reflection.getClass("android.net.ethernet.EthernetDevInfo");
		
		if(enternetInfo == null){
			Log.d(TAG, "enternetInfo is null !");
			return;
		}
		Log.d(TAG, "setConnectMode = " + enternetInfo.getConnectMode());
		Log.d(TAG, "setIpAddress = " + enternetInfo.getIpAddress());
		Log.d(TAG, "setNetMask = " + enternetInfo.getNetMask());
		Log.d(TAG, "setRouteAddr = " + enternetInfo.getRouteAddr());
		Log.d(TAG, "setDnsAddr = " + enternetInfo.getDnsAddr());
		Log.d(TAG, "setIfName = " + enternetInfo.getIfName());
		
		// All six setters run before the manager lookup, so the object passed to updateEthDevInfo
		// carries every field; without a dev-info object the method returns without contacting the
		// service.
		if(ethernetDevInfo != null){
			Reflection.applyMethod(ethernetDevInfo, "setIfName", enternetInfo.getIfName());
			Reflection.applyMethod(ethernetDevInfo, "setConnectMode", enternetInfo.getConnectMode());
			Reflection.applyMethod(ethernetDevInfo, "setIpAddress", enternetInfo.getIpAddress());
			Reflection.applyMethod(ethernetDevInfo, "setNetMask", enternetInfo.getNetMask());
			Reflection.applyMethod(ethernetDevInfo, "setRouteAddr", enternetInfo.getRouteAddr());
			Reflection.applyMethod(ethernetDevInfo, "setDnsAddr", enternetInfo.getDnsAddr());
		}else{
			Log.d(TAG, "android.net.ethernet.EthernetDevInfo is null !");
			return;
		}
		
		Object ethernetManager = getClassInstance();
		if (ethernetManager != null) {
			if(ethernetDevInfo != null){
				// Wrapped in a one-element array so the dev-info object reaches updateEthDevInfo
				// as its single argument.
				Object applyStrParam[]=new Object[1];
				applyStrParam[0] = ethernetDevInfo;
				Log.d(TAG, "--------start update ethernetInfo----------");
				Reflection.applyMethod(ethernetManager, "updateEthDevInfo", applyStrParam);
				Log.d(TAG, "----------end update ethernetInfo----------");
			}
		} else {
			Log.d(TAG, "ethernetManager is null !");
		}
	}

	@Override
	public void setEthEnabled(boolean enable) {
		Log.d(TAG, "setEthEnabled.... and enable = " + enable);
		Object ethernetManager = getClassInstance();
		if (ethernetManager != null) {
			// The method is looked up with the primitive boolean.class as its parameter type,
			// matching a setEthEnabled(boolean) signature rather than one taking Boolean.
			Class<?> className = ethernetManager.getClass();
			Object enableParam[] = new Object[1];
			enableParam[0] = enable;
			Class<?> boolParam[] = new Class[1];
			boolParam[0] = boolean.class;
			Method method;
			try {
				method = className.getMethod("setEthEnabled", boolParam);
				try {
					method.invoke(ethernetManager, enableParam);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		} else {
			Log.d(TAG, "ethernetManager is null !");
		}
	}

	@Override
	public boolean isEthConfigured() {
		boolean isConfigured = false;
		Object ethernetManager = getClassInstance();
		if (ethernetManager != null) {
			// The reflective result is unboxed from Boolean; the false default is returned only
			// when no manager could be built.
			isConfigured =(Boolean) Reflection.applyMethod(ethernetManager, "isEthConfigured");
			Log.d(TAG, "isConfigured = " + isConfigured);
		} else {
			Log.d(TAG, "ethernetManager is null !");
		}

		return isConfigured;
	}

	/**
	 * Builds a new EthernetManager on every call instead of caching it, returning null if the
	 * binder wrap or the IEthernetManager class lookup fails.
	 */
	public Object getClassInstance() {
		Object serviceManager = Reflection.getClass("android.os.ServiceManager");
		IBinder binder = (IBinder) Reflection.applyMethod(serviceManager, "getService", "ethernet");
		Log.d(TAG, "binder = " + binder);

		Object service = null;
		Class<?> className = null;
		try {
			className = Class.forName("android.net.ethernet.IEthernetManager$Stub");
			Log.d(TAG, "className = " + className);
			Class<?> classType[] = new Class<?>[1];
			classType[0] = IBinder.class;
			Method method = null;
			try {
				method = className.getMethod("asInterface", classType);
				Log.d(TAG, "method = " + method);
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			try {
				if (method != null) {
					// asInterface is static, so the receiver passed to invoke is ignored; the
					// binder fetched above becomes the IEthernetManager proxy.
					service = method.invoke(className, binder);
					Log.d(TAG, "service = " + service);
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

		Class<?> iEthernetManager = null;
		if (service == null) {
			Log.e(TAG, "IEthernetManager service is null !!");
			return null;
		}

		try {
			iEthernetManager = Class.forName("android.net.ethernet.IEthernetManager");
			Log.d(TAG, "-------------------className = " + iEthernetManager);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		if (iEthernetManager == null) {
			Log.d(TAG, "iEthernetManager is null ; return ");
			return null;
		}
		Object applyStrParam[] = new Object[2];
		applyStrParam[0] = service;
		Handler handler = null;
		// Without a handler from setHandler, a new Handler() is bound to the calling thread's
		// Looper, so this fallback needs a thread that has one.
		if(mHandler == null){
			Log.e(TAG, "mHandler is null,you'd better to invoke setHandler(Handler handler) to init first !");
			handler = new Handler();
		}else{
			handler = mHandler;
		}
		applyStrParam[1] = handler;
		Class<?> strClassParam[] = new Class[2];
		strClassParam[0] = iEthernetManager;
		strClassParam[1] = Handler.class;
		// Constructor arguments and their declared types line up by index: the IEthernetManager
		// proxy, then the Handler.
		Object ethernetManager = Reflection.getClass("android.net.ethernet.EthernetManager", applyStrParam,
				strClassParam);

		return ethernetManager;
	}

	@Override
	public boolean isNetInterfaceAvailable(String ifName) {
		Log.d(TAG, "ifName = " + ifName);
		// For ifName "eth0" this reads "/sys/class/net/eth0/carrier"; the interface counts as
		// available only when the status character read is '1'.
		String netInterfaceStatusFile = "/sys/class/net/" + ifName + "/carrier";
		char st = CommonTool.readStatus(netInterfaceStatusFile);
		Log.d(TAG, "st = " + st);
		if (st == '1') {
			return true;
		} else {
			return false;
		}

	}

	@Override
	public boolean isNetworkConnected() {
		boolean isConnect = false;
		Object ethernetManager = getClassInstance();
		if (ethernetManager != null) {
			// Asks the manager directly; false is returned only when no manager could be built.
			isConnect=(Boolean) Reflection
					.applyMethod(ethernetManager, "isNetworkConnected");
			Log.d(TAG, "isConnect = " + isConnect);
		} else {
			Log.d(TAG, "ethernetManager is null !");
		}

		return isConnect;
	}

	@Override
	public void setHandler(Handler handler) {
		mHandler = handler;
	}
}
