/*
 * Finds the images that a set of tab, role and cell descriptions still need in the local cache and
 * downloads each unique one once. start reads the disk-naming flag and calls prepare. prepare
 * parses the descriptions on a background thread, then posts performRequest to the main looper.
 * Both Volley listeners in performRequest share the success and failure lists and count replies
 * against the batch size. On each success they broadcast the share done and advance the progress
 * counter. A batch with no failure ends in feedback, which passes true to the weakly held
 * callback. A batch with failures is passed to prepareRequest instead.
 */
package com.galtedex.download.control.managers;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galtedex.download.constants.DownLoadConstant;
import com.galtedex.download.control.DownloadService;
import com.galtedex.download.control.request.FileGenRequest;
import com.galtedex.download.inteface.DownloadMessageListener;
import com.galtedex.download.inteface.ImageDownLoadCallBack;
import com.galtedex.download.inteface.ProcessMessageListener;
import com.galtedex.download.model.CellInfoData;
import com.galtedex.download.model.CellScaleInfo;
import com.galtedex.download.model.ImageListBean;
import com.galtedex.download.model.Info;
import com.galtedex.download.model.TabCellBean;
import com.galtedex.download.model.TabInfo;
import com.galtedex.download.model.TabStatusStyle;
import com.galtedex.download.tools.FileManager;
import com.galtedex.download.tools.ILog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ImageManager extends AbsDownLoadManager {
	private static final String TAG = "ImageManager";

	/**
	 * Broadcast action sent after each successful image; the UPDATE_PERCENT extra carries the
	 * fraction done as a string.
	 */
	private static final String NEED_UPDATE = "NEED_UPDATE";
	private static final String UPDATE_PERCENT = "UPDATE_PERCENT";

	private RequestQueue mQueue;
	private Context mContext;
	/**
	 * Filled once in the constructor from the caller's list, so later changes to that list do not
	 * alter what prepare parses.
	 */
	private final List<Info> mInfos = new ArrayList<Info>();
	private ProcessMessageListener mProcessMessageListener;
	private DownloadMessageListener mDownloadMessageListener;
	private WeakReference<ImageDownLoadCallBack> mCallBack;

	/**
	 * Number of unique images found by the last parse, used as the denominator for the broadcast
	 * percent and the progress counter; it is only set when the parse finds at least one image.
	 */
	private int mTatalImage = 0;
	/**
	 * Counts successful responses for progress reporting and wraps back to zero when it reaches
	 * the total.
	 */
	private int mCurrentIndex = 0;
	private boolean mIsSetHashKeyForDiskImage = true;

	public ImageManager(Context context, RequestQueue requestQueue,
			List<Info> infos, WeakReference<ImageDownLoadCallBack> callBack,
			DownloadMessageListener downloadMessageListener,
			ProcessMessageListener processMessageListener) {
		this.mContext = context;
		this.mQueue = requestQueue;
		this.mProcessMessageListener = processMessageListener;
		this.mInfos.addAll(infos);
		this.mCallBack = callBack;
		this.mDownloadMessageListener = downloadMessageListener;
	}

	public void start() {
		reportProcessMsg(false, 0, 0, "startGetCellUrls");
		// Read before prepare so every request built in performRequest uses the same disk file
		// naming choice.
		mIsSetHashKeyForDiskImage = DownloadService.getInstance()
				.getIsHashKeyForDiskImage();
		prepare();

	}

	@Override
	public void prepare() {
		// Parsing walks nested cell trees and checks files on disk, so it runs off the main
		// thread; only starting the requests is posted back to the main looper.
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Null here means nothing needs downloading, which performRequest reports as
				// IMAGES_EMPTY.
				final List<Info> infos = doParseDownLoadItemIfNeedNecessary(mInfos);
				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new Runnable() {

					@Override
					public void run() {
						reportProcessMsg(false, 0, 0,
								"image count = " + mTatalImage);
						performRequest(infos);
					}
				});
			}
		}, "doParse-download-item-thread").start();
	}

	@Override
	public void performRequest(List<Info> infos) {
		// With nothing to fetch the callback is told false straight away, and no progress or
		// broadcast is sent.
		if (infos == null || infos.isEmpty()) {
			ILog.d(TAG, "startRequest ; no any  list info request !");
			reportMsg(DownLoadConstant.IMAGES_EMPTY, null);
			response(false);
		} else {
			// Working on a copy fixes size for the whole batch; both listeners compare their
			// counts against it.
			List<Info> tempInfos = new ArrayList();
			tempInfos.addAll(infos);
			final int size = tempInfos.size();
			// Shared by both listeners; the batch is complete when the two sizes add up to size,
			// whichever listener receives the last reply.
			final List<Info> failedInfos = new ArrayList<Info>();
			final List<Info> responseInfos = new ArrayList<Info>();
			String msg = "startDownLoadImage ;perform request images size = "
					+ size;
			ILog.d(TAG, msg);
			reportMsg(DownLoadConstant.DOWNLOAD_IMAGE_COUNT, msg);

			Response.Listener<Boolean> imageListener = new Response.Listener<Boolean>() {

				@Override
				public void onResponse(Request<?> request, Boolean response) {
					Info info = (Info) request.getTag();
					responseInfos.add(info);
					int failedSize = failedInfos.size();
					int responseOkSize = responseInfos.size();
					// For example 3 successes out of 12 images give 0.25, broadcast as "0.25";
					// failures never raise this value.
					float percent = (float) responseOkSize / mTatalImage;

					Intent intent = new Intent();
					intent.setAction(NEED_UPDATE);
					intent.putExtra(UPDATE_PERCENT, String.valueOf(percent));
					mContext.sendBroadcast(intent);

					// Progress advances only on success, so a batch with failures never reaches
					// the total here.
					transformProcess(mTatalImage, "tabId = " + info.tabId
							+ "|" + info.downLoadUrl);

					// When every reply is in, failed infos go to prepareRequest and the callback
					// is not answered from this listener; only a batch with no failure reaches
					// feedback and onImageResponse(true).
					if (size == responseOkSize + failedSize) {
						if (failedSize != 0) {
							prepareRequest(mContext, failedInfos,
									"Image-request-Thread");
							ILog.d(TAG,
									" startDownLoadImage over ! imageListener failedSize = "
											+ failedSize);

						} else {
							String msg = " startDownLoadImage over ! ;download size = "
									+ responseOkSize;
							ILog.d(TAG, msg);
							reportMsg(DownLoadConstant.RESTROE_IMAGE_OK, msg);
							feedback();
						}
					}
				}

			};

			Response.ErrorListener imageErrorListener = new Response.ErrorListener() {

				@Override
				public void onErrorResponse(Object object, VolleyError error) {

					FileGenRequest request = (FileGenRequest) object;
					Info info = (Info) request.getTag();
					String erro = " DownLoadImage failed error :"
							+ error.getClass().getSimpleName()
							+ " ===> " + "Error name : " + info.name + "; url : "
							+ info.downLoadUrl;
					ILog.e(TAG, erro);
					failedInfos.add(info);
					int failedSize = failedInfos.size();
					int responseOkSize = responseInfos.size();
					reportMsg(DownLoadConstant.DOWNLOAD_IMAGE_ERROR, erro);

					// Same completion test as the success listener; since the last reply here is a
					// failure, failedInfos is never empty at this point.
					if (size == failedSize + responseOkSize) {
						prepareRequest(mContext, failedInfos,
								"Image-request-Thread");
					}
				}
			};

			for (Info info : tempInfos) {
				FileGenRequest request = new FileGenRequest(Request.Method.GET,
						info.downLoadUrl, imageListener, imageErrorListener);
				request.setRootDir(info.imgCachePath);
				request.setTag(info);
				request.setIsHashKeyForDisk(mIsSetHashKeyForDiskImage);
				// DefaultRetryPolicy(5000, 0, 0.0F) means a single attempt with a 5 s timeout and
				// no retries; with a null queue nothing is sent and neither listener ever fires.
				if (mQueue != null) {
					mQueue.add(request
							.setRetryPolicy(
									new DefaultRetryPolicy(5000, 0, 0.0F))
							.setShouldCache(false));
				}
			}
		}
	}

	@Override
	public void feedback() {
		response(true);

	}

	private void response(boolean isOk) {
		// The callback is held weakly, so if it has been collected the result is silently dropped.
		ImageDownLoadCallBack callBack = mCallBack.get();
		if (callBack != null) {
			callBack.onImageResponse(isOk);
		}
	}

	/**
	 * Keys in the LinkedHashMap remove duplicate images while keeping first-seen order; a later
	 * Info with the same key replaces the value but not its position.
	 */
	private List<Info> doParseDownLoadItemIfNeedNecessary(List<Info> infos) {
		List<Info> downloadInfos = new ArrayList<Info>();
		Map<String, Info> map = new LinkedHashMap<String, Info>();

		for (Info info : infos) {
			Object object = info.tag;
			// An entry with a null tag is skipped for every dataType, including role entries that
			// do not read the tag.
			if (object == null) {
				ILog.e(TAG, "the result from server is empty ! ");
				continue;
			}
			String cache = info.imgCachePath;

			// dataType: 1 = tab status styles, 3 = single picture url, otherwise tab cells
			if (DownLoadConstant.TABINFO_BEAN == info.dataType) {
				// Tab background images are queued without checking the cache, unlike cell images
				// in findImageUrl.
				final TabInfo tabInfo = (TabInfo) object;
				List<TabStatusStyle> statusStyles = tabInfo
						.getTabStatusStyle();
				if (statusStyles != null) {
					for (TabStatusStyle style : statusStyles) {
						String tabImageUrl = style.getBgImage();
						if (!TextUtils.isEmpty(tabImageUrl)) {
							Info value = new Info();
							value.tabId = tabInfo.getTabId();
							value.downLoadUrl = tabImageUrl;
							value.imgCachePath = cache;
							value.name = tabInfo.getTabName() + "-->"
									+ "tabStatusStyle";
							map.put(tabImageUrl, value);
						}
					}
				}
			} else if (DownLoadConstant.ROLEINFO_BEAN == info.dataType) {
				Info value = new Info();
				value.downLoadUrl = info.downLoadUrl;
				value.imgCachePath = info.imgCachePath;
				// Keyed by file name rather than full URL, so two role URLs ending in the same
				// file name produce one download, using the later entry.
				map.put(getImageNameFromUrl(value.downLoadUrl), value);
			} else {
				TabCellBean bean = (TabCellBean) object;
				List<CellInfoData> cellList = bean.getTabCell();
				if (cellList != null && !cellList.isEmpty()) {
					for (CellInfoData cell : cellList) {
						findImageUrl(map, cell, cache);
					}
				} else {
					ILog.e(TAG, "the tab : [" + info.tabId
							+ "] has empty cellList ! ");
				}
			}

		}

		// mTatalImage keeps its previous value when nothing is found.
		if (map.isEmpty()) {
			ILog.d(TAG, " no any changed ;no need to download ! ");
			downloadInfos = null;
		} else {
			mTatalImage = map.size();
			ILog.d(TAG, " the map size = " + mTatalImage);
			downloadInfos.addAll(map.values());

		}
		return downloadInfos;
	}

	private String getImageNameFromUrl(String url) {
		String imageName = null;
		if (!TextUtils.isEmpty(url)) {
			int lastIndex = url.lastIndexOf("/");
			imageName = url.substring(lastIndex + "/".length());
		}
		return imageName;
	}

	/**
	 * Collects the cell poster, its scale posters and its image list, then recurses into child
	 * cells with the same map, so an image shared across levels is queued once. Each image is
	 * queued only when it is not already intact in the cache and its URL is not empty.
	 */
	private void findImageUrl(Map<String, Info> map, CellInfoData data,
			String cache) {
		String imageUrl = data.getPosterUrl();
		String name = data.getAssetName();
		if (!FileManager.isIntactWithImg(cache, imageUrl)
				&& !TextUtils.isEmpty(imageUrl)) {
			Info tempInfo = new Info();
			tempInfo.tabId = data.getTabId();
			tempInfo.downLoadUrl = imageUrl;
			tempInfo.imgCachePath = cache;
			tempInfo.name = name;
			map.put(imageUrl, tempInfo);
		}

		List<CellScaleInfo> listScaleInfo = data.getCellScaleList();

		if (listScaleInfo != null) {
			for (CellScaleInfo scaleInfo : listScaleInfo) {
				imageUrl = scaleInfo.getPosterUrl();
				if (!FileManager.isIntactWithImg(cache, imageUrl)
						&& !TextUtils.isEmpty(imageUrl)) {
					Info tempInfo = new Info();
					tempInfo.tabId = data.getTabId();
					tempInfo.downLoadUrl = imageUrl;
					tempInfo.imgCachePath = cache;
					tempInfo.name = name;
					map.put(imageUrl, tempInfo);
				}

			}
		}

		List<ImageListBean> imageListBeans = data.getImageList();
		if (imageListBeans != null && imageListBeans.size() > 0) {
			for (ImageListBean bean : imageListBeans) {
				imageUrl = bean.getAssertUrl();
				if (!FileManager.isIntactWithImg(cache, imageUrl)
						&& !TextUtils.isEmpty(imageUrl)) {
					Info tempInfo = new Info();
					tempInfo.tabId = data.getTabId();
					tempInfo.downLoadUrl = imageUrl;
					tempInfo.imgCachePath = cache;
					tempInfo.name = name + "-->" + "imageList";
					map.put(imageUrl, tempInfo);
				}

			}
		}

		List<CellInfoData> cellInfoDatas = data.getTabCells();
		if (cellInfoDatas != null) {
			for (CellInfoData cellInfoData : cellInfoDatas) {
				findImageUrl(map, cellInfoData, cache);
			}
		}

	}

	private void reportMsg(int code, String msg) {
		if (mDownloadMessageListener != null) {
			mDownloadMessageListener.reportMsg(code, msg);
		}
	}

	private void reportProcessMsg(boolean rate, int current, int tatal,
			String processMsg) {
		if (mProcessMessageListener != null) {
			mProcessMessageListener.reportProcessMsg(rate, current, tatal,
					processMsg);
		}
	}

	/**
	 * With a total of 4, calls one to three report progress only; the fourth reports 4 of 4,
	 * resets the counter to 0 and sends the final message.
	 */
	private void transformProcess(int tatal, String processMsg) {
		mCurrentIndex++;
		reportProcessMsg(true, mCurrentIndex, tatal, processMsg);
		if (mCurrentIndex == tatal) {
			mCurrentIndex = 0;
			reportProcessMsg(false, mCurrentIndex, tatal, "getCellUrls ok !");
		}

	}

}
