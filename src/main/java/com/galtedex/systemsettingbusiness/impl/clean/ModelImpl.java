/*
 * Turns a response object into an IData by calling toString on it and letting Gson map that JSON
 * text onto the class given at construction. A null input or any parse failure is only logged and
 * yields null, so callers must null-check the result.
 */
package com.galtedex.systemsettingbusiness.impl.clean;

import android.util.Log;

import com.galtedex.systemsettingbusiness.interf.clean.IData;
import com.galtedex.systemsettingbusiness.interf.clean.IModel;
import com.google.gson.Gson;

public class ModelImpl implements IModel {
	private static final String TAG = "ModelImpl";
	private Class<?> cls;

	/**
	 * Leaves cls null, so instances can only be built through the public constructor below.
	 */
	private ModelImpl() {
	}

	/**
	 * 要解析的Data类的字节码
	 * 
	 * @param cls
	 *            解析返回的json,使用的class文件
	 */
	public ModelImpl(Class<?> cls) {
		this.cls = cls;
	}

	@Override
	public IData doParser(Object object) {
		IData data = null;
		Gson gson = new Gson();
		if (object != null) {
			try {
				String jsonData = object.toString();
				// The cast needs cls to implement IData; a ClassCastException is caught below like
				// a parse error and also yields null.
				data = (IData) gson.fromJson(jsonData, cls);
			} catch (Exception e) {
				Log.d(TAG, "json parse error");
				e.printStackTrace();
			}
		}
		return data;
	}
}
