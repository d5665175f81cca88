/*
 * Settings handed to QR generation: cell spans in X and Y plus an optional center icon; QrControl
 * accepts it only when both spans are positive.
 */
package com.galtedex.barcode.bean;

import android.graphics.Bitmap;

public class QrBean {

	/**
	 * x方向上资源占用格子数；
	 */
	public int spanX;

	/**
	 * Y方向上资源占用格子数；
	 */
	public int spanY;

	/**
	 * 二维码中心图标，可以不传, 默认为空；
	 */
	public Bitmap centerIcon;

}
