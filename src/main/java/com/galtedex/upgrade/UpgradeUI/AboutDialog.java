/*
 * Dialog that either asks the user to upgrade or shows download progress, chosen by the dialogType
 * given to setData. setData must run before show, because onCreate reads the upgrade info and
 * dialog type to build the title and release notes and to toggle widgets. The OK button posts a
 * message carrying the UpgradeInfo to the supplied Handler, with a code chosen by the upgrade
 * type; the cancel button dismisses through UpgradeUI and resets GaltedexUpgradedAgent.state.
 * setProgress and setProgressBarRate update the progress widgets afterwards.
 */
package com.galtedex.upgrade.UpgradeUI;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galtedex.upgrade.GaltedexUpgradeImp.GaltedexUpgradedAgent;
import com.galtedex.upgrade.ParseJson.UpgradeInfo;
import com.galtedex.upgrade.utils.Constants;
import com.galtedex.upgrade.utils.Tools;
import com.galtedex.upgrade.utils.resManager;

/**
 * 软件升级提示框
 * 
 *
 */
public class AboutDialog extends Dialog {
	protected static final String TAG = "AboutDialog";
    /**
     * Message codes posted to the caller's Handler; the receiver must use the same values.
     */
    private final static int MSG_BUTTON_OK = 5;
    private final static int MSG_PUSH_DOWNLOAD = 6;
	
	/**
	 * Static, so each new dialog replaces the context used by every instance for resource lookups.
	 */
	private static Context mContext = null;

	private TextView titleText = null;
	private TextView upgradeInfoText = null;
	private Button buttonOK = null;
	private Button buttonNO = null;
	
	// ---下载提示
	private TextView loadHintText = null;
	private TextView loadRateText = null;
	private ProgressBar loadProgressBar = null;

	private StringBuffer title = null;
	private StringBuffer updateLog = null;
	public UpgradeInfo upgradeInfo = null;
	public Handler mHandler = null;
	public  int  upgradeType = 0;
	public int dialogType = 0;
	
	  public AboutDialog(Context context,  int themeResId) {
	        super(context, themeResId);
	        mContext = context;
	    }
	
	public  void setData(final int upgradeType, UpgradeInfo upgradeInfo,Handler  mHandler, final int dialogType){
		this.upgradeType = upgradeType;
		this.upgradeInfo = upgradeInfo;
		this.mHandler = mHandler;
		this.dialogType = dialogType;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(resManager.getInstance(mContext).getLayoutResId("progress_hint_dialog"));
		Log.d(TAG, "----------->onCreate in");
		initDate();
		initView();
		
		// A dialogType other than these two constants leaves the layout's own visibility
		// unchanged.
		switch(dialogType){
		// 升级提示框
		case Constants.HINT_DIALOG:
			loadProgressBar.setVisibility(View.GONE);
			loadHintText.setVisibility(View.GONE);
			loadRateText.setVisibility(View.GONE);
			
			buttonOK.setVisibility(View.VISIBLE);
			buttonNO.setVisibility(View.VISIBLE);
			break;
			
		// 下载进度框
		case Constants.PROGRESS_DIALOG:
			buttonOK.setVisibility(View.GONE);
			buttonNO.setVisibility(View.GONE);
			
			loadProgressBar.setVisibility(View.VISIBLE);
			loadHintText.setVisibility(View.VISIBLE);
			loadRateText.setVisibility(View.VISIBLE);
			break;
		}

	}

	/**
	 * 初始化数据
	 */
	private void initDate() {
		Log.d(TAG, "[initDate]------->");
		
		updateLog = new StringBuffer();
		// Release notes are split on newlines and rejoined with a newline after each piece; for
		// example "fix A\nfix B" becomes "fix A\nfix B\n". A null info throws here.
		String info[] = upgradeInfo.getInfo().split("\n");
		for (int i = 0; i < info.length; i++) {
			updateLog.append(info[i]);
			updateLog.append("\n");
		}
		title = new StringBuffer();
		// Title is app name, version name, a dash and a suffix string; for example "App" and "2.1"
		// give "App2.1——" followed by the suffix.
		title.append(mContext.getString(getStringId("app_name")));
		title.append(upgradeInfo.getVersionName());
		title.append("——");
		title.append(mContext.getString(getStringId("upgrade_info_apk")));
	}

