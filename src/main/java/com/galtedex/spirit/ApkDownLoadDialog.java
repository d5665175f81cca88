/*
 * Shows a translucent full-screen dialog that offers an app update and then tracks its download.
 * showInitDialog puts it in the offer state with three choices. The download-now button switches
 * it to a progress state with only a cancel button, and the caller then feeds it progress through
 * update and text through setMsg. Each choice dismisses or reshapes the dialog and then reports to
 * one of three caller-supplied listeners, which need to be set before the matching button is
 * pressed.
 */
package com.galtedex.spirit;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalmevia.cibn.R;

public class ApkDownLoadDialog {
	Context mContext;
	private Dialog dialog;

	private TextView showMsg;
	private Button rightNowBtn;
	private Button oldBtn;
	private Button backBtn;
	private Button cancelBtn;
	private ProgressBar mProgreeBar;

	onDownloadListener mOnDownloadListener;
	onCancelDownloadListener mOnCancelDownloadListener;
	onCloseDownloadListener mCloseDownloadListener;

	public ApkDownLoadDialog(Context context) {
		this.mContext = context;
		dialog = new Dialog(context,
				android.R.style.Theme_Translucent_NoTitleBar);
		// The system-alert window type lets the dialog appear above other windows even when the
		// Context is not an activity.
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.setContentView(R.layout.dialog_download_apk);
		init();
	}

	/**
	 * @param l
	 *            立即下载
	 */
	public void setOnDownloadListener(onDownloadListener l) {
		this.mOnDownloadListener = l;
	}

	/**
	 * @param l
	 *            以后在说
	 */
	public void setOnCancelDownloadListener(onCancelDownloadListener l) {
		this.mOnCancelDownloadListener = l;
	}

	/**
	 * @param l
	 *            返回
	 */
	public void setOnCloseDownloadListener(onCloseDownloadListener l) {
		this.mCloseDownloadListener = l;
	}

	private void init() {
		showMsg = (TextView) dialog.findViewById(R.id.tv_show);
		rightNowBtn = (Button) dialog.findViewById(R.id.btn_rightnow);
		oldBtn = (Button) dialog.findViewById(R.id.btn_old);
		backBtn = (Button) dialog.findViewById(R.id.btn_back);
		cancelBtn = (Button) dialog.findViewById(R.id.btn_cancel);
		// The cancel button starts hidden and only appears once a download has been started.
		cancelBtn.setVisibility(View.GONE);

		mProgreeBar = (ProgressBar) dialog.findViewById(R.id.pb_download_process);

		rightNowBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without a download listener the click does nothing, so the dialog stays in its
				// offer state.
				if (mOnDownloadListener != null) {
					// Switches to the progress state: the three offer buttons are hidden and focus
					// moves to cancel, the only button left to act on.
					mProgreeBar.setVisibility(View.VISIBLE);
					mOnDownloadListener.startDownload();
					rightNowBtn.setVisibility(View.GONE);
					oldBtn.setVisibility(View.GONE);
					backBtn.setVisibility(View.GONE);
					cancelBtn.setVisibility(View.VISIBLE);
					cancelBtn.requestFocus();
					showMsg.setText(mContext.getResources().getString(
							R.string.down_msg));
				}

			}
		});
		
		oldBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Later and cancel both report cancelDownload, while back reports closeDownload;
				// each one resets the bar to 0 so the next showing starts empty.
				dialog.dismiss();
				mProgreeBar.setProgress(0);
				mOnCancelDownloadListener.cancelDownload();

			}
		});

		backBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				mProgreeBar.setProgress(0);
				mCloseDownloadListener.closeDownload();

			}
		});
		cancelBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				mProgreeBar.setProgress(0);
				mOnCancelDownloadListener.cancelDownload();

			}
		});
	}
	
	
	public void showDialog(){
		if(!dialog.isShowing()){
			dialog.show();
		}
	}
	
	public void showInitDialog(ApkDownloadModel mApkDownloadModel){
		// When the dialog is already showing this does nothing, so the model's message and the
		// button reset only apply to a fresh showing.
		if(!dialog.isShowing()){
			mProgreeBar.setProgress(0);
			dialog.show();
			rightNowBtn.setVisibility(View.VISIBLE);
			oldBtn.setVisibility(View.VISIBLE);
			backBtn.setVisibility(View.VISIBLE);
	        cancelBtn.setVisibility(View.GONE);
	        mProgreeBar.setVisibility(View.GONE);
			showMsg.setText(mApkDownloadModel.getmMsg());	
			rightNowBtn.requestFocus();
		}
	}
	
	
	public void hideDialog(){
		if(dialog.isShowing()){
			dialog.dismiss();
		}
	}

	public void hideButton(){
		if(dialog.isShowing()){
			// Leaves the later button as it is, and changes nothing while the dialog is hidden.
			rightNowBtn.setVisibility(View.GONE);
			cancelBtn.setVisibility(View.GONE);
			backBtn.setVisibility(View.GONE);
		}
	}
	public boolean isShow(){	
		return dialog.isShowing();
	}

	public void update(int progress) {
		mProgreeBar.setProgress(progress);
	}

	public void setMsg(String msg) {
		showMsg.setText(msg);

	}

	public static interface onDownloadListener {
		void startDownload();
	}

	public static interface onCancelDownloadListener {
		void cancelDownload();
	}
	public static interface onCloseDownloadListener{
		void closeDownload();
	}
}
