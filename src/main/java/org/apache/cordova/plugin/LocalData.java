/*
 * Serves locally stored portal data to JavaScript through a download manager created per plugin in
 * initialize. "start" fills a RequestBeen from up to six optional arguments with defaults, takes a
 * result id and a message id, stops any running download, and starts a new one. Download events go
 * to JavaScript under the result id, and numbered progress reports go under the message id through
 * mDownloadMessageListener. The other actions read role and tab files under the load path or fixed
 * system paths, and map keys to local URLs or image paths. onDestroy stops the manager.
 */
package org.apache.cordova.plugin;

import android.util.Log;

import com.galtedex.download.control.ResDownloadListener;
import com.galtedex.download.control.ResDownloadManger;
import com.galtedex.download.inteface.DownloadMessageListener;
import com.galtedex.download.model.RequestBeen;
import com.galtedex.download.model.ResDownloadEvent;
import com.galtedex.download.tools.HashKeyTool;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaInterface;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONException;
import org.solvivo.engine.MKit;
import org.solvivo.lib.MKActivity;

/**
 * 
 * @功能描述 解析本地数据接口
 * 
 */

public class LocalData extends CordovaPlugin {
	private static final String TAG = "LocalData";
	private static final String Error_INVALID_ARGS = "Invalid argument";
	private ResDownloadManger lm = null;
	/**
	 * Set by each start from argument 7; progress reports are dropped until it is set, and a later
	 * start redirects them.
	 */
	private String mMessageId;
	private static final String DEFAULT_URL = "http://portal.example:80";
	/**
	 * Has no leading separator, so File resolves it against the process working directory; the tab
	 * path below works the same way.
	 */
	private static final String DEFAULT_SYSTEM_ROLETAB_PATH = "system" + File.separator + "csc" + File.separator + "defaultportal" + File.separator + "tabinfo_ott" + File.separator + "tabinfo";
	private static final String DEFAULT_SYSTEM_TAB_PATH = "system" + File.separator + "csc" + File.separator + "defaultportal" + File.separator + "tabinfo_ott" + File.separator + "role1"
			+ File.separator;
	/**
	 * Absolute and ending in a separator, so a hashed file name can be appended directly.
	 */
	private static final String DEFAULT_SYSTEM_IMAGE_PATH = File.separator + "system" + File.separator + "csc" + File.separator + "defaultportal" + File.separator + "img" + File.separator;

	@Override
	public void initialize(CordovaInterface cordova, CordovaWebView webView) {
		super.initialize(cordova, webView);
		lm = new ResDownloadManger();
		lm.init(MKActivity.getInstance().getActivity());
		// Registered once here, so progress codes from every later start reach the same listener.
		lm.setDownloadMessageListener(mDownloadMessageListener);
	}

	@Override
	public void onDestroy() {
		if (lm != null) {
			lm.stop();
		}
	}

	@Override
	public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
		if (action.equals("start")) {
			RequestBeen been = new RequestBeen();
			// Arguments 0 to 5 fall back when null or "": the default URL, then platform, version
			// and city code from SystemInfoUtil, then an empty appType, then isTest "0".
			if (args.isNull(0) || args.getString(0).equals("")) {
				been.ip = DEFAULT_URL;
			} else {
				been.ip = args.getString(0);
			}
			if (args.isNull(1) || args.getString(1).equals("")) {
				been.platFrom = SystemInfoUtil.self().getPlatform();
			} else {
				been.platFrom = args.getString(1);
			}
			if (args.isNull(2) || args.getString(2).equals("")) {
				been.versionCode = SystemInfoUtil.self().getSoftwareVersion();
			} else {
				been.versionCode = args.getString(2);
			}
			if (args.isNull(3) || args.getString(3).equals("")) {
				been.cityCode = SystemInfoUtil.self().getCityCode();
			} else {
				been.cityCode = args.getString(3);
			}
			if (args.isNull(4) || args.getString(4).equals("")) {
				been.appType = "";
			} else {
				been.appType = args.getString(4);
			}
			if (args.isNull(5) || args.getString(5).equals("")) {
				been.isTest = "0";
			} else {
				been.isTest = args.getString(5);
			}
			// Arguments 6 and 7 are required; a missing one throws JSONException before any
			// download is stopped or started.
			final String id = args.getString(6);
			mMessageId = args.getString(7);

			// Stopping first ends any run still in progress, so only the new listener receives
			// events.
			lm.stop();
			lm.start(new ResDownloadListener() {
				@Override
				public void processEvent(ResDownloadEvent e) {
					super.processEvent(e);
					// Only non-empty event data is forwarded, tagged with this call's id.
					if (e.data != null && !e.data.equals("")) {
						MKit.getInstance().notifyRetrieveJsMessages(id, e.data, "S");
					}
				}
			}, been);
			callbackContext.success();
		} else if (action.equals("stop")) {
			lm.stop();
			callbackContext.success();
		} else if (action.equals("getLocalUrl")) {
			String url;
			// An empty key returns the invalid-argument error, not a null lookup.
			if (args.isNull(0) || args.getString(0).equals("")) {
				callbackContext.error(Error_INVALID_ARGS);
			} else {
				url = args.getString(0);
				String rets = lm.getLocalUrl(url);
				callbackContext.success(rets);
			}
		} else if (action.equals("getLocalPath")) {
			String workPath = lm.getLoadPath();
			callbackContext.success(workPath);
		} else if (action.equals("getRoleData")) {
			String path;
			// The base path is concatenated without a separator, so it must end with one:
			// "/data/x/" gives "/data/x/roleinfo".
			if (args.isNull(0)) {
				path = lm.getLoadPath();
			} else {
				path = args.getString(0);
			}
			String rolePath = path + "roleinfo";
			String str = readTextFile(rolePath);
			callbackContext.success(str);
		} else if (action.equals("getTabData")) {
			String path;
			if (args.isNull(2)) {
				path = lm.getLoadPath();
			} else {
				path = args.getString(2);
			}
			// Arguments 0 and 1 are the role and tab values, and argument 2 is an optional base;
			// base "/data/x/" with role 2 and tab 7 gives "/data/x/role_2/tab_7".
			String tabPath = path + "role_" + args.getString(0) + "/" + "tab_" + args.getString(1);
			String str = readTextFile(tabPath);
			callbackContext.success(str);
		} else if (Constant.SYSTEM_ROLE_TAG.equals(action)) {
			// Argument 0, when present, is the full path of the role file.
			String path = args.isNull(0) ? DEFAULT_SYSTEM_ROLETAB_PATH : args.getString(0);
			String str = readTextFile(path);
			callbackContext.success(str);
		} else if (Constant.SYSTEM_TAB_TAG.equals(action)) {
			// Argument 2 overrides the base directory, and argument 1 is the tab file name
			// appended to it; argument 0 is not read.
			String path = args.isNull(2) ? DEFAULT_SYSTEM_TAB_PATH : args.getString(2);
			path = path + args.getString(1);
			String str = readTextFile(path);
			callbackContext.success(str);
		} else if (Constant.SYSTEM_IMAGE_TAG.equals(action)) {
			if (args.isNull(0) || args.getString(0).equals("")) {
				callbackContext.error(Error_INVALID_ARGS);
			} else {
				// Returns only the computed path; whether the file exists is not checked.
				String path = DEFAULT_SYSTEM_IMAGE_PATH + HashKeyTool.hashKeyForDisk(args.getString(0));
				callbackContext.success(path);
			}
		} else {
			callbackContext.success();

			return false;

		}