	/**
	 * 初始化视图组件
	 */
	private void initView() {
		Log.d(TAG, "[initView]------->");

		titleText = (TextView) findViewById(getViewId("title_text"));
		titleText.setText(title);

		upgradeInfoText = (TextView) findViewById(getViewId("updateinfo_text"));
		
		// Text judged to be HTML by Tools.isHtmlText is rendered as markup; otherwise it is shown
		// as plain text.
		if (Tools.isHtmlText(updateLog.toString())) {
			upgradeInfoText.setText(Html.fromHtml(updateLog.toString()));
		} else {
			upgradeInfoText.setText(updateLog);
		}

		// Lets long release notes scroll inside the text view.
		upgradeInfoText.setMovementMethod(new ScrollingMovementMethod());

		buttonOK = (Button) findViewById(resManager.getInstance(mContext).getViewResId("upgrade_rightnow"));
		buttonOK.requestFocus();
		buttonNO = (Button) findViewById(resManager.getInstance(mContext).getViewResId("cancel_sdkupgrade"));
		
		loadProgressBar = (ProgressBar)findViewById(getViewId("ProgressBar01"));
		// With a maximum of 100, values passed to setProgressBarRate act as percentages.
		loadProgressBar.setMax(100);
		loadHintText = (TextView) findViewById(getViewId("hint_text"));
		loadRateText = (TextView) findViewById(getViewId("hint_rate"));
		
		
		buttonOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			Log.v(TAG, "threadName = "+ Thread.currentThread().getName());
			 // The message carries the whole UpgradeInfo so the Handler can start the chosen
			 // upgrade path.
			 Message  msg = mHandler.obtainMessage();
			 msg.obj = upgradeInfo;
			 Log.d(TAG, "-------->升级方式为upgradeMethod = "+upgradeType);
             if(upgradeType == Constants.UPGRADE_BACKGROUND){
           	  // Clearing pending messages of the same code keeps repeated clicks from queueing
           	  // duplicate upgrades.
           	  mHandler.removeMessages(MSG_BUTTON_OK);
            	 msg.what = MSG_BUTTON_OK;
             }else   if(upgradeType == Constants.UPGRADE){
           	  mHandler.removeMessages(MSG_PUSH_DOWNLOAD);
           	  msg.what = MSG_PUSH_DOWNLOAD;
             }
             // For an upgrade type matching neither constant the message is still sent, with its
             // what code never set.
             mHandler.sendMessage(msg);	
			}
		});

		buttonNO.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.v(TAG, "------------->unUpgrade");
				// Dismisses through UpgradeUI's static reference and sets the agent's state back
				// to 0.
				UpgradeUI.cancelHintDialog();
				GaltedexUpgradedAgent.state = 0;
			}
		});
	}

	/**
	 * getViewId
	 * 
	 * @param viewName
	 * @return
	 */
	private int getViewId(String viewName) {
		return resManager.getInstance(mContext).getViewResId(viewName);
	}
	
	private int getStringId(String  StringName){
		return resManager.getInstance(mContext).getStringResId(StringName);
	}
	/**
	 * 更新下载进度
	 * 
	 * @param StrProgress
	 */
	public void setProgress(String StrProgress) {
		// Views are null until onCreate runs, so earlier calls are ignored.
		if (loadRateText != null) {
			loadRateText.setText(StrProgress);
		}
	}

	/**
	 * setProgressBarRate
	 * 
	 * @param progress
	 */
	public void setProgressBarRate(int progress) {

		if (loadProgressBar != null) {
			// The bar is reset to zero before the new value is applied.
			loadProgressBar.setProgress(0);
			loadProgressBar.setProgress(progress);
		}
	}
	
	@Override
	public void dismiss() {
	super.dismiss();
	}
	

}
