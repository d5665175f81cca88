/*
 * Exposes the device's installed packages to JavaScript as a Cordova plugin. A static list of
 * per-package maps is built once from the PackageManager and shared by every instance and static
 * helper. Each map holds the icon drawable, icon name, URL-encoded label, package name,
 * first-install time and system flag. The constructor fills the list on a background thread,
 * execute() fills it on demand and refreshAppList() clears and rebuilds it, and all three lock on
 * the list itself. execute() maps action names to listing, sorting, lookup, details, launching,
 * installing and uninstalling, while getDataRes() turns a package's icon into PNG bytes.
 */
package org.apache.cordova.plugin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.cordova.CordovaArgs;
import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.apache.cordova.api.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.solvivo.lib.MKActivity;
import org.solvivo.lib.MKJNIBitmap;

public class AppList extends CordovaPlugin {
	private static final String TAG = "AppList";
	/**
	 * These static fields are set when the class loads, so MKActivity must already hold an
	 * activity by then; pm is taken from that activity.
	 */
	private static Activity activity = MKActivity.getInstance().getActivity();
	/**
	 * Each map carries the keys icon, iconName, name, package, installTime and isSystemApp;
	 * getItems only fills the list while it is empty, so clearing it is how a rebuild is forced.
	 */
	private static ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
	private static PackageManager pm = activity.getPackageManager();
	public AppList(){
		Log.i(TAG, "FirstAppList");	
		   // Loading runs off the calling thread while holding the items lock, so a getAppList
		   // call that arrives meanwhile waits in its own synchronized block instead of loading a
		   // second time.
		   new Thread() {
	           public void run() {
	               synchronized (items) {
	            	   	Log.i(TAG, "synchronizedAppList");	
	            	   	getItems();
	            	   	Log.i(TAG, "synchronizedAppListEnd");	
	                   return;
	               }
	           }
	       }.start();
		Log.i(TAG, "FirstAppListEnd");	
	}
	
	
	/**
	 * 根据安装时间排序
	 * @return
	 */
	public ArrayList<HashMap<String, Object>> installTimeSort(){
        // In-place exchange sort, newest first: for each i, every later j with a larger
        // installTime is swapped forward. Times 5, 9, 7 become 9, 5, 7 at i=0, then 9, 7, 5 at
        // i=1.
        for(int i=0; i<items.size(); i++){  
            for(int j=i+1; j<items.size(); j++){  
                if((Long)items.get(i).get("installTime") < (Long)items.get(j).get("installTime")){  
                	HashMap<String, Object> temp = items.get(i);  
                    items.set(i, items.get(j));  
                    items.set(j, temp);  
                }  
            }  
        }  
		return items;
	}
	/**
	 * call before start
	 * @param pm
	 * @param packageinfo
	 * @return
	 */
	private boolean checkLaunchIntent(PackageManager pm, String packageinfo){			
		// Returns true only when the package has a launcher entry point; an exception from the
		// lookup is logged and gives false.
		boolean isOk = false;
		try{					
			Intent intent = pm.getLaunchIntentForPackage(packageinfo);
			//get  main Activity
			if( null != intent  ){
				isOk = true; 
				Log.i(TAG, "check Launch Intent ok ! ");
			}				
			return isOk;		
		} catch (Exception e) {
			Log.e(TAG,e.getMessage());
		}
		return isOk;
	}
	/**
	 * start App by package name
	 * @param packageName
	 * @return
	 */
	public boolean startAppByPackage(String packageName){
		// Gives true only after startActivity returned without throwing; a package with no launch
		// intent, or any exception, gives false.
		boolean isOk = false;
		Context context = cordova.getActivity();
		PackageManager pm = context.getPackageManager();
		try{
			Log.d(TAG,"start query package : "+packageName);
			Intent intent = pm.getLaunchIntentForPackage(packageName);
			Log.d(TAG,"start  get intent: "+intent);
			if( null != intent  ){
				try{	
					Log.d(TAG,"intent == "+intent.toString());
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
					isOk = true;
				} catch (Exception e) {
					Log.e(TAG,e.getMessage());
				}
			}
			
		} catch (Exception e) {
			Log.e(TAG,e.getMessage());
		}			
		return isOk;		
	}
	