		return true;
	}

	/**
	 * Reads the whole file in 1024-byte chunks and decodes it as UTF-8; returns null, after
	 * logging, when the file is missing, or when reading fails.
	 */
	private String readTextFile(String path) {
		File newfile = new File(path);
		String s = null;
		if (!newfile.exists()) {
			Log.e(TAG, "file not exist , path = " + path);
		} else {
			try {
				InputStream inputStream = new FileInputStream(newfile);
				ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				for (;;) {
					int len = inputStream.read(buf);
					if (len == -1) {
						break;
					}
					outputStream.write(buf, 0, len);
				}
				outputStream.close();
				inputStream.close();
				try {
					s = outputStream.toString("utf-8");
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return s;
	}

	/**
	 * 
	 * 类功能描述 本地数据调用常量类
	 * 
	 */
	private class Constant {
		public static final String SYSTEM_ROLE_TAG = "getSystemRoleData";
		public static final String SYSTEM_TAB_TAG = "getSystemTabData";
		public static final String SYSTEM_IMAGE_TAG = "getSystemConfigImageData";
	}

	/**
	 * Turns a manager progress code into text for JavaScript: codes 1 to 26 each pick a fixed
	 * prefix followed by info, and null info becomes "".
	 */
	private DownloadMessageListener mDownloadMessageListener = new DownloadMessageListener() {

		@Override
		public void reportMsg(int code, String info) {

			if (mMessageId != null) {
				String msg = "";
				if (info == null) {
					info = "";
				}
				switch (code) {
				case 1:
					msg = "系统参数错误  " + info;
					break;
				case 2:
					msg = "还在下载中  " + info;
					break;
				case 3:
					msg = "上下文context非法错误，为null  " + info;
					break;
				case 4:
					msg = "准备下载角色数据 " + info;
					break;
				case 5:
					msg = "请求角色串 ： " + info;
					break;
				case 6:
					msg = "请求角色错误,重新请求 ：  " + info;
					break;
				case 7:
					msg = "返回角色列表非法，为空 ！ " + info;
					break;
				case 8:
					msg = "本地文件存储角色信息失败 ！ " + info;
					break;
				case 9:
					msg = "角色信息存储成功 ！ " + info;
					break;
				case 10:
					msg = "开始栏目请求 ： " + info;
					break;
				case 11:
					msg = "需要请求栏目的数量 ： " + info;
					break;
				case 12:
					msg = "栏目下载错误 ： " + info;
					break;
				case 13:
					msg = "本地写栏目文件错误 ！ " + info;
					break;
				case 14:
					msg = "返回栏目数据非法，为null ！ " + info;
					break;
				case 15:
					msg = "栏目存储成功 ！ " + info;
					break;
				case 16:
					msg = "开始下载图片 ！ " + info;
					break;
				case 17:
					msg = "需要下载图片的数量 ： " + info;
					break;
				case 18:
					msg = "图片下载错误 ： " + info;
					break;
				case 19:
					msg = "图片列表为null ！ " + info;
					break;
				case 20:
					msg = "图片存储成功 ！ " + info;
					break;
				case 21:
					msg = "没有任何图片需要更新 ！ " + info;
					break;
				case 22:
					msg = "更新文件路径失败  ！ " + info;
					break;
				case 23:
					msg = "废弃图片清理完毕  ！ " + info;
					break;
				case 24:
					msg = "开始更新栏目,更新界面 ！ " + info;
					break;
				case 25:
					msg = "数据加载路径 ：  " + info;
					break;
				case 26:
					msg = "下载流程完毕，数据管理释放资源  " + info;
					break;
				default:
					break;
				}

				// Sent for every report once mMessageId is set, including codes outside 1 to 26,
				// which carry an empty message.
				MKit.getInstance().notifyRetrieveJsMessages(mMessageId, msg, "S");
			}

		}
	};

}
