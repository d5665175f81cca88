/*
 * Fetches the logo configuration JSON and the images it lists, then reports through a weakly held
 * callback whether anything was updated. start reads the saved JSON to choose the version sent to
 * the server; "0" asks as if nothing were stored. prepare builds the URL and queues the JSON
 * request. doParseJson rewrites image URLs to local paths, saves the JSON and queues one request
 * per image. performRequest counts the replies until every image has answered and sends failed
 * images back through prepareRequest to retry once the network is available. feedback stops and
 * releases the queue, so it marks the end of the manager's work, and mIsUpdate carries the result
 * to it.
 */
package com.galtedex.download.control.managers;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galtedex.download.control.request.ConfigImageRequest;
import com.galtedex.download.control.request.ExtGsonRequest;
import com.galtedex.download.inteface.ConfigFileCallBack;
import com.galtedex.download.model.ConfigBean;
import com.galtedex.download.model.ConfigImageBean;
import com.galtedex.download.model.Info;
import com.galtedex.download.model.MarqueeImage;
import com.galtedex.download.model.MarqueeInfoList;
import com.galtedex.download.model.SystemBeen;
import com.galtedex.download.tools.FileManager;
import com.galtedex.download.tools.HashKeyTool;
import com.galtedex.download.tools.ILog;
import com.galtedex.download.tools.NetUrl;
import com.galtedex.download.tools.PathNavigator;
import com.google.gson.Gson;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 负责logo资源相关文件的下载 <br/>
 * <br/>
 * 1、下载规则说明 <br/>
 *  本地存放root路径根据不同的平台定义。
 * 
 *  <br/>
 * 
 */
public class ConfigManager extends AbsDownLoadManager{

	/** TAG的简写 */
	private static final String TAG = "ConifgManager";
	
	/**  图片文件在库里面的类型标识。 */
	private String mType = "1";
	/** 本地logo配置文件的版本号, 作为请求参数 */
	private String mMarqueeVersion;
	
	/** 由该类管理自己的队列 */
	private RequestQueue mQueue;
	
	/** LOGO文件的请求地址 */
    private String mLogoUrl;
    
    /** Json文件保存地址 */
    private String mRootPath;
	
    /** 应用上下文 */
	private Context mContext;
	
	/** 向外提供的基本参数 */
	private SystemBeen mBeen;
	
	/** 是否有更新的标志位 */
	private boolean mIsUpdate = false;
	
	/** 向外回传更新信息的回调接口 */
	private WeakReference<ConfigFileCallBack> mCallBack;
	
	  
	/**
	 * 构造函数
	 * @param ctx
	 * @param queue
	 * @param been
	 * @param callback
	 */
	public ConfigManager(final Context ctx, 
						 final RequestQueue queue, 
						 final SystemBeen been,
						 WeakReference<ConfigFileCallBack> callback) {
		this.mContext = ctx;
		this.mQueue = queue;
		this.mBeen = been;
		this.mCallBack = callback;
		// The root directory is resolved once here; isLogoImageOk, initlocalBgImage and every
		// image request use it.
		this.mRootPath = PathNavigator.getLogoConfigFilesPath(mContext);
		
		initType();
	}
	
