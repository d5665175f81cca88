// Stand-in for the Cordova 2.x fork (org.apache.cordova.api.CallbackContext): hands a plugin's results to the web view's queue.
package org.apache.cordova.api;

import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONObject;

public class CallbackContext {
	private final String callbackId;
	private final CordovaWebView webView;
	private boolean finished;

	public CallbackContext(String callbackId, CordovaWebView webView) {
		this.callbackId = callbackId;
		this.webView = webView;
	}

	public String getCallbackId() {
		return callbackId;
	}

	public void sendPluginResult(PluginResult pluginResult) {
		synchronized (this) {
			if (finished) {
				LOG.w("CallbackContext", "Attempted to send a second callback for ID: " + callbackId);
				return;
			}
			finished = !pluginResult.getKeepCallback();
		}
		webView.sendPluginResult(pluginResult, callbackId);
	}

	public void success() {
		sendPluginResult(new PluginResult(PluginResult.Status.OK));
	}

	public void success(String message) {
		sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
	}

	public void success(int message) {
		sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
	}

	public void success(JSONObject message) {
		sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
	}

	public void success(JSONArray message) {
		sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
	}

	public void error(String message) {
		sendPluginResult(new PluginResult(PluginResult.Status.ERROR, message));
	}

	public void error(int message) {
		sendPluginResult(new PluginResult(PluginResult.Status.ERROR, message));
	}
}
