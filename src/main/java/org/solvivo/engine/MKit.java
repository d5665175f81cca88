/*
 * Runs the engine as an Android activity: it loads the native MKitEngine library, drives a
 * CordovaActivity and the MKActivity singleton with a runtime context, and registers the Cordova
 * web view with JsNativeApi. The runtime context is this activity unless setContext supplied
 * another Activity before onCreate. Lifecycle methods call the superclass only when the activity
 * is its own runtime context, and pass events on to MKHelper, the GL surface view and the Cordova
 * web view. setMKitPath and setContext take effect only when called before onCreate.
 */
package org.solvivo.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.ValueCallback;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.api.CordovaPlugin;
import org.solvivo.lib.MKActivity;
import org.solvivo.lib.MKHelper;
import org.solvivo.lib.MKRenderer;

public class MKit extends Activity
{
    private final String SHARE_LIB = "MKitEngine";
    private static final String TAG = "MKit";

    private static MKit mk = null;
    private Context ctRuntime = null;

    private MKActivity mkit = null;
    private CordovaActivity cordova = null;

    private String mkitPath = null;
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Stored first so that getInstance returns this activity while the rest of onCreate runs.
    	mk = this;
    	// Without a path, the library is found by name; with path P, it is loaded from
    	// P/lib/libMKitEngine.so.
    	if(mkitPath==null){
    		loadLib();
    	}else{
    		loadLib(mkitPath + "/lib/lib" + SHARE_LIB + ".so");
    	}
    	
    	// super.onCreate runs only when no external context was set; in that case ctRuntime
    	// becomes this, which is the test that later lifecycle methods use.
    	if(null == ctRuntime){
    		ctRuntime = this;
	        super.onCreate(savedInstanceState);
        }
        if(null == cordova){
        	cordova = new CordovaActivity() ;
        }

    	cordova.init(ctRuntime, this, savedInstanceState);

        mkit = MKActivity.getInstance();
        mkit.init(ctRuntime, this, savedInstanceState);
        
