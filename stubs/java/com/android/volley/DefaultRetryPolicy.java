// Stand-in for the project's Volley fork (com.android.volley.DefaultRetryPolicy): timeout, retries on timeout, and timeout growth.
package com.android.volley;

public class DefaultRetryPolicy {

	final int mInitialTimeoutMs;
	final int mMaxNumRetries;
	final float mBackoffMultiplier;

	public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
		mInitialTimeoutMs = initialTimeoutMs;
		mMaxNumRetries = maxNumRetries;
		mBackoffMultiplier = backoffMultiplier;
	}
}
