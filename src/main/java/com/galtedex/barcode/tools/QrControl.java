/*
 * Keeps a QR code bitmap current: it builds the code from a QrBean on the main thread and passes
 * it to a QrCallBack, repeating this after a short delay when connectivity changes, when the AP
 * state broadcast reports enabled or disabled, or when the update broadcast brings a new access
 * point name and password. Access point info lives in the QrDataManager singleton and is filled
 * either by a background network fetch parsed by QrXMLParser or from the broadcast extras. Setup
 * runs only if the bean passes checkNorms, and onDestroy unregisters the receiver.
 */
package com.galtedex.barcode.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.galtedex.barcode.bean.QrBean;
import com.galtedex.barcode.constants.QrConstant;
import com.galtedex.barcode.inteface.QrCallBack;
import com.galtedex.barcode.model.HardAPInfo;
import com.galtedex.hardap.transport.action.util.NetTransportUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;

public class QrControl {

	private static final String TAG = "BarcodeControl";

	private Handler mHandler;
	private Runnable mNewQrRunnable;
	private Context mContext;
	private NetWorkChange mNetWorkChangeReceiver;
	private QrCallBack mCallBack;
	private QrBean mBean;

	public QrControl(Context context, QrCallBack callBack, QrBean bean) {
		mContext = context;
		mBean = bean;
		// When the bean fails the check, mHandler, mCallBack, the runnable and the receiver all
		// stay null.
		if (checkNorms(bean)) {
			// The main looper makes the runnable, and so the callback, run on the UI thread
			// whatever thread calls updateNewQr.
			mHandler = new Handler(Looper.getMainLooper());
			this.mCallBack = callBack;
			// The shared list must exist before initHardApInfo can add to it or replace it.
			QrDataManager.getInstance().init();
			// init builds the runnable before it registers the receiver, so a broadcast that
			// arrives at once finds a runnable to post.
			init();
			// An empty ssid selects the network fetch; with refresh false the info is loaded but
			// nothing is drawn here.
			initHardApInfo("", "", false);
		}
	}

