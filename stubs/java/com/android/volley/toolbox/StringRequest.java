// Stand-in for the project's Volley fork (com.android.volley.toolbox.StringRequest): a GET whose body is delivered as text.
package com.android.volley.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

public class StringRequest extends Request<String> {
	private final Response.Listener<String> mListener;

	public StringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(Method.GET, url, errorListener);
		mListener = listener;
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
		return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	protected void deliverResponse(String response) {
		mListener.onResponse(this, response);
	}
}
