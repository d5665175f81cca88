/*
 * Downloads the cell JSON of every tab listed in a plan's roles, saves it per role and tells a
 * weakly held callback whether any tab changed. start calls prepare, which gathers tabs from the
 * roles, maps each role id to update and load paths, builds one request entry per tab and queues
 * them all in performRequest. Each success is added to mResponseTab and broadcasts a progress
 * fraction. Once successes plus failures reach the tab count, failures go to the inherited
 * prepareRequest; with no failures, feedback writes the files on a worker thread and posts the
 * result to the main thread. The callback list also gets one entry per tab of every role.
 */
package com.galtedex.download.control.managers;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galtedex.download.constants.DownLoadConstant;
import com.galtedex.download.control.request.ExtGsonRequest;
import com.galtedex.download.inteface.DownloadMessageListener;
import com.galtedex.download.inteface.ProcessMessageListener;
import com.galtedex.download.inteface.TabDownLoadCallBack;
import com.galtedex.download.model.Info;
import com.galtedex.download.model.PlanBean;
import com.galtedex.download.model.RoleInfo;
import com.galtedex.download.model.TabCellBean;
import com.galtedex.download.model.TabInfo;
import com.galtedex.download.tools.FileManager;
import com.galtedex.download.tools.ILog;
import com.galtedex.download.tools.NetUrl;
import com.galtedex.download.tools.PathNavigator;
import com.galtedex.download.tools.TabInfoComparable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TabInfoManager extends AbsDownLoadManager {

	private static final String UPDATE_PERCENT = "UPDATE_PERCENT";
	private static final String TAG = "TabInfoManager";
	private static final String NEED_UPDATE = "NEED_UPDATE";
	/**
	 * Maps a role id to the path prefix where new tab files are written; initRoleFilePath fills it
	 * before request entries read it.
	 */
	private SparseArray<String> mUpdateRoleFile;
	/**
	 * Maps a role id to the prefix of the previously loaded tab files that new JSON is compared
	 * against.
	 */
	private SparseArray<String> mLoadRoleFile;
	private PlanBean mPlanBean;
	private RequestQueue mQueue;
	/**
	 * The same list object as planBean.roleInfos; the constructor reads its size, so it must be
	 * non-null.
	 */
	private final List<RoleInfo> mRoleInfos;
	private WeakReference<TabDownLoadCallBack> mCallBack;
	/**
	 * Successful responses, each Info carrying the raw JSON in result and the parsed TabCellBean
	 * in tag.
	 */
	private final List<Info> mResponseTab = new ArrayList<Info>();
	private DownloadMessageListener mDownloadMessageListener;
	private ProcessMessageListener mProcessMessageListener;
	/**
	 * Set once any written tab differs from its loaded copy, and never reset here.
	 */
	private boolean mJsonFileIsChanged = false;
	/**
	 * When true, writeTabFile empties every role's update location before writing.
	 */
	private boolean mIsChangedRoleInfo = false;
	private boolean mUpdateOk = true;
	private String mVersionCode;
	/**
	 * Number of request entries built in prepare; it is the denominator for progress and the
	 * target of the completion check.
	 */
	private int mTotalTab = 0;
	private String mImageCachePath;
	private Context mContext;

	public TabInfoManager(Context context, RequestQueue queue,
			PlanBean planBean, WeakReference<TabDownLoadCallBack> callBack,
			boolean isChangedRoleInfo, String versionCode,
			DownloadMessageListener downloadMessageListener,
			ProcessMessageListener processMessageListener) {
		mContext = context;
		this.mQueue = queue;
		this.mPlanBean = planBean;
		mRoleInfos = planBean.roleInfos;
		this.mCallBack = callBack;
		mProcessMessageListener = processMessageListener;
		this.mIsChangedRoleInfo = isChangedRoleInfo;
		mUpdateRoleFile = new SparseArray<String>(mRoleInfos.size());
		mLoadRoleFile = new SparseArray<String>(mRoleInfos.size());
		mVersionCode = versionCode;
		this.mDownloadMessageListener = downloadMessageListener;
		mImageCachePath = PathNavigator.getPortalImgCachePath(context);
	}

	public void start() {
		reportProcessMsg("startGetTabInfos");
		prepare();
	}

	@Override
	public void prepare() {
		List<TabInfo> tabInfos = getTabFromRole();
		if (tabInfos == null || tabInfos.isEmpty()) {
			ILog.e(TAG, " there ware no any tabs on roles !");
			response(mJsonFileIsChanged, null);
			return;
		}
		initRoleFilePath();
		List<Info> infos = getRequestInfoFromTabs(tabInfos);
		// mTotalTab is fixed before any request is queued, so callbacks compare against the full
		// tab count.
		mTotalTab = infos.size();
		performRequest(infos);
	}

	@Override
	public void performRequest(List<Info> infos) {
		if (infos == null || infos.isEmpty()) {
			ILog.e(TAG, " startDownLoadTabJson , no any infos to request ! ");
			response(mJsonFileIsChanged, null);
			return;
		}
		// Copies the input so the loop below does not iterate the caller's list.
		final List<Info> tempInfos = new ArrayList<Info>();
		tempInfos.addAll(infos);
		final int size = tempInfos.size();
		ILog.i(TAG, " start downLoad tab json ; tab size = " + size);
		reportMsg(DownLoadConstant.TABINFO_COUNT, "the count of tabinfo = "
				+ size);
		// Failures from this batch only, shared by both listeners below.
		final List<Info> failedInfos = new ArrayList<Info>();
		Response.Listener<TabCellBean> tabJsonListener = new Response.Listener<TabCellBean>() {

			@Override
			public void onResponse(Request<?> r, TabCellBean response) {
				ExtGsonRequest<?> req = (ExtGsonRequest<?>) r;
				// The tag set before queueing is this tab's Info, which matches the response back
				// to its tab.
				Info info = (Info) req.getTag();
				info.result = req.getJson();
				info.tag = response;
				mResponseTab.add(info);
				int responseOkSize = mResponseTab.size();
				// For example, 3 of 4 tabs answered gives 0.75, sent as the string "0.75" under
				// UPDATE_PERCENT with action NEED_UPDATE.
				float percent = responseOkSize / (float) mTotalTab;
				Intent intent = new Intent();
				intent.setAction(NEED_UPDATE);
				intent.putExtra(UPDATE_PERCENT, String.valueOf(percent));
				mContext.sendBroadcast(intent);
				int failedSize = failedInfos.size();
				// The batch is done only when every tab has either succeeded or failed; for
				// example, 4 tabs with 3 successes and 1 failure pass that one failure to
				// prepareRequest instead of calling feedback.
				if (mTotalTab == mResponseTab.size() + failedSize) {
					if (failedSize != 0) {
						prepareRequest(mContext, failedInfos,
								"TabInfo--request-Thread");
					} else {
						reportProcessMsg("getTabInfo Ok");
						feedback();
						ILog.d(TAG, " downLoad tab json ok !");
					}
				}
			}
		};

		Response.ErrorListener tabJsonErrorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(Object r, VolleyError error) {
				ExtGsonRequest<?> req = (ExtGsonRequest<?>) r;
				Info info = (Info) req.getTag();
				String erro = "  onErrorResponse r = " + r + " ; error = "
						+ error.getClass().getSimpleName() + " ; name = "
						+ info.name + " ; url = " + info.downLoadUrl;
				ILog.e(TAG, erro);
				failedInfos.add(info);
				int failedSize = failedInfos.size();
				reportMsg(DownLoadConstant.ACCESS_TABINFO_ERRO, erro);
				// Same completion check as the success path, so whichever response arrives last
				// triggers the next step.
				if (mTotalTab == mResponseTab.size() + failedSize) {
					TabInfoManager.this.prepareRequest(mContext, failedInfos,
							"TabInfo--request-Thread");
				}
			}
		};

		for (Info info : tempInfos) {
			ILog.d(TAG, "start download tab url:" + info.downLoadUrl);
			ExtGsonRequest<TabCellBean> request = new ExtGsonRequest<TabCellBean>(
					info.downLoadUrl, TabCellBean.class, null, tabJsonListener,
					tabJsonErrorListener);
			request.setTag(info);
			// 5000 ms timeout, 3 retries and a backoff multiplier of 0, so every attempt waits
			// 5000 ms.
			request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 0.0F));
			request.setShouldCache(false);
			mQueue.add(request);
		}
	}

	@Override
	public void feedback() {
		checkJsonFile();
	}

	private List<TabInfo> getTabFromRole() {
		List<TabInfo> tabInfos = new ArrayList<TabInfo>();
		for (RoleInfo roleInfo : mRoleInfos) {
			List<TabInfo> infos = roleInfo.getTabList();
			if (infos == null || infos.isEmpty())
				continue;
			// Sorts each role's own tab list in place, so the role objects see the new order too;
			// each tab then takes its role's id and test flag, which later choose its save path
			// and URL.
			Collections.sort(infos, new TabInfoComparable());
			for (TabInfo tabInfo : infos) {
				tabInfo.setRoleId(roleInfo.getRoleId());
				tabInfo.setIsTest(roleInfo.getIsTest());
				tabInfos.add(tabInfo);
			}
		}
		return tabInfos;
	}

	private void initRoleFilePath() {
		String updatePath = PathNavigator.getUpdateTabInfoFilePath(mContext);
		String loadPath = PathNavigator.getLoadTabInfoFilePath(mContext);
		for (RoleInfo roleInfo : mRoleInfos) {
			int roleId = roleInfo.getRoleId();
			// The role id is appended straight onto the base path, with no separator added.
			mUpdateRoleFile.put(roleId, updatePath + roleId);
			mLoadRoleFile.put(roleId, loadPath + roleId);
		}
	}

	private List<Info> getRequestInfoFromTabs(List<TabInfo> tabInfos) {
		List<Info> datas = new ArrayList<Info>();
		for (TabInfo data : tabInfos) {
			Info info = new Info();
			long tabId = data.getTabId();
			info.roleId = data.getRoleId();
			info.tabId = tabId;
			info.dataType = DownLoadConstant.CELLINFO_BEAN;
			info.canEdit = data.getIsCanEdit();
			// The URL combines the version code, the tab id as text, the tab's test flag and the
			// plan id set by the role step.
			info.downLoadUrl = NetUrl.getTabCell(mVersionCode, tabId + "",
					data.getIsTest(), mPlanBean.planId);
			info.imgCachePath = mImageCachePath;
			info.name = data.getTabName();
			// Null if the tab's role id has no entry in mUpdateRoleFile.
			info.savePath = mUpdateRoleFile.get(data.getRoleId());
			datas.add(info);
			reportProcessMsg("roleId = " + info.roleId + "|tabId = " + tabId
					+ " | " + "url = " + info.downLoadUrl);
		}
		return datas;
	}

	/**
	 * Returns false without writing anything if any response lacks a parsed bean or has an empty
	 * cell list. Otherwise it writes each non-empty JSON and returns true even if some writes
	 * fail; such failures show only in mUpdateOk.
	 */
	private boolean writeTabFile() {
		if (!checkResponseIsOk(mResponseTab)) {
			ILog.e(TAG, " Invalid data from server ! no need update !");
			return false;
		}
		if (mIsChangedRoleInfo) {
			int size = mUpdateRoleFile.size();
			for (int i = 0; i < size; i++) {
				FileManager.clearFile(mUpdateRoleFile.valueAt(i));
			}
			ILog.d(TAG, " roleInfo had changed ,and clear role1 and role2 files !");
		}
		boolean isOK;
		for (Info info : mResponseTab) {
			String savePath = info.savePath;
			String newJson = info.result;
			long tabId = info.tabId;
			if (TextUtils.isEmpty(newJson))
				continue;

			// The loaded copy is read before the new file is written; if oldJson is null, equals
			// returns false and the tab counts as changed.
			String oldPathFile = mLoadRoleFile.get(info.roleId)
					+ File.separator + "tab_" + tabId;
			String oldJson = FileManager.readJsonData(oldPathFile);
			isOK = FileManager.toFile(newJson.getBytes(), savePath,
					"tab_" + tabId);
			// The &= keeps mUpdateOk false once any tab write fails.
			mUpdateOk &= isOK;
			if (!isOK) {
				String erro = "write tab erro ! tabId = " + tabId;
				ILog.e(TAG, erro);
				reportMsg(DownLoadConstant.WRITE_TANINFO_ERRO, erro);
			}
			if (!newJson.equals(oldJson)) {
				ILog.d(TAG, " tab [" + tabId + "]  contents is different , need update.");
				if (!mJsonFileIsChanged)
					mJsonFileIsChanged = true;
			}
		}
		return true;
	}

	private boolean checkResponseIsOk(List<Info> responses) {
		if (responses == null || responses.isEmpty())
			return false;
		for (Info info : responses) {
			if (info.tag == null)
				return false;
			TabCellBean bean = (TabCellBean) info.tag;
			if (bean.getTabCell() == null || bean.getTabCell().isEmpty()) {
				ILog.e(TAG, "tab id = " + info.tabId + " tabCell is empty !");
				return false;
			}
		}
		return true;
	}

	private void checkJsonFile() {
		// File reads and writes run on a separate thread, and the result is posted to the main
		// looper, so the callback runs there.
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				final boolean isValid = writeTabFile();
				Handler mainHandler = new Handler(Looper.getMainLooper());
				mainHandler.post(new Runnable() {

					@Override
					public void run() {
						ILog.i(TAG, "checkJsonFile ; Tab File is ok !");
						// An invalid response set sends a null list, while mJsonFileIsChanged is
						// still passed on as it stands.
						response(mJsonFileIsChanged, isValid ? mResponseTab : null);
					}
				});
			}
		}, "write-tabfile-thread");
		thread.start();
	}

	private void response(boolean isChanged, List<Info> infos) {
		TabDownLoadCallBack callBack = this.mCallBack.get();
		if (callBack != null) {
			List<Info> roleInfoList = getRoleInfoToInfo();
			// Role tab entries are appended only to a non-null list; on a successful run this adds
			// them into mResponseTab itself, since that list is the one passed in.
			if (roleInfoList != null && roleInfoList.size() > 0 && infos != null) {
				infos.addAll(roleInfoList);
			}
			callBack.onTabResponse(isChanged, infos);
		}
	}

	public boolean getUpdateOk() {
		return mUpdateOk;
	}

	private void reportMsg(int flag, String msg) {
		if (this.mDownloadMessageListener != null)
			this.mDownloadMessageListener.reportMsg(flag, msg);
	}

	/**
	 * Builds one TABINFO_BEAN entry per tab of each role, with the TabInfo itself as the tag; it
	 * returns null only when there are no roles.
	 */
	private List<Info> getRoleInfoToInfo() {
		List<Info> infos = null;
		if(mRoleInfos == null) return infos;
		infos = new ArrayList<Info>();
		for (RoleInfo roleInfo : mRoleInfos) {
			List<TabInfo> tabInfos = roleInfo.getTabList();
			if (tabInfos == null)
				continue;
			for (TabInfo tabInfo : tabInfos) {
				Info info = new Info();
				info.dataType = DownLoadConstant.TABINFO_BEAN;
				info.tag = tabInfo;
				info.imgCachePath = mImageCachePath;
				infos.add(info);
			}
		}
		return infos;
	}
	
	private void reportProcessMsg(String processMeg) {
		if (mProcessMessageListener != null)
			mProcessMessageListener.reportProcessMsg(false, 0,0, processMeg);
	}
}
