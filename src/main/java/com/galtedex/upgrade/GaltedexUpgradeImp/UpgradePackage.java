/*
 * Downloads the upgrade file on a new worker thread into Tools.getDownloadApkPath(), under
 * apkName, which setApkName must have set first. A second thread polls every 60 ms and passes the
 * URL, the percentage and downloadStatus to the listener. After stopping that thread, the worker
 * sends one final report. All progress and status fields are static and shared by every download,
 * and cancelDownloadPackage sets a flag that the copy loop checks after each write.
 */
package com.galtedex.upgrade.GaltedexUpgradeImp;

import android.util.Log;

import com.galtedex.upgrade.GaltedexUpgradeInterf.IUpgradeDownloadListener;
import com.galtedex.upgrade.utils.Constants;
import com.galtedex.upgrade.utils.Tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class UpgradePackage {
	protected static final String TAG = "UpgradePackage";
	private static int count = 0;// number of bytes that has been downloaded
	private static volatile int progress = 0;// downloading progress,0~100
	private static volatile boolean isThrowMsg = true;// keeps the message thread running while true
	private static volatile boolean isCanceled = false;// the download is canceled,if it is true.
	private static volatile int downloadStatus = Constants.UNCOMPLETE_STATUS;
	/**
	 * Pause between progress reports, in milliseconds.
	 */
	private static int THROWS_INTERVAL_TIME = 60;
	/**
	 * Time in milliseconds that the worker waits after clearing isThrowMsg, so the reporter thread
	 * can finish its last pass before the final report.
	 */
	private static int WATI_CHILD_DIE_TIME = 200;
	public static String apkName = null;
	
	public static void setApkName(String name){
		apkName = name;
	}
	
	/**
	* cancel the download
	*/
	public static void cancelDownloadPackage(){
		isCanceled = true;	
	}
	/**
	* download upgrade package
	*/
	public static void downloadGradePackage(final String packagePath,
			final IUpgradeDownloadListener upgradeDownloadListener){
		new Thread(){
			public void run() {
				try {
					GaltedexUpgradedAgent.state = Constants.MODIFY_PROGRESS;
					// The flags are reset on each start, so any cancel made before this point is
					// discarded.
					isCanceled = false;
					downloadStatus = Constants.UNCOMPLETE_STATUS;
					URL url = new URL(packagePath);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.connect();
					int length = conn.getContentLength();
					Log.v(TAG, "--------------->length:" + length);
					InputStream is = conn.getInputStream();
					// An existing file with the same name is deleted and replaced; the copy reads
					// through a 512-byte buffer.
					File apkFile = new File(Tools.getDownloadApkPath(), apkName);
					if(apkFile.exists()){
						apkFile.delete();
					}
					FileOutputStream fos = new FileOutputStream(apkFile);
					int numread;
					count = 0;
					byte buf[] = new byte[512];
					isThrowMsg = true;
					new Thread(new Runnable() {//send the download message to caller.
								public void run() {
									while (isThrowMsg) {
										if (upgradeDownloadListener != null) {
											upgradeDownloadListener
													.getDownloadUrl(packagePath);
											upgradeDownloadListener
													.getDownloadProgress(progress);
											upgradeDownloadListener
													.getGradeStatus(downloadStatus);
										}
										try {
											Thread.sleep(THROWS_INTERVAL_TIME);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
									}
								}
							}).start();
					// A read of 0 or fewer bytes ends the stream, and after a 500 ms pause the
					// status becomes COMPLETE_STATUS. The loop also exits when isCanceled is set,
					// and the status then becomes CANCEL_STATUS.
					do {
						numread = is.read(buf);
						if (numread <= 0) {
							try {
								Thread.sleep(500);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							downloadStatus = Constants.COMPLETE_STATUS;// download complete
							break;
						}

						count += numread;
						// getContentLength returns -1 when the length is unknown, and progress
						// then stays at 0. For example, 256 of 1024 bytes gives 25.
						progress = length > 0 ? (int) (((float) count / length) * 100) : 0;
						fos.write(buf, 0, numread);
					} while (!isCanceled);
					if (isCanceled) {
						downloadStatus = Constants.CANCEL_STATUS;// download canceled
					}
					fos.close();
					is.close();
				} catch (MalformedURLException e) {
					e.printStackTrace();
					Log.v(TAG, "--------------------.error1");
					downloadStatus = Constants.ERROR_STATUS;// download error
				} catch (IOException e) {
					e.printStackTrace();
					Log.v(TAG, "--------------------.error2");
					downloadStatus = Constants.ERROR_STATUS;
				} finally {
					// Runs on every exit path: it stops the reporter, waits for it, then sends one
					// final report, so the listener sees the end status even if the poller missed
					// it.
					isThrowMsg = false;
					try {
						Thread.sleep(WATI_CHILD_DIE_TIME);
					} catch (InterruptedException e) {
						e.printStackTrace();
						downloadStatus = Constants.ERROR_STATUS;
					}

					if (upgradeDownloadListener != null) {
						upgradeDownloadListener.getDownloadUrl(packagePath);
						upgradeDownloadListener.getDownloadProgress(progress);
						upgradeDownloadListener.getGradeStatus(downloadStatus);
					}
				}
			}
		}.start();
	}
}
