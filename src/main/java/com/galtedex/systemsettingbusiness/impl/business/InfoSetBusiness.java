/*
 * Collects device identity details and the Wi-Fi MAC address, and handles device naming and
 * factory reset. getDeviceInfo tries a SystemInfo object built by reflection from the stored
 * Context; if none is produced, it reads the same details from system properties through
 * CommonTool, and in both cases it adds the MAC of the wired interface reported by
 * CableNetworkBusiness. getWifiMac returns nothing and posts the address to the Handler given to
 * setHandler, so setHandler must be called first. Only one instance exists: initInfoSet creates
 * it, and getInfoSet returns it, or null if initInfoSet has not run.
 */
package com.galtedex.systemsettingbusiness.impl.business;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.galtedex.hardap.transport.action.SysInfo;
import com.galtedex.hardap.transport.model.WanInfo;
import com.galtedex.systemsettingbusiness.impl.util.CommonTool;
import com.galtedex.systemsettingbusiness.impl.util.Reflection;
import com.galtedex.systemsettingbusiness.interf.business.IInfoSetBusiness;
import com.galtedex.systemsettingbusiness.interf.data.DeviceSystemInfo;
import com.galtedex.systemsettingbusiness.interf.data.EnternetInfo;

public class InfoSetBusiness implements  IInfoSetBusiness {
    private Context mContext;
    /**
     * Last Wi-Fi MAC found by getWifiMac; in the hardware-box branch it is written from a
     * background thread.
     */
    private String mac = "";
    private static final String TAG = "InfoSetBusiness";
    /**
     * Action of the sticky broadcast sent by setDeviceName, which carries the new name in the
     * "deviceName" extra.
     */
    private static final String DEVICE_NAME_CHANGE = "com.galtedex.setting.devicenamechange";
	/** Existing communication equipment is connected */
	private static final String STB_HARDAP_BOX = "android.hardware.hardap";
	/** Wired network physical address interface */
	public static final String SYS_LOCAL_ADDRESS = "/sys/class/net/eth0/address";
	/** Wireless network physical address interface */
	private static final String SYS_WAN_ADDRESS = "/sys/class/net/wlan0/address";
	/**
	 * Read first on three specific platform tags, before falling back to the wlan0 path.
	 */
	private static final String SYS_UAP_ADDRESS = "/sys/class/net/uap0/address";
	/**
	 * Receives MSG_SHOW_WIFIMAC messages from getWifiMac; stays unset until setHandler is called.
	 */
	private Handler mHandler;
    private InfoSetBusiness(Context context) {
    	mContext = context;
    }


	private static InfoSetBusiness mInfoSetBusiness;