	/**
	 * Passes only with a non-null bean and both spans at least 1; for example spanX 2 and spanY 0
	 * logs and returns false.
	 */
	private boolean checkNorms(QrBean bean) {
		boolean result = false;
		if (bean == null) {
			Log.e(
					TAG,
					" QrBean == null ; return . ");
		} else if (bean.spanX <= 0 || bean.spanY <= 0) {
			Log.e(
					TAG,
					" dbean.spanX =  " + bean.spanX + " ; bean.spanY = " + bean.spanY
							+ " ; return .");
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * Removing the pending runnable first collapses a burst of triggers into one build, timed from
	 * the last call: calls at 0 ms and 50 ms with a 100 ms delay give a single build at 150 ms.
	 */
	void updateNewQr(long times) {

		Log.i(TAG, "BarControl updateNewQr: " + times);
		mHandler.removeCallbacks(mNewQrRunnable);
		mHandler.postDelayed(mNewQrRunnable, times);
	}

	private void init() {
		mNewQrRunnable = new Runnable() {
			@Override
			public void run() {
				if (mContext != null) {
					try {
						// A failure here is only logged, so the callback is skipped for this round
						// and nothing reschedules it.
						Bitmap bitmap = QrUtil.createQRCode(mContext, mBean);
						mCallBack.onCallBack(bitmap);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		};
		registeNetReceiver();
	}

	protected void initHardApInfo(String ssid, String pwd, final boolean refrsh) {
		if (mContext == null) {
			return;
		}
		// When isHardAp reports false, the stored info is left as it is and only the optional
		// redraw happens.
		if (!QrWifiManagerReflect.self().isHardAp(mContext)) {
			if (refrsh) {
				updateNewQr(100);
			}
			return;
		}

		Log.i(TAG, "BarControl ssid: " + ssid);

		// TextUtils.isEmpty also accepts null, so an update broadcast without the ssid extra also
		// falls into the fetch.
		if (TextUtils.isEmpty(ssid)) {
			new AsyncTask<Void, Void, Integer>() {
				@Override
				protected Integer doInBackground(Void... params) {
					int result = 1;
					try {
						String httpString = NetTransportUtil.getContent(
								QrConstant.WIFI_AP_GET_INFO, null);
						// A null response keeps the old list and result 1, so a refresh still
						// redraws using the previous info.
						if (httpString != null) {
							InputStream inputStream = new ByteArrayInputStream(
									httpString.getBytes());
							List<HardAPInfo> hardAPInfos = QrXMLParser
									.parseWifiApInfo(inputStream);
							QrDataManager.getInstance().updateHardAPInfos(hardAPInfos);
						}
					} catch (Exception e) {
						result = 0;
						e.printStackTrace();
					}
					return result;
				};

				@Override
				protected void onPostExecute(Integer result) {
					// Runs on the main thread; a failed fetch (result 0) skips the redraw.
					if (refrsh && result == 1) {
						updateNewQr(100);
					}
				};

			}.execute();
		} else if (!TextUtils.isEmpty(ssid) && !TextUtils.isEmpty(pwd)) {
			// Both values come from the broadcast and replace the whole list with one enabled
			// entry. An ssid without a password matches neither branch and changes nothing.
			QrDataManager.getInstance().clearHardAPInfos();
			HardAPInfo hardAPInfo = new HardAPInfo();
			hardAPInfo.setWifissid(ssid);
			hardAPInfo.setWifipasswd(pwd);
			hardAPInfo.setWifienable(1);
			QrDataManager.getInstance().addHardAPInfo(hardAPInfo);
			if (refrsh) {
				updateNewQr(100);
			}
		}
	}

	private void registeNetReceiver() {
		if (mContext == null) {
			return;
		}
		// The flag lives in the process-wide QrDataManager, so while one QrControl holds a
		// registration, another instance skips registering and its receiver stays null.
		if (!QrDataManager.getInstance().getIsRegister()) {
			if (mNetWorkChangeReceiver == null) {
				mNetWorkChangeReceiver = new NetWorkChange();
			}
			IntentFilter filter = new IntentFilter(
					QrWifiManagerReflect.self().WIFI_AP_STATE_CHANGED_ACTION);
			filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
			// The same receiver object is registered twice, and the single unregisterReceiver call
			// in unregisteNetReceiver removes both filters.
			mContext.registerReceiver(mNetWorkChangeReceiver, filter);
			// the access point's name and password are taken only from an app that holds the permission
			mContext.registerReceiver(mNetWorkChangeReceiver, new IntentFilter(QrConstant.QR_UPDATE_ACTION),
					QrConstant.QR_UPDATE_PERMISSION, null);
			QrDataManager.getInstance().setIsRegister(true);
		}
	}

	public void onDestroy() {
		unregisteNetReceiver();
	}

	private void unregisteNetReceiver() {
		if (mContext == null) {
			return;
		}

		if (mNetWorkChangeReceiver != null) {
			mContext.unregisterReceiver(mNetWorkChangeReceiver);
			mNetWorkChangeReceiver = null;
			// Clearing the shared flag lets the next QrControl register again.
			QrDataManager.getInstance().setIsRegister(false);
		}
	}

	private class NetWorkChange extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Defaults to 0 when the extra is absent, and is only looked at for the AP state
			// action.
			int state = intent.getIntExtra("wifi_state", 0);
			Log.d(
					TAG,
					"cell action:" + action + ",state:" + state);
			if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
				// Connectivity changes redraw after 150 ms and AP enabled or disabled after 100
				// ms; other AP state values are ignored.
				updateNewQr(150);
			} else if (QrWifiManagerReflect.self().WIFI_AP_STATE_CHANGED_ACTION.equals(action)) {
				if (state == QrWifiManagerReflect.self().WIFI_AP_STATE_DISABLED
						|| state == QrWifiManagerReflect.self().WIFI_AP_STATE_ENABLED) {
					updateNewQr(100);
				}
			} else if (QrConstant.QR_UPDATE_ACTION.equals(action)) {
				// 接受到广播刷新，先更新ap信息.
				String ssid = intent.getStringExtra(QrConstant.CLIENT_SSID);
				String pwd = intent.getStringExtra(QrConstant.CLIENT_PASSWD);
				// refresh is true, so the QR is redrawn once the info is stored, or once the fetch
				// succeeds.
				initHardApInfo(ssid, pwd, true);
			}
		}
	}

}
