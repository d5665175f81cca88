/*
 * Holds the state of one APK download: where it comes from, where it is saved, how far it has got,
 * the message shown in the update dialog, and the related SpiritModel. Being Serializable, it can
 * be put into an Intent extra or a Bundle.
 */
package com.galtedex.spirit;

import java.io.Serializable;

public class ApkDownloadModel implements Serializable {

	/**
	 * A fixed serial version keeps serialized copies readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1271352L;
	private boolean isDownload;
	private int mProgress;
	private String mFilePath;
	private String mApkName;
	private String mDownloadUrl;
	private String mMsg;
	private SpiritModel mSpiritModel;
	
	public boolean isDownload() {
		return isDownload;
	}
	public void setDownload(boolean isDownload) {
		this.isDownload = isDownload;
	}
	public int getmProgress() {
		return mProgress;
	}
	public void setmProgress(int mProgress) {
		this.mProgress = mProgress;
	}
	public String getmFilePath() {
		return mFilePath;
	}
	public void setmFilePath(String mFilePath) {
		this.mFilePath = mFilePath;
	}
	public String getmApkName() {
		return mApkName;
	}
	public void setmApkName(String mApkName) {
		this.mApkName = mApkName;
	}
	public String getmDownloadUrl() {
		return mDownloadUrl;
	}
	public void setmDownloadUrl(String mDownloadUrl) {
		this.mDownloadUrl = mDownloadUrl;
	}
	/**
	 * Supplies the text shown by ApkDownLoadDialog.showInitDialog.
	 */
	public String getmMsg() {
		return mMsg;
	}
	public void setmMsg(String mMsg) {
		this.mMsg = mMsg;
	}
	public SpiritModel getmSpiritModel() {
		return mSpiritModel;
	}
	public void setmSpiritModel(SpiritModel mSpiritModel) {
		this.mSpiritModel = mSpiritModel;
	}

	
}