	/**
	 * 获取Logo资源文件的下载基本参数
	 */
	public void start() {

		// 从认定的文件里面获取数据
		String filePath = PathNavigator.getLogoJSonPath(mContext);
		
		// No stored JSON means nothing local, so the request is sent with version "0".
		String oldJson = FileManager.readJsonData(filePath);
		if (TextUtils.isEmpty(oldJson)) {
			mMarqueeVersion = "0";
			prepare();
		} else {
			ILog.d(TAG, "oldJson = " + oldJson);
			Gson gson = new Gson();
			// A null parse result is handled like a missing file.
			ConfigBean bean = gson.fromJson(oldJson, ConfigBean.class);

			if (bean == null) {
				mMarqueeVersion = "0";
				prepare();
			} else {
				mMarqueeVersion = bean.getMarqueeVersion();
				
				//判断logo资源的图片还存不存在
				boolean isFileOk = isLogoImageOk(bean);
				
				// A missing version or any missing or damaged image makes the request use version
				// "0", the same as having no local file at all.
				if (TextUtils.isEmpty(mMarqueeVersion) || !isFileOk) { //版本号为空，或者图片不存在，则全部重新下载
					ILog.i(TAG, "logo json version is null or logo image is not in files !");
					mMarqueeVersion = "0";
				}
				
				prepare();
			}
		}
		
	}
	
	
	/**
	 * 本地json里的图片是否都在logo目录中且完整
	 */
	private boolean isLogoImageOk(ConfigBean bean) {
		// Collects each background URL and the URLs of image-type items, and treats null lists as
		// empty. Empty URLs are skipped. Each file name is the hashed name that initlocalBgImage
		// writes into the saved JSON, and the method returns false at the first file that
		// checkFileIsOk rejects.
		List<String> urls = new ArrayList<String>();
		for (ConfigImageBean image : bean.getMarqueeList() == null ? new ArrayList<ConfigImageBean>() : bean.getMarqueeList()) {
			urls.add(image.getBgImage());
			for (MarqueeInfoList info : image.getInfoList() == null ? new ArrayList<MarqueeInfoList>() : image.getInfoList()) {
				if ("image".equals(info.getType()) && info.getImage() != null) {
					urls.add(info.getImage().getUrl());
				}
			}
		}
		for (String url : urls) {
			if (!TextUtils.isEmpty(url) && !FileManager.checkFileIsOk(mRootPath + File.separator + getImageNameFromUrl(url))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 初始化平台的类型
	 */
	private void initType() {
		// With no system bean the field default "1" stays. With a bean, its type replaces the
		// default, and a null type becomes an empty string.
		if(mBeen != null) {
			this.mType = mBeen.getType();
		}
		
		if(mType == null) {
			mType = "";
		}	
	}
	
	
	/**
	 * 收集Logo镜像列表下载的URL参数
	 */
	private void prepareLogoUrl() {
		// Relies on start having set mMarqueeVersion; prepare is only called from start after
		// that.
		mLogoUrl = NetUrl.getLogoUrl(mBeen, mMarqueeVersion, mType);
	}
	
	
	/**
	 * 执行下载Logo资源的配置文件<br/>
	 * 参考<tt>ExtGsonRequest</tt><br/>
	 */
	private void performRequestJson() {
		
		Response.Listener<ConfigBean> listener = new Response.Listener<ConfigBean>() {
			@Override
			public void onResponse(Request<?> request,
					ConfigBean response) {
				
				
				// The cast holds because the only request given this listener is the
				// ExtGsonRequest built below. Its raw JSON text is passed on together with the
				// parsed bean.
				ExtGsonRequest<ConfigBean> extGsonRequest = (ExtGsonRequest<ConfigBean>) request;
				String json = extGsonRequest.getJson();
				
				//对Json配置信息做详细解析
				doParseJson(json, response);
			}
		};


		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(Object request, VolleyError erro) {
				
				// A failed config request ends the run with no update, and no image is requested.
				mIsUpdate = false;
				feedback();
			}
		};
		
		ILog.d(TAG, "get config logo url : " + mLogoUrl);

		//声明一个请求
		ExtGsonRequest<ConfigBean> request = new ExtGsonRequest<ConfigBean>(mLogoUrl, 
																	  ConfigBean.class,
																	  null,
																	  listener,
																	  errorListener);
		
		
		//设置重试策略
		request.setRetryPolicy(new DefaultRetryPolicy(3000, 3, 0F));
		//不进行缓存
		request.setShouldCache(false);
		// The retry policy allows a 3000 ms timeout, 3 retries and a backoff multiplier of 0, so
		// the timeout never grows between tries.
		mQueue.add(request);
	}
	
	
	
	
	/**
	  * 实例化本地图片的路径
	  */
	private String initlocalBgImage(String result, ConfigBean response, String filePath) {
		// Returns the server's JSON unchanged when there is nothing to rewrite. Otherwise it
		// changes response in place and returns that bean re-serialized by Gson, so the saved file
		// holds the local paths rather than the server's raw text.
		if(response == null) {
			return result;
		}
		
		if(TextUtils.isEmpty(filePath)) {
			return result;
		}

		List<ConfigImageBean> list = response.getMarqueeList();
		if(list == null || list.isEmpty()) {
			return result;
		}
		
		for(ConfigImageBean configImageBean : list) {
			if(configImageBean != null) {
				ArrayList<MarqueeInfoList> infoList = configImageBean.getInfoList();
				if(infoList != null && !infoList.isEmpty()) {
					for(MarqueeInfoList marqueeInfo : infoList) {
						if(marqueeInfo != null) {
							
							String type = marqueeInfo.getType();
							//判断如果节目类型是图片, 那么它的图片url才有运行的意义
							if("image".equals(type)) {
								MarqueeImage image = marqueeInfo.getImage();
								if(image != null) {
									String url = image.getUrl();
									// getImageNameFromUrl returns null for an empty URL, so such
									// an item gets no localUrl.
									String imageName = getImageNameFromUrl(url);
									if(!TextUtils.isEmpty(imageName)) {
										String localUrl = filePath + File.separator + imageName;
										image.setLocalUrl(localUrl);
									}
								}
							}
						}
					}
				}
				
				//初始化背景图片
				String bgImage = configImageBean.getBgImage();
				// The background's local path is set whether or not the entry has an info list.
				String bgImageName = getImageNameFromUrl(bgImage);
				if(!TextUtils.isEmpty(bgImageName)) {
					String localBgImage = filePath + File.separator + bgImageName;
					configImageBean.setLocalBgImage(localBgImage);
				}
			}
		}
		
		Gson gson = new Gson();
		// Fields that Gson serializes from the bean replace the original text; anything in the
		// server's JSON that ConfigBean does not model is not written back.
		result = gson.toJson(response);
		return result;
	}
	
	
	/**
	 * 真正解析ConfigBean模型
	 * @param result
	 * @param response
	 */
	private void doParseJson(String result, ConfigBean response) {
		
		do {
			// The loop is only a block that can be left with break: every branch breaks, so the
			// body runs once.
			if (response == null || result == null) {
				mIsUpdate = false;
				feedback();
				break;
			} else {
				List<ConfigImageBean> beans = response.getMarqueeList();
				if (beans == null || beans.isEmpty()) {
					ILog.d(TAG, "no any logo need upate !");
					mIsUpdate = false;
					feedback();
					break;
				} else {
					
					//在保存之前初始化所有要保存的json文件图片url属性为本地url
					String fileValue = initlocalBgImage(result, response, mRootPath);
					// The JSON with local paths is saved before any image is requested.
					FileManager.toFile(fileValue.getBytes(), mRootPath, "json");
					
					//存放图片
					List<Info> infos = new ArrayList<Info>();
					
					for (ConfigImageBean bean : beans) {
						String url = bean.getBgImage();
						
						if (!TextUtils.isEmpty(url)) {
							// Each background with a URL becomes one download; its name is the URL
							// hash, the same name used for its local path in the saved JSON.
							Info info = new Info();
							info.downLoadUrl = url;
							info.name = getImageNameFromUrl(url);
							infos.add(info);
						} 
						
						
						ArrayList<MarqueeInfoList> infoList = bean.getInfoList();
						if(infoList == null || infoList.isEmpty()) {
							continue;
						}
						
						for (MarqueeInfoList marqueeInfo : infoList) {
							if(marqueeInfo != null) {
								String type = marqueeInfo.getType();
								//判断如果节目类型是图片, 那么它的图片url才有运行的意义
								//后面应该要针对不同的类型做不同的处理
								if("image".equals(type)) {
									MarqueeImage image = marqueeInfo.getImage();
									if(image != null) {
										String imageUrl = image.getUrl();
										Info urlInfo = new Info();
										urlInfo.downLoadUrl = imageUrl;
										urlInfo.name = getImageNameFromUrl(imageUrl);
										infos.add(urlInfo);
									}
								}
							}
						}
					}
					
					//发送请求
					performRequest(infos);
					break;
				}
			}
		} while (true);
	}
	

	
	
	
	
	@Override
	public void prepare() {
		prepareLogoUrl();
		performRequestJson();
	}





	/**
	 * 准备请求的集合
	 */
	@Override
	public void performRequest(List<Info> infos) {
		// An empty list ends the run with no update.
		if (infos == null || infos.isEmpty()) {
			mIsUpdate = false;
			feedback();
		} else {
			
			// size is fixed for this batch. The success and failure lists are shared by both
			// listeners, and each reply compares their combined size against it.
			final int size = infos.size();
			
			ILog.d(TAG, "need download config image size = " + size);
			
			// 下载失败队列和下载成功队列
			final List<Info> failedInfos = new ArrayList<Info>();
			final List<Info> sucessInfos = new ArrayList<Info>();
			
			Response.Listener<Boolean> listener = new Response.Listener<Boolean>() {
				@Override
				public void onResponse(Request<?> request, Boolean response) {

					Info info = (Info) request.getTag();
					sucessInfos.add(info);
					
					int okSize = sucessInfos.size();
					int failedSize = failedInfos.size();

					// Example: 4 images where 3 succeed and 1 fails. Whichever reply arrives last
					// sees 3 + 1 == 4 and gives the single failure to prepareRequest, which later
					// calls performRequest with a list of 1. Only a batch that ends with no
					// failures sets mIsUpdate and calls feedback.
					if (size == okSize + failedSize) {
						
						if (failedSize != 0) { //有下载的图片不成功的，继续下载
							prepareRequest(mContext, failedInfos, "config-image-download");
						} else {

							mIsUpdate = true;
							feedback();
						}
					}
				}
			};
			
			
			Response.ErrorListener errorListener = new Response.ErrorListener() {
				@Override
				public void onErrorResponse(Object request, VolleyError erro) {
					ConfigImageRequest imageRequest = (ConfigImageRequest) request;
					Info info = (Info) imageRequest.getTag();
					String erroInfo = " DownLoadImage failed error :" + erro.getClass().getSimpleName() + "; url : " + info.downLoadUrl;
					ILog.e(TAG, erroInfo);
					failedInfos.add(info); //将下载失败的放入到下载失败队列中统一管理

					int failedSize = failedInfos.size();  //失败的集合
					int responseOkSize = sucessInfos.size();    //成功的集合

					//请求返回的和失败的资源总数永远等于下载图片的总数
					//只有成功的和失败的集合之和等于请求图片总的，才告诉网络数据集合已返回，才进行容错重试机制进行验证
					if (size == failedSize + responseOkSize) {
						// When the reply that completes the count is a failure, the same retry
						// starts. Earlier replies never reach the total, so only the last reply of
						// a batch acts.
						prepareRequest(mContext, failedInfos, "config-image-download");
					}
				}
			};

			for (Info info : infos) {
				//图片资源的封装请求类
				ConfigImageRequest request = new ConfigImageRequest(
						Request.Method.GET,
						info.downLoadUrl,
						listener,
						errorListener);
				
				//请求持有操作图片的根目录
				request.setRootDir(mRootPath);
				// The Info rides along as the tag, so each listener can tell which image answered
				// and can collect it into the right list.
				request.setTag(info);
				//设置重试策略
				request.setRetryPolicy(new DefaultRetryPolicy(5000, 5, 0F));
				//不进行缓存
				request.setShouldCache(false);
				// Each image request allows a 5000 ms timeout and 5 retries, with caching off.
				mQueue.add(request);
			}
		}
	}
	
	
	/**
	 * 根据完整图片URL解析出图片的名称
	 * @param url
	 * @return
	 */
	private String getImageNameFromUrl(String url) {
		String imageName = null;
		
		if(!TextUtils.isEmpty(url)) {
			// The name is the hash of the full URL; no hash flag is consulted here. An empty URL
			// gives null.
			imageName = HashKeyTool.hashKeyForDisk(url);
		}
		
		return imageName;
	}

	
	@Override
	public void feedback() {
		//将自己的队列停止掉
		mQueue.stop();
		mQueue = null;
		
		// After this the queue is stopped and mQueue is null, so nothing more can be queued. The
		// callback is held weakly, so if the listener has been collected the result is simply not
		// delivered.
		ConfigFileCallBack callBack = mCallBack.get();
		if(callBack != null) {
			callBack.onConfigFileResponse(mIsUpdate);
		}
	}
}
