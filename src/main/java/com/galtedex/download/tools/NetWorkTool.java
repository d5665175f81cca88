package com.galtedex.download.tools;

import android.content.Context;

import com.galtedex.toolbox.NetWorkUtil;

public class NetWorkTool {

	/**
	 * 当前是否有可用并已连接的网络
	 */
	public static boolean isNetworkAvailable(Context context) {
		return NetWorkUtil.isNetworkAvailable(context);
	}
}
