/*
 * Callback contract receiving a completion flag and a list of Info.
 */
package com.galtedex.download.inteface;

import com.galtedex.download.model.Info;

import java.util.List;

public interface TabDownLoadCallBack {
	void onTabResponse(boolean isComplete, List<Info> list);
}
