/*
 * Shows the upgrade prompt as a single shared AboutDialog held in a static field.
 * showUpdateHintDialog dismisses any prompt already showing, builds a new dialog in prompt mode
 * with the caller's Handler and upgrade type, and shows it as a system alert window.
 * cancelHintDialog dismisses and clears that shared dialog; AboutDialog's cancel button calls it.
 */
package com.galtedex.upgrade.UpgradeUI;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import com.galtedex.upgrade.ParseJson.UpgradeInfo;
import com.galtedex.upgrade.utils.Constants;
import com.galtedex.upgrade.utils.resManager;

/**
 * 软件的升级提示界面
 * 
 * 
 */
public class UpgradeUI {
	private static final String TAG = "UpgradeUI";
	private static AboutDialog hintDialog = null;
	
	public static void showUpdateHintDialog(Context context, UpgradeInfo upgradeInfo,Handler  mHandler,int upgradeType) {
		Log.d(TAG, "[showUpdateHintDialog] ---IN ： upgradeType = "+upgradeType);
		// A previous dialog that exists but is not showing is not dismissed; its reference is
		// simply replaced.
		if (hintDialog!=null&&hintDialog.isShowing()) {
			 hintDialog.dismiss();
			 hintDialog = null;
		}
	    int theme = resManager.getInstance(context).getStyleResId("loading_dialog");
		Log.d(TAG, "theme---->: "+theme);
		hintDialog = new AboutDialog(context, theme);
		Log.v(TAG, "----->>>upgradeType = "+upgradeType);
		// 0：升级提示框
		hintDialog.setData(upgradeType, upgradeInfo, mHandler,
				Constants.HINT_DIALOG);
		// A system alert window type lets the dialog appear from a non-activity context; Android
		// requires the overlay permission for this.
		hintDialog.getWindow().setType(
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		// Touches outside do not close the prompt, so the user must press one of its buttons.
		hintDialog.setCanceledOnTouchOutside(false);
		hintDialog.show();
	}

	/**
	 * Safe to call repeatedly; after the first call the field is null and later calls do nothing.
	 */
	public static void cancelHintDialog() {
		if (hintDialog != null) {
			hintDialog.dismiss();
			hintDialog = null;
		}
	}


}
