/*
 * Exposes a shared download manager to JavaScript, set up with the current activity when the
 * plugin is constructed. "prestart" stores a callback context that stays open, and the listener ls
 * forwards each download event as {"url": data} to that context through sendUpdate. Because of
 * this, prestart has to come before start for events to reach JavaScript. The other actions start
 * or stop downloading, map a URL to its local copy, return the work path, or read a text file.
 */
package org.apache.cordova.plugin;

import android.app.Activity;
import android.util.Log;

import com.galtedex.download.control.ResDownloadListener;
import com.galtedex.download.control.ResDownloadManger;
import com.galtedex.download.model.RequestBeen;
import com.galtedex.download.model.ResDownloadEvent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.apache.cordova.CordovaArgs;
import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.apache.cordova.api.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;
import org.solvivo.engine.MKit;
import org.solvivo.lib.MKActivity;

public class DownloadServer extends CordovaPlugin {
    /**
     * A static instance taken from getInstance; the constructor calls init on it each time a
     * plugin instance is created.
     */
    private static ResDownloadManger lm =  ResDownloadManger.getInstance();

    private CallbackContext retCallbackContext;
    /**
     * Read when the class loads, so MKActivity.getInstance must already hold an activity by then.
     */
    private static Activity activity = MKActivity.getInstance().getActivity();
    public DownloadServer() {
        lm.init(activity);
    }

    @Override
    public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
    	boolean ret = true;
        Log.e("TAG", "yd execute action   "+ action);
        if (action.equals("start")) {
        	String url=null;
            // Success is sent before starting, so JavaScript sees success even when lm.start
            // throws; only the returned value then becomes false.
            callbackContext.success();
            try {
            	  // If the argument is missing or unreadable, the exception is swallowed and url
            	  // stays null, which is then used as been.ip.
            	  url= args.getString(0);
			} catch (Exception e) {
				// no url given, keep null
			}
        
           
            RequestBeen been = new RequestBeen();
            been.platFrom = SystemInfoUtil.self().getPlatform();
            been.cityCode = SystemInfoUtil.self().getCityCode();
            been.ip = url;
            been.versionCode = SystemInfoUtil.self().getSoftwareVersion();
            
            try {
            	 lm.start(ls,been );
			} catch (Exception e) {
				ret = false;
			}
        } else if (action.equals("stop")) {
            callbackContext.success();
            lm.stop();
        } else if (action.equals("getLocalUrl")) {
            String url = args.getString(0);
            String rets = lm.getLocalUrl(url);
            final JSONObject retjson= new JSONObject();
            // Returns the local URL wrapped as {"url": ...} rather than as a bare string.
            retjson.put("url", rets);
            callbackContext.success(retjson);
        } else if (action.equals("prestart")) {
        	// Keeps this callback open so that later listener events can be delivered through it;
        	// a later prestart replaces it.
        	retCallbackContext = callbackContext; 
            PluginResult pluginResult  = new PluginResult(PluginResult.Status.OK, "*M-KIT:Listener:add*");
            pluginResult.setKeepCallback(true);
            callbackContext.sendPluginResult(pluginResult);
        } else if (action.equals("readFile")) {
        		String url = args.getString(0);
        		String str= readTextFile(url);
        		callbackContext.success(str);
        }else if (action.equals("getWorkPath")) {
    		String path = lm.getLoadPath();
    		callbackContext.success(path);
        } else {
            callbackContext.success();
            Log.e("TAG", "yd action error "+ action);
            ret = false;

        }
        return ret;
    }
    
    /**
     * Each event's data is sent as {"url": data}; a failed put still sends the object, without
     * that key.
     */
    ResDownloadListener ls = new ResDownloadListener() {
               @Override
                public void processEvent(ResDownloadEvent e) {
                    super.processEvent(e);
                    Log.e("TAG", "yd "+e.data);
                    JSONObject obj = new JSONObject();
                    try {
						obj.put("url", e.data);
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
                    sendUpdate(obj, true);
                }
            };
            
    /**
     * With keepCallback true, the JavaScript callback stays registered for further results;
     * without a stored context, the update is only logged.
     */
    private void sendUpdate(JSONObject info, boolean keepCallback) {
        if (retCallbackContext != null) {
            PluginResult result = new PluginResult(PluginResult.Status.OK, info);
            result.setKeepCallback(keepCallback);
            retCallbackContext.sendPluginResult(result);
            MKit.getInstance().notifyRetrieveJsMessages();
            Log.i("TAG", "yd sendUpdate info="+ info);
        } else {
        	Log.i("TAG", "yd sendUpdate retCallbackContext = null ");
        }
    }  
    
    /**
     * Reads the whole file into memory in 1024-byte chunks and decodes it as UTF-8; returns null
     * when the file is missing or reading fails.
     */
    private  String readTextFile(String path ){
    	File newfile = new File(path);
    	String s = null;
    	if(!newfile.exists()){
    	}else{
    	try { 
    	InputStream inputStream = new FileInputStream(newfile); 
    	ByteArrayOutputStream outputStream = new ByteArrayOutputStream(); 
    	byte[] buf = new byte[1024]; 
    	for(;;) { 
    	int len = inputStream.read(buf); 
    	if( len == -1) { 
    	break; 
    	} 
    	outputStream.write(buf, 0, len); 
    	} 
    	outputStream.close(); 
    	inputStream.close(); 
    	try {
			s=outputStream.toString("utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		} 
    	} 
    	catch (Exception e) { 
    		e.printStackTrace(); 
    	}
    	}
		return s;
    	
    }
}
