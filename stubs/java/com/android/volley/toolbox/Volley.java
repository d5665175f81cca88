// Stand-in for the project's Volley fork (com.android.volley.toolbox.Volley): makes a started request queue.
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;

public class Volley {
	private static final int DEFAULT_THREAD_POOL_SIZE = 4;

	public static RequestQueue newRequestQueue(Context context) {
		return newRequestQueue(context, DEFAULT_THREAD_POOL_SIZE);
	}

	public static RequestQueue newRequestQueue(Context context, int threadPoolSize) {
		RequestQueue queue = new RequestQueue(threadPoolSize);
		queue.start();
		return queue;
	}
}
