// Stand-in for the Cordova 2.x fork (org.apache.cordova.ExposedJsApi): the calls the JS makes into native code.
package org.apache.cordova;

import org.json.JSONException;

public class ExposedJsApi {
	private final PluginManager pluginManager;
	public final NativeToJsMessageQueue jsMessageQueue;

	public ExposedJsApi(PluginManager pluginManager, NativeToJsMessageQueue jsMessageQueue) {
		this.pluginManager = pluginManager;
		this.jsMessageQueue = jsMessageQueue;
	}

	public String exec(String service, String action, String callbackId, String arguments) throws JSONException {
		jsMessageQueue.setPaused(true);
		try {
			pluginManager.exec(service, action, callbackId, arguments);
			return jsMessageQueue.popAndEncode();
		} finally {
			jsMessageQueue.setPaused(false);
		}
	}

	public void setNativeToJsBridgeMode(int value) {
		jsMessageQueue.setBridgeMode(value);
	}

	public String retrieveJsMessages(boolean fromOnlineEvent) {
		return jsMessageQueue.popAndEncode();
	}
}
