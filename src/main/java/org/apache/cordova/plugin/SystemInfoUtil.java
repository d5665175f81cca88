/*
 * Gathers set-top box identity data, such as MAC, software and hardware versions, serial number,
 * city code, smart card number, platform, device ID and display resolution, through a single
 * shared instance. Most values have two sources. The underscore methods with no arguments read
 * Android system properties through SystemPropertiesReflect and strip line breaks. The underscore
 * overloads that take an unused Object query hidden framework classes by reflection, a network
 * sysfs file or an area database, and cache the result in an instance field. The public methods
 * without the underscore usually try the reflective source first and fall back to the property
 * source when it yields nothing.
 */
package org.apache.cordova.plugin;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SystemInfoUtil {
	private static final String TAG = "SystemInfoUtil";

	public static final String PLATFORM_DVB = "DVB";
	public static final String PLATFORM_OTT = "OTT";

	/**
	 * 设备ID
	 */
	public static final String SYSTEM_DEVICE_ID = "persist.sys.devices.name.suffix";
	/**
	 * 平台类型
	 */
	public static final String SYSTEM_PROPERT_PLATFORM = "sys.devices.type";
	public static String SYSTEM_PROPERT_MAC_NET = "persist.sys.net.iface";
	public static String SYSTEM_PROPERT_MAC = "persist.sys.eth_mac";
	/**
	 * 软件版本
	 */
	public static final String SYSTEM_PROPERT_SWV = "sys.devices.swv";
	/**
	 * 硬件版本
	 */
	public static final String SYSTEM_PROPERT_HWV = "sys.devices.hwv";
	/**
	 * 序列号
	 */
	public static final String SYSTEM_PROPERT_SN = "sys.devices.sn";
	/**
	 * 城市代码
	 */
	public static final String SYSTEM_CITY_CODE = "persist.sys.area.id";
	/**
	 * 智能卡号
	 */
	public static final String SYSTEM_SMARTCARD = "persist.sys.mmcp.smarcardid";
	/**
	 * 分辨率
	 */
	public static final String SYSTEM_RESOLUTION = "sys.resolution.default";
	public static final String RESOLUTION_720P = "720p";
	public static final String RESOLUTION_1080P = "1080p";
	public static final String RESOLUTION_4K2K = "4k2k";
	/**
	 * Written only by initResolution; getResolution and the is720p, is1080p and is4k2k checks read
	 * the system property instead, so this field does not change their answers.
	 */
	public static String sResolution = RESOLUTION_720P;

	private static final String DEFAULT_DEVICE_ID = "";
	private static final String DEFAULT_MAC = "";
	private static final String DEFAULT_SWV = "";
	private static final String DEFAULT_HWV = "";
	/**
	 * Also serves as the not-yet-read marker for mSN, and getSerialNumber treats it as a missing
	 * value before falling back to the property.
	 */
	private static final String DEFAULT_SN = "-:-";
	private static final String DEFAULT_CITY_CODE = "sys.devices.rc";
	/**
	 * Also serves as the not-yet-read marker for mSmartCard, and getSmartCard treats it as missing
	 * before falling back to the property.
	 */
	private static final String DEFAULT_SMART_CARD = "0";

	/**
	 * Created eagerly, and the constructor is private, so self() is the only way to get an
	 * instance and the cached fields below are shared by every caller.
	 */
	private static SystemInfoUtil sSelf = new SystemInfoUtil();
	/**
	 * Weak so the shared instance does not keep the Context alive; it stays null until init runs,
	 * so init must be called before any method that calls mRefContext.get().
	 */
	private WeakReference<Context> mRefContext;

	/**
	 * These caches are filled lazily by the Object overloads; once a value differs from its
	 * default, later calls return it without looking it up again.
	 */
	private String mMac = DEFAULT_MAC;
	private String mCityCode = DEFAULT_CITY_CODE;

	private String mSN = DEFAULT_SN;
	private String mSWV = DEFAULT_SWV;
	private String mHWV = DEFAULT_HWV;
	private String mSmartCard = DEFAULT_SMART_CARD;

	@SuppressWarnings("unused")
	private static final boolean VALUE_OF_PROP = false;

	private SystemInfoUtil() {
	}

	public static SystemInfoUtil self() {
		return sSelf;
	}

	public void init(Context o) {
		mRefContext = new WeakReference<Context>(o);
	}

	public boolean isOTT_() {
		return PLATFORM_OTT.equalsIgnoreCase(getPlatform_());
	}

	/**
	 * Decides by system feature through getPlatform_(Object), while isOTT_() decides by the
	 * platform property.
	 */
	public boolean isOTT_(Object o) {
		return PLATFORM_OTT.equalsIgnoreCase(getPlatform_(o));
	}

	public String getMac_() {
		String mac = SystemPropertiesReflect.getProperties(SYSTEM_PROPERT_MAC, DEFAULT_MAC);
		return filter(mac);
	}

	public String getSoftwareVersion_() {
		String swv = SystemPropertiesReflect.getProperties(SYSTEM_PROPERT_SWV, DEFAULT_SWV);
		return filter(swv);
	}

	public String getHardtwareVersion_() {
		String hwv = SystemPropertiesReflect.getProperties(SYSTEM_PROPERT_HWV, DEFAULT_HWV);
		return filter(hwv);
	}

	public String getSerialNumber_() {
		String sn = SystemPropertiesReflect.getProperties(SYSTEM_PROPERT_SN, DEFAULT_SN);
		return filter(sn);
	}

	public String getCityCode_() {
		String cityCode = SystemPropertiesReflect.getProperties(SYSTEM_CITY_CODE, DEFAULT_CITY_CODE);
		return filter(cityCode);
	}

	public String getSmartCard_() {
		String smartCard = SystemPropertiesReflect.getProperties(SYSTEM_SMARTCARD, DEFAULT_SMART_CARD);
		return filter(smartCard);
	}

	public String getPlatform_() {
		// OTT is the fallback when the property is unset, so a device that sets nothing reads as
		// OTT.
		String platform = SystemPropertiesReflect.getProperties(SYSTEM_PROPERT_PLATFORM, PLATFORM_OTT);
		return filter(platform);
	}

	public String getDeviceId_() {
        String deviceId = SystemPropertiesReflect.getProperties(SYSTEM_DEVICE_ID, DEFAULT_DEVICE_ID);
        return filter(deviceId);
    }

	/**
	 * Removes every carriage return and line feed, then trims. Null or empty input comes back
	 * unchanged, so a null property read stays null. Example: " 1.2\r\n" becomes " 1.2" and then
	 * "1.2".
	 */
	private static String filter(String src) {
		return (!TextUtils.isEmpty(src)) ? src.replaceAll("\r|\n", "").trim() : src;
	}

	/**
	 * get Mac
	 * 
	 * @param o Object 未使用
	 * @return String 回传 mac
	 */
	public String getMac_(Object o) {
		// The lookup runs only while no MAC is cached; an exception leaves mMac as it was and is
		// only logged.
		if (DEFAULT_MAC.equals(mMac) || TextUtils.isEmpty(mMac)) {
			// The manager is null when the hidden ethernet service cannot be reached; both that
			// case and an empty device list fall back to the wlan0-then-eth0 sysfs lookup.
			Object ethernetManager = getClassInstance();
			try {
				Object deviceNames = null;
				if (ethernetManager != null) {
					Method method = ethernetManager.getClass().getMethod("getDeviceNameList");
					deviceNames = method.invoke(ethernetManager);
				}

				if (deviceNames != null) {
					String EthernetName[] = (String[]) deviceNames;
					// Only the first listed interface is used, and its address file is read whole,
					// e.g. /sys/class/net/eth0/address for a device named eth0.
					if (EthernetName.length > 0)
						mMac = getText("/sys/class/net/" + EthernetName[0] + "/address");
					else {
						mMac = getLocalMacAddress();
					}
				} else {
					mMac = getLocalMacAddress();
				}
			} catch (Exception e) {
				Log.d("SystemInfoUtil", "getMac = " + e.getMessage());
			}
		}

		return mMac;
	}

	/**
	 * Reads at most 512 bytes from the wlan0 address file if it exists, then tries eth0 when
	 * nothing was read. The text is trimmed, and any failure, including a missing eth0 file,
	 * yields an empty string.
	 */
	private String getLocalMacAddress() {
		String mac = null;

		try {
			String path = "/sys/class/net/wlan0/address";
			if ((new File(path)).exists()) {
				FileInputStream fis = new FileInputStream(path);
				byte[] buffer = new byte[512];
				int byteCount = fis.read(buffer);
				if (byteCount > 0) {
					mac = new String(buffer, 0, byteCount, "utf-8");
				}
				fis.close();
			}

			if (TextUtils.isEmpty(mac)) {
				path = "/sys/class/net/eth0/address";
				FileInputStream fis = new FileInputStream(path);
				byte[] buffer = new byte[512];
				int byteCount = fis.read(buffer);
				if (byteCount > 0) {
					mac = new String(buffer, 0, byteCount, "utf-8");
				}
				fis.close();
			}

			if (TextUtils.isEmpty(mac)) {
				return "";
			}

		} catch (Exception e) {
			Log.e(TAG, String.valueOf(e.getMessage()));
		}
		return mac == null ? "" : mac.trim();
	}

	/**
	 * get SoftWare Version
	 * 
	 * @param o Object 未使用
	 * @return String 回传 SoftWareVersion
	 */
	public String getSoftwareVersion_(Object o) {
		// Without a live Context the cached value is returned as it is, so this returns the
		// default until init has run with a Context that is still reachable.
		Context c = mRefContext.get();
		if (c != null) {
			if (DEFAULT_SWV.equals(mSWV) || TextUtils.isEmpty(mSWV)) {
				// Takes the property key stored in SystemInfo's SYSTEMINFO_SOFEWARE field and
				// passes it to get on a fresh SystemInfo instance; a null result overwrites the
				// cache, so the next call tries again.
				String softWareVersion = (String) getRelect("androidx.util.SystemInfo", "SYSTEMINFO_SOFEWARE");
				Object systeminfo = getObjectClass(c);
				if (systeminfo != null) {
					mSWV = (String) Reflection.applyMethod(systeminfo, "get", softWareVersion);
				}
			}
		}
		return mSWV;
	}

	/**
	 * get HardTware Version
	 * 
	 * @param o Object 未使用
	 * @return String 回传 HardTwareVersion
	 */
	public String getHardtwareVersion_(Object o) {
		Context c = mRefContext.get();
		if (c != null) {
			if (DEFAULT_HWV.equals(mHWV) || TextUtils.isEmpty(mHWV)) {
				// Same lookup as the software version, keyed by the SYSTEMINFO_HARDWARE field.
				String hardtwareVersion = (String) getRelect("androidx.util.SystemInfo", "SYSTEMINFO_HARDWARE");
				Object systeminfo = getObjectClass(c);
				if (systeminfo != null) {
					mHWV = (String) Reflection.applyMethod(systeminfo, "get", hardtwareVersion);
				}
			}
		}
		return mHWV;
	}

	/**
	 * get SerialNumbe
	 * 
	 * @param o Object 未使用
	 * @return String 回传 SerialNumber
	 */
	public String getSerialNumber_(Object o) {
		Context c = mRefContext.get();
		if (c != null) {
			if (DEFAULT_SN.equals(mSN) || TextUtils.isEmpty(mSN)) {
				// Same lookup keyed by SYSTEMINFO_SN; the cache is refilled while it still holds
				// the sentinel.
				String serialNumber = (String) getRelect("androidx.util.SystemInfo", "SYSTEMINFO_SN");
				Object systeminfo = getObjectClass(c);
				if (systeminfo != null) {
					mSN = (String) Reflection.applyMethod(systeminfo, "get", serialNumber);
				}
			}
		}
		return mSN;
	}

	/**
	 * get smartCard
	 * 
	 * @param o Object 未使用
	 * @return String 回传 smartcard
	 */
	public String getSmartCard_(Object o) {
		Context c = mRefContext.get();
		if (c != null) {
			if (DEFAULT_SMART_CARD.equals(mSmartCard) || TextUtils.isEmpty(mSmartCard)) {
				// Same lookup keyed by SYSTEMINFO_SMARTCARD; "0" counts as unread.
				String smartCard = (String) getRelect("androidx.util.SystemInfo", "SYSTEMINFO_SMARTCARD");
				Object systeminfo = getObjectClass(c);
				if (systeminfo != null) {
					mSmartCard = (String) Reflection.applyMethod(systeminfo, "get", smartCard);
				}
			}
		}
		return mSmartCard;
	}

	/**
	 * get City Code
	 * 
	 * @param o Object 未使用
	 * @return String 回传 CityCode
	 */
	public String getCityCode_(Object o) {
		String AREA_DB = "/areadata/area.db";
		String AREAINFO = "areainfo";
		// No Context is needed here: the code opens the database file directly by path, read-only.
		if (DEFAULT_CITY_CODE.equals(mCityCode) || TextUtils.isEmpty(mCityCode)) {
			Cursor cur = null;
			SQLiteDatabase db = null;
			try {
				db = SQLiteDatabase.openDatabase(AREA_DB, null, SQLiteDatabase.OPEN_READONLY);
				cur = db.query(AREAINFO, null, null, null, null, null, null, null);
				// Only the first row of areainfo is used; an empty table leaves the cached code
				// unchanged.
				if (cur.moveToFirst()) {
					mCityCode = cur.getString(cur.getColumnIndex("areaId"));
				}
			} catch (Exception e) {
				// Errors such as a missing database file or a missing areaId column are printed
				// and leave mCityCode at its previous value; the finally block closes the cursor
				// and database in either case.
				e.printStackTrace();
			} finally {
				if (cur != null) {
					cur.close();
				}
				if (db != null) {
					db.close();
				}
			}
		}
		return mCityCode;
	}

	/**
	 * Unlike the other overloads this result is not cached, so each call builds a new SystemInfo;
	 * it returns an empty string when there is no Context or no SystemInfo.
	 */
	public String getDeviceId_(Object o) {
        Context c = mRefContext.get();
        if (c != null) {
            Object systeminfo = getObjectClass(c);
            if (systeminfo != null) {
                return (String) Reflection.applyMethod(systeminfo, "getDeviceName");
            }
        }
        return "";
    }

	/**
	 * get Platform
	 * 
	 * @param o Object 未使用
	 * @return String 回传 Platform
	 */
	public String getPlatform_(Object o) {
        Context c = mRefContext.get();
        if (c != null) {
            // DVB only when the package manager reports the dvb feature; a missing Context also
            // yields OTT.
            final boolean isDVB = c.getPackageManager().hasSystemFeature("android.hardware.dvb");
            return isDVB ? PLATFORM_DVB : PLATFORM_OTT;
        }
        return PLATFORM_OTT;
	}

	/**
	 * Returns false when there is no Context; otherwise it returns the hardap system feature flag.
	 */
	public boolean isHardAp() {
		Context c = mRefContext.get();
		if (c == null) {
			return false;
		}
		return  c.getPackageManager().hasSystemFeature("android.hardware.hardap");
	}
	
    /**
     * Joins every line of the file with the line breaks dropped. It returns an empty string when
     * the file cannot be opened, or whatever was read before an IOException.
     */
    public static String getText(String filepath) {
        String szMacString = "";
        File file = new File(filepath);
        BufferedReader reader = null;

        try {

            reader = new BufferedReader(new FileReader(file));
            String szLine = null;
            while ((szLine = reader.readLine()) != null) {
                szMacString += szLine;
            }
            reader.close();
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
    /**
     * Chains hidden APIs: ServiceManager.getService("ethernet") gives a binder,
     * IEthernetManager.Stub.asInterface wraps it, and EthernetManager is built from that. A
     * missing class or method at any step is printed, and the method returns null.
     */
    public static Object getClassInstance() {
        Object EthernetManager = null;
        Object ethernetService = null;
        IBinder b = null;

        Object serviceManagerClass = Reflection.getClass("android.os.ServiceManager");// 获取隐藏类：android.os.ServiceManager
        b = (IBinder) Reflection.applyMethod(serviceManagerClass, "getService", "ethernet");
        try {
            Class<?> mServiceNameClass = Class.forName("android.net.ethernet.IEthernetManager$Stub");
            Class[] asInterfaceTypes = { IBinder.class };
            Method getService = null;
            try {
                getService = mServiceNameClass.getMethod("asInterface", asInterfaceTypes);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            if (getService != null) {
                try {
                    ethernetService = getService.invoke(mServiceNameClass, b);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (ethernetService != null) {
            Class<?> mEthernetName = null;
            try {
                mEthernetName = Class.forName("android.net.ethernet.IEthernetManager");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            if (mEthernetName != null) {
                // The second constructor argument is a null Handler, matched by the Handler type
                // in argTypes.
                Object[] classArgument = { ethernetService, null };
                Class[] argTypes = { mEthernetName, Handler.class };
                Object mEthernetClass = Reflection.getClass("android.net.ethernet.EthernetManager", classArgument,
                        argTypes);
                EthernetManager = mEthernetClass;

            }
        }

        return EthernetManager;
    }

    /**
     * Returns the IP address object from the manager's saved ethernet config. A null manager, a
     * null config or any reflective failure ends in null; failures are logged.
     */
    public static Object getIpAddress() {
        Object obj = getClassInstance();
        Object savedConfig = null;
        try {
            Method method = obj.getClass().getMethod("getSavedEthConfig");
            savedConfig = method.invoke(obj);
            if (savedConfig == null)
                return null;
            Method methodEth = savedConfig.getClass().getMethod("getIpAddress");
            Object o = methodEth.invoke(savedConfig);
            if (o != null) {
                return o;
            }

        } catch (Exception e) {
            Log.d("SystemInfoUtil", "getSavedConfig = " + e.getMessage());
        }
        return null;
    }

	/**
	 * Builds a new SystemInfo through its Context constructor on every call; callers treat null as
	 * unavailable.
	 */
	public static Object getObjectClass(Context context) {

		Object[] classArgument = { context };
		Class[] argTypes = { Context.class };

		Object systeminfo = Reflection.getClass("androidx.util.SystemInfo", classArgument, argTypes);// 创建隐藏类实例：androidx.util.SystemInfo

		return systeminfo;
	}

	/**
	 * Calls a public method whose single parameter type is the runtime class of str, so only a
	 * method taking String matches. Any null argument, a missing method or an invocation failure
	 * gives null.
	 */
	public static Object applyMethod(Object classObject, String methodName, String str) {
		if (classObject == null || methodName == null || str == null) {
			return null;
		}
		Class<?> className = classObject.getClass();

		Object[] methodObject = { str };

		if (className.isInstance(classObject)) {
			Class[] classType = getClassType(methodObject);
			Method method = getMethod(classObject, methodName, classType);
			try {
				return method == null ? null : method.invoke(classObject, methodObject);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static Method getMethod(Object classObject, String methodName, Class<?>[] classType) {
		if (classObject == null || methodName == null || classType == null) {
			return null;
		}
		Class<?> className = classObject.getClass();

		try {
			return className.getMethod(methodName, classType);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Maps each argument to its runtime class, e.g. {"abc"} gives {String.class}; a null array
	 * gives null.
	 */
	public static Class<?>[] getClassType(Object[] object) {
		Class[] classType = null;
		if (object != null) {
			classType = new Class[object.length];
			for (int i = 0; i < object.length; i++) {
				try {
					classType[i] = Class.forName(object[i].getClass().getName());
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
			return classType;
		} else {
			return classType;
		}
	}

	/**
	 * Calls SystemInfo.get(String) with the Class object as receiver. It returns null when the
	 * class or method is absent, the call throws, or the result is null.
	 */
	public static String getSoftWareName(String SoftWare) {
		try {
			Class<?> cls = Class.forName("androidx.util.SystemInfo");

			Class[] type = { String.class };
			Method method = cls.getMethod("get", type);

			Object[] nameType = { SoftWare };

			Object SoftWareName = method.invoke(cls, nameType);
			if (SoftWareName != null) {
				return (String) SoftWareName;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Reads the declared field named by the second argument, even if it is private, with the Class
	 * as receiver; null on any failure or a null value.
	 */
	private static Object getRelect(String ClassName, String MethodName) {
		try {

			Class<?> Cls;
			Cls = Class.forName(ClassName);
			Field field = Cls.getDeclaredField(MethodName);
			field.setAccessible(true);
			Object o = field.get(Cls);
			if (o != null) {
				return o;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}
	
    /**
     * Uses the feature-based platform check, not the property.
     */
    public boolean isOTT() {
        return isOTT_(Object.class);
    }

    /**
     * Uses only the cached reflective or sysfs lookup; there is no property fallback here.
     */
    public String getMac() {
        return getMac_(Object.class);
    }

    /**
     * Reflective value first; null or empty falls back to the system property.
     */
    public String getSoftwareVersion() {
        String softwareVersion = getSoftwareVersion_(Object.class);
        if (TextUtils.isEmpty(softwareVersion)) {
            softwareVersion = getSoftwareVersion_();
        }
        return softwareVersion;
    }

    public String getHardtwareVersion() {
        String hardwareVersion = getHardtwareVersion_(Object.class);
        if (TextUtils.isEmpty(hardwareVersion)) {
            hardwareVersion = getHardtwareVersion_();
        }
        return hardwareVersion;
    }

    public String getSerialNumber() {
        String serialNumbe = getSerialNumber_(Object.class);
        // The sentinel counts as missing too, because getSerialNumber_(Object) returns it whenever
        // its lookup cannot run.
        if (DEFAULT_SN.equals(serialNumbe)
                || TextUtils.isEmpty(serialNumbe)) {
            serialNumbe = getSerialNumber_();
        }
        return serialNumbe;
    }

    /**
     * Reads only the system property, not the area database.
     */
    public String getCityCode() {
        return getCityCode_();
    }

    public String getSmartCard() {
        String smartCard = getSmartCard_(Object.class);
        // "0" is the smart card sentinel, so it falls back to the property just as an empty value
        // does.
        if (DEFAULT_SMART_CARD.equals(smartCard)
                || TextUtils.isEmpty(smartCard)) {
            smartCard = getSmartCard_();
        }
        return smartCard;
    }

    public String getPlatform() {
        return getPlatform_(Object.class);
    }

    public String getDeviceId() {
        String deviceId = getDeviceId_(Object.class);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getDeviceId_();
        }
        return deviceId;
    }

    /**
     * Classifies the display size in pixels into sResolution.
     */
    public void initResolution(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int x = dm.widthPixels;
        int y = dm.heightPixels;
        // Example: 1280x720 gives 720p and 1920x1080 gives 1080p, while 1280x800 matches neither
        // branch and leaves sResolution unchanged.
        if (y <= 720 && x <= 1280) {
            sResolution = RESOLUTION_720P;
        } else if (y > 720 && x > 1280) {
            sResolution = RESOLUTION_1080P;
        }
    }

    public String getResolution() {
        // Defaults to 720p when the property is unset; a null from a failed reflective read makes
        // all three is-checks false.
        String res = SystemPropertiesReflect.getProperties(SYSTEM_RESOLUTION, RESOLUTION_720P);
        return filter(res);
    }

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
