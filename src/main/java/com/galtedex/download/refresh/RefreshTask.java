/*
 * Runs one background refresh pass. It first copies each Info's result into DataCollector keyed by
 * int tab id. It then lets ImageCacheManager clear discarded images for the same Info list and
 * posts a completion callback to the main thread. Last, it walks the role's tabs, records each in
 * DataCollector and asks the view callback to update it, pausing 1.5 s between tabs and reporting
 * progress to an optional listener. The steps run in this fixed order on the worker thread, and an
 * interrupt during a pause stops the tab walk early.
 */
package com.galtedex.download.refresh;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galtedex.download.constants.DownLoadConstant;
import com.galtedex.download.control.managers.ImageCacheManager;
import com.galtedex.download.inteface.ClearImageCallBack;
import com.galtedex.download.inteface.DownloadMessageListener;
import com.galtedex.download.inteface.INotifyViewUdateCallBack;
import com.galtedex.download.model.Info;
import com.galtedex.download.model.RoleInfo;
import com.galtedex.download.model.TabInfo;
import com.galtedex.download.tools.DataCollector;
import com.galtedex.download.tools.ILog;
import com.galtedex.download.tools.IntefaceHelper;
import com.galtedex.download.tools.PathNavigator;

import java.lang.ref.WeakReference;
import java.util.List;

public class RefreshTask implements Runnable {
	private static final String TAG = "RefreshTask";
	private Context mContext;
	/**
	 * May be null, in which case run skips the view notification step entirely.
	 */
	private final RoleInfo mRoleInfo;
	/**
	 * Must be non-null, because updateTabInfo and ImageCacheManager receive it without a check and
	 * the loop would throw on null.
	 */
	private List<Info> mInfos;
	/**
	 * Held weakly so the task does not keep the receiver alive, but the reference object itself
	 * must be non-null because notifyClearImage calls get on it directly.
	 */
	private WeakReference<ClearImageCallBack> mCallback;
	private DownloadMessageListener mDownloadMessageListener;
	
	public RefreshTask(Context context, RoleInfo info,
			List<Info> infos, WeakReference<ClearImageCallBack> callback, DownloadMessageListener listener) {
		this.mContext = context;
		mRoleInfo = info;
		mInfos = infos;
		mCallback = callback;
		mDownloadMessageListener = listener;
	}
	
	@Override
	public void run() {
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		updateTabInfo(mInfos);
		// Contents are stored before image cleanup and before any view is notified, so the later
		// steps run after DataCollector already holds the new results.
		ImageCacheManager manager = new ImageCacheManager(mContext, mInfos);
		manager.clearDiscardImage();
		notifyClearImage();
		if (mRoleInfo != null) {
			List<TabInfo> list = mRoleInfo.getTabList();
			if (list != null) {
				notifychanged(mRoleInfo, list);
			}
		}
	}
	
	
	
	private void updateTabInfo(List<Info> infos) {
		DataCollector collector = DataCollector.getInstance();
		for (Info info : infos) {
			// The long tabId is narrowed to int, so ids above Integer.MAX_VALUE wrap: for example
			// 4294967301 (2^32 + 5) becomes 5.
			collector.setTabInfoContents((int) info.tabId, info.result);
		}
	}
	
	private void notifyClearImage() {
		final ClearImageCallBack callBack = mCallback.get();
		if (callBack != null) {
			// A Handler on the main looper makes finishClearImage run on the UI thread rather than
			// on this worker, and this task does not wait for it.
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					callBack.finishClearImage();
				}
			});
		}
	}
	
	
	/**
	 * 携带tab属性去通知视图进行刷新
	 * 
	 * @param list
	 */
	private void notifychanged(RoleInfo roleInfo, List<TabInfo> list) {
		// Returns quietly when the helper holds no reference or the referent was collected, so no
		// tab is recorded or reported in that case.
		WeakReference<INotifyViewUdateCallBack> notifyCallBackRef = IntefaceHelper.getInstance().getNotifyUpdateViewCallBack();
		if (notifyCallBackRef == null) {
			return;
		}
		final INotifyViewUdateCallBack notifyViewUdateCallBack = notifyCallBackRef.get();
		if (notifyViewUdateCallBack == null) {
			return;
		}
		// An empty list skips both the per-tab work and the final LOADFILEPATH report.
		if (!list.isEmpty()) {
			DataCollector collector = DataCollector.getInstance();
			for (final TabInfo tab : list) {
				long tabId = tab.getTabId();
				String msg = " start update tab name = " + tab.getTabName() + " ; id = " + tabId;
				ILog.d(TAG, msg);
				// The tab is recorded under the same int-narrowed id before beginUpdate is called
				// for it.
				collector.setUpdateTabInfo((int) tabId, tab);
				notifyViewUdateCallBack.beginUpdate(tab);
				reportMsg(DownLoadConstant.START_UPDATE_VIEW, msg);
				try {
					// Blocks this worker 1.5 s per tab, so four tabs keep it busy about 6 s.
					Thread.sleep(1500);
				} catch (InterruptedException e) {
					ILog.e(TAG, e.getMessage());
					// Restores the interrupt flag swallowed by sleep, and the return skips the
					// remaining tabs and the final path report.
					Thread.currentThread().interrupt();
					return;
				}

			}
			String msg = " notifychanged  ok ! ; load path = " + PathNavigator.getLoadRoleTabFilePath(mContext);
			reportMsg(DownLoadConstant.LOADFILEPATH, msg);
			ILog.i(TAG, msg);
		}
	}
	
	/**
	 * The listener is optional, and messages are dropped when it is null.
	 */
	private void reportMsg(int action, String msg) {
		if (mDownloadMessageListener != null) {
			mDownloadMessageListener.reportMsg(action, msg);
		}
	}

}
