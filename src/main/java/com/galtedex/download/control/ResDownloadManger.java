/*
 * Exposes one lazily created instance that fronts the DownloadService singleton. Callers run init
 * with a context first: it hands the context to the service and records the image cache directory.
 * Callers then register listeners and start column-config or logo downloads. Each start method
 * passes the request's fields to NetUrl and the service only when the service reports that the
 * previous run is over, so an overlapping request is dropped, not queued. stop clears the listener
 * and tears the service down, while getLocalUrl and getLoadPath build local paths from the state
 * that init recorded.
 */
package com.galtedex.download.control;

import android.content.Context;

import com.galtedex.download.inteface.DownloadMessageListener;
import com.galtedex.download.inteface.LogoUpdateListenner;
import com.galtedex.download.inteface.ProcessMessageListener;
import com.galtedex.download.model.LauncherHost;
import com.galtedex.download.model.RequestBeen;
import com.galtedex.download.tools.HashKeyTool;
import com.galtedex.download.tools.ILog;
import com.galtedex.download.tools.NetUrl;
import com.galtedex.download.tools.PathNavigator;

import java.io.File;

/**
 * 负责下载模块封装的单粒类,外部统一调用接口，请勿在内部直接调用<tt> DownloadService </tt>
 */
public class ResDownloadManger {

	/** TAG的简写 */
	private static final String TAG = "ResDownloadManger";

	/** 内部静态对象持有内部类 */
	private static final class ResDownloadMangerHolder {
		/**
		 * The JVM initializes this holder class, and so creates the instance, only on the first
		 * getInstance call. Class initialization runs once, so every caller receives the same
		 * object.
		 */
		private static final ResDownloadManger instance = new ResDownloadManger();
	}

	/**
	 * 获取本类的实例对象
	 * 
	 * @return ResDownloadManger实例对象
	 */
	public static ResDownloadManger getInstance() {
		return ResDownloadMangerHolder.instance;
	}

	/** 内部应用上下文 */
	private Context mContext;
	
	
	/**
	 * 内部初始化，对内部数据进行初始化
	 * 
	 * @param context
	 * 			应用对象
	 */
	public void init(Context context) {
		// A null context is ignored and mContext and mImageCachePath stay unset, so getLoadPath
		// returns an empty string and getLogoConfigMsg passes null to the service.
		if (context != null) {
			this.mContext = context;
			DownloadService.getInstance().initContext(mContext);
			
			//缓存文件的真正路径
			mImageCachePath = PathNavigator.getPortalImgCachePath(mContext);
		}
	}  
	
	
	/**
	 * 设置下载消息，监听下载DownloadMessage的事件通知。
	 * 
	 * @param downloadMessageListener
	 * 			下载消息监听回调接口
	 */
	public void setDownloadMessageListener(DownloadMessageListener downloadMessageListener) {
		DownloadService.getInstance().setDownloadMessageListener(downloadMessageListener);
	}
	
	
	/**
	 * 设置监听下载状态通知的处理消息，即处理的状态消息
	 * @param processMessageListener 丰富的状态消息监听接口
	 */
	public void setProcessMessageListener(ProcessMessageListener processMessageListener) {
		DownloadService.getInstance().setProcessMessageListener(processMessageListener);
	}
	
	/**
	 * 设置是否HashKey生成磁盘图片文件名, 即使用Url的Hash值命名图片资源
	 * @param isHashKeyForDiskImage true 表示使用Url的Hash值命名图片
	 */
	public void setIsHashKeyForDiskImage(boolean isHashKeyForDiskImage) {
		DownloadService.getInstance().setHashKeyForDiskImage(isHashKeyForDiskImage);
	}
	
	
	/**
	 * 根据不同的平台下载不同版本的栏目配置文件
	 * @param listener
	 * 			下载状态回调接口
	 * @param been
	 * 			下载请求参数
	 * @return String
	 * 			描述状态的字符串，该字符串仅对充分调用有一定的参考作用，不建议使用方使用该字段。
	 */
	public String start(ResDownloadListener listener, RequestBeen been) {
		
		// The returned text is only a log hint: a null request returns an empty string and logs
		// nothing.
		String mark = "";
		
		if(been == null) {
			mark = "";
		} else {
		
			DownloadService service = DownloadService.getInstance();
			
			// This check is the only guard against overlapping runs: while the previous download
			// is unfinished, this request is refused and only the message changes.
			boolean isDownOver = service.getDownLoadOver();
			
			if(isDownOver) {
				
				// The server address and the listener are set before startCommand, so the run that
				// starts uses this request's ip and reports to this listener.
				NetUrl.initAddress(been.ip);
				
				service.setResDownloadListener(listener);
				
				service.startCommand(been.platFrom, 
									 been.versionCode, 
									 been.cityCode,
									 been.appType,
									 been.isTest);
				
				mark = "start download ok !";
				
			} else {
				mark = "start download failed ! it is downloading !";
			}
			
			ILog.d(TAG, mark);
		}
		
		return mark;
	}
	
	
	
