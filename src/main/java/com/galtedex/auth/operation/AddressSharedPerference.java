/*
 * Stores and reads three strings (a device ID, a single URL and a URL list) in one private
 * SharedPreferences file named "address", through paired static get and save methods. Getters fall
 * back to an empty string when a key was never saved, so callers test with TextUtils.isEmpty
 * rather than for null; CibnAuthManager reads the device ID this way to choose between registering
 * and logging in.
 */
package com.galtedex.auth.operation;

import android.content.Context;
import android.content.SharedPreferences;

/** 
 * 缓存认证过程中获取的设备ID和协议地址
 */
public class AddressSharedPerference {
	/**
	 * Name of the preferences file that every method here opens; the other three constants are
	 * keys inside it.
	 */
	public static final String SP_ADDRESS = "address";
	public static final String SP_FIXED_URL = "url";
	public static final String SP_DEVICE_ID = "deviceId";
	public static final String SP_FIXED_URLS = "urls";

	public static String getDeviceId(Context context){
		SharedPreferences sp = context.getSharedPreferences(SP_ADDRESS, Context.MODE_PRIVATE);
		if(null == sp){
			return null;
		}
		return sp.getString(SP_DEVICE_ID, "");
	}
	
	public static void saveDeviceId(Context context , String deviceId){
		SharedPreferences.Editor editor = context.getSharedPreferences(SP_ADDRESS, Context.MODE_PRIVATE).edit();
		editor.putString(SP_DEVICE_ID, deviceId);
		// commit() writes synchronously on the calling thread, and its boolean result is ignored.
		editor.commit();
	}
	
	/**
	 * 获取固定的URL
	 * @param context
	 * @return
	 */
	public static String getFixedUrl(Context context){
		SharedPreferences sp = context.getSharedPreferences(SP_ADDRESS, Context.MODE_PRIVATE);
		if(null == sp){
			return null;
		}
		return sp.getString(SP_FIXED_URL, "");
	}

	/**
	 *保存固定的URL
	 * @param context
	 * @param url
	 */
	public static void saveFixedUrl(Context context , String url){
		SharedPreferences.Editor editor = context.getSharedPreferences(SP_ADDRESS, Context.MODE_PRIVATE).edit();
		editor.putString(SP_FIXED_URL, url);
		editor.commit();
	}
	
	/**
	 *获得缓存的协议地址
	 * @param context
	 * @return
	 */
	public static String getAddressdUrls(Context context){
		SharedPreferences sp = context.getSharedPreferences(SP_ADDRESS, Context.MODE_PRIVATE);
		if(null == sp){
			return null;
		}
		return sp.getString(SP_FIXED_URLS, "");
	}
	
	/**
	 *缓存认证获取的协议地址
	 * @param context
	 * @param url
	 */
	public static void saveAddressUrls(Context context , String url){
		SharedPreferences.Editor editor = context.getSharedPreferences(SP_ADDRESS, Context.MODE_PRIVATE).edit();
		editor.putString(SP_FIXED_URLS, url);
		editor.commit();
	}
}
