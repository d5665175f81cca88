// Stand-in for the project's Volley fork (com.android.volley.NetworkResponse): status, body and headers of an HTTP answer.
package com.android.volley;

import java.util.Map;

public class NetworkResponse {

	public final int statusCode;
	public final byte[] data;
	/** Header names are case-insensitive. */
	public final Map<String, String> headers;

	public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers) {
		this.statusCode = statusCode;
		this.data = data;
		this.headers = headers;
	}
}
