/*
 * Serves as the base for resource downloaders. Subclasses supply prepare, performRequest and
 * feedback. prepareRequest gives them a retry path: a background thread waits until the network is
 * available, then calls performRequest on the main thread with the given list.
 */
package com.galtedex.download.control.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.galtedex.download.model.Info;
import com.galtedex.download.tools.ILog;
import com.galtedex.download.tools.NetWorkTool;

import java.util.List;

/**
 * 负责各种资源下载的抽象父类<br/>
 * 包含一系列最基本的资源下载流程
 */
public abstract class AbsDownLoadManager {

	/** TAG的简写 */
	private static final String TAG = "AbsDownLoadManager";
	
	
	/**
	 * 执行下载资源的操作
	 */
	abstract void performRequest(List<Info> infos);
	
	
	/**
	 * 预先请求的准备
	 */
	abstract void prepare();
	
	
	/**
	 * 反馈结果
	 */
	abstract void feedback();
	
	

	/**
	 * 进行资源下载的预操作，
	 * 开启线程，每隔5秒检查一次网络，待网络可用后，在主线程进行资源的下载.
	 * 
	 * @param ctx
	 * 			Context应用上下文对象
	 * @param infos
	 * 			需要下载的资源信息
	 * @param threadName
	 * 			线程名称
	 */
	public void prepareRequest(final Context ctx, final List<Info> infos, String threadName) {
		
		// Each call starts a new, untracked thread, so several calls mean several threads waiting
		// at once.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);  
				
                // The loop sleeps before it checks, so even with the network already up the retry
                // starts about 5 seconds later. An interrupt is only logged and the loop goes on,
                // so the thread leaves the loop only once isNetworkAvailable returns true.
                while (true) {  
                    try {  
                        Thread.sleep(5000);  
                        
                        ILog.d(TAG, " Thread < " + Thread.currentThread().getName() + " > is sleeping !");
                        
                    } catch (InterruptedException e) {  
                    	ILog.e(TAG, e.getMessage());
                    }  
                  
                    if (NetWorkTool.isNetworkAvailable(ctx)) {
                    	ILog.d(TAG, " Thread < " + Thread.currentThread().getName() + " > wakes up ! start Request !");  
                        break;  
                    }  
                }  
                
                // Posting to the main looper means performRequest, and any requests it queues, are
                // started on the main thread rather than on this worker.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
					@Override
					public void run() {
						performRequest(infos);
					}
				});
			}
		}, threadName).start();
	}
	
	
}