        // The web view is registered only after cordova.init, so JsNativeApi receives the view
        // that this init call prepared.
        JsNativeApi.getInstance(cordova.appView);
        Log.e(TAG, "onCreate");  
    }
	
    @Override
    protected void onRestart() {
        super.onRestart();
        mkit.mGLSurfaceView.onStatus(60002);
        Log.e(TAG, "onRestart");
    }
    @Override
    protected void onPause() {
    	// Superclass lifecycle calls are made only when this activity is its own runtime context;
    	// the engine and the GL surface are paused in either case.
    	if(ctRuntime == this){
    		super.onPause();
        }
    	MKHelper.onPause();
		mkit.mGLSurfaceView.onPause();
        Log.e(TAG, "onPause");
    }

    @Override
    protected void onNewIntent(Intent intent) {
    	if(ctRuntime == this){
    		Log.i("tracer","onNewIntent ...1");
    		super.onNewIntent(intent);
	    	mkit.mGLSurfaceView.onStatus(60003);
        }
    	if(cordova.appView!=null){    
    		Log.i("tracer","onNewIntent ...2");
    		cordova.appView.onNewIntent(intent);
    		
		}
        Log.e(TAG, "onNewIntent");    	
    }

    @Override
    protected void onResume() {     
        if(ctRuntime == this){
        	Log.i("tracer","onResume ...1");
    		super.onResume();
        }
        Log.i("tracer","onResume ...2");
		MKHelper.onResume();
		mkit.mGLSurfaceView.onResume();
		// Config.init runs again on every resume, not just once at creation.
		Config.init(this);
	    Log.e(TAG, "onResume");
    }
    
    @Override
    public void onDestroy() {
        if(ctRuntime == this){
    	   super.onDestroy();
        }
        if (cordova.appView != null) {
            cordova.appView.handleDestroy();
        } else {
            // When no web view exists, the activity state is marked as exiting instead.
            cordova.activityState = CordovaActivity.ACTIVITY_EXITING;
        }
        mkit.stopHomeListener();
       Log.e(TAG, "onDestroy");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig){
    	super.onConfigurationChanged(newConfig);
    }

    // implements cordova activity method 

    /**
     * Called when an activity you launched exits, giving you the requestCode you started it with,
     * the resultCode it returned, and any additional data from it.
     * Get other user processing after file chooser result.
     *
     * @param requestCode   The request code originally supplied to startActivity
     * @param resultCode    The integer result code returned by the child activity through its setResult().
     * @param intent        An Intent, which can return result data to the caller (various data can be attached to Intent "extras").
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // deliver the file chooser result to the pending upload callback
        if (cordova.appView != null && requestCode == 5173) {
            ValueCallback<Uri> mUploadMessage = cordova.appView.getWebChromeClient().getValueCallback();
            if (null == mUploadMessage) {
                // Returning here when no upload callback is pending also skips the plugin callback
                // further down.
                return;
            }
            // A missing intent or a result other than RESULT_OK delivers null, which the callback
            // receives as a cancelled choice.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null
                    : intent.getData();
            mUploadMessage.onReceiveValue(result);

        }
        CordovaPlugin callback = cordova.activityResultCallback;
        // When no callback is held but a class name was kept from an earlier run, the plugin is
        // looked up again through the web view's plugin manager.
        if (callback == null && cordova.initCallbackClass != null) {
            // The application was restarted, but had defined an initial callback
            // before being shut down.
            cordova.activityResultCallback = cordova.appView.pluginManager.getPlugin(cordova.initCallbackClass);
            callback = cordova.activityResultCallback;
        }
        if (callback != null) {
            callback.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Saves the class name of the pending activity result callback.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only the class name is saved, under "callbackClass"; the plugin is looked up again by
        // that name after a restart.
        if (cordova.activityResultCallback != null) {
            String cClassName = cordova.activityResultCallback.getClass().getName();
            outState.putString("callbackClass", cClassName);
        }
    }

    public void setContext(Activity ins){
    	// Must be called before onCreate; a context other than this activity stops the superclass
    	// lifecycle calls.
    	ctRuntime = ins;  
    }
    public void setMKitPath(String path){
    	mkitPath = path;
    }
    public void setEntryURL(String url){
		// A non-empty data URI on the launching intent replaces the url argument.
		if(getIntent()!=null && getIntent().getData()!=null){
			Uri uri = getIntent().getData();
			if(uri!=null){
				String intentUrl = uri.toString();
				if(!"".equals(intentUrl)){
					url = intentUrl;
					Log.v(TAG, "reSetEntryURL url = " + url);
				}
			}			
		}
		// The singleton is fetched here as well, so this method also works before onCreate.
		mkit = MKActivity.getInstance();
		mkit.setEntryURL(url);
    }
    public void setLocalStroage(boolean bLocalStorageEnable){
    	MKRenderer.setLocalStorage(bLocalStorageEnable);
    }
    public void startURL( String url ){
    	MKRenderer.gotoHref(url);
    }
    public void registerMMCP(boolean mmcp,String libPath){
    	MKRenderer.setNeedMMCP(mmcp,libPath);
    }
    private void loadLib(){
    	System.loadLibrary(SHARE_LIB);
    }
    private void loadLib(String libPath){
    	// A null or empty path falls back to loading the library by name.
    	if(libPath==null||libPath.equals("")){
    		loadLib();
    	}else{
    		System.load(libPath);
    	}    	
    }
    public void javaCallJS( String funtionName ,String param1,String param2,String param3 ){
    	MKRenderer.javaCallJS(funtionName, param1, param2, param3);
    }
    public void notifyRetrieveJsMessages() {
        synchronized (this) {
            // Runs under this object's lock, and the native side is told to fetch messages only
            // while the JS message queue is not paused; the three-argument overload below notifies
            // without checking.
            if (!cordova.appView.exposedJsApi.jsMessageQueue.getPaused()) {
                MKRenderer.javaCallJS("_mkit_retrieveJsMessages",null,null,null);
            }
        }
    }
    public void notifyRetrieveJsMessages(String id,String param,String type) {
        synchronized (this) {
                MKRenderer.javaCallJS("_mkit_retrieveJsMessages",id,param,type);
        }
    }
    public static MKit getInstance(){
    	// Returns the activity whose onCreate ran last, or null before any has run.
    	return mk;
    }
}
