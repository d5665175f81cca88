/*
 * Bridges Android broadcasts and JavaScript. "register" builds an IntentFilter from JSON and
 * registers a receiver stored under the caller's id. Each broadcast that receiver gets is turned
 * into JSON text by jsMessage and passed to MKRenderer.javaCallJS together with the id and action.
 * "unregister" removes a receiver by id, and "send" builds an Intent with typed extras from JSON
 * and broadcasts it. The receiver map is created in initialize, so execute depends on it having
 * run, and onDestroy unregisters every receiver still stored.
 */
package org.apache.cordova.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaInterface;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.solvivo.lib.MKRenderer;

public class Broadcast extends CordovaPlugin {
	public static final String TAG = "Broadcast";
	/**
	 * Maps each registration id to its receiver so that unregister and onDestroy can unregister
	 * the same object later; a repeated id replaces the stored entry.
	 */
	private HashMap<String, BroadcastReceiver> broadcastReceivers;
	
	
	@Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);  
        this.broadcastReceivers = new HashMap<String, BroadcastReceiver>();
    }

	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
		if (action.equals("register")) {
			String id = args.getString(0);
			JSONObject intentFilter = args.getJSONObject(1);
			addBroadcastReceiver(id, intentFilter);
		}else if (action.equals("unregister")){
			String id = args.getString(0);
			removeBroadcastReceiver(id);
		}else if (action.equals("send")){
			JSONObject intent = args.getJSONObject(0);
			sendBroadcast(intent);
		}else{
			callbackContext.success();
			return false;
		}
		callbackContext.success();
		return true;
	}
	
	@Override
    public void onDestroy() {
        // Unregister the broadcast receiver.
        if (broadcastReceivers != null && !broadcastReceivers.isEmpty()) {
			// Each receiver is unregistered from the same context it was registered on; the map
			// entries are left in place.
			Iterator<Map.Entry<String,BroadcastReceiver>> iter = broadcastReceivers.entrySet().iterator();
			while(iter.hasNext()){
				BroadcastReceiver bReceiver = iter.next().getValue();
				cordova.getContext().unregisterReceiver(bReceiver);
			}
		}
    }
	
	/**
	 * add a BroadcastReceiver
	 * @param id
	 * @param intentFilter
	 * @throws JSONException
	 */
	private void addBroadcastReceiver(final String id, JSONObject intentFilter) throws JSONException{
		IntentFilter mIntentFilter = new IntentFilter();
		
		// "action" is required, since getJSONArray throws when it is absent; for example
		// {"action":["a.B"],"dataScheme":["package"]} adds one action and one scheme.
		JSONArray actions = intentFilter.getJSONArray("action");
		int j = actions.length();
		for(int i=0; i < j; i++){
			mIntentFilter.addAction(actions.getString(i));
		}
		
		// optJSONArray yields null when the key is absent, so m becomes 0 and no scheme is added;
		// once a scheme is added, Android matches only intents whose data URI uses one of the
		// schemes.
		JSONArray dataSchemes = intentFilter.optJSONArray("dataScheme");		
		int m = dataSchemes == null ? 0 : dataSchemes.length();
		for(int n=0; n < m; n++){
			mIntentFilter.addDataScheme(dataSchemes.getString(n));
		}
		
		
		BroadcastReceiver broadcastReceiver = new BroadcastReceiver(){
			
			@Override
			public void onReceive(Context context, Intent intent) {
				
				// The id is captured from the enclosing register call, so JavaScript can tell
				// which registration fired.
				MKRenderer.javaCallJS("_mkit_distributeBroadcast",id,intent.getAction(),jsMessage(intent));
			}
		};
		
		// The map entry is written before registration, so unregister finds it by id right away.
		broadcastReceivers.put(id, broadcastReceiver);
		cordova.getContext().registerReceiver(broadcastReceiver, mIntentFilter);

	}
	
	/**
	 * 
	 * remove the BroadcastReceiver
	 * @param id
	 */
	private void removeBroadcastReceiver(String id){
		if(broadcastReceivers.containsKey(id)){
			BroadcastReceiver bReceiver = broadcastReceivers.get(id);
			cordova.getContext().unregisterReceiver(bReceiver);
			broadcastReceivers.remove(id);
		}
	}
	
	/**
	 * send a broadcast
	 * @param intent
	 * @throws JSONException
	 */
	private void sendBroadcast(JSONObject intent) throws JSONException{
		// Action, data and sticky are each optional and skipped when missing or JSON null, while
		// "extra" must be present, even if it is an empty array.
		Intent it = new Intent();
		String action = "";
		boolean sticky = false;
		if(!intent.isNull("action")){
			action = intent.getString("action");
			it.setAction(action);
		}
		if(!intent.isNull("data")){
			Uri uri = Uri.parse(intent.getString("data"));
			it.setData(uri);
		}
		if(!intent.isNull("sticky")){
			sticky = intent.getBoolean("sticky");
		}
		JSONArray extras = intent.getJSONArray("extra");
		int m = extras.length();
		for(int n=0; n<m; n++){
			JSONObject obj = extras.getJSONObject(n);
			
			String type = obj.getString("type");
			
			// Numeric values are read as strings and parsed, so
			// {"type":"Integer","key":"n","value":"12"} puts int 12 under "n", and a non-numeric
			// value throws NumberFormatException out of execute. Boolean is read with getBoolean,
			// and unknown types are skipped.
			if(type.equals("String")){
				it.putExtra(obj.getString("key"), obj.getString("value"));
			}else if(type.equals("Integer")){
				it.putExtra(obj.getString("key"), Integer.parseInt(obj.getString("value")));
			}else if(type.equals("Boolean")){
				it.putExtra(obj.getString("key"), Boolean.valueOf(obj.getBoolean("value")));
			}else if(type.equals("Double")){
				it.putExtra(obj.getString("key"), Double.parseDouble(obj.getString("value")));
			}else if(type.equals("Long")){
				it.putExtra(obj.getString("key"), Long.parseLong(obj.getString("value")));
			}else if(type.equals("Float")){
				it.putExtra(obj.getString("key"), Float.parseFloat(obj.getString("value")));
			}
		}
		// Sticky broadcasts go through sendStickyBroadcast, all others through sendBroadcast.
		if(sticky){
			cordova.getContext().sendStickyBroadcast(it);
			Log.d(TAG, "send_sticky_broadcast ; action = " + action);
		}else{
			cordova.getContext().sendBroadcast(it);
			Log.d(TAG, "send_broadcast ; action = " + action);
		}
	}
	
	/**
	 * Builds a JSON string with the intent's data and its primitive extras.
	 * @param intent
	 */
	private String jsMessage(Intent intent) {
		String s = "{";

		Bundle bundle = intent.getExtras();
		// Counts extras already written, so a comma goes only before the second and later written
		// entries and skipped extras leave no stray commas.
		int count = 0;// 决定是否需要写逗号

		Uri uri = intent.getData();
		if (uri != null) {
			s += "\"data\":" + JSONObject.quote(uri.toString()) + ",";
		} else {
			s += "\"data\":null,";
		}

		s += "\"extras\":{";
		if (bundle != null) {
			Set<String> keys = bundle.keySet();
			Iterator<String> it = keys.iterator();
			while (it.hasNext()) {

				String key = it.next();
				Object obj = bundle.get(key);
				// The type is chosen by simple class name; null values and every type other than
				// the six listed are left out.
				String objType = obj == null ? "null" : obj.getClass().getSimpleName();
				if (objType.equals("String")) {
					if (count != 0) {
						s += ",";
					}
					s += JSONObject.quote(key) + ":" + JSONObject.quote((String) obj);
					count++;

				} else if (objType.equals("Integer") || objType.equals("Boolean") || objType.equals("Double") || objType.equals("Long") || objType.equals("Float")) {
					if (count != 0) {
						s += ",";
					}
					// Numbers and booleans are written unquoted through their toString form.
					s += JSONObject.quote(key) + ":" + obj;
					count++;
				}
			}

		}
		s += "}}";
		return s;
	}
	
}
