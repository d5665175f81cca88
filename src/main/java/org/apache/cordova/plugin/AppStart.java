/*
 * Cordova plugin that launches Android components at JavaScript's request. execute routes an
 * action name to one of four launch paths, and most of them report the string "true" or "false" as
 * the callback payload. An activity can be started by class name, by package (optionally with
 * string extras written as "S.key=value" pairs), by a "package/class" component, by intent action,
 * or from an intent URI. An intent URI may instead be sent as a broadcast or run through am. Typed
 * extras arrive as JSON arrays in the arguments after the first, and putExtraIntent copies them
 * onto the intent before it starts.
 */
package org.apache.cordova.plugin;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.apache.cordova.api.LOG;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppStart extends CordovaPlugin {
	static String TAG = "ActivityPlugin";
	
	 /**
	  * Returns false only for an unknown action, which still gets an empty success callback. For
	  * startIntent the empty success is sent before the launch is tried, so JavaScript never sees
	  * that path's result.
	  */
	 @Override
	 public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
		 boolean flag=true;
		 Log.d(TAG, "action == "+ action);
		 if(action.equals("startActivity")) {
			 callbackContext.success(startActivity(args));
		 } else if(action.equals("startPackage")){
			 callbackContext.success(startPackage(args));
		 } else if(action.equals("startAction")){
			 callbackContext.success(startAction(args));
		 }else if(action.equals("startIntent")){
			 callbackContext.success();
			 startByIntentStr(args.getString(0));
		 }else{
			 callbackContext.success();
			 flag=false;
		 }
		 return flag;
	 }
	 
	 /**
	  * 通过传入的类名（包括包名），启动该类名对应的Activity
	  * @param args 传入参数
	  * @return 启动结果，true or false
	  */
	 public String startActivity(CordovaArgs args) {
			String action = null;
			try {
				action = args.getString(0);
				// Semicolons are removed before the lookup, so "com.x.Main;" resolves as
				// "com.x.Main". An unknown name lands in the ClassNotFoundException branch.
				action = action.replaceAll(";", "");
				// setClass with this activity as context ties the component to this app's own
				// package.
				Intent intent = new Intent().setClass(cordova.getActivity(),Class.forName(action));
				Integer i = 0;
				// Arguments from index 1 onward are read until the first null or missing slot.
				// Each slot must be a JSON array string of {key, value, type} objects: with args
				// [".Main", "[...]"], one batch is applied and the launch happens at index 2. A
				// slot that is not a JSON array returns "false" before anything starts.
				while(true){
					try{
						i++;
						if(args.isNull(i)){
							cordova.getActivity().startActivity(intent);
							return "true";
						}else{
							JSONArray paramListJson = new JSONArray(args.getString(i));
							this.putExtraIntent(intent, paramListJson);
						}
					}catch(JSONException e){
						Log.w(TAG, "StartByActivity Error: JSONException!");
						return "false";
					}
				}
			} catch (JSONException e) {
				Log.w(TAG, "StartByActivity Error: JSONException!");
				return "false";
			} catch (ClassNotFoundException e) {
				Log.w(TAG, "StartByActivity Error: '"+action+"' ClassNotFoundException! ");
				return "false";
			}
		}

		private String startPackage(CordovaArgs args) throws JSONException {
			// action doubles as the result, so an unreadable first argument returns the preset
			// "false".
			String action = "false";
			try {
				action = args.getString(0);
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
				return action;
			}
			// Branch order matters. Any string containing "detail" goes to ACTION_VIEW even if it
			// also has '/' or '='. "S.package" lists are kept out of the component branch although
			// they contain '='.
			if (action.trim().contains("detail")) {// Youku detail URI
				Log.d(TAG, "startByYouKu");
				action = startByYouKu(action);
			}else if(!action.contains("S.package") && (action.contains("/") || action.contains("="))){// "package/class" or "package=class"
				Log.d(TAG, "startByClass");
				action = startByClass(action);
			} else {// plain package name, or "S.package=...;S.key=value" list
				Log.d(TAG, "startByPackage");
				action = startByPackage(action, args);
			}
			return action;
		}
		
		private String startByPackage(String sPackageName, CordovaArgs args) {
			Log.d(TAG, "startByPackage : " + sPackageName);
			if (TextUtils.isEmpty(sPackageName)) {
				return "false";

			}
			// Extra-list form, e.g. "S.package=com.a.b;S.id=7": the S.package entry picks the
			// package, and every other "S."-prefixed entry becomes a string extra with the prefix
			// dropped (key "id", value "7").
			if (sPackageName.contains("S.package")){
				Log.d(TAG, "start by package : " + sPackageName);
				String[] datas = sPackageName.split(";");
				int length = datas.length;
				// Extras keep the index of their segment, so slots for the package entry and for
				// unprefixed or '='-less segments stay null and are skipped when copying.
				ArgConstant[] agrs = new ArgConstant[length];
				String packageName = null;
				for (int i = 0; i < length; i++) {
					String s = datas[i];
					if (s != null && "" != s) {
						if (s.contains("=")) {
							// Only the first '=' splits, so a value such as "a=b" stays whole.
							int eqIndex = s.indexOf("=");						
							String[] data = new String[] { s.substring(0, eqIndex), s.substring(eqIndex + 1, s.length()) };
							if (data[0].startsWith("S.package")) {
								packageName = data[1];
							} else if (data[0].startsWith("S.")) {
								ArgConstant ac = new ArgConstant();
								ac.key = data[0].substring(2);
								ac.value = data[1];
								agrs[i] = ac;
								Log.d(TAG, "constant.key : " + ac.key + " ; constant.value : " + ac.value);
							}
						}
					}
				}

				// Without an S.package entry nothing is launched.
				if (packageName == null) {
					return "false";
				}
				Context context = cordova.getActivity();
				PackageManager packageManager = context.getPackageManager();
				try {
					Log.d(TAG, "start query package : " + packageName);
					// getLaunchIntentForPackage returns null when the package is not installed or
					// has no launcher activity, which maps to "false".
					Intent launchIntentForPackage =  packageManager.getLaunchIntentForPackage(packageName) ;
					Log.d(TAG, "start  get intent: " + launchIntentForPackage);
					if (launchIntentForPackage == null) {
						return "false";
					}

					for (int i = 0; i < length; i++) {
						if (null != agrs[i]) {
							ArgConstant ac = agrs[i];
							launchIntentForPackage.putExtra(ac.key, ac.value);
						}
						
					}
					try {
						Log.d(TAG, "intent == " + launchIntentForPackage.toString());
						context.startActivity(launchIntentForPackage);
						return "true";
					} catch (Exception e) {
						Log.e(TAG, e.getMessage());
						return "false";
					}
				} catch (Exception e) {
					Log.e(TAG, e.getMessage());
					return "false";
				}
			} else {
			// Plain form: semicolons are stripped, and the package must be installed, or
			// NameNotFoundException gives "false". Its launcher activity is then started with any
			// JSON extras from args index 1 onward.
			String action = sPackageName.replaceAll(";", "");
			Context context = cordova.getActivity();
			PackageManager packageManager = context.getPackageManager();
			PackageInfo pi = null;
			try {
				pi = packageManager.getPackageInfo(action, 0);
			} catch (PackageManager.NameNotFoundException e) {
				LOG.e(TAG, "StartByPackage Error: '" + action + "' NameNotFoundException!");
				return "false";
			}
			Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
			resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			resolveIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			resolveIntent.setPackage(pi.packageName);
			List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(resolveIntent, 0);
			// Only the first matching launcher activity is used.
			ResolveInfo ri = resolveInfos.isEmpty() ? null : resolveInfos.iterator().next();  
			if (ri != null) {  
				String className = ri.activityInfo.name;  
				Intent intent = new Intent(Intent.ACTION_MAIN);  
				intent.addCategory(Intent.CATEGORY_LAUNCHER);  
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
			           
				ComponentName cn = new ComponentName(action, className);  
    
		        intent.setComponent(cn);  
				// Same extras loop as startActivity, except that success breaks out and falls
				// through to the final "true".
				Integer i = 0;
				while(true){
					try{
						i++;
						if(args.isNull(i)){
							context.startActivity(intent);
							break;
						}else{
							JSONArray paramListJson = new JSONArray(args.getString(i));
							this.putExtraIntent(intent, paramListJson);
						}
					}catch(JSONException e){
						Log.w(TAG, "StartByPackage Error: JSONException!!");
						return "false";
					}
				}
			}
			return "true";
			}
		}

		/**
		 * Both "package/class" and "package=class" are handled; '=' is tried only when '/' yields
		 * fewer than two parts. filter drops empty pieces, so "com.a//.Main" gives package "com.a"
		 * and class ".Main", expanded below to "com.a.Main". Any failure, including a missing
		 * activity, is printed and reported as "false".
		 */
		private String startByClass(String sClassName) throws JSONException {
			String result = "false";
			Context context = cordova.getActivity();
			try {
				Intent intent = new Intent();
				String[] parts = sClassName.split("/");
				if (parts.length < 2) {
					parts = sClassName.split("=");
				}

				List<String> names = filter(parts);
				String packageName = names.get(0);
				String className = "";
				if (names.size() >= 2) {
					className = names.get(1);
				}
				// a class name starting with '.' is relative to the package
				if (className.startsWith(".")) {
					className = packageName + className;
				}

				ComponentName componentName = new ComponentName(packageName, className);
				intent.setComponent(componentName);
				context.startActivity(intent);
				result = "true";
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		/**
		 * Starts an intent given as an intent URI; with the extra "broadcast" set to "true"
		 * it is sent as a broadcast instead. This app's own non-exported activities are not started.
		 * Falls back to running the string as an am command.
		 */
		private String startByIntentStr(String sIntentStr) {

			String result;
			try {
				// Parse failures and launch failures alike reach the catch below, which retries
				// the same string through startByAM.
				Intent intent = Intent.parseUri(sIntentStr, 0);
				if (intent == null) {
					return startByAM(sIntentStr);
				}
				
				// A "data" string extra is promoted to the intent's data URI.
				String data = intent.getStringExtra("data");
				if (!TextUtils.isEmpty(data)) {
					intent.setData(Uri.parse(data));
				}
				
				// NEW_TASK is added to every intent here, broadcasts included.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				
				Log.i(TAG, "start by intent isBroadcast = " + intent.getStringExtra("broadcast"));
				
				if ("true".equals(intent.getStringExtra("broadcast"))) {
					Log.i(TAG, "send broadcast !");
					cordova.getActivity().sendBroadcast(intent);
				} else {
					Log.i(TAG,"startActivity !");
					// If the intent resolves to a non-exported activity, nothing starts and
					// "false" is returned. An unresolved intent still goes to startActivity, and
					// its exception leads to the am fallback.
					ActivityInfo target = intent.resolveActivityInfo(cordova.getActivity().getPackageManager(), 0);
					if (target != null && !target.exported) {
						return "false";
					}
					cordova.getActivity().startActivity(intent);
				}
				
				result = "true";
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
				result = startByAM(sIntentStr);
			}
			return result;
		}

		/**
		 * Runs am with the words of the string (e.g. "am start ...") as its arguments, without a shell.
		 * @return "true" only if the command printed output and no error
		 */
		private String startByAM(String sCmd) {
			Log.i(TAG, "start by am cmd ==>" + sCmd);
			String errMsg;
			String succMsg;
			try {
				// A leading "am " is stripped and one re-added, so "am start -n x/y" and "start -n
				// x/y" both run as am start -n x/y. Splitting on whitespace means no single
				// argument can contain spaces.
				Process process = Runtime.getRuntime().exec(("am " + sCmd.trim().replaceFirst("^am\\s+", "")).split("\\s+"));
				succMsg = IOUtils.toString(process.getInputStream(), "UTF-8").trim();
				errMsg = IOUtils.toString(process.getErrorStream(), "UTF-8").trim();
			} catch (IOException e) {
				return "false";
			}
			
			// Only the output decides the result: empty stdout is failure even with empty stderr,
			// and any stderr text is failure even when stdout has text.
			if (TextUtils.isEmpty(succMsg)) {
				return "false";
			}
			
			if (TextUtils.isEmpty(errMsg)) {
				return "true";
			} else {
				return "false";
			}
		}

		/**
		 * Opens the given URI with ACTION_VIEW.
		 * @param data URI to open
		 * @return  result
		 */
		private String startByYouKu(String data) {
			Context context = cordova.getActivity();
			Intent intent = new Intent(Intent.ACTION_VIEW);

			Log.d("AppStartDebug", "YoukuDetail data = " + data);
			
			try {
				// Uri.parse does not validate, so a URI no app handles surfaces as the
				// startActivity exception and yields "false".
				intent.setData(Uri.parse(data));
				context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
				return "false";
			}
			return "true";
		}
		
		/**
		 * 通过传入Action来启动对应的Activity
		 * @param args 传入参数
		 * @return 启动结果，true or false
		 */
		private String startAction(CordovaArgs args) {
			String action = null;
			Context context = cordova.getActivity();
			try {
				Intent intent  = new Intent();
				action = args.getString(0);
				// Semicolons are stripped from the action. NEW_TASK is set before the loop shared
				// with startActivity applies extras from index 1 onward. No matching activity
				// gives ActivityNotFoundException, reported as "false".
				action = action.replaceAll(";", "");
				Log.d(TAG, "action == " + action);
				Integer i = 0;
				intent.setAction(action);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				while(true){
					try{
						i++;
						if(args.isNull(i)){
							context.startActivity(intent);
							return "true";
						}else{
							JSONArray paramListJson = new JSONArray(args.getString(i));
							this.putExtraIntent(intent, paramListJson);
						}
					}catch(JSONException e){
						Log.w(TAG, "StartByAction Error: JSONException!");
						return "false";
					}
				}
			} catch (JSONException e) {
				Log.w(TAG, "StartByAction Error: JSONException!");
				return "false";
			} catch (ActivityNotFoundException e) {
				Log.w(TAG, "StartByAction Error: '"+action+"' ActivityNotFoundException!");
				return "false";
			}
		}
		
		// Adds each {key, value, type} entry of the array to the intent; type "Uri" sets the intent data
		private void putExtraIntent(Intent intent, JSONArray jsonArr){
			try{
				for(Integer i=0;i<jsonArr.length();i++) {
					// Each element needs key, value and type strings. A missing field throws
					// JSONException, which ends the loop but keeps the extras already put.
					JSONObject jsonObj = (JSONObject) jsonArr.get(i);
					String key = jsonObj.getString("key");
					String value = jsonObj.getString("value");
					String type = jsonObj.getString("type");
					Log.i(TAG,"JSON:key="+jsonObj.getString("key")+",value="+jsonObj.getString("value")+",type="+jsonObj.getString("type"));
					// Types match case-sensitively, and an unknown type stores the value as a
					// String: {"key":"n","value":"5","type":"int"} puts the string "5". A bad
					// number throws NumberFormatException, which the JSONException catch does not
					// handle.
					if("Integer".equals(type))
						intent.putExtra(key,Integer.parseInt(value));
					else if("Boolean".equals(type))
						intent.putExtra(key,Boolean.parseBoolean(value));
					else if("Byte".equals(type))
						intent.putExtra(key,Byte.parseByte(value));
					else if("Short".equals(type))
						intent.putExtra(key,Short.parseShort(value));
					else if("Long".equals(type))
						intent.putExtra(key,Long.parseLong(value));
					else if("Float".equals(type))
						intent.putExtra(key,Float.parseFloat(value));
					else if("Double".equals(type))
						intent.putExtra(key,Double.parseDouble(value));
					else if("Uri".equals(type)) {
						// For "Uri" the key is ignored, and a later Uri entry replaces an earlier
						// one.
						intent.setData(Uri.parse(value));
					}else
						intent.putExtra(key,value);
				}
			}catch(JSONException e){
				Log.w(TAG, "PutExtraIntent Error: JSONException!");
			}
		}
		
		
		/**
		 * Returns the non-empty strings of src in order; null input gives null.
		 */
		private List<String> filter(String[] src){

			if (src == null) {
				return null;
			}
			
			List<String> reals = new ArrayList<String>();
			for (String item : src) {
				if (!TextUtils.isEmpty(item)) {
					reals.add(item);
				}
			}
			
			return reals;
		}
	
		/**
		 * One string key/value extra parsed by startByPackage.
		 */
		private class ArgConstant {
			public String key, value;
			public ArgConstant() {}
		}
		
}
