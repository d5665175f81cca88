/*
 * Reads a text file at a path given by JavaScript and returns its content in one of two shapes.
 * The 'getFileData' action yields a JSONArray with one {"name": line} object per line. The
 * 'getAllData' action joins the trimmed lines and URL-decodes them as UTF-8. I/O failures, such as
 * a missing file, are reported through callbackContext.error with the exception message.
 */
package org.apache.cordova.plugin;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.URLDecoder;

import org.apache.cordova.CordovaArgs;
import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReadFile extends CordovaPlugin {
	private static final String TAG = "ReadFile";
	@Override
	public boolean execute(String action, CordovaArgs data,
			CallbackContext callbackContext) throws JSONException {
		boolean boolAction = true;
		JSONArray jsonArray = null;
		String str = null;
		if (action.equals("getFileData")) 
		{
			try {
				jsonArray = readByline(data.getString(0));
				callbackContext.success(jsonArray);
			} catch (IOException e) {
				e.printStackTrace();
				callbackContext.error(e.getMessage());
			}
		}
		else if(action.equals("getAllData"))
		{
			try {
				str = readAll(data.getString(0));
				callbackContext.success(str);
			} catch (IOException e) {
				e.printStackTrace();
				callbackContext.error(e.getMessage());
			}
		}
		else
		{
			callbackContext.success();
			boolAction = false;
		}

		return boolAction;
	}

	/**
	 *@param ： 读取文件的路径之，如：/sdcard/epginfo/Channel_1.xml
	 */
	public JSONArray readByline(String fileName) throws IOException {
		String str = null;
		JSONArray jsonArr = new JSONArray();
		// If the file is missing, FileNotFoundException is thrown here, before the try, so there
		// is no reader to close.
		BufferedReader br = new BufferedReader(new FileReader(new File(fileName)));
		try {
			while ((str = br.readLine()) != null) {
				JSONObject json = new JSONObject();
				json.put("name", str);
				jsonArr.put(json);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}finally{
			br.close();
		}
		Log.i(TAG, jsonArr.toString());
		return jsonArr;
	}

	/**
	 *@param ： 读取文件的路径之，如：/sdcard/epginfo/Channel_1.xml
	 *	读取整个文件内容，去掉每行首尾空白后拼接，并做URL解码
	 */
	public String readAll(String fileName) throws IOException {
		String str = null;
		String strAll = "";
		BufferedReader br = new BufferedReader(new FileReader(new File(fileName)));
		while ((str = br.readLine() ) != null) {
			// Line breaks are dropped and each line is trimmed. For example, lines "a%20b " and "
			// c" join to "a%20bc" and decode to "a bc". A literal '+' also decodes to a space.
			strAll += str.trim();
		}
		br.close();
		Log.i("readAll=","readAll"+strAll.trim());
		return URLDecoder.decode(strAll.trim(), "UTF-8");
	}
}
