package com.galtedex.auth.request;

import com.android.volley.Response;
import com.galtedex.download.control.request.ExtGsonRequest;

import java.util.Map;

public class MyGsonRequest<T> extends ExtGsonRequest<T> {

	public MyGsonRequest(String url, Class<T> clazz, Map<String, String> headers,
			Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(url, clazz, headers, listener, errorListener);
	}

	public String getJsonString() {
		return getJson();
	}
}