	/**
	 * Only the first call creates the instance; later calls, even with a different Context, keep
	 * the first one.
	 */
	public static void initInfoSet(Context context){
		if(mInfoSetBusiness==null){
			mInfoSetBusiness=new InfoSetBusiness(context);
		}
	}
	/**
	 * Does not create the instance; if initInfoSet has not run, it logs and returns null.
	 */
	public static InfoSetBusiness getInfoSet() {
		if (mInfoSetBusiness==null) {
			Log.e(TAG, "InfoSetBusiness is Null,Should call SettingContorlManager.initSettingManager(context) first");
		}
		return  mInfoSetBusiness;
	}
    /**
     * Get equipment information
     * @return  Information equipment
     */
    public DeviceSystemInfo getDeviceInfo() {
    	// Each field below is set only when its source returns non-null, so missing values stay at
    	// the DeviceSystemInfo defaults.
    	DeviceSystemInfo deviceSysteminfo = new DeviceSystemInfo();
        // Get the device model
        String model = Build.MODEL;
        deviceSysteminfo.setDevice_model(model);
    	// A non-null result selects the reflective source for every field; null selects the
    	// system-property fallback.
    	Object systeminfo = getObjectClass();
    	String dateStr;
    	String snStr;
        if (systeminfo != null) {
	        // Get the serial number
	        Object sn = Reflection.applyMethod(getObjectClass(), "get", "sn");
	         if (sn != null) {
	        	snStr = sn.toString();
	        	Log.d(TAG, "device sn = "+snStr);
	        	deviceSysteminfo.setDevice_sn(snStr);
	        } else {
	        	Log.d(TAG, "device sn propertist is null  ");
	        }
	        // Get the compile time
            Object date = Reflection.applyMethod(systeminfo, "get", "build.date");
            if (date != null) {
            	dateStr = date.toString();
            	Log.d(TAG, "device date = "+dateStr);
        		deviceSysteminfo.setDevice_date(dateStr);
            } else {
            	Log.d(TAG, "device date propertist is null  ");
            }
            // Get the software version number
        	Object sofeware = Reflection.applyMethod(systeminfo, "get", "software.version");
            if (sofeware != null) {
            	String sofewareStr = sofeware.toString();
                Log.d(TAG, "device sofeware = "+sofewareStr);
                deviceSysteminfo.setsVersion_wVersion(sofewareStr);
            } else {
             	Log.d(TAG, "device sofeware propertist is null  ");
            }
            // Get the hardware version number
            Object hardware = Reflection.applyMethod(systeminfo, "get", "hardware.version");
            if (hardware != null) {
             	String hardwareStr = hardware.toString();
                Log.d(TAG, "device hardwareStr = "+hardwareStr);
                deviceSysteminfo.sethVersion_wVersion(hardwareStr);
            } else {
            	Log.d(TAG, "device hardwareStr is null");
            }
            // Get the library version number
        	Object rom = Reflection.applyMethod(systeminfo, "get", "rom.version");
            if (rom != null) {
            	String romStr = rom.toString();
            	Log.d(TAG, "device romStr = "+romStr);
            	deviceSysteminfo.setRom_version(romStr);
            } else {
            	Log.d(TAG, "device rom propertist is null  ");
            }
        } else {
	        // Get the serial number
	        snStr = CommonTool.getProperties("sys.devices.sn", CommonTool.DEVICE_INFO_DEFAULT);
	        if (snStr != null) {
	        	Log.d(TAG, "sn = "+snStr);
	        	deviceSysteminfo.setDevice_sn(snStr);
	        } else {
	        	Log.d(TAG, "sn propertist is null  ");
	        }
	        // Get compilation time
	        dateStr = CommonTool.getProperties("ro.build.date", CommonTool.DEVICE_INFO_DEFAULT);
            if (dateStr != null) {
            	Log.d(TAG, "date = "+dateStr);
        		deviceSysteminfo.setDevice_date(dateStr);
            } else {
            	Log.d(TAG, "date propertist is null  ");
            }
            // Get the software version number
            String sofewareStr = CommonTool.getProperties("sys.devices.swv", CommonTool.DEVICE_INFO_DEFAULT);
            if (sofewareStr != null) {
                Log.d(TAG, "sofeware = "+sofewareStr);
                deviceSysteminfo.setsVersion_wVersion(sofewareStr);
            } else {
            	Log.d(TAG, "sofeware propertist is null  ");
            }
            // Get the hardware version number
            String hardwareStr = CommonTool.getProperties("sys.devices.hwv", CommonTool.DEVICE_INFO_DEFAULT);
            if (hardwareStr != null) {
                Log.d(TAG, "hardwareStr = "+hardwareStr);
                deviceSysteminfo.sethVersion_wVersion(hardwareStr);
            } else {
            	Log.d(TAG, "hardwareStr is null");
            }
            // Get the library version number
            String romStr = CommonTool.getProperties("ro.build.version.sdk", CommonTool.DEVICE_INFO_DEFAULT);
            if (romStr != null) {
            	Log.d(TAG, "romStr = "+romStr);
            	deviceSysteminfo.setRom_version(romStr);
            } else {
            	Log.d(TAG, "rom propertist is null  ");
            }

        }
        // Starts with eth0 and uses the cable network's interface name when one is reported; for
        // example, an ifName of "eth1" gives the path /sys/class/net/eth1/address.
        String interfaceName = "eth0";
        EnternetInfo enternetInfo = CableNetworkBusiness.getCableNetwork().getEnternetDevInfo();
        if (enternetInfo != null && enternetInfo.getIfName() != null) {
        	interfaceName = enternetInfo.getIfName();
        }
        Log.d(TAG, "interface name = "+interfaceName+"; and local address = "+"/sys/class/net/"+interfaceName+"/address");
        // Obtain local mac
        String localmac = CommonTool.getLocalMacAddress("/sys/class/net/"+interfaceName+"/address");
        // The raw file contents pass through CommonTool.StringChange, and the result is stored as
        // device_sys.
        localmac = CommonTool.StringChange(localmac);
        Log.d(TAG, "local mac = "+localmac);
    	deviceSysteminfo.setDevice_sys(localmac);
    	return deviceSysteminfo;
    }

