/*
 * Registers the device with the IEPG service once and caches the outcome in mIsSuccess, acting as
 * one step in a chain of IAuthCommunication callbacks. An upstream step calls notifyWatcher, which
 * runs excuteIepgAuth. If registration has already succeeded, that call forwards straight to
 * mListner; if not, it queues a Volley request. On a good reply it stores the raw JSON and
 * optionally the gray data, then notifies mListner. On a bad reply or a network error it calls
 * mListner.notifyTryAgain and reports code "1003" to the agent listener.
 */
package com.galtedex.auth.operation;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galtedex.auth.abs_interface.IAuthCommunication;
import com.galtedex.auth.constants.AuthConstant;
import com.galtedex.auth.entity.AddressData;
import com.galtedex.auth.entity.AuthUserInfoGray;
import com.galtedex.auth.entity.IepgResultBean;
import com.galtedex.auth.helper.AuthHelper;
import com.galtedex.auth.request.MyGsonRequest;
import com.galtedex.auth.utils.AuthLog;
import com.galtedex.auth.utils.InterfaceUrls;

public class IepgManager implements IAuthCommunication {
	
	private final static String TAG = "IepgManager";
	private Context mContext;
	private RequestQueue mRequestQ;
	private IAuthCommunication mListner;
	private AuthManager mAuthManager;
	/**
	 * Set to true only in the success branch and never reset here, so once it is true every later
	 * excuteIepgAuth skips the network.
	 */
	private boolean mIsSuccess;
	
	
	public IepgManager(Context context, RequestQueue requestQ, AuthManager authManager) {
		mContext = context;
		mRequestQ = requestQ;
		mAuthManager = authManager;
	}
	
	public void setAuthCommunication(
			IAuthCommunication listner) {
		mListner = listner;
	}

	public boolean isSuccess() {
		return mIsSuccess;
	}
	
	@Override
	public void notifyWatcher() {
		excuteIepgAuth();
	}

	/**
	 * Empty on purpose, so a failure reported by the upstream step triggers nothing here.
	 */
	@Override
	public void notifyTryAgain() {
	}
	
	
	public void excuteIepgAuth() {
		
		if (mIsSuccess) {
			
			if (mListner != null) {
				mListner.notifyWatcher();
			}
			
		} else {
			
			iepgRegister();
		}
		
	}

	private void iepgRegister() {
		
		// Returns without notifying anyone, so the chain stops here with only a log line.
		if (mRequestQ == null) {
			AuthLog.d(TAG, "RequestQ is null");
			return;
		}
		
		String url = InterfaceUrls.self().getIepgRegisterBy();
		AuthLog.d(TAG, "iepg register url = "+url);
		mAuthManager.reportLog(AuthConstant.IEPG_REGISTER_URL, url);
		
		MyGsonRequest<IepgResultBean> gsonRequest = new MyGsonRequest<IepgResultBean>(url,
				IepgResultBean.class, null,
				listener, errorListener);
		
		// 3000 ms timeout, 1 retry and a backoff multiplier of 0 keep the timeout fixed, giving at
		// most two 3000 ms attempts before errorListener runs.
		gsonRequest.setRetryPolicy(new DefaultRetryPolicy(3000, 1, 0));
		gsonRequest.setShouldCache(false);
		mRequestQ.add(gsonRequest);
	}

	private Response.Listener<IepgResultBean> listener = new Response.Listener<IepgResultBean>() {

		@SuppressWarnings("unchecked")
		@Override
		public void onResponse(Request<?> request, IepgResultBean result) {
			
			// Success needs all three: a non-null result, non-null datas and ret == 0; anything
			// else takes the try-again branch.
			if (result != null && result.getDatas() != null && result.getRet() == 0) {
				
				mAuthManager.reportLog(AuthConstant.IEPG_REGISTER_SUCCESS, null);
				// Set before mListner is notified, so any excuteIepgAuth call made during that
				// notification takes the short path.
				mIsSuccess = true; //设置iepg注册成功

				// The unchecked cast holds because the request passed in is the MyGsonRequest
				// built in iepgRegister.
				MyGsonRequest<IepgResultBean> r = (MyGsonRequest<IepgResultBean>) request;
				String jsonString = r.getJsonString();
				AddressData.self().setAuthJsonString(jsonString);
				
				//保存灰度的数据
				AuthUserInfoGray authUserInfoGray = new AuthUserInfoGray();
				// The datas are wrapped in a new AuthUserInfoGray as its parameter list, which is
				// persisted only when mIsNeedStoreInfo is set.
				authUserInfoGray.setParamInfoList(result.getDatas());
				
				if (AuthConstant.mIsNeedStoreInfo) {
					AuthHelper.refreshAuthInfo(mContext, authUserInfoGray);
				}
				//IEPG注册成功 ，通知listener 
				if (mListner != null) {
					mListner.notifyWatcher();
				}

			} else {
				
				if (mListner != null) {
					// The try-again log entry is written only when a listener is set, but the
					// agent report below is sent either way.
					mAuthManager.reportLog(AuthConstant.IEPG_REGISTER_ERRO_AND_TRY_AGAIN, null);
					mListner.notifyTryAgain();
				}
				
				AuthManager.OnAgentListener listener = mAuthManager.getAgentListener();
				
				if (listener != null) {
					listener.onReport("1003", "User register exception !", 0);
				}
			}

		}
	};
	
	private Response.ErrorListener errorListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(Object request, VolleyError error) {

			// The error's simple class name, e.g. "TimeoutError", serves as both the log text and
			// the reported message.
			String message = error.getClass().getSimpleName();
			AuthLog.d(TAG, "iepg Register error = "+message);
			
			if (mListner != null) {
				mAuthManager.reportLog(AuthConstant.IEPG_REGISTER_ERRO_AND_TRY_AGAIN, message);
				mListner.notifyTryAgain();
			}
			
			AuthManager.OnAgentListener listener = mAuthManager.getAgentListener();
			
			if (listener != null) {
				listener.onReport("1003", "User register exception !", 0);
			}
		}

	};
	
	public void broadcastIEPGInfo() {
		AuthHelper.broadcastIEPGInfo(mContext);
	}

}
