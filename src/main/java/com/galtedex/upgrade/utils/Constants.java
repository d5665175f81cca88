/*
 * Integer codes for the upgrade flow: checking state, boot dialog results, handler message kinds,
 * download result statuses and dialog types, plus an action string.
 */
package com.galtedex.upgrade.utils;

public class Constants {

	

	public final static String UPGRADE_ACTION = "com.galtedex.upgrade.service";
	/** apk 检查状态 */
	public final static int FREE_STATE = 0;
	public final static int APP_CHECKING_STATE = 1;
	
	/**
	 * 开机升级框状态 1为 有新版本，2为无新版本（升级成功） 3 网络超时
	 */
	public final static int UPGRADE = 1;
	public final static int NON_UPGRADE = 2;
	public final static int NETWORK_TIMEOUT = 3;

	/** handler 消息状态 */
	public final static int UPGRADE_BACKGROUND = 4;
	public final static int UPGRADE_APK_BACKGROUND = 5;
	public final static int UPGRADE_APK = 6;
	public final static int MODIFY_PROGRESS = 7;
	public final static int DOWNLOAD_COMPLET = 8;
	public final static int NETWORK_ERROR = 9;
	public final static int USER_CANCEL = 10;
	public final static int UNUPGRADE_APK = 11;
	public final static int INSTALL_APK = 12;
	/** 下载结果状态 */
	public final static int COMPLETE_STATUS = 13;
	public final static int UNCOMPLETE_STATUS = 14;
	public final static int CANCEL_STATUS = 15;
	public final static int ERROR_STATUS = 16;
	
	/**
	 * These reuse 1 and 0, which UPGRADE and FREE_STATE already use, so compare them only with
	 * dialog-type values.
	 */
	public static final int PROGRESS_DIALOG = 1;
	public static final int HINT_DIALOG = 0;
}
