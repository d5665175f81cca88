/*
 * Supports a network speed test screen: it colors a speed label by average speed, swaps two views,
 * checks connectivity and averages speed samples. initSpeedTestSet creates a single instance and
 * getSpeedTestSet returns it. If init has not run, getSpeedTestSet logs an error and returns null.
 * Both string methods store the string they build in the shared msp field, so each call replaces
 * the previous result.
 */
package com.galtedex.systemsettingbusiness.impl.business;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;

import com.galtedex.systemsettingbusiness.interf.business.ISpeedTestBusiness;

import java.util.Collections;
import java.util.List;

public class SpeedTestBusiness implements ISpeedTestBusiness {
	private static final String TAG = "SpeedTestBusiness";
	private static final int SPEED_MAX_SIZE = 20;
	/**
	 * With 20 samples this is 4, the number of samples dropped from each end of the sorted list
	 * before averaging.
	 */
	private static final int OFFSET_NUM = SPEED_MAX_SIZE / 5;
	private static SpeedTestBusiness mSpeedTestBusiness = null;
	private Context mContext = null;
	public static final int RED = 0xFF923417;
	public static final int YELLOW = 0xFFB09C5F;
	public static final int GREEN = 0xFF77B872;
	private SpannableString msp = null;

	private SpeedTestBusiness(Context context) {
		this.mContext = context;
	}

	public static void initSpeedTestSet(Context context) {
		if (mSpeedTestBusiness == null) {
			mSpeedTestBusiness = new SpeedTestBusiness(context);
		}
	}

	public static SpeedTestBusiness getSpeedTestSet() {
		if (mSpeedTestBusiness == null) {
			Log.e(TAG,
					"SpeedTestBusiness Business is Null,Should call SettingContorlManager.initSettingManager(context) first");
		}
		return mSpeedTestBusiness;
	}

	@Override
	public SpannableString getSpannableString(String sp2, int nAverageSp,
			int flag) {
		msp = new SpannableString(sp2);
		// A negative average leaves the text uncolored. An average below 100 is red, 100 to 399 is
		// yellow, and 400 and above is green.
		if (nAverageSp >= 0) {
			try {
				if (nAverageSp < 100) { // Set Red Color
					if (flag == 0) {
						msp.setSpan(new ForegroundColorSpan(RED), 0, sp2
								.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else {
						// With a nonzero flag, only the text after the first colon is colored; for
						// example, "Speed: 250" gets yellow on " 250". With no colon, indexOf
						// gives -1, so the whole string is colored.
						msp.setSpan(new ForegroundColorSpan(RED), sp2
								.indexOf(":") + 1, sp2.length(),
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				} else if (nAverageSp < 400) { // Set Yellow
					if (flag == 0) {
						msp.setSpan(new ForegroundColorSpan(YELLOW), 0, sp2
								.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else {
						msp.setSpan(new ForegroundColorSpan(YELLOW), sp2
								.indexOf(":") + 1, sp2.length(),
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				} else { // Set Green
					if (flag == 0) {
						msp.setSpan(new ForegroundColorSpan(GREEN), 0, sp2
								.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else {
						msp.setSpan(new ForegroundColorSpan(GREEN), sp2
								.indexOf(":") + 1, sp2.length(),
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return msp;
	}

	@Override
	public SpannableString getSpannableString2(String sp2) {
		msp = new SpannableString(sp2);
		return msp;
	}

	@Override
	public void changeView(View start, View end) {
		if (start != null) {
			start.setVisibility(View.GONE);
		}
		if (end != null) {
			end.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean checkNet() {
		// Returns true only when an active network exists and reports itself available; any
		// exception leaves the result false.
		boolean status = false;
		try {
			ConnectivityManager manager = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (manager != null) {
				NetworkInfo networkinfo = manager.getActiveNetworkInfo();
				if (networkinfo != null && networkinfo.isAvailable()) {
					status = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}

	@Override
	public int ComputeAverageSpeed(List speedList) {
		int nAverageSpeed = 0;
		int nTotalSpeed = 0;
		int nSize = speedList.size();
		if (nSize == SPEED_MAX_SIZE) {
			// Drop the lowest and highest samples before averaging
			Collections.sort(speedList);
			for (int i = OFFSET_NUM; i < nSize - OFFSET_NUM; ++i) {
				nTotalSpeed += (Integer) speedList.get(i);
			}
			if (nTotalSpeed <= 0) {
				nAverageSpeed = 0;
			} else {
				// Indices 4 through 15 are summed, which is 12 samples, so a sum of 3600 gives
				// 300. Any other list size gets a plain mean, and an empty list gives 0.
				nAverageSpeed = nTotalSpeed / (nSize - 2 * OFFSET_NUM);
			}
		} else {
			for (int i = 0; i < nSize; ++i) {
				nTotalSpeed += (Integer) speedList.get(i);
			}
			if (nSize <= 0) {
				nAverageSpeed = 0;
			} else {
				nAverageSpeed = nTotalSpeed / nSize;
			}
		}
		return nAverageSpeed;
	}

}
