/*
 * Keeps a single shared instance holding the most recently supplied CordovaWebView and forwards
 * the exec, bridge-mode and message-retrieval calls to that view's exposedJsApi. The one-argument
 * getInstance must run before any forwarding call, because otherwise app is null.
 */
package org.solvivo.engine;

import org.apache.cordova.CordovaWebView;
import org.json.JSONException;

public class JsNativeApi {
		private static JsNativeApi instance;
		private CordovaWebView app = null;
	
		private JsNativeApi(){   
		    }
		/**
		 * Each call replaces the stored view, so all callers share whichever view was passed last.
		 */
		public static JsNativeApi getInstance(CordovaWebView appView){   
	        if(instance == null){   
	            instance = new JsNativeApi();
	        }  
	        instance.app = appView;
	        return instance;  
	    } 
		public static JsNativeApi getInstance(){   
	        if(instance == null){   
	            instance = new JsNativeApi();
	        }  
	        return instance;  
	    } 	
		public String exec(String service, String action, String callbackId, String arguments) throws JSONException{
			String ret = app.exposedJsApi.exec(service, action, callbackId, arguments);
			return ret;
		}
	
		public void setNativeToJsBridgeMode(int value){
			app.exposedJsApi.setNativeToJsBridgeMode(value);
		}
		public String retrieveJsMessages(boolean fromOnlineEvent){
			return app.exposedJsApi.retrieveJsMessages(fromOnlineEvent);
		}
}
