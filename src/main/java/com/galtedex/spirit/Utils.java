package com.galtedex.spirit;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class Utils {
	private static final String TAG = "Utils";

	/**
	 * @param json {"pkgName","check":{"vCode","vMsg","urls":[..]},"market":[{"cmd"}]}
	 * @return the model, or null when json is missing or malformed
	 */
	public static SpiritModel parseSpiritModel(String json) {
		if (json == null) {
			return null;
		}
		try {
			return new Gson().fromJson(json, SpiritModel.class);
		} catch (JsonParseException e) {
			Log.e(TAG, "parseSpiritModel: " + e.getMessage());
			return null;
		}
	}
}