	/**
	 * 停止栏目配置文件的下载，同时清除一些下载时候创建的对象。
	 * @return 描述状态的字符串，该字符串仅对充分调用有一定的参考作用，不建议使用方使用该字段
	 */
	public String stop() {
		// Always returns an empty string, whatever the service does.
		String mark = "";
		DownloadService service = DownloadService.getInstance();
		
		//清除所有的下载监听器
		service.setResDownloadListener(null);
		// The listener was cleared just above, before stop and onDestroy run, so nothing from the
		// teardown is reported to the old caller's listener.
		service.stop();
		service.onDestroy();
		return mark;
	}
	
	/** 默认缓存目录 */
	private String mImageCachePath;
	/**
	 * 根据网络URL，获取它的本地URL(存放目录)
	 * 
	 * @param remoteUrl
	 * 			栏目配置文件中对应的栏目海报资源的URL
	 * @return
	 * 			对应的远程网络Url存放的本地文件路径URL
	 */
	public String getLocalUrl(String remoteUrl) {
		
		// Builds cache directory + separator + hashKeyForDisk(remoteUrl). The name is always
		// hashed here, whatever setIsHashKeyForDiskImage was given, and the directory part comes
		// from init, so init must run first.
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append(mImageCachePath);
		sBuffer.append(File.separator);
		sBuffer.append(HashKeyTool.hashKeyForDisk(remoteUrl));
		
		return sBuffer.toString();
	}
	
	
	/**
	 * 根据不同的平台，获取栏目配置文件存放的目录路径
	 * @return 栏目配置文件存放的目录路径
	 */
	public String getLoadPath() {
		// Without init there is no context to resolve the platform path, so an empty string stands
		// for "unknown".
		if(mContext == null) {
			return "";
		}
		
		return PathNavigator.getLoadRoleTabFilePath(mContext);
	}
	
	
	/**
	 * 启动开机的logo图片信息的更新，如果上一次logo下载尚未结束则不再启动。
	 * 
	 * @param listener
	 * 			logo更新回调接口
	 * @param been
	 * 			下载请求参数
	 */
	public void startDownloadLogo(LogoUpdateListenner listener, RequestBeen been){
		
		if(been != null) {
			DownloadService service = DownloadService.getInstance();
			// This is the same guard as in start but with the service's separate logo flag, so a
			// logo update and a config download can run at the same time.
			boolean isDownOver = service.getLogoDownOver();
			
			if(isDownOver) {
				// The logo address is set from the request's ip before the service starts, so this
				// run targets that host.
				NetUrl.initLogoAddress(been.ip);
				service.setLogoUpdateListenner(listener);
				service.startDownloadLogo(been);
			} else {
				ILog.i(TAG, "is still download logo !");
			}
		}
	}
	
	
	
	/**
	 * 获取logo资源配置文件(logo.json)，在开机的时候接收到开机指令后，主动触发调用。
	 * @return json文件的json格式
	 */
	public String getLogoConfigMsg(){
		DownloadService service = DownloadService.getInstance();
		return service.getLogoConfigJson(mContext);
	}
	
	
	/**
	 * 收到开机强制下载Launch模块代码的通知单后，开启下载Launch模块的逻辑
	 * @param host
	 */
	public void startDownLoadLaunch(LauncherHost host) {
		DownloadService service = DownloadService.getInstance();
		// Unlike the other start methods, this one makes no null check and no finished check: the
		// host goes straight to the service.
		service.startDownLoadLaunch(host);
	}
	
}
