/*
 * Measures and clears per-app cache files through a remote optimize service reached over AIDL.
 * Constructing the singleton starts a background bind; until onServiceConnected stores the proxy,
 * every operation just logs and falls back. getCacheSize and getCache both parse the JSON string
 * from getAppDataFileSize into AppInfo entries and keep those with a positive cache size, one
 * summing them into whole megabytes, the other returning them. cleanCache takes such a list and
 * asks the service to clear each package's cache.
 */
package com.galtedex.systemsettingbusiness.impl.business;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.galtedex.optimize.IOptimizeOneKeyService;
import com.galtedex.systemsettingbusiness.impl.clean.AppInfo;
import com.galtedex.systemsettingbusiness.impl.clean.DataJson;
import com.galtedex.systemsettingbusiness.impl.clean.ModelImpl;
import com.galtedex.systemsettingbusiness.interf.business.ICleanBusisness;
import com.galtedex.systemsettingbusiness.interf.clean.IData;

import java.util.ArrayList;

public class CleanBusiness implements ICleanBusisness {
	private static final String TAG = "CleanBusiness";
	/**
	 * Created by the first getCleanBusiness call; later calls return it and ignore their Context
	 * argument.
	 */
	private static CleanBusiness mCleanBusiness = null;
	private Context mContext;

	/**
	 * Keeps the last computed total between calls, so when the service is absent getCacheSize
	 * returns the previous value.
	 */
	private float mCacheSize = 0;
	private IOptimizeOneKeyService mIOptimizeOneKeyService = null;

	private boolean mBoundOptimizeService = false;

	private CleanBusiness(Context context) {
		mContext = context;
		// Binding runs on a separate thread, so the proxy is not ready when the constructor
		// returns and early calls see a null service.
		new Thread() {
			@Override
			public void run() {
				if (!mBoundOptimizeService) {
					Intent intent = new Intent(
							"com.galtedex.optimize.IOptimizeOneKeyService.REMOTE_SERVICE");
					if (!mContext.bindService(intent, mConnection,
							Context.BIND_AUTO_CREATE)) {
						Log.e(TAG, "bind IOptimizeOneKeyService failed ...");
					}
				}
			};
		}.start();
	}
	public static CleanBusiness getCleanBusiness(Context context) {
		if (mCleanBusiness == null) {
			mCleanBusiness = new CleanBusiness(context);
		}
		return mCleanBusiness;
	}
	
	@Override
	public String getCacheSize(){
		// The total is reset only when the service is present; otherwise the old value flows
		// straight into getCacheStr.
		if (mIOptimizeOneKeyService != null) {
			mCacheSize = 0;
			try {
				String result = mIOptimizeOneKeyService.getAppDataFileSize();
				Log.i(TAG, "the get data of wallpaper result:" + result);
				ModelImpl model = new ModelImpl(DataJson.class);
				IData data = model.doParser(result);

				ArrayList<AppInfo> infos = null;
				if (data != null) {

					infos = ((DataJson) data).getResultObject();
				} else {
					// A failed parse yields null here instead of a size string.
					return null;
				}

				int size;
				Log.i(TAG, " infos:" + infos);
				if (infos != null) {
					size = infos.size();
					for (int i = 0; i < size; i++) {

						int cacheSize = infos.get(i).getCacheSize();

						if (cacheSize > 0) {
							mCacheSize += cacheSize;
							Log.i(TAG, " PkgName:"
									+ infos.get(i).getPkgName()
									+ ", CacheSize:" + cacheSize);
						}

					}
				}
				// bytes to megabytes
				if (mCacheSize > 0) {
					// Example: entries of 2,097,152 and 1,048,576 bytes sum to 3,145,728, giving
					// 3.0 MB, which getCacheStr turns into "3".
					mCacheSize = mCacheSize / 1024 / 1024;
				}

				Log.i(TAG, " infos.size:" + (infos == null ? 0 : infos.size())
						+ ", cacheSize:" + mCacheSize + "M");

			} catch (RemoteException e) {
				e.printStackTrace();
			} 
		} else {
			Log.d(TAG, "mIOptimizeOneKeyService is null !");
		}
		
		return getCacheStr(mCacheSize);
	}
	
	/**
	 * String.valueOf on a float always gives at least one digit after the dot, so the fraction is
	 * at least two characters and the result is the integer part: 12.75 becomes "12".
	 */
	private String getCacheStr(float cacheSize) {
		String str = String.valueOf(cacheSize);
		String fraction = str.substring(str.indexOf("."));
		Log.i(TAG, "getCacheStr() str:" + str);
		if (fraction.length() >= 2) {
			str = str.substring(0, str.indexOf("."));
		}
		if (str.equals("0")) {
			mCacheSize = 0;
		}
		return str;
	}
	
	/**
	 * Keeps the service proxy and the bound flag in step; a disconnect nulls the proxy so the
	 * methods fall back to logging.
	 */
	private ServiceConnection mConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName className, IBinder binder) {
			Log.d(TAG, "onServiceConnected()------");
			mIOptimizeOneKeyService = IOptimizeOneKeyService.Stub
					.asInterface(binder);
			mBoundOptimizeService = true;
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			Log.d(TAG, "onServiceDisconnected()------");
			mIOptimizeOneKeyService = null;
			mBoundOptimizeService = false;
		}
	};

	@Override
	public void cleanCache(ArrayList<AppInfo> cacheList) {
		if (mIOptimizeOneKeyService != null) {
			try {
				long t = System.currentTimeMillis();
				// Each entry's package name is passed to clearAppCacheFiles in list order; a null
				// or empty list clears nothing.
				if (cacheList != null && cacheList.size()>0) {
					for (int i = 0; i < cacheList.size(); i++) {
						mIOptimizeOneKeyService.clearAppCacheFiles(cacheList
								.get(i).getPkgName());
					}
				}else{
					Log.d(TAG, "cacheList is null !");
				}
				Log.d(TAG, "cleanCache() time:" + (System.currentTimeMillis() - t));
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Log.d(TAG, "mIOptimizeOneKeyService is null !");
		}
	}

	@Override
	public ArrayList<AppInfo> getCache() {
		ArrayList<AppInfo> cacheInfos = new ArrayList<AppInfo>();
		if (mIOptimizeOneKeyService != null) {
			try {
				String result = mIOptimizeOneKeyService.getAppDataFileSize();
				ArrayList<AppInfo> infos = null;
				ModelImpl model = new ModelImpl(DataJson.class);
				IData data = model.doParser(result);
				if (data != null) {
					infos = ((DataJson) data).getResultObject();
					Log.i(TAG, " infos:" + infos);
				}
				int size;
				if (infos != null) {
					size = infos.size();
					for (int i = 0; i < size; i++) {
						int cacheSize = infos.get(i).getCacheSize();
						if (cacheSize > 0) {
							cacheInfos.add(infos.get(i));
						}

					}
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			} 
		} else {
			Log.d(TAG, "mIOptimizeOneKeyService is null !");
		}
		return cacheInfos;
	}

}