	/**
	 * Scans the cached list once. An exact package match is launched at once, and the method
	 * returns if that launch succeeds. Otherwise the first launchable package whose name contains
	 * fuzzyName is remembered and started after the loop. An exception on one item is printed and
	 * the scan moves to the next item.
	 */
	public void startFuzzyApp(String appName,String fuzzyName){		
		boolean isFind = false;
		boolean isOk = false;
		String fuzzyApp = null;
		Context context = cordova.getActivity();
		PackageManager pm = context.getPackageManager();
		Log.i(TAG, "get  appName =   "+ appName + " fuzzyName  "+  fuzzyName);
		for (HashMap<String, Object> item : items) {  
			try{
				String pack = (String)item.get("package");				
				if( pack.equals( appName )){							
					Log.i(TAG, "start app  =   "+ appName);
					isOk =startAppByPackage(appName);
					if( isOk )
						return;				
				}else if( !isFind ){
					if( pack.contains( fuzzyName) ){		
						if( checkLaunchIntent(pm, pack)){
							isFind =true;
							fuzzyApp = pack;
							Log.i(TAG, "catch  =   "+ fuzzyApp);
						}
						
					}				
				}			
			}catch(Exception e){
				e.printStackTrace();
			}
        }
		if( isFind ){
			Log.i(TAG, "find  app  =   "+ fuzzyApp);
			startAppByPackage(fuzzyApp);
		}			
	}
	
	/**
	 * Returns false only for an unknown action, and success() is still sent in that case.
	 */
	@Override
	public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws org.json.JSONException {
		boolean pluginResult = true;
		/*
		 * 获取安装app列表
		 */
		if (action.equals("getAppList")) {
			// A NO_RESULT with keepCallback keeps the callback open, so getInstalledApks can later
			// deliver the list on it and close it.
			PluginResult dataResult = new PluginResult(PluginResult.Status.NO_RESULT);
			dataResult.setKeepCallback(true);
			callbackContext.sendPluginResult(dataResult);
			synchronized (items) {
				Log.i(TAG, "executeAppList");	
				Log.d(TAG,items.isEmpty()+" executeAppList");
				// This covers a list left empty, such as after a load that threw; holding the lock
				// here also waits out a load already in progress.
				if(items.isEmpty()){
					getItems();	 
				}
				getInstalledApks(args,callbackContext);
			}			
		}
		
		
      /*
       * 安装排序的app列表
       */
    	else if (action.equals("getSortAppList")) {
			PluginResult dataResult = new PluginResult(PluginResult.Status.NO_RESULT);
			dataResult.setKeepCallback(true);
			callbackContext.sendPluginResult(dataResult);
			synchronized (items) {
				Log.i(TAG, "executeAppList");	
				Log.d(TAG,items.isEmpty()+" executeAppList");
				if(items.isEmpty()){
					getItems();	 
				}
				// The sort reorders the shared list, so later getAppList calls also return
				// newest-first until a refresh rebuilds the list.
				installTimeSort();
				getInstalledApks(args,callbackContext);
			}
		}
		/*
		 * 通过packageName获取相关信息
		 */
		else if (action.equals("getInstalledByName")) {
			// Searches only the cached list; an unknown package gives an empty JSON object.
			callbackContext.success(getInstalledApkByName(args.getString(0)));
		}
		else if (action.equals("installApk")) {
			// Success is sent before the installer starts, so it only acknowledges the request.
			callbackContext.success();
			installApk(args.getString(0));
		}
		else if (action.equals("uninstallApk")) {
			callbackContext.success();
			uninstallApk(args.getString(0));
		}
		else if("preLoadAppList".equals(action)) {
			callbackContext.success();
			Log.i(TAG, "preLoadAppList");	
		}
		else if("getDetails".equals(action)){
			callbackContext.success(getDetails(args.getString(0)));
		}
		/*
		 * 启动模糊名称应用程序
		 */
		else if("startFuzzyApp".equals(action)){
			startFuzzyApp(args.getString(0),args.getString(1));
			callbackContext.success();
		}
		else {
			pluginResult = false;
			callbackContext.success();
		}
		return pluginResult;
	}
	/**
	 * AppListener calls this on package broadcasts. Clearing first is what makes getItems query
	 * again, because getItems skips its work when the list is non-empty.
	 */
	public static void refreshAppList(){		
		Log.i(TAG, "AppList has been refreshed.");
		synchronized (items) {
			items.clear();
			getItems();	  
		}
	}
	
