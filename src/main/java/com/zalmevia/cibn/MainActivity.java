/*
 * Entry activity that registers a native library path with its MKit base on create and hands the
 * application context to the download, system-info, statistics and upgrade helpers. On each resume
 * it reports to statistics and broadcasts two allow flags.
 */
package com.zalmevia.cibn;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.galtedex.download.control.ResDownloadManger;
import com.galtedex.spirit.ApkDownloadManager;
import com.galtedex.upgrade.GaltedexUpgradeImp.GaltedexUpgradedAgent;

import org.apache.cordova.plugin.Statistics;
import org.apache.cordova.plugin.SystemInfoUtil;
import org.solvivo.engine.MKit;

public class MainActivity extends MKit  {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d("moui", "onCreate start");
		// Registration and helper setup run before super.onCreate, so they are in place when the
		// base class starts; the upgrade agent is set up only after it.
		super.registerMMCP(true,"/system/lib/libmmcp_custom_product_client.so");
		ResDownloadManger.getInstance().init(this);

		Context context = getApplicationContext();
		ApkDownloadManager.getInstance().setContext(context);
		SystemInfoUtil.self().init(context);
		Statistics.init(context);
		super.onCreate(savedInstanceState);
		Log.d("moui", "onCreate end");
		GaltedexUpgradedAgent.setUpgrade(context);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Statistics.pause(this);
		Log.d("moui", "onPause");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("moui", "onDestroy");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Statistics.resume(this);
		Log.d("moui", "onResume");
		
		// Sent on every resume, not once, so receivers see allow true each time the activity
		// returns to the foreground.
		Intent intent = new Intent();
		intent.setAction("com.galtedex.logicnum.allow");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("allow", true);
		sendBroadcast(intent);
		
		Intent intent1 = new Intent();
		intent1.setAction("com.galtedex.logicnum.allow.overall");
		intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent1.putExtra("allowOverall", true);
		sendBroadcast(intent1);
		Log.d("moui", "onResume, send allow over and send overall over !");
	}
}
