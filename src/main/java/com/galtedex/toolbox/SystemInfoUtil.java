/*
 * Reports device identity and settings: MAC, software and hardware versions, serial number, smart
 * card, area code, device id, platform type and output resolution. Each value has two sources. The
 * underscore methods with no argument read Android system properties through
 * SystemPropertiesReflect. The overloads taking an Object reach vendor classes by reflection, a
 * sysfs file or an SQLite database. The single shared instance caches those reflective results in
 * its fields until a non-default value arrives. Most plain public getters route to the Object
 * overloads, so init must supply a Context before the getters that read it.
 */
package com.galtedex.toolbox;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SystemInfoUtil {

	public static final String PLATFORM_DVB = "DVB";
	public static final String PLATFORM_OTT = "OTT";

	public static final String RESOLUTION_720P = "720p";
	public static final String RESOLUTION_1080P = "1080p";
	public static final String RESOLUTION_4K2K = "4k2k";

	private static final String TAG = "SystemInfoUtil";
	private static final String DEFAULT_MAC = "";
	private static final String DEFAULT_SWV = "";
	private static final String DEFAULT_HWV = "";
	private static final String DEFAULT_SN = "-:-";
	private static final String DEFAULT_CITY_CODE = "0";
	private static final String DEFAULT_SMART_CARD = "0";
	private static final String DEFAULT_DEVICE_ID = "";

	/**
	 * Not final, unlike the other keys, so it can be reassigned before getMac_() reads it.
	 */
	public static String SYSTEM_PROPERT_MAC = "persist.sys.eth_mac";
	public static final String SYSTEM_PROPERT_SWV = "sys.devices.swv";
	public static final String SYSTEM_PROPERT_HWV = "sys.devices.hwv";
	public static final String SYSTEM_PROPERT_SN = "sys.devices.sn";
	public static final String SYSTEM_PROPERT_PLATFORM = "sys.devices.type";

	public static final String SYSTEM_CITY_CODE = "persist.sys.area.id";
	public static final String SYSTEM_SMARTCARD = "persist.sys.mmcp.smarcardid";
	public static final String SYSTEM_DEVICE_ID = "persist.sys.devices.name.suffix";
	public static final String SYSTEM_RESOLUTION = "sys.resolution.default";
	private static final boolean VALUE_OF_PROP = false;

	/**
	 * Created eagerly and returned by self(); its cache fields are shared by every caller.
	 */
	private static SystemInfoUtil sSelf = new SystemInfoUtil();

	/**
	 * Held weakly, so the Context can still be collected; once it is, getters that need it fall
	 * back to cached or default values.
	 */
	private WeakReference<Context> mRefContext;

	/**
	 * The cache fields start at their defaults, and the Object overloads refill a field only while
	 * it still equals the default or is empty.
	 */
	private String mMac = DEFAULT_MAC;
	private String mCityCode = DEFAULT_CITY_CODE;
	private String mSN = DEFAULT_SN;
	private String mSWV = DEFAULT_SWV;
	private String mHWV = DEFAULT_HWV;
	private String mSmartCard = DEFAULT_SMART_CARD;

	private SystemInfoUtil() {
	}

	public static SystemInfoUtil self() {
		return sSelf;
	}

	/**
	 * Must run before any method that dereferences mRefContext, since that field stays null until
	 * then.
	 */
	public void init(Context context) {
		mRefContext = new WeakReference<Context>(context);
	}

	/**
	 * Decides from the sys.devices.type property, which defaults to OTT when unset.
	 */
	public boolean isOTT_() {
		return PLATFORM_OTT.equalsIgnoreCase(getPlatform_());
	}

	/**
	 * Decides from the DVB system feature instead of a property.
	 */
	public boolean isOTT_(Object any) {
		return PLATFORM_OTT.equalsIgnoreCase(getPlatform_(any));
	}

	/**
	 * Returns null rather than the default if the property lookup fails, because getProperties
	 * returns null and filter passes null through; the other property getters behave the same way.
	 */
	public String getMac_() {
		String mac = SystemPropertiesReflect.getProperties(SYSTEM_PROPERT_MAC,
				DEFAULT_MAC);
		return filter(mac);
	}

	public String getSoftwareVersion_() {
		String swv = SystemPropertiesReflect.getProperties(SYSTEM_PROPERT_SWV,
				DEFAULT_SWV);
		return filter(swv);
	}

	public String getHardtwareVersion_() {
		String hwv = SystemPropertiesReflect.getProperties(SYSTEM_PROPERT_HWV,
				DEFAULT_HWV);
		return filter(hwv);
	}

	public String getSerialNumber_() {
		String sn = SystemPropertiesReflect.getProperties(SYSTEM_PROPERT_SN,
				DEFAULT_SN);
		return filter(sn);
	}

	public String getCityCode_() {
		String cityCode = SystemPropertiesReflect.getProperties(
				SYSTEM_CITY_CODE, DEFAULT_CITY_CODE);
		return filter(cityCode);
	}

	public String getSmartCard_() {
		String smartCard = SystemPropertiesReflect.getProperties(
				SYSTEM_SMARTCARD, DEFAULT_SMART_CARD);
		return filter(smartCard);
	}

	public String getPlatform_() {
		String platform = SystemPropertiesReflect.getProperties(
				SYSTEM_PROPERT_PLATFORM, PLATFORM_OTT);
		return filter(platform);
	}

	public String getDeviceId_() {
		String deviceId = SystemPropertiesReflect.getProperties(
				SYSTEM_DEVICE_ID, DEFAULT_DEVICE_ID);
		return filter(deviceId);
	}

	/**
	 * Defaults to 720p when the property is unset, which makes is720p true in that case.
	 */
	public String getResolution() {
		String res = SystemPropertiesReflect.getProperties(SYSTEM_RESOLUTION,
				RESOLUTION_720P);
		return filter(res);
	}

	/**
	 * Strips every CR and LF, then surrounding whitespace, so " 1.0.3" followed by CR LF becomes
	 * "1.0.3"; null or empty input comes back unchanged.
	 */
	private static String filter(String src) {
		return (!TextUtils.isEmpty(src)) ? src.replaceAll("\r|\n", "").trim()
				: src;
	}

	public String getMac_(Object any) {
		// Reads the interface only while the cache is empty, so an address once found is kept for
		// the life of the process.
		if (DEFAULT_MAC.equals(mMac) || TextUtils.isEmpty(mMac)) {
			Object ethernetManager;
			// If this is null, the getClass call below throws, the catch logs it, and mMac keeps
			// its value.
			ethernetManager = getClassInstance();

			try {
				Method get_Ethernet_Name_List = ethernetManager.getClass()
						.getMethod("getDeviceNameList");
				Object deviceNames = get_Ethernet_Name_List
						.invoke(ethernetManager);
				if (deviceNames != null) {
					String[] EthernetName = (String[]) deviceNames;
					// Only the first interface name is used; its sysfs address file holds the MAC
					// text.
					if (EthernetName.length > 0) {
						mMac = getText("/sys/class/net/" + EthernetName[0]
								+ "/address");
					}

				}
			} catch (Exception e) {
				Log.d(TAG, "getMac = " + e.getMessage());
			}
		}
		return mMac;
	}

	public String getSoftwareVersion_(Object any) {

		// Without a Context, the cached value is returned, which is empty until a lookup succeeds.
		Context c = mRefContext.get();
		if (c == null) {
			return mSWV;
		}

		if (DEFAULT_SWV.equals(mSWV) || TextUtils.isEmpty(mSWV)) {
			// The key passed to get is read from a static field of the vendor SystemInfo class; if
			// that read fails, the key is null.
			String softWareVersion = (String) getRelect("androidx.util.SystemInfo", "SYSTEMINFO_SOFEWARE");
			Object systeminfo = getObjectClass(c);
			if (systeminfo != null) {
				mSWV = (String) Reflection.applyMethod(systeminfo, "get", softWareVersion);
			}
		}
		return mSWV;
	}

	public String getHardtwareVersion_(Object any) {

		Context c = mRefContext.get();
		if (c == null) {
			return mHWV;
		}

		if (DEFAULT_HWV.equals(mHWV) || TextUtils.isEmpty(mHWV)) {
			String hardtwareVersion = (String) getRelect(
					"androidx.util.SystemInfo", "SYSTEMINFO_HARDWARE");
			Object systeminfo = getObjectClass(c);
			if (systeminfo != null) {
				mHWV = (String) Reflection.applyMethod(systeminfo, "get",
						hardtwareVersion);
			}
		}
		return mHWV;
	}

	public String getSerialNumber_(Object any) {

		Context c = mRefContext.get();
		if (c == null) {
			return mSN;
		}

		// The serial default is "-:-", so that value also counts as not yet loaded.
		if (DEFAULT_SN.equals(mSN) || TextUtils.isEmpty(mSN)) {
			String serialNumber = (String) getRelect("androidx.util.SystemInfo", "SYSTEMINFO_SN");
			Object systeminfo = getObjectClass(c);
			if (systeminfo != null) {
				mSN = (String) Reflection.applyMethod(systeminfo, "get", serialNumber);
			}
		}
		return mSN;
	}

	public String getSmartCard_(Object any) {
		Context c = mRefContext.get();
		if (c == null) {
			return mSmartCard;
		}

		// The smart card default is "0", so a stored "0" is fetched again on every call.
		if (DEFAULT_SMART_CARD.equals(mSmartCard)
				|| TextUtils.isEmpty(mSmartCard)) {
			String smartCard = (String) getRelect("androidx.util.SystemInfo", "SYSTEMINFO_SMARTCARD");
			Object systeminfo = getObjectClass(c);
			if (systeminfo != null) {
				mSmartCard = (String) Reflection.applyMethod(systeminfo, "get", smartCard);
			}
		}

		return mSmartCard;
	}

	public String getCityCode_(Object any) {
		// Takes areaId from the first row of the areainfo table in /areadata/area.db. Any failure,
		// such as a missing file or a missing column, is printed and leaves the cached value in
		// place.
		if (DEFAULT_CITY_CODE.equals(mCityCode)
				|| TextUtils.isEmpty(mCityCode)) {
			try {
				SQLiteDatabase db = SQLiteDatabase.openDatabase(
						"/areadata/area.db", null, SQLiteDatabase.OPEN_READONLY);
				Cursor cur = db.query("areainfo", null, null, null, null, null,
						null, null);
				if (cur.moveToFirst()) {
					mCityCode = cur.getString(cur.getColumnIndex("areaId"));
				}
				cur.close();
				db.close();

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return mCityCode;
	}

	public String getDeviceId_(Object any) {

		// Not cached: each call with a live Context builds a new SystemInfo and asks it for the
		// device name.
		Context c = mRefContext.get();
		if (c == null) {
			return DEFAULT_DEVICE_ID;
		}
		Object systeminfo = getObjectClass(c);
		if (systeminfo != null) {
			return (String) Reflection.applyMethod(systeminfo, "getDeviceName");
		}

		return DEFAULT_DEVICE_ID;
	}


	public String getPlatform_(Object any) {
		Context c = mRefContext.get();
		// Reports DVB only when the Context is still alive and declares the android.hardware.dvb
		// feature; otherwise it reports OTT.
		if (c != null
				&& c.getPackageManager().hasSystemFeature(
						"android.hardware.dvb")) {
			return PLATFORM_DVB;
		}
		return PLATFORM_OTT;
	}

	public boolean isHardAp() {
		// Returns false once the Context has been collected.
		Context c = mRefContext.get();
		if (c == null) {
			return false;
		}
		return c.getPackageManager().hasSystemFeature("android.hardware.hardap");
	}

	// Reads the whole file as one string with line breaks removed
	public static String getText(String filepath) {
		// Lines are appended with no separator, so a file holding "aa" and "bb" yields "aabb". An
		// unreadable file yields the text read so far, or an empty string.
		String szMacString = "";

		File file = new File(filepath);
		BufferedReader reader = null;

		try {
			reader = new BufferedReader(new FileReader(file));

			String szLine = null;
			while (null != (szLine = reader.readLine())) {
				szMacString += szLine;
			}

			// Setting the reader to null after closing it stops the finally block from closing it
			// a second time.
			reader.close();
			reader = null;

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}

		return szMacString;
	}

	// Builds an EthernetManager through reflection from the "ethernet" system service
	public static Object getClassInstance() {
		// Gets the raw binder for the ethernet service through the hidden ServiceManager class.
		Object serviceManager = Reflection
				.getClass("android.os.ServiceManager");
		IBinder binder = (IBinder) Reflection.applyMethod(serviceManager,
				"getService", "ethernet");
		Class<?> IEthernetManager_Name = null;
		Object service = null;
		Class<?> stub_name;
		try {
			// Stub.asInterface turns the binder into an IEthernetManager proxy; each failure is
			// printed and leaves service null.
			stub_name = Class
					.forName("android.net.ethernet.IEthernetManager$Stub");
			Class[] c = new Class[] { IBinder.class };
			Method asInterfaceMethod = null;
			try {
				asInterfaceMethod = stub_name.getMethod("asInterface", c);

			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			if (asInterfaceMethod != null) {
				try {
					service = asInterfaceMethod.invoke(stub_name, binder);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		Object ethernetManager = null;
		if (service != null) {
			try {
				IEthernetManager_Name = Class
						.forName("android.net.ethernet.IEthernetManager");

			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}

			if (null != IEthernetManager_Name) {
				// Matches an EthernetManager constructor that takes the service and a Handler,
				// passing null for the Handler.
				Object[] args = new Object[] { service, null };
				Class[] ethernet_Type = new Class[] {
						IEthernetManager_Name,
						Handler.class };
				ethernetManager = Reflection.getClass(
						"android.net.ethernet.EthernetManager", args,
						ethernet_Type);

			}
		}
		// Null whenever any reflective step above failed.
		return ethernetManager;
	}

	/**
	 * Chains getSavedEthConfig and getIpAddress on the reflected manager. Returns null when there
	 * is no saved config or no address, or when any reflective call fails, including on a null
	 * manager.
	 */
	public static Object getIpAddress() {
		Object ethernetManager = getClassInstance();
		try {
			Method get_EthernetConfig = ethernetManager.getClass().getMethod(
					"getSavedEthConfig");
			Object savedConfig = get_EthernetConfig.invoke(ethernetManager);
			if (savedConfig == null) {
				return null;
			}
			Method getInet4Address = savedConfig.getClass().getMethod(
					"getIpAddress");
			Object ipAddress = getInet4Address.invoke(savedConfig);
			if (ipAddress != null) {
				return ipAddress;
			}
		} catch (Exception e) {
			Log.d(TAG, "getSavedConfig = " + e.getMessage());

		}
		return null;
	}

	public static Object getObjectClass(Context context) {
		// Passes the Context as the single constructor argument, typed as Context.
		Object[] args = new Object[] { context };
		Class[] classType = new Class[] { Context.class };
		return Reflection.getClass("androidx.util.SystemInfo",
				args, classType);
	}

	/**
	 * Looks up, but does not invoke, a public method named methodName whose one parameter has the
	 * runtime class of str, which is String. Returns null if any argument is null or no such
	 * method exists.
	 */
	public static Object applyMethod(Object classObject, String methodName,
			String str) {

		if (classObject == null || methodName == null || str == null) {
			return null;
		}
		Class<?> className = classObject.getClass();
		Object[] methodObject = new Object[] { str };

		if (className.isInstance(classObject)) {
			Class[] classType = getClassType(methodObject);
			return getMethod(classObject, methodName, classType);
		}
		return null;

	}

	public static Method getMethod(Object classObject, String methodName,
			Class<?>[] classType) {
		if (classObject == null || methodName == null || classType == null) {
			return null;
		}
		Class<?> className = classObject.getClass();
		try {
			return className.getMethod(methodName, classType);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * Maps each argument to its runtime class, so {"x", 5} gives {String.class, Integer.class}; a
	 * null array gives null.
	 */
	public static Class<?>[] getClassType(Object[] object) {
		Class[] classType = null;
		if (object != null) {
			classType = new Class[object.length];
			for (int i = 0; i < object.length; i++) {
				try {
					classType[i] = Class
							.forName(object[i].getClass().getName());
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		} else {
			return classType;
		}
		return classType;
	}

	/**
	 * Calls the static get(String) of the vendor SystemInfo class directly, without an instance;
	 * returns null on a null result or on any failure.
	 */
	public static String getSoftWareName(String SoftWare) {
		try {
			Class<?> cls = Class.forName("androidx.util.SystemInfo");
			@SuppressWarnings("rawtypes")
			Class[] type = new Class[] { String.class };
			Method method = cls.getMethod("get", type);
			Object[] nameType = new Object[] { SoftWare };
			Object SoftWareName = method.invoke(cls, nameType);
			return SoftWareName != null ? (String) SoftWareName : null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Reads a static field by name, including private ones through setAccessible. The Class
	 * argument to get is ignored for a static field. Returns null on any failure.
	 */
	private static Object getRelect(String ClassName, String fieldName) {
		Class<?> Cls;
		try {
			Cls = Class.forName(ClassName);
			Field field = Cls.getDeclaredField(fieldName);
			field.setAccessible(true);
			return field.get(Cls);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The Object.class argument only selects the reflective overload; no overload uses its value.
	 */
	public boolean isOTT() {
		return isOTT_(Object.class);
	}

	public String getMac() {
		return getMac_(Object.class);
	}

	public String getSoftwareVersion() {
		return getSoftwareVersion_(Object.class);
	}

	public String getHardtwareVersion() {
		return getHardtwareVersion_(Object.class);
	}

	public String getSerialNumber() {
		return getSerialNumber_(Object.class);
	}

	/**
	 * Returns a fixed code rather than reading the property or the area database.
	 */
	public String getCityCode() {
		return "0000002";
	}

	public String getSmartCard() {
		return getSmartCard_(Object.class);
	}

	public String getPlatform() {
		return getPlatform_(Object.class);
	}

	/**
	 * Prefers the system property and falls back to the vendor SystemInfo device name only when
	 * the property is empty or unreadable.
	 */
	public String getDeviceId() {
		String deviceId = getDeviceId_();
		if (TextUtils.isEmpty(deviceId)) {
			deviceId = getDeviceId_(Object.class);
		}
		return deviceId;
	}

	/**
	 * These checks compare case-insensitively, so "1080P" also matches; a value matching none of
	 * them makes all three false.
	 */
	public boolean is720p() {
		return RESOLUTION_720P.equalsIgnoreCase(getResolution());
	}

	public boolean is1080p() {
		return RESOLUTION_1080P.equalsIgnoreCase(getResolution());
	}

	public boolean is4k2k() {
		return RESOLUTION_4K2K.equalsIgnoreCase(getResolution());
	}

}
