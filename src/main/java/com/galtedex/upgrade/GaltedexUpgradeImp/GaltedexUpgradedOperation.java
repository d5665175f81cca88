/*
 * Runs the upgrade check, and any download that follows it, through one process-wide instance.
 * excuteUpgrade reads the app's version and channel metadata and asks UpgradeRequestData for the
 * server's record. It then chooses a forced upgrade, a prompted upgrade or no upgrade, and passes
 * that choice to checkMd5ForUpgrade, which either installs a matching file that was already
 * downloaded or hands the status to the listener. The default listener opens a hint dialog, and
 * the user's choice returns as a message to myHandler; myHandler then calls upgradeProcess, which
 * starts UpgradePackage's download and drives the progress dialog and the install.
 * GaltedexUpgradedAgent.state is the shared state that each step updates.
 */
package com.galtedex.upgrade.GaltedexUpgradeImp;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;

import com.galtedex.upgrade.GaltedexUpgradeInterf.IGaltedexUpgradeListener;
import com.galtedex.upgrade.GaltedexUpgradeInterf.IUpgradeDownloadListener;
import com.galtedex.upgrade.GaltedexUpgradeInterf.IUpgradeInfoListener;
import com.galtedex.upgrade.ParseJson.UpgradeInfo;
import com.galtedex.upgrade.ParseJson.UpgradeRequestData;
import com.galtedex.upgrade.UpgradeUI.AboutDialog;
import com.galtedex.upgrade.UpgradeUI.UpgradeUI;
import com.galtedex.upgrade.utils.Constants;
import com.galtedex.upgrade.utils.Tools;
import com.galtedex.upgrade.utils.resManager;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * The class to handle the whole upgrade process. 
 * <p>(1).check the server info.</p>
 * <p>(2).calling call back listener (method onUpgradeReturn()) to display next action for APK.</p>
 */
public class GaltedexUpgradedOperation{
	
