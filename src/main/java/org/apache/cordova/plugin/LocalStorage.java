/*
 * Stores string values in Android SharedPreferences for JavaScript callers, with the preferences
 * file chosen on each call by a name argument. execute maps the actions get, set, clean and remove
 * to private helpers. Each helper first calls setSharedName, which replaces the shared
 * mySharedPreferences and editor fields, and then reads, or edits and commits, through them.
 */
package org.apache.cordova.plugin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.apache.cordova.CordovaArgs;
import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONException;
import org.solvivo.lib.MKActivity;

public class LocalStorage extends CordovaPlugin {
	
	private final String TAG = "LocalStoragePlugin";
	
	private Context context = null;

	@SuppressLint("WorldReadableFiles") 
	public LocalStorage(){
		if (context == null) {
			// Captured once here; every later setSharedName call opens its preferences through
			// this context.
			context = MKActivity.getInstance().getActivity();
		}
	}

	@Override
	public boolean execute(String action, CordovaArgs data,
			CallbackContext callbackContext) throws JSONException {
		if(action.equals("get")){
			try {
				callbackContext.success(get(data.getString(0), data.getString(1)));
			} catch (JSONException e) {
				Log.e(TAG, "LocalStoragePlugin.get() JSONException Error!!");
				e.printStackTrace();
				callbackContext.error(e.getMessage());
			}
		}else if(action.equals("set")){
			try {
				set(data.getString(0), data.getString(1), data.getString(2));
			} catch (JSONException e) {
				Log.e(TAG, "LocalStoragePlugin.set() JSONException Error!!");
				e.printStackTrace();
			}
			callbackContext.success();
		}else if(action.equals("clean")){
			callbackContext.success();
			// The caller is answered before the store is cleared, and a missing name argument
			// throws out of execute because this branch has no catch.
			clean(data.getString(0));
		}else if(action.equals("remove")){
			
			try {
				callbackContext.success();
				// Argument order here is name then key, while get and set take the key first.
				remove(data.getString(0), data.getString(1));
			} catch (JSONException e) {
				Log.e(TAG, "LocalStoragePlugin.remove() JSONException Error!!");
				e.printStackTrace();
			}
			
		}else{
			callbackContext.success();
			// Unknown actions still receive success, but execute reports them as unhandled.
			return false;			
		}
		return true;
	}

	private String get(String key, String sharedNmae){
		setSharedName(sharedNmae);
		
		return mySharedPreferences.getString(key, null);
    }
    
	private void set(String key, String value, String sharedName){
		
		setSharedName(sharedName);
		
		editor.putString(key, value);
    	editor.commit();
    }
    
	private void clean(String sharedName){
    	
    	setSharedName(sharedName);
    	
    	editor.clear();
    	editor.commit();
    }

	private void remove(String sharedName, String key){
		
		setSharedName(sharedName);
		
		editor.remove(key);
    	editor.commit();
		
	}
    
    
    private SharedPreferences mySharedPreferences = null;
    private SharedPreferences.Editor editor = null;
    
    private void setSharedName(String sharedName){
    	// A literal "null" or a blank name selects PREFERENCES_NAME, so "  " trims to length 0 and
    	// opens "LocalStorage". A null sharedName throws here.
    	if(!sharedName.equals("null")&&sharedName.trim().length() > 0){
    		mySharedPreferences = context.getSharedPreferences(sharedName, Context.MODE_PRIVATE);
    	}else{
    		mySharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    	}
    	
    	// Each call makes a new editor, and every helper must call this before touching these
    	// fields, which the next call replaces.
    	editor = mySharedPreferences.edit();
    }
    
    private final String PREFERENCES_NAME = "LocalStorage";
}