	/**
	 * The result arrives as a Message with obj holding the MAC and what set to MSG_SHOW_WIFIMAC,
	 * not as a return value.
	 */
	public void getWifiMac(){
		Log.d(TAG,"getWifiMac");
		if(mContext.getPackageManager().hasSystemFeature(STB_HARDAP_BOX)){
			// The transport query runs on a new thread, so the message comes later from that
			// thread; any exception there is only printed, and no message is sent.
			new Thread(){
				public void run(){
					try {
						SysInfo sysInfo = new SysInfo();
						WanInfo wanInfo = sysInfo.getWanInfoCurrent();
						if(wanInfo !=null){
                            Log.d(TAG,"wanInfo.getWanmacaddr()"+wanInfo.getWanmacaddr());
                            // A null or empty WAN MAC becomes the all-zero address string, so the
                            // handler always gets a non-empty value here; a null wanInfo sends
                            // nothing.
                            if (wanInfo.getWanmacaddr() != null && wanInfo.getWanmacaddr().length() > 0) {
                                mac = wanInfo.getWanmacaddr();
                            } else {
                                mac = "00:00:00:00:00:00";
                            }
							Message msg = new Message();
	    	        		msg.obj = mac;
	    	        		msg.what = MSG_SHOW_WIFIMAC;
	    	        		mHandler.sendMessage(msg);
						}else{
							Log.d(TAG, "wanInfo is null  ");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		}else{
			// This branch runs on the caller's thread and always sends a message, even if mac ends
			// up empty or null.
			WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
			ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// While Wi-Fi is connected, the MAC comes from the current connection info; otherwise
			// it is read from sysfs.
			if (NetworkInfo.State.CONNECTED == wifiInfo.getState()) {
				mac = wifiManager.getConnectionInfo().getMacAddress();
				Log.d(TAG, "wifi address = "+mac);
			} else {
				Log.d(TAG, "-----------wifi is not connected");
				// The platform property is read with the S1001 tag passed as its default value.
				String platform = CommonTool.getProperties(CommonTool.PLATFORM_PROPERTIES, CommonTool.MSTAR_PLATFORM_S1001_TAG);
				if(CommonTool.MSTAR_PLATFORM_S1001_TAG.equals(platform) || CommonTool.MSTAR_PLATFORM_S1003_OTT_DVB_TAG.equals(platform) || CommonTool.MSTAR_PLATFORM_S1003_DVB_OTT_TAG.equals(platform)){
					mac = CommonTool.getLocalMacAddress(SYS_UAP_ADDRESS);
					Log.i(TAG, "mstar infoSet uap0 tv_Mac: " + mac);
					// An empty uap0 read on these platforms falls back to wlan0.
					if(TextUtils.isEmpty(mac)){
						mac = CommonTool.getLocalMacAddress(SYS_WAN_ADDRESS);
						Log.i(TAG, "mstar infoSet wlan0 tv_Mac: " + mac);
					}
				}else{
					mac = CommonTool.getLocalMacAddress(SYS_WAN_ADDRESS);
					Log.i(TAG, "mtk infoSet wlan0 tv_Mac: " + mac);
				}
			}
			Message msg = new Message();
			msg.obj = mac;
			msg.what = MSG_SHOW_WIFIMAC;
			mHandler.sendMessage(msg);
		}

    }

    /**
     * Set the device name
     * @param deviceName  Device name
     */
    public void setDeviceName(final String deviceName) {
    	Log.d(TAG, "setDeviceName : "+deviceName);
    	Object systeminfo = getObjectClass();
        if (systeminfo != null) {
    		if ((Boolean) Reflection.applyMethod(systeminfo, "setDeviceName", deviceName)) {
	        	Log.d(TAG, "set device name success !!");
	        } else {
	        	Log.d(TAG, "set device name failed !");
	        }
        } else {
        	Log.d(TAG, "systeminfo is null !");
        }
 		Intent intent = new Intent();
 		intent.setAction(DEVICE_NAME_CHANGE);
 		intent.putExtra("deviceName", deviceName);
 		// Sticky, so receivers registered later still get the latest name.
 		mContext.sendStickyBroadcast(intent);
		// A second, plain broadcast tells listeners of this action to refresh access-point info.
		Intent apInfoIntent = new Intent("com.zalmevia.apinfo.update");
		mContext.sendBroadcast(apInfoIntent);
    }
    /**
     * Get the device name
     * @return string
     */
    public String getDeviceName() {
    	// Prefers the reflective getDeviceName; if the object is missing or returns null,
    	// persist.sys.devices.name is read with DEVICE_NAME_DEFAULT as its default.
    	Object systeminfo = getObjectClass();
    	String deviceName ;
    	Object name = systeminfo == null ? null : Reflection.applyMethod(systeminfo, "getDeviceName");
    	if (name != null) {
    		deviceName = name.toString();
    	}  else {
    		deviceName = CommonTool.getProperties("persist.sys.devices.name", CommonTool.DEVICE_NAME_DEFAULT);
    	}
    	Log.d(TAG, "deviceName = "+deviceName);
    	return deviceName;
    }
    /**
     * The restore factory settings
     */
    public void reset() {
    	Log.d(TAG, "reset() --IN");
    	// Only sends the master-clear broadcast; the reset itself is left to whatever handles it.
    	mContext.sendBroadcast(new Intent("android.intent.action.MASTER_CLEAR"));
	}
	/**
     * Get the class object
     */
    public Object getObjectClass() {
    	// Asks Reflection.getClass for androidx.util.SystemInfo built with mContext as its single
    	// Context argument. Each call makes a new request.
    	Object[] args = {mContext};
    	Class<?> [] classType ={Context.class};
    	Object systeminfo = Reflection.getClass("androidx.util.SystemInfo", args, classType);
    	return systeminfo;
    }


	@Override
	public void setHandler(Handler handler) {
		mHandler=handler;
	}

}