	@SuppressLint("NewApi")
	private static ArrayList<HashMap<String, Object>> getItems() {
		// Runs only on an empty list; an exception partway through keeps the entries added before
		// it.
		if(items.isEmpty()){
			try {
				List<PackageInfo> packages = null;
				packages = pm.getInstalledPackages(0);
				for (PackageInfo packageInfo : packages) {

					HashMap<String, Object> map = new HashMap<String, Object>();
					//get icon 
					map.put("icon", packageInfo.applicationInfo.loadIcon(pm));
					map.put("iconName","DataRes://"+packageInfo.applicationInfo.packageName+".png");
					//get name
					String appName = (String) packageInfo.applicationInfo.loadLabel(pm);					
					if(!appName.equals(null)){
						// The charset-less encode uses the platform default and turns spaces into
						// '+', so "My App" is stored as "My+App".
						map.put("name", URLEncoder.encode(appName));
					}else{
						map.put("name", "");
					}
					//get packageName
					map.put("package",  packageInfo.applicationInfo.packageName);
					//get intallTime
					map.put("installTime", packageInfo.firstInstallTime);
					// get is in sysytem
					if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0)
						map.put("isSystemApp", false);
					else {
						map.put("isSystemApp", true);
					}

					items.add(map);
				}

			} catch (Exception e) {	e.printStackTrace(); }
		}
		Log.i(TAG, "getItems.size = "+items.size());
		return items;
	}

	@SuppressLint("NewApi")
	public void getInstalledApks(CordovaArgs args, CallbackContext callbackContext)throws JSONException {
		JSONArray jsonArr = new JSONArray();
		Log.d("getInstall",  items.isEmpty()+"");		
		for (HashMap<String, Object> itemTmp : items) {
			// get is in sysytem
			String mArgs = "";
			try{
				mArgs =args.getString(0);
			}
			catch(JSONException e)
			{
				e.printStackTrace();
			}
			if("true".equals(mArgs)||"".equals(mArgs)||!(Boolean)itemTmp.get("isSystemApp")){
				JSONObject json = new JSONObject();
				try {
					json.put("iconName", itemTmp.get("iconName"));
					json.put("name", itemTmp.get("name"));
					json.put("package", itemTmp.get("package"));
					jsonArr.put(json);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
		Log.i(TAG, jsonArr.length()+ "pppp");
		PluginResult dataResult = new PluginResult(PluginResult.Status.OK, jsonArr);
		// keepCallback false closes the callback that execute opened with NO_RESULT.
		dataResult.setKeepCallback(false);
		callbackContext.sendPluginResult(dataResult);
	}


	@SuppressLint("SimpleDateFormat")
	private static String long2date(long time) {
		Date first = new Date();
		first.setTime(time);
		// hh gives a 12-hour hour with no AM/PM field, in the default time zone, so 15:30 formats
		// as 03:30.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		String date1 = df.format(first);
		return date1;
	}

	/**
	 * Returns the first cached match, or an empty object when none exists.
	 */
	public JSONObject getInstalledApkByName(String packageName) throws JSONException {
		Log.d(TAG, packageName + items.size());
		JSONObject json = new JSONObject();
		for (HashMap<String, Object> itemTmp : items) {
			if ((packageName).equals(itemTmp.get("package"))) {
				json.put("iconName", itemTmp.get("iconName"));
				json.put("name", itemTmp.get("name"));
				json.put("package", itemTmp.get("package"));
				break;
			}
		}
		Log.d(TAG, json.toString());
		return json;
	}

	private static Bitmap drawable2Bitmap(Drawable drawable) {
		// The size comes from the intrinsic dimensions; non-opaque drawables get ARGB_8888 to keep
		// alpha, and opaque ones use the smaller RGB_565.
		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
		drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
		: Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		drawable.draw(canvas);
		return bitmap;
	}
	private static byte[] bitmap2Bytes(Bitmap bm) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 100 has no effect.
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	/**
	 * Returns null when neither a registered bitmap nor a cached icon matches the name.
	 */
	public static byte[] getDataRes(String packageName) throws IOException {
		byte[] bs = null;
		// a bitmap registered under this name takes precedence over the app icon
		Bitmap mBitmap = MKJNIBitmap.getBitmap(packageName);
		if(mBitmap != null)
		{
			// The registered bitmap is removed once read, so a second call for the same name falls
			// back to the app icon.
			MKJNIBitmap.removeBitmap(packageName);
			bs= bitmap2Bytes(mBitmap);
		}
		else
		{
			Drawable mDrawable = getApplicationIcon(packageName);
			if(mDrawable != null)
				bs = bitmap2Bytes(drawable2Bitmap(mDrawable));
		}
		return bs;				
	}

	private static Drawable getApplicationIcon(String packageName) {
		Drawable drawable = null;
		getItems();
		for (int i = 0; i < items.size(); i++) {
			if ((("DataRes://" + packageName)).equals(items.get(i).get("iconName"))) {
				drawable =  (Drawable) items.get(i).get("icon");
				break;
			}
		}
		return drawable;
	}

	public void installApk(String packageName) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The argument is used as a file path to an APK; the VIEW intent with the package-archive
		// MIME type hands that file to the system installer.
		intent.setDataAndType(Uri.fromFile(new File(packageName)), "application/vnd.android.package-archive");
		activity.startActivity(intent);	
	}

	private boolean isInstalled(String packageName) {
		// Returns true only when both the app's data directory exists and the cached list contains
		// the package.
		if (new File("/data/data/" + packageName).exists()) {
			getItems();
			for (int i = 0; i < items.size(); i++)
				if ((packageName).equals(items.get(i).get("package")))
					return true;
		}
		return false;
	}

	public void uninstallApk(String packageName) {
		Uri uri = Uri.parse("package:" + packageName);
		// ACTION_DELETE with a package: URI opens the system uninstall prompt; a failure to start
		// it is only logged.
		Intent intent = new Intent(Intent.ACTION_DELETE, uri);
		try {
			activity.startActivity(intent);
		} catch (Exception e) {
			Log.e(TAG, "" + e.getMessage());
		}
	}
	
	@SuppressLint("NewApi")
	public JSONObject getDetails(String packageName) throws JSONException {
		JSONObject json = new JSONObject();
		// Queries the PackageManager directly rather than the cache, so the details reflect
		// updates made before any refresh. The listed name is trimmed before comparing, and an
		// empty object is returned when nothing matches.
		List<PackageInfo> packages = pm.getInstalledPackages(0);
		for(int j= 0;j<packages.size();j++){
			if(packageName.equals(packages.get(j).packageName.trim())){
				json.put("updateTime", long2date(packages.get(j).lastUpdateTime));
				json.put("version", packages.get(j).versionCode);
				json.put("versionName", packages.get(j).versionName);
				json.put("installTime", long2date(packages.get(j).firstInstallTime));
				json.put("package", packages.get(j).packageName);
				break;	
			}
		}
		return json;
	}	
}
