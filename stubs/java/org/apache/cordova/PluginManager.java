// Stand-in for the Cordova 2.x fork (org.apache.cordova.PluginManager): creates the plugins of res/xml/config.xml once and runs their actions.
package org.apache.cordova;

import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaInterface;
import org.apache.cordova.api.CordovaPlugin;
import org.apache.cordova.api.LOG;
import org.apache.cordova.api.PluginResult;
import org.json.JSONException;

import android.content.Intent;

public class PluginManager {
	private static final String TAG = "PluginManager";
	private final CordovaInterface ctx;
	private final CordovaWebView app;
	private final Map<String, CordovaPlugin> plugins = new HashMap<String, CordovaPlugin>();

	public PluginManager(CordovaWebView app, CordovaInterface ctx) {
		this.ctx = ctx;
		this.app = app;
	}

	public void exec(String service, String action, String callbackId, String rawArgs) {
		CallbackContext callbackContext = new CallbackContext(callbackId, app);
		CordovaPlugin plugin = getPlugin(service);
		if (plugin == null) {
			LOG.e(TAG, "exec() call to unknown plugin: " + service);
			callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.CLASS_NOT_FOUND_EXCEPTION));
			return;
		}
		try {
			if (!plugin.execute(action, rawArgs, callbackContext)) {
				callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION));
			}
		} catch (JSONException e) {
			callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION));
		}
	}

	/** The plugin registered under this service name, created and initialized on first use. */
	public synchronized CordovaPlugin getPlugin(String service) {
		CordovaPlugin plugin = plugins.get(service);
		if (plugin == null) {
			Config.init(ctx.getActivity());
			String className = Config.getPluginClass(service);
			if (className == null) {
				return null;
			}
			try {
				plugin = (CordovaPlugin) Class.forName(className).newInstance();
			} catch (Exception e) {
				LOG.e(TAG, "Error adding plugin " + className + ": " + e);
				return null;
			}
			plugin.initialize(ctx, app);
			plugins.put(service, plugin);
		}
		return plugin;
	}

	public synchronized void postMessage(String id, Object data) {
		for (CordovaPlugin plugin : plugins.values()) {
			plugin.onMessage(id, data);
		}
	}

	public synchronized void onNewIntent(Intent intent) {
		for (CordovaPlugin plugin : plugins.values()) {
			plugin.onNewIntent(intent);
		}
	}

	public synchronized void onDestroy() {
		for (CordovaPlugin plugin : plugins.values()) {
			plugin.onDestroy();
		}
	}
}
