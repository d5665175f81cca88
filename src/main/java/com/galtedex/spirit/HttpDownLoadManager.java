/*
 * Downloads a file over HTTP on a background thread and reports progress, completion and errors
 * through optional listeners. Each download first streams into path.temp and is renamed to path
 * plus the suffix only when it finishes without a cancel, so a partial file never carries the
 * final name. Only one DownloadThread is tracked. Starting a new download or cancelling sets the
 * current thread's flag, which its read loop checks before each write.
 */
package com.galtedex.spirit;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpDownLoadManager {

	private final String TAG = "HttpDownLoadManager";
	
	
	private DownLoadCompleteListener mDownLoadCompleteListener;
	private DownLoadProcessListener mDownLoadProcessListener;
	private DownLoadErrorListener mDownLoadErrorListener;
	
	private DownloadThread mThread;
	

	public HttpDownLoadManager() {
		mDownLoadCompleteListener = null;
		mDownLoadProcessListener = null;
		mDownLoadErrorListener = null;
		mThread = null;
	}

	/**
	 * 取消当前下载
	 */
	public void DownLoadApk(){
		if(mThread != null){
			mThread.cancle();
		}
	}
	
	/**
	 * 
	 * @param url
	 * @param filepath 不带后缀
	 * @param suffix  下载成功后的文件后缀
	 */
	public void startDownLoadApk(String url , String filepath ,String suffix){
		// The previous thread is flagged rather than joined, so it stops at its next read while
		// the new thread starts at once.
		if(mThread != null){
			mThread.cancle();
		}
		mThread = new DownloadThread(url, filepath, suffix);
		mThread.start();
	}
	
	public void cancelCurDownload(){
		if(mThread != null){
			mThread.cancle();
		}
	}
	
	
	
	public void setDownLoadCompleteListener(DownLoadCompleteListener l){
		mDownLoadCompleteListener = l;
	}
	
	public void setDownLoadProgressListener(DownLoadProcessListener l){
		mDownLoadProcessListener = l;
	}
	
	public void setDownLoadErrorListener(DownLoadErrorListener l){
		mDownLoadErrorListener = l;
	}

	class DownloadThread extends Thread {
		private String mUrl;
		private String mFilePath;
		private String mSuffix;
		private boolean isFinish;
		private boolean isCancelSelf = false;
		public DownloadThread(String url, String filepath, String suffix) {
			mUrl = url;
			mFilePath = filepath;
			mSuffix = suffix;
		}

		@Override
		public void run() {
			try {
				savetoFile(mUrl, mFilePath, mSuffix);
			} catch (Exception e) {
				// isCancelSelf tells the listener whether the failure happened after a cancel
				// request.
				if(mDownLoadErrorListener != null){
					Log.i(TAG, "HttpDownLoadManager==>onError");
					mDownLoadErrorListener.onError(isCancelSelf);
				}
				e.printStackTrace();
			}
		}

		public void savetoFile(String url, final String filepath,
				final String suffix) throws Exception {
			// Example: filepath /sdcard/a with suffix .apk downloads into /sdcard/a.temp and ends
			// as /sdcard/a.apk.
			File file = new File(filepath + ".temp");
			if (file.exists()) { // 删除文件
				file.delete();
			}

			file.createNewFile();
			savetoFile(new URL(url), filepath + ".temp");
			// A cancelled download keeps its .temp file and reports neither completion nor error.
			if (!isCancelSelf) {
				String path = file.getAbsolutePath();
				// 去掉末尾的 .temp 换成最终后缀
				File newFile = new File(path.substring(0, path.lastIndexOf(".temp")) + suffix);
				if (newFile.exists()) // 删除文件
					newFile.delete();
				if (file.renameTo(newFile)) {
					if(mDownLoadCompleteListener != null){
						mDownLoadCompleteListener.onComplete(newFile.getAbsolutePath());
					}
				} else {
					// The rename failure reaches run, which reports it through the error listener.
					throw new Exception("--------rename fail--------------");
				}
			}
		}
		
		public void savetoFile(URL url, String filepath) throws Exception {
			isCancelSelf = false;
			isFinish = false;
			int curSize = 0;
			byte[] buf = new byte[1024];
			HttpURLConnection httpurl = (HttpURLConnection) url
					.openConnection();
			httpurl.connect();
			// getContentLength returns -1 when the server sends no length, and that value is
			// passed on as total.
			int total = httpurl.getContentLength();
			
			BufferedInputStream bis = new BufferedInputStream(
					httpurl.getInputStream());
			FileOutputStream fos = new FileOutputStream(filepath);

			int size = 0;
			// The cancel flag is checked after each read of up to 1024 bytes, so a cancel takes
			// effect within one chunk. Progress and completion listeners are called on this
			// download thread.
			while ((size = bis.read(buf)) != -1 && !isCancelSelf) {
				fos.write(buf, 0, size);
				curSize += size;
				if(mDownLoadProcessListener != null){
					Log.i(TAG, "savetoFile--curSize" + curSize);
					mDownLoadProcessListener.onProcess(curSize, total);
				}
			}
			
			if(!isCancelSelf){
				isFinish = true;
			}
			fos.close();
			bis.close();
			httpurl.disconnect();
		}
		
		public void cancle(){
			isCancelSelf = true;
		}
		
		public boolean isFinish(){
			return isFinish;
		}
	}
	
	public interface DownLoadCompleteListener{
		void onComplete(String filePath);
	}
	
	public interface DownLoadCancelListener{
		void onCancel();
	}
	
	public interface DownLoadProcessListener{
		void onProcess(int curSize, int total);
	}
	
	public interface DownLoadErrorListener{
		void onError(boolean isCancel);
	}
	
}
