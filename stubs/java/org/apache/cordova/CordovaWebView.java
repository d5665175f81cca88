// Stand-in for the Cordova 2.x fork (org.apache.cordova.CordovaWebView): under MKit it holds no web page, only the plugin bridge.
package org.apache.cordova;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

import org.apache.cordova.api.CordovaInterface;
import org.apache.cordova.api.PluginResult;
import org.solvivo.lib.MKRenderer;

public class CordovaWebView {
	public final PluginManager pluginManager;
	public final ExposedJsApi exposedJsApi;
	private final NativeToJsMessageQueue jsMessageQueue = new NativeToJsMessageQueue();
	private final CordovaChromeClient chromeClient = new CordovaChromeClient();

	public CordovaWebView(CordovaInterface cordova) {
		pluginManager = new PluginManager(this, cordova);
		exposedJsApi = new ExposedJsApi(pluginManager, jsMessageQueue);
	}

	public void sendPluginResult(PluginResult result, String callbackId) {
		jsMessageQueue.addPluginResult(result, callbackId);
	}

	/** Hands the message to every plugin's onMessage and, through the engine, to the page's JS. */
	public void postMessage(String id, Object data) {
		pluginManager.postMessage(id, data);
		MKRenderer.javaCallJS("_mkit_postMessage", id, String.valueOf(data), null);
	}

	public void onNewIntent(Intent intent) {
		pluginManager.onNewIntent(intent);
	}

	public void handleDestroy() {
		pluginManager.onDestroy();
	}

	public CordovaChromeClient getWebChromeClient() {
		return chromeClient;
	}

	/** Holds the file chooser's pending upload callback; MKit pages open no file chooser. */
	public static class CordovaChromeClient {
		private ValueCallback<Uri> mUploadMessage;

		public ValueCallback<Uri> getValueCallback() {
			return mUploadMessage;
		}
	}
}
