/*
 * Names shared by the QR code: the update broadcast action and its permission, intent extra keys
 * for the access point name and password, and the request name used to fetch access point info.
 */
package com.galtedex.barcode.constants;

public class QrConstant {

	public static final String QR_UPDATE_ACTION = "com.zalmevia.apinfo.update";
	public static final String QR_UPDATE_PERMISSION = "com.zalmevia.apinfo.permission.update";

	public static final String CLIENT_SSID = "clientbssid";
	public static final String CLIENT_PASSWD = "clientpasswd";
	public static final String WIFI_AP_GET_INFO = "wifiap_get_info";

}
