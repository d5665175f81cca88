package com.galtedex.spirit;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.zalmevia.cibn.R;

import java.io.File;

/**
 * Drives the download dialog, the download and the install of the apk that SpiritDownloadService was given.
 */
public class ApkDownloadManager implements ApkDownLoadDialog.onDownloadListener,
		ApkDownLoadDialog.onCancelDownloadListener, ApkDownLoadDialog.onCloseDownloadListener,
		HttpDownLoadManager.DownLoadCompleteListener, HttpDownLoadManager.DownLoadProcessListener,
		HttpDownLoadManager.DownLoadErrorListener, InstallListener {
	private static final String TAG = "ApkDownloadManager";
	/** read by SpiritActivity: the package being downloaded */
	private static final String DOWNLOAD_FILE = "DownloadPackgName";
	/** read by ApkInstallFinishReceiver: the package being installed */
	private static final String INSTALL_FILE = "installPackgName";
	private static final String APK_SUFFIX = ".apk";

	private static ApkDownloadManager mInstance = null;

	private Context mContext;
	private ApkDownloadModel mbean;
	private ApkDownLoadDialog mDialog;
	private HttpDownLoadManager mHttpDownLoadManager;
	private ApkInstallManager mApkInstallManager;
	private Handler mHandler = new Handler(Looper.getMainLooper());

	private ApkDownloadManager() {
		mHttpDownLoadManager = new HttpDownLoadManager();
		mHttpDownLoadManager.setDownLoadCompleteListener(this);
		mHttpDownLoadManager.setDownLoadProgressListener(this);
		mHttpDownLoadManager.setDownLoadErrorListener(this);
		mApkInstallManager = new ApkInstallManager(this);
	}

	public static synchronized ApkDownloadManager getInstance() {
		if (mInstance == null) {
			mInstance = new ApkDownloadManager();
		}
		return mInstance;
	}

	public void setContext(Context context) {
		mContext = context;
	}

	public void setMbean(ApkDownloadModel bean) {
		mbean = bean;
		if (mContext != null && bean != null) {
			mContext.getSharedPreferences(DOWNLOAD_FILE, Context.MODE_PRIVATE).edit()
					.putString("pckgName", bean.getmApkName()).commit();
		}
	}

	/** Asks whether to upgrade now (the app is installed in an older version). */
	public void showHintDialog() {
		if (getDialog() != null) {
			mDialog.showInitDialog(mbean);
		}
	}

	/** Shows the progress and downloads at once (the app is not installed). */
	public void showDownDialog() {
		if (getDialog() != null) {
			mDialog.showDialog();
			mDialog.hideButton();
			mDialog.setMsg(mContext.getString(R.string.down_msg));
			startDownload();
		}
	}

	/** Shows the dialog again in the state it is in. */
	public void showStateDialog() {
		if (mDialog != null) {
			mDialog.showDialog();
		}
	}

	private ApkDownLoadDialog getDialog() {
		if (mContext == null || mbean == null) {
			Log.e(TAG, "no context or no apk to download");
			finish();
			return null;
		}
		// a new request starts from the layout's state, not from what the last one left
		if (mDialog != null) {
			mDialog.hideDialog();
		}
		mDialog = new ApkDownLoadDialog(mContext);
		mDialog.setOnDownloadListener(this);
		mDialog.setOnCancelDownloadListener(this);
		mDialog.setOnCloseDownloadListener(this);
		return mDialog;
	}

	@Override
	public void startDownload() {
		Log.i(TAG, "startDownload " + mbean.getmDownloadUrl() + " -> " + mbean.getmFilePath());
		mbean.setmProgress(0);
		mHttpDownLoadManager.startDownLoadApk(mbean.getmDownloadUrl(), mbean.getmFilePath(), APK_SUFFIX);
	}

	/** "old version" or cancel: stop the download and open the installed app if there is one. */
	@Override
	public void cancelDownload() {
		Log.i(TAG, "cancelDownload");
		mHttpDownLoadManager.cancelCurDownload();
		if (mbean != null && mbean.isDownload()) {
			Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(mbean.getmApkName());
			if (intent != null) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		}
		finish();
	}

	@Override
	public void closeDownload() {
		Log.i(TAG, "closeDownload");
		mHttpDownLoadManager.cancelCurDownload();
		finish();
	}

	@Override
	public void onProcess(final int curSize, final int total) {
		if (total <= 0) {
			return;
		}
		final int progress = (int) (curSize * 100L / total);
		if (progress == mbean.getmProgress()) {
			return;
		}
		mbean.setmProgress(progress);
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mDialog.update(progress);
			}
		});
	}

	@Override
	public void onComplete(final String apkPath) {
		Log.i(TAG, "download complete: " + apkPath);
		mContext.getSharedPreferences(INSTALL_FILE, Context.MODE_PRIVATE).edit()
				.putString("pckgName", mbean.getmApkName())
				.putString("pckgPath", apkPath)
				.putBoolean("isOpen", true).commit();
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mDialog.update(100);
				mDialog.setMsg(mContext.getString(R.string.install_msg));
				mApkInstallManager.installApk(mContext, mbean, apkPath);
			}
		});
	}

	@Override
	public void onError(final boolean isCancel) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!isCancel) {
					Toast.makeText(mContext, R.string.download_fail, Toast.LENGTH_LONG).show();
					new File(mbean.getmFilePath() + ".temp").delete();
					finish();
				}
			}
		});
	}

	/** Result of the silent install; success is shown by ApkInstallFinishReceiver on PACKAGE_ADDED. */
	@Override
	public void setListener(final boolean isSuccess, final String filePath) {
		Log.i(TAG, "install " + filePath + " success=" + isSuccess);
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!isSuccess) {
					Toast.makeText(mContext, R.string.install_fail, Toast.LENGTH_LONG).show();
				}
				finish();
			}
		});
	}

	/** Closes the dialog, forgets the download and stops the service. */
	private void finish() {
		if (mDialog != null) {
			mDialog.hideDialog();
		}
		if (mContext != null) {
			mContext.getSharedPreferences(DOWNLOAD_FILE, Context.MODE_PRIVATE).edit()
					.remove("pckgName").commit();
			mContext.stopService(new Intent(mContext, SpiritDownloadService.class));
		}
	}
}
