/*
 * Registers and logs in the terminal with the CIBN server over HTTP, parses the XML replies and
 * records success in mIsSuccess. excuteCibnAuth() logs in with the device ID cached in
 * preferences, or first requests a new ID for the MAC, saves it and then logs in. Each finished
 * request reports failures to the agent listener and calls notifyWatcher() on the communication
 * target that AuthManager sets. Network errors also schedule a delayed message on this class's
 * handler.
 */
package com.galtedex.auth.operation;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.galtedex.auth.abs_interface.IAuthCommunication;
import com.galtedex.auth.constants.AuthConstant;
import com.galtedex.auth.entity.DeviceInit;
import com.galtedex.auth.entity.UserMsg;
import com.galtedex.auth.helper.AuthHelper;
import com.galtedex.auth.utils.AuthIOStreamUtil;
import com.galtedex.auth.utils.AuthLog;
import com.galtedex.auth.utils.InterfaceUrls;
import com.galtedex.auth.utils.WeakRefHandler;
import com.galtedex.auth.utils.XMLParser;

public class CibnAuthManager {
	private static final int MSG_TRY_AGAIN = 248 ;
	/**
	 * Three hours in milliseconds: 3 × 60 × 60 × 1000 = 10,800,000.
	 */
	private static final long CIBN_AUTH_DELAY = 3 * 60 * 60 * 1000L ;  //CIBN认证失败后的重试间隔：3小时
	/**
	 * Set only by a successful login and never cleared, so once it is true AuthManager skips CIBN
	 * in later runs.
	 */
	private boolean mIsSuccess ;
	private Context mContext;
	private RequestQueue mRequestQ ;
	private IAuthCommunication mListner ;
	private AuthManager mAuthManager ;
	public static final String TAG = AuthManager.TAG;
	private WeakRefHandler< CibnAuthManager > mHandler = new WeakRefHandler< CibnAuthManager >(this){
		public void handleMessage(Message msg) {
		};
	};

	public CibnAuthManager(Context context, RequestQueue requestQ, AuthManager manager) {
		mContext = context ;
		mRequestQ = requestQ ;
		mAuthManager = manager ;
	}

	public void setAuthCommunication(IAuthCommunication communication) {
		mListner = communication ;
	}

	public boolean isSuccess() {
		return mIsSuccess ;
	}
	
