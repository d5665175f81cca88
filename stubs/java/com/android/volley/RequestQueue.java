// Stand-in for the project's Volley fork (com.android.volley.RequestQueue): GETs over HttpURLConnection on a small thread pool, results delivered on the main looper.
package com.android.volley;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class RequestQueue {
	private static final String TAG = "Volley";
	private static final AtomicInteger sThreadCount = new AtomicInteger();

	private final int mThreadPoolSize;
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private final Set<Request<?>> mCurrentRequests = new HashSet<Request<?>>();
	/** Requests added while the queue is stopped; they run on start(). */
	private final List<Runnable> mWaiting = new ArrayList<Runnable>();
	private ThreadPoolExecutor mExecutor;

	public RequestQueue(int threadPoolSize) {
		mThreadPoolSize = Math.max(1, threadPoolSize);
	}

	public synchronized void start() {
		if (mExecutor != null) {
			return;
		}
		mExecutor = new ThreadPoolExecutor(mThreadPoolSize, mThreadPoolSize, 30, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
					@Override
					public Thread newThread(Runnable r) {
						Thread t = new Thread(r, "Volley-" + sThreadCount.incrementAndGet());
						t.setDaemon(true);
						return t;
					}
				});
		mExecutor.allowCoreThreadTimeOut(true);
		for (Runnable task : mWaiting) {
			mExecutor.execute(task);
		}
		mWaiting.clear();
	}

	/** Requests not begun wait for the next start(); answers of requests under way are dropped. */
	public synchronized void stop() {
		if (mExecutor != null) {
			mWaiting.addAll(mExecutor.shutdownNow());
			mExecutor = null;
		}
	}

	private synchronized boolean isRunning() {
		return mExecutor != null;
	}

	public <T> Request<T> add(final Request<T> request) {
		Runnable task = new Runnable() {
			@Override
			public void run() {
				perform(request);
			}
		};
		synchronized (this) {
			mCurrentRequests.add(request);
			if (mExecutor != null) {
				mExecutor.execute(task);
			} else {
				mWaiting.add(task);
			}
		}
		return request;
	}

	/** Cancels every request whose tag is the given one: it is not delivered. */
	public synchronized void cancelAll(Object tag) {
		for (Request<?> request : mCurrentRequests) {
			if (request.getTag() == tag) {
				request.cancel();
			}
		}
	}

	private <T> void perform(final Request<T> request) {
		Response<T> response;
		if (request.isCanceled()) {
			response = null;
		} else {
			try {
				response = request.parseNetworkResponse(fetch(request));
			} catch (VolleyError e) {
				response = Response.error(e);
			} catch (RuntimeException e) {
				Log.e(TAG, "parse failed: " + request.getUrl(), e);
				response = Response.error(new VolleyError(e.toString(), e, null));
			}
		}
		final Response<T> result = response;
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				synchronized (RequestQueue.this) {
					mCurrentRequests.remove(request);
				}
				if (result == null || request.isCanceled() || !isRunning()) {
					return;
				}
				if (result.isSuccess()) {
					request.deliverResponse(result.result);
				} else {
					request.deliverError(result.error);
				}
			}
		});
	}

	private NetworkResponse fetch(Request<?> request) throws VolleyError {
		if (request.getMethod() != Request.Method.GET) {
			throw new VolleyError("only GET is supported: " + request.getUrl(), null, null);
		}
		DefaultRetryPolicy policy = request.getRetryPolicy();
		int timeout = policy.mInitialTimeoutMs;
		for (int attempt = 0; ; attempt++) {
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
				conn.setConnectTimeout(timeout);
				conn.setReadTimeout(timeout);
				conn.setUseCaches(request.shouldCache());
				for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
					conn.setRequestProperty(header.getKey(), header.getValue());
				}
				int status = conn.getResponseCode();
				InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
				byte[] data = in == null ? new byte[0] : in.readAllBytes();
				Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
				for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
					if (header.getKey() != null && !header.getValue().isEmpty()) {
						headers.put(header.getKey(), header.getValue().get(0));
					}
				}
				NetworkResponse response = new NetworkResponse(status, data, headers);
				if (status < 200 || status > 299) {
					throw new VolleyError("HTTP " + status + ": " + request.getUrl(), null, response);
				}
				return response;
			} catch (SocketTimeoutException e) {
				if (attempt >= policy.mMaxNumRetries) {
					throw new VolleyError("timeout: " + request.getUrl(), e, null);
				}
				timeout += (int) (timeout * policy.mBackoffMultiplier);
			} catch (IOException e) {
				throw new VolleyError(e.toString(), e, null);
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
	}
}
