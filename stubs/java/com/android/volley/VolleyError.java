// Stand-in for the project's Volley fork (com.android.volley.VolleyError): a failed request, with the server's answer when there was one.
package com.android.volley;

public class VolleyError extends Exception {

	public final NetworkResponse networkResponse;

	public VolleyError(String message, Throwable cause, NetworkResponse response) {
		super(message, cause);
		networkResponse = response;
	}
}
