/*
 * Answers the 'getSystemInfo' action with one JSON object. It combines device values read from
 * SystemInfoUtil with this app's versionCode and versionName from PackageManager. Any exception
 * while collecting them is reported through callbackContext.error. Other actions get success but
 * return false.
 */
package org.apache.cordova.plugin;

import android.content.pm.PackageInfo;

import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaInterface;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONException;
import org.json.JSONObject;

public class SystemInfo extends CordovaPlugin {
	private static final String TAG = "SystemInfo";

	@Override
	public void initialize(CordovaInterface cordova, CordovaWebView webView) {
		super.initialize(cordova, webView);
	}

	@Override
	public boolean execute(String action, CordovaArgs data, CallbackContext callbackContext) throws JSONException {
		boolean ret = false;
		if (action.equals("getSystemInfo")) {
			ret = true;
			JSONObject r = new JSONObject();
			
			try {
				r.put("softwareVersion", SystemInfoUtil.self().getSoftwareVersion());
				r.put("hardwareVersion", SystemInfoUtil.self().getHardtwareVersion());
				r.put("platform", SystemInfoUtil.self().getPlatform());
				r.put("cityCode", SystemInfoUtil.self().getCityCode());
				r.put("mac", SystemInfoUtil.self().getMac());
				r.put("resolution", SystemInfoUtil.self().getResolution());
				r.put("serialNumber", SystemInfoUtil.self().getSerialNumber());
				r.put("smartCard", SystemInfoUtil.self().getSmartCard());
				
				PackageInfo pi = cordova.getContext().getPackageManager()
						.getPackageInfo(cordova.getContext().getPackageName(), 0);
				r.put("versionCode", pi.versionCode);
				r.put("versionName", pi.versionName);

				callbackContext.success(r);
			} catch (Exception e) {
				// String.valueOf turns a null message into "null", so error always receives a
				// string.
				callbackContext.error(String.valueOf(e.getMessage()));
			}
		} else {
			callbackContext.success();
		}

		return ret;
	}
}
