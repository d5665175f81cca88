package com.galtedex.barcode.inteface;

import android.graphics.Bitmap;

/**
 * Called on the main thread with each newly generated QR bitmap.
 */
public interface QrCallBack {
	
	/**
	 * 获取到二维码图片
	 * @param bitmap 二维码图片
	 */
	void onCallBack(Bitmap bitmap);
}
