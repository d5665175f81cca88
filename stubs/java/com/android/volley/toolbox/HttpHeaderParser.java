// Stand-in for the project's Volley fork (com.android.volley.toolbox.HttpHeaderParser): reads caching and charset headers.
package com.android.volley.toolbox;

import com.android.volley.NetworkResponse;

import java.nio.charset.Charset;
import java.util.Map;

public class HttpHeaderParser {

	/** The response headers when the server allows caching the answer, else null. */
	public static Map<String, String> parseCacheHeaders(NetworkResponse response) {
		String cacheControl = response.headers.get("Cache-Control");
		if (cacheControl != null && (cacheControl.contains("no-cache") || cacheControl.contains("no-store"))) {
			return null;
		}
		return response.headers;
	}

	/** The charset named in Content-Type; UTF-8 when none or unknown. */
	public static Charset parseCharset(Map<String, String> headers) {
		String contentType = headers.get("Content-Type");
		if (contentType != null) {
			for (String param : contentType.split(";")) {
				String[] pair = param.trim().split("=", 2);
				if (pair.length == 2 && pair[0].trim().equalsIgnoreCase("charset")) {
					try {
						return Charset.forName(pair[1].trim().replace("\"", ""));
					} catch (IllegalArgumentException e) {
						break;
					}
				}
			}
		}
		return Charset.forName("UTF-8");
	}
}
