package com.galtedex.download.control.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.galtedex.download.tools.ILog;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.Map;

/**
 * 用Gson把返回的json解析成clazz, 同时保留原始json(getJson)
 */
public class ExtGsonRequest<T> extends Request<T> {
	private static final String TAG = "ExtGsonRequest";
	private final Gson mGson = new Gson();
	private final Class<T> mClazz;
	private final Map<String, String> mHeaders;
	private final Response.Listener<T> mListener;
	private volatile String mJson;

	public ExtGsonRequest(int method, String url, Class<T> clazz, Map<String, String> headers,
			Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		mClazz = clazz;
		mHeaders = headers;
		mListener = listener;
	}

	public ExtGsonRequest(String url, Class<T> clazz, Map<String, String> headers,
			Response.Listener<T> listener, Response.ErrorListener errorListener) {
		this(Method.GET, url, clazz, headers, listener, errorListener);
	}

	public String getJson() {
		return mJson;
	}

	@Override
	public Map<String, String> getHeaders() {
		return mHeaders != null ? mHeaders : super.getHeaders();
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			T result = mGson.fromJson(json, mClazz);
			if (result != null) {
				mJson = json;
				return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
			}
			ILog.e(TAG, "empty json : " + getUrl());
		} catch (JsonParseException e) {
			ILog.e(TAG, getUrl() + " : " + e.getMessage());
		}
		return Response.error(new ParseError(response));
	}

	@Override
	protected void deliverResponse(T response) {
		mListener.onResponse(this, response);
	}
}
