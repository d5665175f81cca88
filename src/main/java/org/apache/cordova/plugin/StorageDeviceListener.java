/*
 * Tracks removable storage volumes and pushes mount and unmount events to JavaScript. initialize
 * builds the starting list from StorageManager volume paths, keeping only those that are also
 * readable, writable mount points in /proc/mounts. Nested mounts and the primary external storage
 * directory are dropped first. It then registers a receiver for media broadcasts on file URIs,
 * which adds or removes paths and reports each change through sendMsgToJs. 'run' returns the
 * current list and stores the callback id; events are sent only while isRunning, so 'stop'
 * silences them without unregistering the receiver.
 */
package org.apache.cordova.plugin;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaInterface;
import org.apache.cordova.api.CordovaPlugin;
import org.apache.cordova.api.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.solvivo.engine.MKit;

public class StorageDeviceListener extends CordovaPlugin {
	public static final String TAG = "StorageDeviceListener";
	private BroadcastReceiver mReceiver = null;
	/**
	 * This list starts with the volumes found in initialize. The receiver adds a path on mount and
	 * removes one on unmount, and 'run' returns a JSONArray built from it.
	 */
	private List<String> storageDevicePaths = new ArrayList<String>();
	/**
	 * Set by 'run'; sendMsgToJs addresses every event to this id.
	 */
	private String mId;// callbackContext id
	private boolean isRunning = false;

	@SuppressLint("NewApi")
	@Override
	public void initialize(CordovaInterface cordova, CordovaWebView webView) {
		super.initialize(cordova, webView);

		StorageManager mStorageManager = (StorageManager) cordova.getContext()
				.getSystemService(Context.STORAGE_SERVICE);

		Method mMethodGetPaths = null;
		String[] paths = new String[0];
		try {
			// getVolumePaths is called through reflection. If that fails, paths stays empty and no
			// starting device is listed.
			mMethodGetPaths = mStorageManager.getClass().getMethod(
					"getVolumePaths");

			paths = (String[]) mMethodGetPaths.invoke(mStorageManager);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		List<String> sdcardPaths = new ArrayList<String>();
		String cmd = "cat /proc/mounts";

		Runtime run = Runtime.getRuntime();
		Process p;
		try {
			p = run.exec(cmd);

			BufferedInputStream in = new BufferedInputStream(
					p.getInputStream());
			BufferedReader inBr = new BufferedReader(new InputStreamReader(in));

			String lineStr;

			while ((lineStr = inBr.readLine()) != null) {
				// 获得命令执行后在控制台的输出信息
				Log.d(TAG, lineStr);
				// Fields are space-separated and the mount point is the second. For example,
				// "/dev/block/sda1 /mnt/usb/sda1 vfat rw 0 0" gives "/mnt/usb/sda1".
				String result = TextUtils.split(lineStr, " ")[1];
				File file = new File(result);
				// Only mount points that are directories the app can both read and write become
				// candidates.
				if (file.isDirectory() && file.canRead() && file.canWrite()) {
					sdcardPaths.add(result);
				}

				if (p.waitFor() != 0) {
					if (p.exitValue() == 1)
						// p.exitValue()==0表示正常结束，1：非正常结束
						Log.d(TAG, "process run fail");
				}
			}
			inBr.close();
			in.close();

		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// Nested mount points are removed first, then the primary external storage. What remains
		// is matched against the StorageManager paths below.
		optimize(sdcardPaths);
		sdcardPaths.remove(Environment.getExternalStorageDirectory().getPath());
		for (int i = 0, j = paths.length; i < j; i++) {
			// An exact string match is needed, so a StorageManager path is kept only if it also
			// passed the /proc/mounts filters.
			if (sdcardPaths.contains(paths[i])) {
				Log.d(TAG, "add one stroage device:" + paths[i]);
				storageDevicePaths.add(paths[i]);
			}
		}

		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				try {
					JSONObject obj = new JSONObject();
					// The filter accepts only the file scheme, so the data URI's path is the mount
					// point.
					String path = intent.getData().getPath();
					if (intent.getAction() == Intent.ACTION_MEDIA_MOUNTED) {
						if (storageDevicePaths.add(path)) {
							obj.put("type", "mounted");
							obj.put("path", path);
							sendMsgToJs(obj);
						}
					} else if (intent.getAction() == Intent.ACTION_MEDIA_UNMOUNTED) {
						// remove returns false for a path that is not tracked, so unmounting such
						// a volume sends nothing.
						if (storageDevicePaths.remove(path)) {
							obj.put("type", "unmounted");
							obj.put("path", path);
							sendMsgToJs(obj);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		IntentFilter filter = new IntentFilter();
		// Shared, checking, eject and removed broadcasts are also delivered, but onReceive acts
		// only on mounted and unmounted.
		filter.addAction(Intent.ACTION_MEDIA_SHARED);
		filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_CHECKING);
		filter.addAction(Intent.ACTION_MEDIA_EJECT);
		filter.addAction(Intent.ACTION_MEDIA_REMOVED);

		filter.addDataScheme("file");
		cordova.getContext().registerReceiver(mReceiver, filter);
	}

	// 去掉包含其他挂载路径的子路径
	private void optimize(List<String> sdcaredPaths) {
		// For each entry, any later entry containing it as a substring is dropped. Removing at i
		// shrinks the list, so j is refreshed and i is stepped back to test the shifted element.
		// Example: [/mnt, /mnt/usb, /data] becomes [/mnt, /data].
		for (int index = 0; index < sdcaredPaths.size() - 1; index++) {
			String containsItem = sdcaredPaths.get(index);
			for (int i = index + 1, j = sdcaredPaths.size(); i < j; i++) {
				if (sdcaredPaths.get(i).contains(containsItem)) {
					sdcaredPaths.remove(i);
					j = sdcaredPaths.size();
					i--;
				}
			}
		}
		if (sdcaredPaths.isEmpty()) {
			return;
		}
		// The forward pass only checks later entries, so this pass drops earlier entries that
		// contain the final one.
		String lastItem = sdcaredPaths.get(sdcaredPaths.size() - 1);
		for (int i = sdcaredPaths.size() - 2; i >= 0; i--) {
			if (sdcaredPaths.get(i).contains(lastItem)) {
				sdcaredPaths.remove(i);
			}
		}
	}

	@Override
	public boolean execute(String action, JSONArray data, CallbackContext callbackContext) throws JSONException {

		if (action.equals("run")) {
			mId = data.getString(0); // 第一个数据是id
			isRunning = true;
			callbackContext.success(new JSONArray(storageDevicePaths));
		} else if (action.equals("stop")) {// 停止监听
			isRunning = false;
			callbackContext.success();
		} else {
			callbackContext.success();
		}
		return true;
	}

	/*
	 * 判断是否有存储设备函数
	 */
	private int isHaveStorageDevice() {
		return (storageDevicePaths.size() > 0 ? 1 : 0);
	}

	private void sendMsgToJs(JSONObject obj) {
		if (isRunning) {
			PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, obj);
			pluginResult.setKeepCallback(true);
			// The result is addressed by the id saved in 'run' and keeps the callback open, so
			// later events reach the same JavaScript handler.
			webView.sendPluginResult(pluginResult, mId);
			
			// 通知框架层取回消息
			(MKit.getInstance()).notifyRetrieveJsMessages(mId, obj.toString(), "J");
		}
	}

	@Override
	public void onDestroy() {
		// This undoes the registration made in initialize; 'stop' does not unregister the
		// receiver.
		if (mReceiver != null) {
			cordova.getContext().unregisterReceiver(mReceiver);
		}
	}

}
