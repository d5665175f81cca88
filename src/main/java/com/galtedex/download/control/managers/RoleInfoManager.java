/*
 * Fetches the role-and-tab description from the server, saves its raw JSON and reports the parsed
 * roles to a weakly held callback. start builds the request URL in prepare and then queues a
 * single Volley request. On success the response first fills infoList with one download entry per
 * tab icon and background URL. saveRoleTabInfo then stores the roles, decides whether they differ
 * from the locally loaded copy, writes the new JSON and calls feedback. Because infoList is filled
 * before the callback fires, the callback can already read getRequestInfoFromRole; progress text
 * goes to the optional process listener and error codes to the optional download listener.
 */
package com.galtedex.download.control.managers;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galtedex.download.constants.DownLoadConstant;
import com.galtedex.download.control.request.ExtGsonRequest;
import com.galtedex.download.inteface.DownloadMessageListener;
import com.galtedex.download.inteface.ProcessMessageListener;
import com.galtedex.download.inteface.RoleDownLoadCallBack;
import com.galtedex.download.model.Info;
import com.galtedex.download.model.PlanBean;
import com.galtedex.download.model.RoleInfo;
import com.galtedex.download.model.RoleTabBean;
import com.galtedex.download.model.SystemBeen;
import com.galtedex.download.model.TabInfo;
import com.galtedex.download.tools.FileManager;
import com.galtedex.download.tools.ILog;
import com.galtedex.download.tools.NetUrl;
import com.galtedex.download.tools.PathNavigator;
import com.google.gson.Gson;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RoleInfoManager extends AbsDownLoadManager {

	private static final String TAG = "RoleManager";
	/**
	 * Holds the roles from the latest successful response; the list is cleared and refilled in
	 * place, so feedback hands the same list object to the plan bean each time.
	 */
	private final List<RoleInfo> mRoleInfos = new ArrayList<RoleInfo>();
	private RequestQueue mQueue;
	private PlanBean mPlanBean;
	private SystemBeen mBeen;
	/**
	 * Grows by one entry per non-empty icon or background URL on each successful response; it is
	 * never cleared here, so a second response appends to the first.
	 */
	private List<Info> infoList = new ArrayList<Info>();
	private WeakReference<RoleDownLoadCallBack> mCallBack;
	/**
	 * Result of compareRoleInfoToLocation, passed along to the callback; it stays at its previous
	 * value when a response has no roles.
	 */
	private boolean mIsNeedUpdateTabInfo = false;
	private String mLogMsg;
	private String mRequestUrl;
	/**
	 * False only when the last write of the role JSON failed.
	 */
	private boolean mUpdateOk = true;
	private DownloadMessageListener mDownloadMessageListener;
	private ProcessMessageListener mProcessMessageListener;
	private Context mContext;
	private String mImageCachePath;

	public RoleInfoManager(Context context, RequestQueue queue,
			SystemBeen been, WeakReference<RoleDownLoadCallBack> callBack,
			DownloadMessageListener downloadMessageListener,
			ProcessMessageListener processMessageListener) {
		
		this.mContext = context;
		this.mQueue = queue;
		this.mBeen = been;
		this.mCallBack = callBack;
		this.mDownloadMessageListener = downloadMessageListener;
		this.mProcessMessageListener = processMessageListener;
		mPlanBean = new PlanBean();
		mImageCachePath = PathNavigator.getPortalImgCachePath(context);
	}

	public void start() {
		reportProcessMsg("startGetRoleInfo");
		prepare();
		performRequest(null);
	}

	@Override
	public void prepare() {
		// Empty strings fill the first and fifth URL arguments and everything else comes from the
		// system bean, so mBeen must be non-null before start.
		mRequestUrl = NetUrl.getRoleTab("", mBeen.getSysVersionCode(),
				mBeen.getPlatform(), mBeen.getCityCode(), "",
				mBeen.getAppType(), mBeen.getIsTest());
		reportProcessMsg("request url : " + mRequestUrl);
	}

	@Override
	public void performRequest(List<Info> list) {

		Response.Listener<RoleTabBean> tabJsonListener = new Response.Listener<RoleTabBean>() {

			@Override
			public void onResponse(Request<?> r, RoleTabBean response) {
				ILog.d(TAG, " get roleinfo ok !");
				// The cast relies on the request built below being an ExtGsonRequest, whose raw
				// JSON text is what gets saved to disk.
				ExtGsonRequest<?> req = (ExtGsonRequest<?>) r;
				// Runs before saveRoleTabInfo so the image list is complete by the time feedback
				// triggers the callback.
				initInfoList(response);
				saveRoleTabInfo(response, req.getJson());
			}
		};

		Response.ErrorListener tabJsonErrorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(Object r, VolleyError error) {
				String erro = error.getClass().getSimpleName();
				ILog.e(TAG, " get role info from server error  : " + erro);
				// Reports only the error class name, such as TimeoutError, then hands off to the
				// inherited prepareRequest with no infos.
				reportMsg(DownLoadConstant.ACCESS_ROLEINFO_ERRO_AND_TRY_AGAIN, erro);
				prepareRequest(mContext, null, "RoleInfo-Request-Thead");

			}
		};

		ExtGsonRequest<RoleTabBean> request = new ExtGsonRequest<RoleTabBean>(
				mRequestUrl, RoleTabBean.class, null, tabJsonListener,
				tabJsonErrorListener);
		ILog.i(TAG, " get role url : " + mRequestUrl);
		reportMsg(DownLoadConstant.ACCESS_ROLEINFO_URL, mRequestUrl);
		// 3000 ms timeout, 3 retries and a backoff multiplier of 0, so each of up to four attempts
		// waits 3000 ms.
		request.setRetryPolicy(new DefaultRetryPolicy(3000, 3, 0.0F));
		// With caching off, each start reads current server data.
		request.setShouldCache(false);
		mQueue.add(request);
	}

	@Override
	public void feedback() {
		this.mPlanBean.roleInfos = mRoleInfos;
		response(mPlanBean);
	}

	public List<Info> getRequestInfoFromRole() {
		return this.infoList;
	}

	/**
	 * Walks roles and then their tabs, skipping null lists, null entries and empty URLs; a tab
	 * with both URLs set adds two entries.
	 */
	private void initInfoList(RoleTabBean role) {
		if (role != null) {
			ArrayList<RoleInfo> roleInfos = role.getRoleList();
			if (roleInfos != null && !roleInfos.isEmpty()) {
				for (RoleInfo roleInfo : roleInfos) {
					if (roleInfo != null) {
						List<TabInfo> tabInfos = roleInfo.getTabList();
						if (tabInfos != null && !tabInfos.isEmpty()) {
							for (TabInfo tabInfo : tabInfos) {
								if (tabInfo != null) {
									String tabIconUrl = tabInfo
											.getTabIconUrl();
									if (!TextUtils.isEmpty(tabIconUrl))
										infoList.add(createInfo(tabIconUrl));

									String tabBgUrl = tabInfo.getTabBgUrl();
									if (!TextUtils.isEmpty(tabBgUrl))
										infoList.add(createInfo(tabBgUrl));

								}
							}
						}
					}
				}
			}
		}
	}

	private Info createInfo(String requestUrl) {
		Info info = new Info();
		info.dataType = DownLoadConstant.ROLEINFO_BEAN;
		// A fresh Object per entry gives each download its own distinct tag.
		info.tag = new Object();
		info.downLoadUrl = requestUrl;
		info.imgCachePath = mImageCachePath;
		ILog.i(TAG, "url = " + info.downLoadUrl);
		reportProcessMsg("url = " + info.downLoadUrl);
		return info;
	}

	private void response(PlanBean planBean) {

		// The callback is held weakly; if it has been collected, the result is dropped without
		// notice.
		RoleDownLoadCallBack callBack = mCallBack.get();
		if (callBack != null)
			callBack.onRoleResponse(mIsNeedUpdateTabInfo, planBean);
	}

	private void saveRoleTabInfo(RoleTabBean been, String result) {
		List<RoleInfo> roleInfos = been.getRoleList();
		// A response with no raw JSON or no roles reports a null plan and stops before anything is
		// compared or written.
		if (TextUtils.isEmpty(result) || roleInfos == null
				|| roleInfos.isEmpty()) {
			response(null);
			return;
		}
		this.mRoleInfos.clear();
		this.mRoleInfos.addAll(roleInfos);

		String planId = been.getPlanId();
		// The plan bean gets an empty string rather than null, so later URL building always has a
		// plan id string.
		if (planId == null)
			planId = "";
		this.mPlanBean.planId = planId;
		// Compares against the copy under the load path before writing; the new JSON goes to the
		// update path, a different location.
		this.mIsNeedUpdateTabInfo = compareRoleInfoToLocation(been);
		String tabInfoPath = PathNavigator.getUpdateRoleTabFilePath(mContext);
		mUpdateOk = FileManager.toFile(result.getBytes(), tabInfoPath,
				"roleinfo");
		// Any value other than "1", such as null or "2", is stored on every role as "0".
		String isTest = mBeen.getIsTest();
		if (!"1".equals(isTest))
			isTest = "0";

		for (RoleInfo roleInfo : mRoleInfos)
			roleInfo.setIsTest(isTest);

		reportProcessMsg("getRoleInfo ok ! ");
		this.feedback();
	}

	/**
	 * Checks in order: a missing stored file, an unparsable file, an empty stored planId, a
	 * changed planId, an empty stored planVersion or a changed planVersion each return true, and
	 * only an equal planId and planVersion return false. For example, stored A/3 against server
	 * A/4 returns true. mLogMsg keeps the reason for getLogMsg.
	 */
	private boolean compareRoleInfoToLocation(RoleTabBean bean) {
		boolean needUpdate = false;
		String loadPath = PathNavigator.getLoadRoleTabFilePath(mContext);
		ILog.d(TAG, " loadPath = " + loadPath);

		String oldJson = FileManager.readJsonData(loadPath + File.separator
				+ "roleinfo");
		if (TextUtils.isEmpty(oldJson)) {
			needUpdate = true;
			mLogMsg = "no any old roleInfo json in sd ,need update !";
			ILog.d(TAG, mLogMsg);
			return needUpdate;
		}
		Gson gson = new Gson();
		RoleTabBean oldBean = null;
		boolean doParseOk = false;

		try {
			oldBean = gson.fromJson(oldJson, RoleTabBean.class);
			// After a successful parse doParseOk ends true; if fromJson throws, it stays false and
			// control falls through to the parse-error result at the end.
			if (doParseOk)
				doParseOk = false;
			else
				doParseOk = true;
		} catch (Exception e) {
			ILog.e(TAG, e.getMessage());
		}
		if (doParseOk && oldBean != null) {
			String oldPlanId = oldBean.getPlanId();
			if (TextUtils.isEmpty(oldPlanId)) {
				needUpdate = true;
				mLogMsg = "old roleInfo planid is null ,need update !";
				ILog.d(TAG, mLogMsg);
				return needUpdate;
			}
			String newPlanId = bean.getPlanId();
			// A null server planId counts as changed, since equals returns false for null.
			if (!oldPlanId.equals(newPlanId)) {
				needUpdate = true;
				mLogMsg = "roleInfo PlanId is changed ! planId of location = "
						+ oldPlanId + " ; planId of server = " + newPlanId;
				ILog.d(TAG, mLogMsg);
				return needUpdate;
			}

			String oldPlanVersion = oldBean.getPlanVersion();
			if (TextUtils.isEmpty(oldPlanVersion)) {
				needUpdate = true;
				mLogMsg = "old roleInfo planVersion is null , need update !";
				ILog.d(TAG, mLogMsg);
				return needUpdate;
			}
			String newPlanVersion = bean.getPlanVersion();
			if (!oldPlanVersion.equals(newPlanVersion)) {
				needUpdate = true;
				mLogMsg = "roleInfo planVersion changed ! planId of location = "
						+ oldPlanId
						+ " ; planId of server = "
						+ newPlanId
						+ " ;planVersion of location = "
						+ oldPlanVersion
						+ " ;planVersion of server = " + newPlanVersion;
				ILog.d(TAG, mLogMsg);
				return needUpdate;
			} else {
				needUpdate = false;
				mLogMsg = "roleInfo no any changed ! planId of location = "
						+ oldPlanId
						+ " ; planId of server = "
						+ newPlanId
						+ " ;planVersion of location = "
						+ oldPlanVersion
						+ " ;planVersion of server = " + newPlanVersion;
				ILog.d(TAG, mLogMsg);
				return needUpdate;
			}
		}
		needUpdate = true;
		mLogMsg = "do parse old roleInfo json erro ,need update !";
		ILog.d(TAG, mLogMsg);
		return needUpdate;
	}

	public String getLogMsg() {
		// Returns an empty string before any comparison has run.
		return TextUtils.isEmpty(mLogMsg) ? "" : mLogMsg;
	}

	public boolean getUpdateOk() {
		return this.mUpdateOk;
	}

	private void reportMsg(int flag, String msg) {
		if (this.mDownloadMessageListener != null)
			this.mDownloadMessageListener.reportMsg(flag, msg);
	}
	
	private void reportProcessMsg(String processMeg) {
		if (mProcessMessageListener != null)
			mProcessMessageListener.reportProcessMsg(false, 0,0, processMeg);
	}
}