	/**
	 *  CIBN & IUC
	 */
	public void excuteCibnAuth() {
		String devId = AddressSharedPerference.getDeviceId(mContext);
		// An empty or missing cached ID triggers registration; any stored value goes straight to
		// login.
		if(TextUtils.isEmpty(devId)) {
			deviceInit() ;
		} else {
			deviceLogin(devId) ;
		}
	}
	/**
	 * deviceInit:获取终端ID 
	 * void
	 */
	private void deviceInit() {
		if(mRequestQ == null) {
			AuthLog.d(TAG, "RequestQ is null");
			return ;
		}
		
		// getSystemInfo() throws if AuthManager has no SystemInfo yet.
		String mac = mAuthManager.getSystemInfo().mac ;
		String deviceInitUrl = InterfaceUrls.self().getDeviceInitBy(mac) ;
		AuthLog.d(TAG, "deviceInit url = " + deviceInitUrl);
		mAuthManager.reportLog(AuthConstant.CIBN_REGISTER_URL, deviceInitUrl);
		// The request times out after 5 s and is retried once. With a backoff multiplier of 0 the
		// retry keeps the 5 s timeout, so an unreachable server fails in about 10 s. Responses are
		// not cached.
		mRequestQ.add(new StringRequest(deviceInitUrl, new Response.Listener< String >() {
			@Override
			public void onResponse(Request<?> request, String resultXMl) {
				AuthLog.d(TAG, "deviceInit = " + resultXMl);
				DeviceInit deviceInit = XMLParser.parseDeviceInit(AuthIOStreamUtil.String2InputStream(resultXMl));
				// Registration succeeds on result code 1, while login expects 0; the new ID is
				// cached so later runs go straight to login.
				if(deviceInit != null && deviceInit.getResultCode() == 1) {
					AddressSharedPerference.saveDeviceId(mContext, deviceInit.getDeviceId()); 
					mAuthManager.setDeviceId(deviceInit.getDeviceId());
					deviceLogin(deviceInit.getDeviceId());
				} else {
					AuthManager.OnAgentListener agentListener = mAuthManager.getAgentListener() ;
					// A null parse result is reported as an unreachable server (1002), and a
					// parsed non-success code as an unactivated MAC (1001), which also sets auth
					// state 300.
					if(deviceInit == null){	
						//无网络或者CIBN服务端 Down机状态
						if(agentListener != null) {
							agentListener.onReport("1002", "CIBN Server Hang Up !", 0);
						}
					}else{
						//认证失败，其他原因
						if(agentListener != null){
							agentListener.onReport("1001" ,"Mac not activited | Mac = " + mAuthManager.getSystemInfo().mac , 0) ; //状态不为成功
						}
						mAuthManager.setAuthState(300) ;
					}
					// The watcher is also notified after a failed registration, without any login
					// attempt.
					if(mListner != null) {
						mAuthManager.reportLog(AuthConstant.CIBN_AUTH_SUCCESS , null);
						mListner.notifyWatcher();
					}
				}
			}
			
		}, new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(Object object, VolleyError volleyError) {
				String erroName = volleyError.getClass().getSimpleName();
				AuthLog.d(TAG, "deviceInit error = " + erroName);
				AuthManager.OnAgentListener agentListener = mAuthManager.getAgentListener() ;
				if (agentListener != null) {
					agentListener.onReport("1002", "CIBN Server Hang Up !", 0);
				}
				
				if(mListner != null) {
					mAuthManager.reportLog(AuthConstant.CIBN_REGISTER_ERRO_AND_TRY_AGAIN, erroName);
					mListner.notifyWatcher();
				}
				// Runs even when mListner is null, leaving one delayed MSG_TRY_AGAIN pending.
				tryAgainCibnAuthIfNeed();
			}
		}).setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 1, 0.0f)).setShouldCache(false));
	}

	private void deviceLogin(String deviceId) {
		if(mRequestQ == null) {
			AuthLog.d(TAG, "RequestQ is null");
			return ;
		}
		String mac = mAuthManager.getSystemInfo().mac ;
		String deviceLoginUrl = InterfaceUrls.self().getDeviceLoginBy(deviceId, mac) ;
		AuthLog.d(TAG, "deviceLogin url = " + deviceLoginUrl);
		mAuthManager.reportLog(AuthConstant.CIBN_LOGIN_URL, deviceLoginUrl);
		mRequestQ.add(new StringRequest(deviceLoginUrl, new Response.Listener< String >() {
			@Override
			public void onResponse(Request<?> request, String resultXMl) {
				AuthLog.d(TAG, "deviceLogin = " + resultXMl);
				UserMsg userMsg = XMLParser.parseLoginResult(AuthIOStreamUtil.String2InputStream(resultXMl));
				// Login succeeds on result code 0; the CIBN info is stored and the server's state
				// becomes AuthManager's auth state.
				if(userMsg != null && userMsg.getResultCode() == 0) { //成功
					AuthHelper.updateCibnInfo(mContext, userMsg);
					mAuthManager.setAuthState(userMsg.getState());
					mIsSuccess = true ;
				} else {
					AuthManager.OnAgentListener agentListener = mAuthManager.getAgentListener() ;
					if(userMsg == null){ //无网络或者CIBN服务端 Down机状态
						if(agentListener != null) {
							agentListener.onReport("1002", "CIBN Server Hang Up !", 0);
						}
					}else{
						// A failed login whose state is 111 is not reported to the agent listener.
						if(userMsg.getState() != 111
								&& agentListener != null){
							agentListener.onReport("1001" ,"CIBN Account Exception !" , 0) ; //状态不为成功
						}
					} 
				}
				
				// Runs for success and failure alike; the outcome is left in mIsSuccess and the
				// auth state.
				if(mListner != null) {
					mAuthManager.reportLog(AuthConstant.CIBN_AUTH_SUCCESS, null);
					mListner.notifyWatcher();
				}
			}
		}, new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(Object object, VolleyError volleyError) {
				String errorName = volleyError.getClass().getSimpleName();
				AuthLog.d(TAG, "deviceLogin error = " + errorName);
				
				AuthManager.OnAgentListener agentListener = mAuthManager.getAgentListener() ;
				if( agentListener != null) {
					agentListener.onReport("1002", "CIBN Server Hang Up !", 0);
				}
				if(mListner != null) {
					mAuthManager.reportLog(AuthConstant.CIBN_LOGIN_ERRO_AND_TRY_AGAIN, errorName);
					mListner.notifyWatcher();
				}
				tryAgainCibnAuthIfNeed();
			}
		}).setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 1, 0.0f)).setShouldCache(false));
	}
	
	/**
	 * Cancels only a pending retry message; requests already in the queue are unaffected.
	 */
	public void stop() {
		mHandler.removeMessages(MSG_TRY_AGAIN);
	}
	
	/**
	 * Clearing first keeps at most one retry pending, scheduled CIBN_AUTH_DELAY (3 hours) after
	 * the latest error.
	 */
	public void tryAgainCibnAuthIfNeed() {
		stop() ;
		mHandler.sendEmptyMessageDelayed(MSG_TRY_AGAIN, CIBN_AUTH_DELAY);
	}
	
}
