/*
 * Starts a logo download through the ResDownloadManger singleton and reports the logo
 * configuration text back to JavaScript. "request" stores a callback id taken from its arguments,
 * answers at once, and starts the download with mLogoUpdateListenner. When the listener reports
 * that an update is needed, the config text is pushed to that stored id as a kept result, and MKit
 * is then notified. "config" returns the current config text directly. initialize must run before
 * execute, because it sets mResDownloadManger.
 */
package org.apache.cordova.plugin;

import android.text.TextUtils;
import android.util.Log;

import com.galtedex.download.control.ResDownloadManger;
import com.galtedex.download.inteface.LogoUpdateListenner;
import com.galtedex.download.model.RequestBeen;
import com.galtedex.download.tools.ILog;

import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaInterface;
import org.apache.cordova.api.CordovaPlugin;
import org.apache.cordova.api.PluginResult;
import org.json.JSONException;
import org.solvivo.engine.MKit;

public class LogoConfig extends CordovaPlugin{
    private static final String TAG = "LogoConfig";
    
    private ResDownloadManger mResDownloadManger;
    
    private class LogoAction {
        public static final String REQUEST = "request";
        public static final String CONFIG = "config";
    }
    
    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
    	super.initialize(cordova, webView);
    	mResDownloadManger = ResDownloadManger.getInstance();
    }
    
    /**
     * Taken from the first argument of "request"; each new request replaces it, so listener
     * results go only to the latest id.
     */
    private String mRequestCallBackId;
    
    private LogoUpdateListenner mLogoUpdateListenner = new LogoUpdateListenner() {
        @Override
        public void update(boolean logoNeedUpdate) {
            // When no update is needed, only a log line is written and JavaScript receives
            // nothing.
            if (!logoNeedUpdate) {
                //不需要更新
                ILog.i(TAG, "no need to update logo !!!");
            } else {
                //配置的logo信息。
                String logoConfig = mResDownloadManger.getLogoConfigMsg();
                if (!TextUtils.isEmpty(mRequestCallBackId)) {
                    if (logoConfig == null) {
                    	// An empty string is sent instead of null, so the result always carries a
                    	// string.
                    	logoConfig = "";
                    }
                    //回调 json logo config
                    PluginResult result = new PluginResult(PluginResult.Status.OK, logoConfig);
                    // Keeping the callback lets the same JavaScript callback receive later
                    // updates.
                    result.setKeepCallback(true);
                    webView.sendPluginResult(result, mRequestCallBackId);
                    MKit.getInstance().notifyRetrieveJsMessages();
                } else {
                    Log.e(TAG, "update logo : mRequestCallBackId is null !");
                }
            }
        }
    };
    
    /**
     * 重js传进来的方法名 判断 需要执行什么方法
     */
    @Override
    public boolean execute(String action, CordovaArgs args,
    		CallbackContext callbackContext) throws JSONException {
    	if (LogoAction.REQUEST.equals(action)) {
    		
    		// Arguments are read in order from 0 to 6. A missing one throws JSONException out of
    		// execute before success is sent or the download starts.
    		mRequestCallBackId = args.getString(0);
    		String ip = args.getString(1);
    		String sysVersion = args.getString(2);
    		String platFrom = args.getString(3);
    		String cityCode = args.getString(4);
    		String appType = args.getString(5);
    		String type = args.getString(6);
    		
    		callbackContext.success();
    		
    		startRequest(ip,sysVersion,platFrom,cityCode,appType,type);
    		
    	} else if (LogoAction.CONFIG.equals(action)) {
    		String logoConfig = mResDownloadManger.getLogoConfigMsg();
    		if (logoConfig == null) {
    			logoConfig = null;
    		}
    		// Here a null config is passed on unchanged, unlike the empty string the listener
    		// sends.
    		callbackContext.success(logoConfig);
    	} else {
    		callbackContext.success();
    	}
    	
    	return true;
    }

    /**
     * 开始请求logo包
     */
	private void startRequest(String ip,String ver,String platFrom,String cityCode,String appType,String type) {
		RequestBeen requestBeen = new RequestBeen();
		requestBeen.ip = ip;
		requestBeen.platFrom = platFrom;
		requestBeen.cityCode = cityCode;
		requestBeen.versionCode = ver;
		requestBeen.appType = appType;
		requestBeen.type = type;
        // All requests share this one listener, which reads mRequestCallBackId when the update
        // arrives.
        mResDownloadManger.startDownloadLogo(mLogoUpdateListenner, requestBeen);
    }
    
}
