/*
 * Converts between pixels and dp using a display density that init stores on a lazily created
 * singleton; init must run before either conversion.
 */
package com.galtedex.toolbox;

import android.content.Context;

public class PixUtil {

	private float mDenisty;

	private PixUtil() {
	}

	private static class PixUtilHolder {
		public static final PixUtil sIntance = new PixUtil();
	}

	public static PixUtil self() {
		return PixUtilHolder.sIntance;
	}

	public void init(Context context) {
		mDenisty = context.getResources().getDisplayMetrics().density;
	}

	/**
	 * With density 2.0, pix2dp(15) rounds 7.5 up to 8, and dp2pix(10) gives 20.
	 */
	public int pix2dp(int pix) {
		return Math.round(pix / mDenisty);
	}

	public int dp2pix(int dp) {
		return Math.round(dp * mDenisty);
	}
}