	private static final String TAG = "GaltedexUpgradedOperation";
	/**
	 * Set only by excuteUpgrade when it gets a non-null context, and later used for dialogs and
	 * the install; it is static, so every user of the singleton sees the same value.
	 */
	private static Context mContext = null;
	private static GaltedexUpgradedOperation mGaltedexUpgradedOperation = null;
	private String versionName = null;/** The android:versionName in "package" node in AndroidManifest.xml*/
	private int versionCode = 0;/** The android:versionCode in "package" node in AndroidManifest.xml*/
	/**
	 * Read from the manifest meta-data key channelID, and null when the app has no meta-data; a
	 * null value accepts any server channel.
	 */
	private String channelID = null;
	/**
	 * Created by upgradeProcess and set back to null by the handler after a completed, failed or
	 * user-canceled download. showProgress therefore has something to show only while a download
	 * is pending.
	 */
	private AboutDialog progressDialog = null;
	/** The call back listener when check upgrade info from server end with the return result. */
	private IGaltedexUpgradeListener mGaltedexUpgradeListener = new IGaltedexUpgradeListener(){
		@Override
		public void onUpgradeReturn(int upgradeStatus,UpgradeInfo upgradeInfo) {
			Log.v(TAG, "------------>the check result ="+upgradeStatus);
			// UPGRADE and UPGRADE_BACKGROUND open the same hint dialog and differ only in the type
			// passed on to it. The other two outcomes only return the agent to FREE_STATE, so the
			// service's next run starts a new check.
			switch (upgradeStatus) {
			case Constants.UPGRADE:// prompt upgrade
				if(upgradeInfo != null){
					UpgradeUI.showUpdateHintDialog(mContext,upgradeInfo,myHandler,Constants.UPGRADE);
				}
				break;
			case Constants.NON_UPGRADE:// no upgrade
				GaltedexUpgradedAgent.state = Constants.FREE_STATE;
				break;
			case Constants.NETWORK_TIMEOUT:// no upgrade info from server
				GaltedexUpgradedAgent.state = Constants.FREE_STATE;
				break;
			case Constants.UPGRADE_BACKGROUND:// forced upgrade
				if(upgradeInfo != null){
					if(mContext != null){
						UpgradeUI.showUpdateHintDialog(mContext,upgradeInfo,myHandler,Constants.UPGRADE_BACKGROUND);
					}
				}
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * The no-argument Handler constructor binds it to the Looper of the thread that first calls
	 * getInstance. Every dialog update in MyHandler runs on that thread, while download callbacks
	 * arrive on worker threads.
	 */
	private Handler myHandler = new MyHandler(this);

	/** Handle the upgradeStatus of upgrade bundle package download process. */
	private static class MyHandler extends Handler{
		/**
		 * Because the reference is weak, the handler does not by itself keep the operation
		 * reachable; messages that arrive after it is cleared are ignored.
		 */
		private WeakReference<GaltedexUpgradedOperation> galtedexUpgradedOperation;

		public MyHandler(GaltedexUpgradedOperation operation) {
			galtedexUpgradedOperation = new WeakReference<GaltedexUpgradedOperation>(operation);
		}

		@Override
		public void handleMessage(android.os.Message msg) {
			GaltedexUpgradedOperation mOperation = galtedexUpgradedOperation.get();
			if(mOperation!=null){
				// For both UPGRADE_APK cases, msg.obj must be an UpgradeInfo. Both cases go to
				// upgradeProcess, which shows the progress dialog only for UPGRADE_APK.
				switch (msg.what) {
				case Constants.UPGRADE_APK_BACKGROUND:
					mOperation.upgradeProcess((UpgradeInfo)msg.obj,Constants.UPGRADE_APK_BACKGROUND);
					break;
				case Constants.UPGRADE_APK:
					/**start download apk*/
					Log.d(TAG, "------>>>Constants.UPGRADE_APK");
					mOperation.upgradeProcess((UpgradeInfo)msg.obj,Constants.UPGRADE_APK);
					break;
				// arg1 carries the percentage from 0 to 100; for example, 42 displays "42%" and
				// sets the bar to 42.
				case Constants.MODIFY_PROGRESS:// download progress
					if(mOperation.progressDialog != null){
						mOperation.progressDialog.setProgress(msg.arg1+"%");
						mOperation.progressDialog.setProgressBarRate(msg.arg1);
					}
					break;
				// Marks the download as done, closes the dialog and passes the file to
				// Tools.InstallDownloadApk. InstallApkBroadcastReceiver resets the state to
				// FREE_STATE once the package has been added.
				case Constants.DOWNLOAD_COMPLET:// download succeeded
					GaltedexUpgradedAgent.state = Constants.DOWNLOAD_COMPLET;
					if(mOperation.progressDialog != null){
						mOperation.progressDialog.dismiss();
						mOperation.progressDialog = null;
					}		
					Tools.InstallDownloadApk(mContext);
					break;
				case Constants.NETWORK_ERROR:// download failed
					GaltedexUpgradedAgent.state = Constants.FREE_STATE;
					if(mOperation.progressDialog != null){
						mOperation.progressDialog.dismiss();
						mOperation.progressDialog = null;
					}
					break;
				case Constants.USER_CANCEL:
					GaltedexUpgradedAgent.state = Constants.FREE_STATE;
					if(mOperation.progressDialog != null){
						mOperation.progressDialog.dismiss();
						mOperation.progressDialog = null;
					}
					break;
				default:
					break;
				}
			}
		}
	}

	private GaltedexUpgradedOperation(){}

	/**
	 * Synchronized lazy creation, so concurrent first calls all receive the same instance.
	 */
	public static synchronized GaltedexUpgradedOperation getInstance() {
		if(mGaltedexUpgradedOperation == null){
			mGaltedexUpgradedOperation = new GaltedexUpgradedOperation();
		}
		return mGaltedexUpgradedOperation;
	}

	/**
	 * Replaces the default listener entirely. The hint dialogs and the FREE_STATE resets above
	 * happen only in the default one, and with a null listener checkMd5ForUpgrade skips the
	 * callback.
	 */
	public void setIGaltedexUpgradeListener(IGaltedexUpgradeListener listener){
		mGaltedexUpgradeListener = listener;
	}

	/**
	 * Reveals a dialog that was left hidden by a background download; the service calls this on
	 * each run while the state is MODIFY_PROGRESS. If there is no dialog, or it is already
	 * showing, it only logs.
	 */
	public void showProgress() {
		if(progressDialog != null && !progressDialog.isShowing()){
			Log.v(TAG, "-------->>>showProgress() in");
			progressDialog.show();
		}else{
			Log.v(TAG, "-------->>>null.");
		}
		
	}
	
	/**
	 * Start the upgrade process.
	 * @param ctx The application content.
	 */
	public void excuteUpgrade(Context ctx) {
		// Set before the null check, so from here on the service reports a check in progress, even
		// when ctx is null.
		GaltedexUpgradedAgent.state = Constants.APP_CHECKING_STATE;
		if(ctx != null){
			mContext = ctx;
			Log.i(TAG, "[excuteUpgrade]--->ctx != null");
			/**The information in AndroidManifest.xml,such as channelId and the application version.*/
			try {
				// If a NameNotFoundException is thrown, the values fall back to version 1.0.0,
				// code 0 and channel "0". With code 0, any server minimum code above 0 forces the
				// upgrade.
				versionName = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
				versionCode=  ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
				ApplicationInfo appInfo=ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA) ;
				channelID = appInfo.metaData != null ? appInfo.metaData.getString("channelID") : null;
				Log.e(TAG, "------------>appInfo:versionCode = "+versionCode+"; version = "+versionName+"; channelID = "+channelID);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				versionName = "1.0.0";
				versionCode = 0;
				channelID = "0";
			}
			String packageName = ctx.getPackageName();
			// The file name is derived from the package name and stored in UpgradePackage, where
			// the downloader and the MD5 lookup both read it.
			String apkName = Tools.getDownloadApkName(packageName);
			Log.v(TAG, "--------->>>app package name: apkName = "+ apkName);
			UpgradePackage.setApkName(apkName);
			UpgradeRequestData upgradeRequestData = UpgradeRequestData.getInstance(ctx);
			upgradeRequestData.setRequestGradePackage(packageName);
			upgradeRequestData.setServerPath(GaltedexUpgradeConfig.getServerPath());
			Log.i(TAG, "begin to compare with the version info......");
			// Only the server's first channel is considered. A non-null record without channels,
			// or whose channel differs from a non-null local channelID, ends the check without any
			// listener call; a null record is reported as NETWORK_TIMEOUT.
			upgradeRequestData.excuteRequestGradeData(new IUpgradeInfoListener() {
				
				@Override
				public void getUpgradeInfo(UpgradeInfo upgradeInfo) {
					if(upgradeInfo !=null && upgradeInfo.getChannels()!=null && upgradeInfo.getChannels().get(0)!=null){
						String channelIDServer = upgradeInfo.getChannels().get(0).getChannelID();
						if(channelID == null || channelID.equals(channelIDServer)){
							int versionCodeServer = upgradeInfo.getVersionCode();
							String versionNameServer = upgradeInfo.getVersionName();
							int miniCode = upgradeInfo.getMiniVersionCode();
							String miniName = upgradeInfo.getMiniVersionName();
							/** server bigger*/
							int compareNameResult = versionNameServer.compareTo(versionName);
							/** mini name */
							int compareMiniNameResult = miniName.compareTo(versionName);
							
							// The upgrade is forced (UPGRADE_BACKGROUND) when the local code is
							// below the server minimum, or equal to it with a lower name than the
							// minimum name. Otherwise it is prompted (UPGRADE) when the local code
							// is below the server code, or equal with a lower name; anything else
							// is NON_UPGRADE. For example, local 5 with minimum 4 and server 6
							// gives UPGRADE, while local 3 with minimum 4 gives
							// UPGRADE_BACKGROUND.
							if(versionCode < miniCode){
								Log.i(TAG, "versionCode < miniCode ---->强制升级");
								checkMd5ForUpgrade(Constants.UPGRADE_BACKGROUND,upgradeInfo);
							}else{
								if(versionCode == miniCode && compareMiniNameResult > 0){
									Log.i(TAG, "compareMiniNameResult > 0 ---->强制升级");
									checkMd5ForUpgrade(Constants.UPGRADE_BACKGROUND,upgradeInfo);
								}else{
									if(versionCode < versionCodeServer){
										Log.i(TAG, "versionCode < versionCodeServer ---->提示升级");
										checkMd5ForUpgrade(Constants.UPGRADE,upgradeInfo);
									}else{
										if(versionCode == versionCodeServer && compareNameResult > 0){
											Log.i(TAG, "compareNameResult > 0 ---->提示升级");
											checkMd5ForUpgrade(Constants.UPGRADE,upgradeInfo);
										}else{
											Log.i(TAG, "----->不升级");
											mGaltedexUpgradeListener.onUpgradeReturn(Constants.NON_UPGRADE,upgradeInfo);
										}
									}
								}
							}
						}
					}else if(upgradeInfo == null){
						/**Empty the current state of the upgrade process.*/
						mGaltedexUpgradeListener.onUpgradeReturn(Constants.NETWORK_TIMEOUT, upgradeInfo);
					}
				}
			});
		}
		else{
			Log.d(TAG, "[excuteUpgrade]--->ctx == null");
		}
	}

	/** 
	 * Compare the md5 info with server.
	 * @param upgradeStatus the return result.
	 * @param upgradeInfo the upgrade bundle information get from process.
	 */
	private void checkMd5ForUpgrade(int upgradeStatus,UpgradeInfo upgradeInfo){
		// If the server MD5 is null, the status always goes to the listener. If an existing local
		// file matches the MD5, the listener and the download are skipped and that file is
		// installed at once, for example a file from an earlier download that was never installed.
		String md5 = upgradeInfo.getMd5();
		String localeMd5 = getLocaleUpgradePkgMd5();
		Log.v(TAG, "------>>>md5 = "+md5+"; localeMd5 = "+localeMd5);
		if(md5 == null || !md5.equals(localeMd5)){
			if(mGaltedexUpgradeListener != null){
				mGaltedexUpgradeListener.onUpgradeReturn(upgradeStatus,upgradeInfo);
			}
		}else{
			GaltedexUpgradedAgent.state = Constants.DOWNLOAD_COMPLET;
			Tools.InstallDownloadApk(mContext);
		}
	}

	/**
	 * Returns null when no downloaded file exists; null never equals a non-null server MD5, so the
	 * download path is taken.
	 */
	private String getLocaleUpgradePkgMd5() {
		String md5 = null;
		File installedApk = new File(Tools.getDownloadApkPath(), UpgradePackage.apkName);
		if(installedApk.exists()){
			md5 = Tools.getFileMD5(installedApk);
		}
		return md5;
	}
	
	/**
	 * Handle the process of uppgrade.
	 * @param upgradeInfo The upgrade bundle information.
	 * @param type The type of handling upgrade process.
	 */
	private void upgradeProcess(final UpgradeInfo upgradeInfo, int type) {
		Log.d(TAG, "------>>>type = "+type);
		// Closes the hint dialog first. If the record has no first channel or no download URL,
		// nothing further happens and no progress dialog is created.
		UpgradeUI.cancelHintDialog();
		if(upgradeInfo != null 
				&& upgradeInfo.getChannel(0) !=null 
				&& upgradeInfo.getChannel(0).getDownloadUrl() != null){
			String filePath = upgradeInfo.getChannel(0).getDownloadUrl();
			Log.i(TAG, "--UPGRADE_APK------>filePath = "+filePath);
			/**show the download progress bar*/
			int theme = resManager.getInstance(mContext).getStyleResId("loading_dialog");
			progressDialog = new AboutDialog(mContext,theme);
			progressDialog.setData(Constants.UPGRADE, upgradeInfo,null,Constants.PROGRESS_DIALOG);
			progressDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			progressDialog.setCanceledOnTouchOutside(false);
			
			// A background download still creates the dialog but keeps it hidden, so showProgress
			// can reveal it later; both types start the display at 0%.
			if(type == Constants.UPGRADE_APK){
				progressDialog.show();
			}else if(type == Constants.UPGRADE_APK_BACKGROUND){
				progressDialog.hide();
			}
			progressDialog.setProgress("0%");
			progressDialog.setProgressBarRate(0);
			
			/**Start download bundle package,and the download step and status listened at the listener.*/
			UpgradePackage.downloadGradePackage(filePath,new IUpgradeDownloadListener() {
				
				@Override
				public void getDownloadUrl(String url) {
				}
				
				@Override
				public void getDownloadProgress(int progress) {
					Message message = myHandler.obtainMessage();
					message.arg1 = progress;
					message.what = Constants.MODIFY_PROGRESS;
					// Removing pending progress messages before sending a new one keeps at most
					// one in the queue, so the 60 ms reports do not pile up while the handler's
					// thread is busy.
					myHandler.removeMessages(Constants.MODIFY_PROGRESS);
					myHandler.sendMessage(message);
				}
				
				@Override
				public void getGradeStatus(int gradeStatus) {
					// UNCOMPLETE_STATUS, which is reported on every poll during the download,
					// falls to default. The completion message is posted 300 ms later, after any
					// progress message already queued.
					switch (gradeStatus) {
					case Constants.COMPLETE_STATUS:// download complete
						Log.v(TAG, "------------>upgrade complete");
						myHandler.sendEmptyMessageDelayed(Constants.DOWNLOAD_COMPLET, 300);
						break;
					case Constants.CANCEL_STATUS:// download canceled
						Log.v(TAG, "-------------->upgrade error");
						break;
					case Constants.ERROR_STATUS:// download error
						Log.v(TAG, "-------------->upgrade error");
						myHandler.sendEmptyMessage(Constants.NETWORK_ERROR);
						break;
					default:
						break;
					}
				}
			});
		}
	}
}
