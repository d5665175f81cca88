// Stand-in for the box firmware's system information (androidx.util.SystemInfo): versions, serial number, smart card and the device's name, from the box's settings.
package androidx.util;

import android.content.Context;

public class SystemInfo {
	public static final String SYSTEMINFO_SOFEWARE = "software.version";
	public static final String SYSTEMINFO_HARDWARE = "hardware.version";
	public static final String SYSTEMINFO_SN = "sn";
	public static final String SYSTEMINFO_SMARTCARD = "smartcard";

	public SystemInfo(Context context) {
	}

	public String get(String key) {
		return BoxSettings.get(key);
	}

	public String getDeviceName() {
		return BoxSettings.get("device.name");
	}

	public boolean setDeviceName(String name) {
		BoxSettings.set("device.name", name);
		return true;
	}
}
