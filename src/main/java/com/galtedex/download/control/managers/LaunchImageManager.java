/*
 * Refreshes the launcher start image. prepare builds the server URL and reads the previously saved
 * launch JSON on a background thread. It then requests fresh JSON on the main looper. doParseJson
 * picks the storeStart picture and skips the download when that URL matches the saved one and the
 * stored image is intact. Otherwise it saves the new JSON and downloads the image through
 * performRequest. Every ending goes through feedback, which stops the shared queue and marks the
 * launcher file as updated only after a successful image download.
 */
package com.galtedex.download.control.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galtedex.download.control.request.ConfigImageRequest;
import com.galtedex.download.control.request.ExtGsonRequest;
import com.galtedex.download.model.Info;
import com.galtedex.download.model.LauncherHost;
import com.galtedex.download.model.PicBean;
import com.galtedex.download.model.PicObject;
import com.galtedex.download.model.PicResponseResult;
import com.galtedex.download.tools.FileManager;
import com.galtedex.download.tools.ILog;
import com.galtedex.download.tools.NetUrl;
import com.galtedex.download.tools.PathNavigator;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LaunchImageManager extends AbsDownLoadManager {
	private static final String TAG = "LaunchImageManager";
	/**
	 * Type value looked for both in the saved JSON and in the server response.
	 */
	private static final String STORE_START = "storeStart";

	private RequestQueue mQueue;
	private Context mContext;
	private String mRootPath;
	private LauncherHost mHost;
	private String mLauncherImageUrl;
	private String mLocalLaunchUrl;
	/**
	 * Set only by a successful image download; feedback reads it and then clears it.
	 */
	private boolean mIsUpdate = false;

	public LaunchImageManager(Context context, LauncherHost host,
			RequestQueue requestQueue) {
		mContext = context;
		mHost = host;
		mQueue = requestQueue;
		// The saved "launchInfo" JSON and the "launch" image both live under this root.
		mRootPath = PathNavigator.getLauncherConfigUpdatePath(mContext);
	}

	public void startGetLauncherImage() {
		// Without a host, feedback only stops the queue, because mIsUpdate is still false.
		if (mHost == null) {
			feedback();
		} else {
			prepare();
		}

	}

	@Override
	void prepare() {
		mLauncherImageUrl = NetUrl.getLauncherImageUrl(mHost.ip,
				mHost.packName);
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Written on the worker thread and read on the main thread after the post, so the
				// comparison in doParseJson sees the saved URL.
				mLocalLaunchUrl = doParseLocalLaunchUrl();
				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new Runnable() {

					@Override
					public void run() {
						getLauncherJsonFromServer(mLauncherImageUrl);
					}
				});
			}
		}, "doParse_Launch_Thread").start();
	}

	/**
	 * Returns the first non-empty storeStart pic from the saved JSON. It returns null when the
	 * file is missing or unparsable, or when it has no such entry. An empty storeStart pic does
	 * not stop the search.
	 */
	private String doParseLocalLaunchUrl() {
		String url = null;
		StringBuffer sb = new StringBuffer();
		sb.append(mRootPath);
		sb.append(File.separator);
		sb.append("launchInfo");
		String filePath = sb.toString();
		String launchInfo = FileManager.readJsonData(filePath);
		if (!TextUtils.isEmpty(launchInfo)) {
			Gson gson = new Gson();
			PicResponseResult result = null;
			try {
				result = gson.fromJson(launchInfo, PicResponseResult.class);
			} catch (Exception e) {
				ILog.e(TAG, e.getMessage() + "");
			}

			if (result != null) {
				PicObject picObject = result.getResultObject();
				if (picObject != null) {
					List<PicBean> beans = picObject.getResultList();
					if (beans != null && !beans.isEmpty()) {
						String type;
						for (PicBean bean : beans) {
							type = bean.getType();
							if (STORE_START.equals(type)) {
								url = bean.getPic();
								if (!TextUtils.isEmpty(url)) {
									break;
								}
							}

						}
					}
				}

			}
		}
		return url;
	}

	private void getLauncherJsonFromServer(String launcherImageUrl) {
		Response.Listener<PicResponseResult> listener = new Response.Listener<PicResponseResult>() {

			@Override
			public void onResponse(Request<?> request,
					PicResponseResult response) {
				ExtGsonRequest<?> extGsonRequest = (ExtGsonRequest<?>) request;
				doParseJson(extGsonRequest.getJson(), response);
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(Object object, VolleyError err) {
				mIsUpdate = false;
				feedback();
			}
		};

		ILog.d(TAG, "get_launcherImageUrl : " + launcherImageUrl);
		ExtGsonRequest<PicResponseResult> request = new ExtGsonRequest<PicResponseResult>(
				launcherImageUrl, PicResponseResult.class, null, listener,
				errorListener);

		// With a backoff multiplier of 0 the timeout stays 5 s, so there are up to six attempts in
		// all.
		request.setRetryPolicy(new DefaultRetryPolicy(5000, 5, 0.0F))
				.setShouldCache(false);
		if (mQueue != null) {
			mQueue.add(request);
		}
	}

	@Override
	void performRequest(List<Info> infos) {
		if (infos == null || infos.isEmpty()) {
			ILog.e(TAG, "no any urls of launcher in server json !");
			mIsUpdate = false;
			feedback();
		} else {
			// Only the first info is downloaded; doParseJson adds at most one.
			Info info = infos.get(0);
			Response.Listener<Boolean> imageListener = new Response.Listener<Boolean>() {

				@Override
				public void onResponse(Request<?> request, Boolean response) {
					mIsUpdate = true;
					feedback();
				}

			};

			Response.ErrorListener imageErrorListener = new Response.ErrorListener() {

				@Override
				public void onErrorResponse(Object object, VolleyError error) {
					ConfigImageRequest request = (ConfigImageRequest) object;
					Info info = (Info) request.getTag();
					String erro = " DownLoadImage failed error :"
							+ error.getClass().getSimpleName() + "; url : "
							+ info.downLoadUrl;
					List<Info> failedList = new ArrayList<Info>(1);
					failedList.add(info);
					ILog.e(TAG, erro);
					// The failed info goes to prepareRequest; mIsUpdate stays false and feedback
					// is not called from here.
					prepareRequest(mContext, failedList,
							"launcher-image-download");
				}
			};

			ConfigImageRequest request = new ConfigImageRequest(Request.Method.GET,
					info.downLoadUrl, imageListener, imageErrorListener);
			request.setRootDir(mRootPath);
			request.setTag(info);
			// Ten retries at a constant 5 s timeout give up to eleven attempts for the image.
			request.setRetryPolicy(new DefaultRetryPolicy(5000, 10, 0.0F))
					.setShouldCache(false);
			if (mQueue != null) {
				mQueue.add(request);
			}
		}

	}

	@Override
	void feedback() {
		// Runs on every ending path, so the queue is stopped and nulled first; later adds from
		// this instance are skipped, and other requests on that same queue stop too.
		stop();
		if (mIsUpdate) {
			ILog.d(TAG, "get Launch image ok !");
			PathNavigator.updateLoadLauncherFileMark(mContext);
			mIsUpdate = false;
		}

	}

	/**
	 * Each failed check ends the refresh through feedback with no update mark; only a valid,
	 * changed or missing image gets as far as the download.
	 */
	private void doParseJson(String result, PicResponseResult response) {
		if (response == null || result == null) {
			ILog.e(TAG, "json of Launcher from server is  null !");
			mIsUpdate = false;
			feedback();
			return;
		}
		PicObject picObject = response.getResultObject();
		if (picObject == null) {
			ILog.e(TAG, "launcher Image json erro !");
			mIsUpdate = false;
			feedback();
			return;
		} else {
			List<PicBean> picBeans = picObject.getResultList();
			if (picBeans == null || picBeans.isEmpty()) {
				ILog.e(TAG, "no any launcher Images need upate !");
				mIsUpdate = false;
				feedback();
				return;
			} else {
				List<Info> infos = new ArrayList<Info>();
				String url = null;
				String type;
				// Stops at the first storeStart bean with a non-empty pic. If none matches, url
				// still holds the last bean's pic, so url may be non-empty while infos is empty;
				// performRequest then ends with feedback and no update.
				for (PicBean bean : picBeans) {
					url = bean.getPic();
					type = bean.getType();
					if (!TextUtils.isEmpty(url) && STORE_START.equals(type)) {
						Info info = new Info();
						info.downLoadUrl = url;
						info.name = STORE_START;
						infos.add(info);
						break;
					}
				}

				if (TextUtils.isEmpty(url)) {
					mIsUpdate = false;
					feedback();
					return;
				}

				// skip the download when the same image is already stored intact
				if (url.equals(mLocalLaunchUrl)) {
					boolean isOk;
					StringBuffer sb = new StringBuffer();
					sb.append(mRootPath);
					sb.append(File.separator);
					sb.append("launch");
					String filePath = sb.toString();
					isOk = FileManager.isIntact(filePath);
					if (isOk) {
						ILog.i(TAG, "need not update image of launch !");
						mIsUpdate = false;
						feedback();
						return;
					}
				}

				// The JSON is saved before the download so the next run's doParseLocalLaunchUrl
				// compares against this URL; if the write fails, no download is attempted.
				boolean isWriteOk = FileManager.toFile(result.getBytes(),
						mRootPath, "launchInfo");

				if (!isWriteOk) {
					ILog.e(TAG, "write Launcher json failed !");
					mIsUpdate = false;
					feedback();
				} else {
					performRequest(infos);
				}

			}

		}
	}

	/**
	 * The RequestQueue is owned by the caller but stopped here, and nulling it makes the null
	 * checks skip any later add.
	 */
	public void stop() {
		if (mQueue != null) {
			mQueue.stop();
			mQueue = null;
		}
	}

}
