package com.galtedex.spirit;

import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * Receives the download request built by SpiritActivity and passes it to the ApkDownloadManager
 * singleton. The manager shows the dialogs.
 */
public class SpiritDownloadService extends Service {
	private static final String TAG = "SpiritDownloadService";

	static final String RECEIVER_ACTION = "com.galtedex.spirit.DownloadReceiver";
	
	ApkDownloadModel mApkDownloadModel;
	ApkDownloadManager mApkDownloadManager;
	
	Dialog mDialog;
	
	Context mContext;
	
	boolean flag = true;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		Log.i(TAG, "DownloadService==>onCreate()");
		
		mContext = this;
		
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		Log.i(TAG, "DownloadService onStartCommand()");
		
		if( intent != null) {
			
			// The key must match the one SpiritActivity puts in the bundle.
			mApkDownloadModel = (ApkDownloadModel) intent.getSerializableExtra("apkDownloadModel");
			ApkDownloadManager mApkDownloadManager = ApkDownloadManager.getInstance();
    		
    		mApkDownloadManager.setMbean(mApkDownloadModel);
		
    		// true is an update, which shows the hint dialog with the message. false is a fresh
    		// install, which goes straight to the download dialog.
    		if(mApkDownloadModel.isDownload()) {
    			
    			Log.i(TAG, "DownloadService onStartCommand()--->showHintDialog()");
    			
    			mApkDownloadManager.showHintDialog();
    		} else {
    			Log.i(TAG, "DownloadService onStartCommand()--->showDownDialog()");
    			
    			mApkDownloadManager.showDownDialog();
    	     }
    	  } else {
    	  	 // A null intent carries no download request, so the service stops itself.
    	  	 Log.i(TAG, "DownloadService restart");
    		   stopSelf();
    	  }
		
		return super.onStartCommand(intent, flags, startId);
	}
	
	  @Override
	    public void onDestroy() {
		    Log.i(TAG, "onDestroy()");
			super.onDestroy();
		}
}
