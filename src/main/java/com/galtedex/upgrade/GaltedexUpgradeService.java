package com.galtedex.upgrade;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.galtedex.upgrade.GaltedexUpgradeImp.GaltedexUpgradedAgent;
import com.galtedex.upgrade.GaltedexUpgradeImp.GaltedexUpgradedOperation;
import com.galtedex.upgrade.utils.Constants;

/**
 *  A Service that auto to compare the server upgrade info with the client upgrade info.
 */
public class GaltedexUpgradeService extends Service {

	private static final String TAG = "GaltedexUpgradeService";
	/**
	 * 4*60*60*1000 = 14,400,000 ms, which is four hours between runs.
	 */
	private static final long CHECK_UPGRADE_PROCESS_TIME = 4*60*60*1000;/** The time to do upgrade process*/
	private static Context ctx = null;/** The application content*/
	private Handler upgradeHandler = null;
	/** The upgrade process Runnable, include check the server version and show upgrade hint dialog.*/
	private Runnable upgradeProcessRun = new Runnable() {
		@Override
		public void run() {
			Log.v(TAG, "-------------------ctx->"+ctx.getPackageName());
			int currentState = GaltedexUpgradedAgent.state;
			Log.v(TAG, "------>>>currentState = "+currentState);
			// While a check or a download is running, the run only reports it, and re-shows a
			// hidden download dialog, instead of starting another check.
			if (Constants.APP_CHECKING_STATE == currentState) {// checking the server version
				Toast.makeText(ctx, "checking version...", Toast.LENGTH_SHORT).show();
			} else if (Constants.MODIFY_PROGRESS == currentState) {// downloading the package
				Toast.makeText(ctx, "downloading package...", Toast.LENGTH_SHORT).show();
				Log.v(TAG, "------>>>downloading....");
				GaltedexUpgradedOperation.getInstance().showProgress();
			} else {
				GaltedexUpgradedOperation.getInstance().excuteUpgrade(ctx);
			}
			// Removed before reposting, so that only one run is ever queued.
			upgradeHandler.removeCallbacks(upgradeProcessRun);
			upgradeHandler.postDelayed(upgradeProcessRun, CHECK_UPGRADE_PROCESS_TIME);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		Log.v(TAG, "---- upgrade service created----");
		ctx = this;
		upgradeHandler = new Handler();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.v(TAG, "---- upgrade service started----");
		// Each start command runs a check at once and restarts the four-hour cycle from now.
		upgradeHandler.removeCallbacks(upgradeProcessRun);
		upgradeHandler.post(upgradeProcessRun);
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
