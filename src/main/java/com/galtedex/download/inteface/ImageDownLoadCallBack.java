/*
 * One-method callback contract receiving a single boolean flag, isDoDownLoad.
 */
package com.galtedex.download.inteface;

public interface ImageDownLoadCallBack {
	void onImageResponse(boolean isDoDownLoad);
}
