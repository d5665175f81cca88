/*
 * One-method callback contract passing a single boolean completion flag to implementers.
 */
package com.galtedex.download.inteface;

public interface ConfigFileCallBack {
	void onConfigFileResponse(boolean isComplete);
}
