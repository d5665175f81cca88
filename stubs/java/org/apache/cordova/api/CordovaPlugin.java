// Stand-in for the Cordova 2.x fork (org.apache.cordova.api.CordovaPlugin): the base class of every plugin.
package org.apache.cordova.api;

import android.content.Intent;

import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;

public class CordovaPlugin {
	public CordovaInterface cordova;
	public CordovaWebView webView;

	public void initialize(CordovaInterface cordova, CordovaWebView webView) {
		this.cordova = cordova;
		this.webView = webView;
	}

	public boolean execute(String action, String rawArgs, CallbackContext callbackContext) throws JSONException {
		return execute(action, new JSONArray(rawArgs), callbackContext);
	}

	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
		return execute(action, new CordovaArgs(args), callbackContext);
	}

	public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
		return false;
	}

	public void onNewIntent(Intent intent) {
	}

	public void onDestroy() {
	}

	public void onReset() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
	}

	/** A message posted to every plugin through CordovaWebView.postMessage. */
	public Object onMessage(String id, Object data) {
		return null;
	}
}
