/*
 * Relays package install, removal and change broadcasts to one long-lived JavaScript callback.
 * "start" stores the callback, registers a receiver for PACKAGE_ADDED, PACKAGE_REMOVED and
 * PACKAGE_CHANGED, and answers with a marker whose keepCallback is set. Each broadcast rebuilds
 * AppList's shared list and sends a status/package object on the kept callback. "stop", reset and
 * destroy unregister the receiver, and the final results sent are marked with keepCallback false
 * so the callback closes.
 */
package org.apache.cordova.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.apache.cordova.api.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.solvivo.engine.MKit;

public class AppListener extends CordovaPlugin {
	private static final String INSTALL_APP = "android.intent.action.PACKAGE_ADDED";
	private static final String UNINSTALL_APP = "android.intent.action.PACKAGE_REMOVED";
	private static final String CHANGED_APP = Intent.ACTION_PACKAGE_CHANGED;
	private static final String TAG = "AppListener";
	BroadcastReceiver receiver = null;
	/**
	 * A non-null value means a listener is active, and "start" rejects a second one while it is
	 * set.
	 */
	private CallbackContext appCallbackContext = null;

	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
		boolean pluginResult = true;
		if (action.equals("start")) {
			Log.i(TAG, "AppListener start");	
			if (this.appCallbackContext != null) {
				callbackContext.error("App listener already running.");
			}
			else
			{
				this.appCallbackContext = callbackContext;			
				IntentFilter intentFilter = new IntentFilter();
				intentFilter.addAction(INSTALL_APP);
				intentFilter.addAction(UNINSTALL_APP);
				intentFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
				// These broadcasts carry package: data URIs, and an intent filter matches intents
				// with data only when their scheme is listed here.
				intentFilter.addDataScheme("package");
				// The receiver is registered at most once, until removeAppListener clears it.
				if (receiver == null) {
					receiver = new BroadcastReceiver() {
						@Override
						public void onReceive(Context context, Intent intent) {
							updateAppInfo(intent);
						}
					};
					cordova.getContext().registerReceiver(receiver, intentFilter);
				}
				PluginResult dataResult = new PluginResult(PluginResult.Status.OK, "*M-KIT:Listener:add*");
				dataResult.setKeepCallback(true);
				callbackContext.sendPluginResult(dataResult);
			}
		}
		else if(action.equals("stop")){
			Log.i(TAG, "AppListener stop");	
			removeAppListener();
			// The remove marker sent inside removeAppListener and this empty update both close the
			// callback before it is cleared.
			sendUpdate(new JSONObject(), false);	
			this.appCallbackContext = null;
			callbackContext.success();
		}
		else {
			pluginResult = false;
			callbackContext.success();
		}
		return pluginResult;
	}

	@Override
	public void onDestroy() {
		removeAppListener();
	}

	@Override
	public void onReset() {
		removeAppListener();
		this.appCallbackContext = null;
	}

	private void removeAppListener() {
		if (receiver != null) {
			try {
				// The remove marker closes the kept callback before unregistering; if
				// unregistering throws, the error is logged and receiver keeps its value.
				if(appCallbackContext != null)
				{
					PluginResult dataResult = new PluginResult(PluginResult.Status.OK, "*M-KIT:Listener:remove*");
					dataResult.setKeepCallback(false);
					appCallbackContext.sendPluginResult(dataResult);
				}
				cordova.getContext().unregisterReceiver(receiver);
				receiver = null;
			} catch (Exception e) {
				Log.e(TAG, "Error unregistering app receiver: " + e.getMessage(), e);
			}
		}
	}
	private JSONObject getAppInfo(Intent intent) {
		JSONObject obj = new JSONObject();
		try {
			String action = intent.getAction();
			// package broadcasts carry the package name in the "package:" data URI
			String packageName = intent.getData() != null ? intent.getData().getSchemeSpecificPart() : null;
			Log.i(TAG, "AppListener Receive:" + action);
			if (INSTALL_APP.equals(action)) {
				obj.put("status", "install");
				obj.put("package", packageName);
	     		   // This rebuild runs on the receiver's thread and holds AppList's lock while
	     		   // every package is read again.
	     		   AppList.refreshAppList();
			} 
			else if (UNINSTALL_APP.equals(action)) {
				obj.put("status", "uninstall");
				obj.put("package", packageName);
			       AppList.refreshAppList();
			} 
			else if (CHANGED_APP.equals(action)) {
				obj.put("status", "changed");
				obj.put("package", packageName);
			       AppList.refreshAppList();
			}
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage(), e);
		}		
		return obj;
	}
	private void updateAppInfo(Intent intent) {
		sendUpdate(this.getAppInfo(intent), true);
	}
	private void sendUpdate(JSONObject info, boolean keepCallback) {
		Log.i(TAG, "AppListener Send:" + info);	
		if (this.appCallbackContext != null) {
			PluginResult result = new PluginResult(PluginResult.Status.OK, info);
			result.setKeepCallback(keepCallback);
			this.appCallbackContext.sendPluginResult(result);
			MKit.getInstance().notifyRetrieveJsMessages();
		}
	}
}
