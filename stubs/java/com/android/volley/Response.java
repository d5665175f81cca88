// Stand-in for the project's Volley fork (com.android.volley.Response): a parsed result or an error.
package com.android.volley;

import java.util.Map;

public class Response<T> {

	public interface Listener<T> {
		void onResponse(Request<?> request, T response);
	}

	public interface ErrorListener {
		void onErrorResponse(Object request, VolleyError error);
	}

	public final T result;
	/** The response headers that allow caching, or null. */
	public final Map<String, String> cacheEntry;
	public final VolleyError error;

	private Response(T result, Map<String, String> cacheEntry, VolleyError error) {
		this.result = result;
		this.cacheEntry = cacheEntry;
		this.error = error;
	}

	public static <T> Response<T> success(T result, Map<String, String> cacheEntry) {
		return new Response<T>(result, cacheEntry, null);
	}

	public static <T> Response<T> error(VolleyError error) {
		return new Response<T>(null, null, error);
	}

	public boolean isSuccess() {
		return error == null;
	}
}
