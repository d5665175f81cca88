/*
 * Gives JavaScript, and through the public static helpers also Java code, access to Android's
 * android.os.SystemProperties get and set, which are looked up by reflection at each call. execute
 * maps getProperties and setProperties to those helpers. In each helper any reflection error is
 * printed, and the value stays null.
 */
package org.apache.cordova.plugin;

import android.util.Log;

import java.lang.reflect.Method;

import org.apache.cordova.CordovaArgs;
import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONException;

public class Properties extends CordovaPlugin{
    private static final String TAG = "Properties";
    

	 public boolean execute(String action, CordovaArgs data, CallbackContext callbackContext)
		    throws JSONException
	 {
	 if (action.equals("getProperties")) {
		 String key = data.getString(0);
		 String defaultvalue = "";
	 	// The default "" means an absent property comes back empty. If reflection fails,
	 	// getProperties returns null and toString throws a NullPointerException out of execute.
	 	callbackContext.success(getProperties(key, defaultvalue).toString());
	 }else if(action.equals("setProperties")){
		 String key = data.getString(0);
		 String value = data.getString(1);
		 
		 // The caller is answered before the property is written.
		 callbackContext.success();
		 setProperties(key, value);
	 }else{
		 callbackContext.success();
	 }
     return true;
}
	    
		public static String getProperties(String key, String defaultvalue) {
			String value = null;
			
			// A null key or default returns null without any reflection.
			if (key == null || defaultvalue == null) {
				return null;
			}
			
			try {
				Class<?> SystemPropertiesClass = Class.forName("android.os.SystemProperties");
				Log.i(TAG, "SystemPropertiesClass:" + SystemPropertiesClass);
				
				Class<?>[] paramTypes = new Class<?>[2];
				paramTypes[0] = String.class;
				paramTypes[1] = String.class;
				
				Method get = SystemPropertiesClass.getMethod("get", paramTypes);
				
				Object[] params = new Object[2];
				params[0] = new String(key);
				params[1] = new String(defaultvalue);
				
				// SystemProperties.get is static, so invoke ignores the object passed as receiver.
				value = (String) get.invoke(new Object(), params);
				
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return value;
		}
		
		public static String setProperties(String key, String defaultvalue) {
			
			String value = null;
			
			try {
				Class<?> SystemPropertiesClass = Class.forName("android.os.SystemProperties");
				
				Class<?>[] paramTypes = new Class<?>[2];
				paramTypes[0] = String.class;
				paramTypes[1] = String.class;
				
				Method set = SystemPropertiesClass.getMethod("set", paramTypes);
				
				Object[] params = new Object[2];
				params[0] = key;
				params[1] = defaultvalue;
				
				// set returns void, so invoke yields null and this helper returns null even when
				// the write succeeds.
				value = (String) set.invoke(new Object(), params);
				
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return value;
		}
}
