// Stand-in for the Cordova 2.x fork (org.apache.cordova.CordovaArgs): the JSON arguments of a JS call.
package org.apache.cordova;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CordovaArgs {
	private final JSONArray baseArgs;

	public CordovaArgs(JSONArray args) {
		this.baseArgs = args;
	}

	public String getString(int index) throws JSONException {
		return baseArgs.getString(index);
	}

	public int getInt(int index) throws JSONException {
		return baseArgs.getInt(index);
	}

	public boolean getBoolean(int index) throws JSONException {
		return baseArgs.getBoolean(index);
	}

	public JSONObject getJSONObject(int index) throws JSONException {
		return baseArgs.getJSONObject(index);
	}

	public boolean isNull(int index) {
		return baseArgs.isNull(index);
	}
}
