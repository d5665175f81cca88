// Stand-in for the project's Volley fork (com.android.volley.ParseError): the body could not be turned into the result.
package com.android.volley;

public class ParseError extends VolleyError {

	public ParseError(NetworkResponse response) {
		super("cannot parse the response (HTTP " + response.statusCode + ", " + response.data.length + " bytes)", null, response);
	}
}
