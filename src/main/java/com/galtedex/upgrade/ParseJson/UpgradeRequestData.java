/*
 * Fetches upgrade information for one package with a Volley GET request and hands the parsed
 * UpgradeInfo to an IUpgradeInfoListener. Callers obtain an instance with getInstance, set the
 * server path and package name, then call excuteRequestGradeData. The response is parsed into
 * UpgradeInfo by MyGsonRequest. After either callback runs, the stored request is cancelled
 * through the queue.
 */
package com.galtedex.upgrade.ParseJson;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.galtedex.upgrade.GaltedexUpgradeInterf.IUpgradeInfoListener;

/**
 * 解析下载升级数据的接口
 * 
 *
 */
public class UpgradeRequestData {
	private static final String TAG = "GaltedexUpgradeRequestData";
	/**
	 * Static and overwritten by every getInstance call; the constructor reads it, so it must be
	 * assigned before construction.
	 */
	private static Context   mContext = null;
	private RequestQueue mQueue = null;
	private static UpgradeRequestData upgradeRequestData =  null;
	private String  requestPackage = null;
	private  Request<?> upgradeInfoRequest;
	
	private String  serverPath = null;
	
	private UpgradeRequestData(){
		mQueue = Volley.newRequestQueue(mContext);
	}
	
	/**
	 * Builds a new instance and a new request queue on every call, replacing the previous static
	 * instance rather than reusing it.
	 */
	public static UpgradeRequestData getInstance(Context context) {
		mContext = context;
		upgradeRequestData = new UpgradeRequestData();
		return upgradeRequestData;
	}
	/**
	 * 设置空间服务器地址
	 * @param serPath
	 */
	public void setServerPath(String serPath){
		this.serverPath = serPath;
		
	}
	/**
	 * 设置请求升级包的包名
	 * @param resPck
	 */
	public void setRequestGradePackage(String resPck) {
		this.requestPackage = resPck;
	}
	
	/**
	  *  请求的数据
	 */
	public void excuteRequestGradeData(final IUpgradeInfoListener upgradeInfoListener) {
			 // The URL is plain concatenation, so serverPath must already end with any separator
			 // needed; if either value was never set, the text "null" is placed in the URL.
			 String  requestPath = serverPath+requestPackage;
			Log.v(TAG, "---------------->requestPath="+requestPath);
			upgradeInfoRequest = new MyGsonRequest<UpgradeInfo>(Request.Method.GET,
							requestPath,UpgradeInfo.class, null,
							new Response.Listener<UpgradeInfo>() {
								@Override
								public void onResponse(Request<?> request,UpgradeInfo response ) {
									// 只有带下载渠道的升级信息才回调
									if(response!=null&&response.getChannels()!=null&&response.getChannels().size()!=0){
										if (upgradeInfoListener!=null) {
											upgradeInfoListener.getUpgradeInfo(response);
										}
										Log.v(TAG, response.toString());
									}
									removeVolleyRequest();
								}
							}, new Response.ErrorListener() {
								@Override
								public void onErrorResponse(Object request, VolleyError  error) {
									Log.v(TAG, "---------->Response.Error:"+error.getMessage());
									if (upgradeInfoListener!=null) {
										// Failures are reported as a null UpgradeInfo, which
										// listeners must handle.
										upgradeInfoListener.getUpgradeInfo(null);
									}
									removeVolleyRequest();
								}
							});
	
			// Timeout of 3000 ms with one retry; a backoff multiplier of 0 keeps the retry at 3000
			// ms. Caching is off so each check reaches the server.
			upgradeInfoRequest.setRetryPolicy(new DefaultRetryPolicy(
					3000, 1,
					0.0F)).setShouldCache(false);
			
			mQueue.add(upgradeInfoRequest);
	}
	/**
	 * Acts only on the latest request held in upgradeInfoRequest; a request from an earlier call
	 * on the same instance is not the one targeted.
	 */
	private void removeVolleyRequest() {
		if (mQueue != null && upgradeInfoRequest != null) {
			mQueue.cancelAll(upgradeInfoRequest);
		}
	}
}
