/*
 * Gets the device a user session from the IUC service, either by logging in with stored
 * credentials or by registering afresh, and caches success in mIsSuccess. It is chained like
 * IepgManager: notifyWatcher runs excuteIucAuth, which on success forwards to mListner. When store
 * mode is on and a saved user exists, it calls userLogin; otherwise it calls userRegister. A login
 * reply that is not accepted falls back to registration. A good reply from either request stores
 * the raw JSON, pushes the isTest flag to AuthManager, saves the user data through AuthHelper and
 * notifies mListner. Network errors instead call notifyTryAgain and report code "1003" to the
 * agent listener.
 */
package com.galtedex.auth.operation;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galtedex.auth.abs_interface.IAuthCommunication;
import com.galtedex.auth.constants.AuthConstant;
import com.galtedex.auth.entity.AddressData;
import com.galtedex.auth.entity.AuthUserInfo;
import com.galtedex.auth.entity.AuthUserInfoGray;
import com.galtedex.auth.entity.AuthUserInfoGrayJson;
import com.galtedex.auth.helper.AuthHelper;
import com.galtedex.auth.request.MyGsonRequest;
import com.galtedex.auth.utils.AuthLog;
import com.galtedex.auth.utils.InterfaceUrls;
import com.galtedex.auth.utils.SecurityUtil;

public class IucAuthManager implements IAuthCommunication {
	/**
	 * Shares AuthManager's log tag, so both classes log under one name.
	 */
	public final static String TAG = AuthManager.TAG;
	private Context mContext;
	private RequestQueue mRequestQ;
	private IAuthCommunication mListner;
	/**
	 * Set to true after a successful register or login and never reset here.
	 */
	private boolean mIsSuccess;

	private AuthManager mAuthManager;

	public IucAuthManager(Context context, RequestQueue requestQ, AuthManager authManager) {
		mContext = context;
		mRequestQ = requestQ;
		mAuthManager = authManager;
	}

	public void setAuthCommunication(IAuthCommunication listner) {
		mListner = listner;
	}

	public boolean isSuccess() {
		return mIsSuccess;
	}

	@Override
	public void notifyWatcher() {
		excuteIucAuth();
	}

	@Override
	public void notifyTryAgain() {
		// do nothing
	}

	public void excuteIucAuth() {

		if (mIsSuccess) {

			if (mListner != null) {
				mListner.notifyWatcher();
			}

		} else {

			// In store mode, saved credentials let the device log in rather than register again.
			if (AuthConstant.mIsNeedStoreInfo) {
				
				AuthUserInfo storeAuthUserInfo = AuthHelper.getAuthUserInfo(mContext);
				
				if (storeAuthUserInfo == null) {
					//没有用户信息, 包括UserId、Pwd、Token、UserCode
					userRegister();
				} else {
					//存在用户信息，直接调用登入
					userLogin(storeAuthUserInfo);
				}

			} else {
				// 增量数据的不需要保存到本地的方式
				userRegister();
			}

		}

	}

	private void userRegister() {

		if (mRequestQ == null) {
			AuthLog.d(TAG, "RequestQ is null");
			return;
		}

		// Every request rebuilds its device fields from getSystemInfo, so changes there take
		// effect on the next call.
		String mac = mAuthManager.getSystemInfo().mac;
		String areaCode = mAuthManager.getSystemInfo().areaCode;
		String smartCardId = mAuthManager.getSystemInfo().smartCard;
		String productType = mAuthManager.getSystemInfo().platform;
		String softVersion = mAuthManager.getSystemInfo().sVersion;
		String hardVersion = mAuthManager.getSystemInfo().hVersion;
		
		// Registration carries no saved credentials: the first three arguments are left null and
		// only the device fields are filled.
		String registerBy = InterfaceUrls.self().getUserRegisterBy(null, null,
				null, mac, areaCode, smartCardId, productType, softVersion, hardVersion);
		
		AuthLog.d(TAG, "userRegister url = "+registerBy);
		mAuthManager.reportLog(AuthConstant.IUC_REGISTER_URL, registerBy);

		MyGsonRequest<AuthUserInfoGrayJson> gsonRequest = new MyGsonRequest<AuthUserInfoGrayJson>(registerBy,
				AuthUserInfoGrayJson.class, null,
				new Response.Listener<AuthUserInfoGrayJson>() {

					@SuppressWarnings("unchecked")
					@Override
					public void onResponse(Request<?> request,
							AuthUserInfoGrayJson result) {

						// The same acceptance test as login: a non-null result, non-null datas and
						// ret == 0.
						if (result != null && result.getDatas() != null && result.getRet() == 0) {
							MyGsonRequest<AuthUserInfoGrayJson> r = (MyGsonRequest<AuthUserInfoGrayJson>) request;
							String jsonString = r.getJsonString();		
							
							AddressData.self().setAuthJsonString(jsonString);
							
							AuthUserInfoGray authUserInfoGray = result.getDatas();
							
							if(authUserInfoGray != null){
								AuthUserInfo authUserInfo=authUserInfoGray.getUser();
								if (authUserInfo!=null) {
									// Passes the server's test-user flag to AuthManager before the
									// listener hears of success.
									mAuthManager.setIsTest(authUserInfo.getIsTest());
								}
							}
							
							// Saves the user data even when mIsNeedStoreInfo is false; in store
							// mode, a later run finds this saved user and logs in instead of
							// registering.
							AuthHelper.refreshAuthInfo(mContext,authUserInfoGray);

							if (mListner != null) {
								mListner.notifyWatcher();
							}
							
							mAuthManager.reportLog(AuthConstant.IUC_REGISTER_SUCCESS, null);
							// Set after mListner is notified, so an excuteIucAuth call made during
							// that notification still sees false.
							mIsSuccess = true; //设置成功

						} else {
							if (mListner != null) {
								mAuthManager.reportLog(AuthConstant.IUC_REGISTER_FAILED_AND_TRY_AGAIN, null);
								mListner.notifyTryAgain();
								// notifyFailed runs only when a listener is set; the agent report
								// below is sent regardless.
								mAuthManager.notifyFailed(AuthConstant.REGISTER_FAILD);
							}

							AuthManager.OnAgentListener listener = mAuthManager.getAgentListener();							
							if (listener != null) {
								listener.onReport("1003", "User register exception !", 0);
							}
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(Object request, VolleyError error) {

						// The error class name, e.g. "TimeoutError", becomes the reported message.
						String message = error.getClass().getSimpleName();
						AuthLog.d(TAG, "userRegister error = "+message);

						if (mListner != null) {
							mAuthManager.reportLog(AuthConstant.IUC_REGISTER_ERRO_AND_TRY_AGAIN, message);
							mListner.notifyTryAgain();
							mAuthManager.notifyFailed(AuthConstant.REGISTER_FAILD);
						}

						AuthManager.OnAgentListener listener = mAuthManager.getAgentListener();
						if (listener != null) {
							listener.onReport("1003", "User register exception !", 0);
						}
					}

				});

		// A fixed 3000 ms timeout with 1 retry allows two attempts, roughly 6 s in all, before the
		// error listener fires.
		gsonRequest.setRetryPolicy(new DefaultRetryPolicy(3000, 1, 0));
		gsonRequest.setShouldCache(false);
		mRequestQ.add(gsonRequest);

	}

	private void userLogin(AuthUserInfo authUserInfo) {
		if (mRequestQ == null) {
			AuthLog.d(TAG, "RequestQ is null");
			return;
		}

		String userName = authUserInfo.getUserName();	
		String waitEncodePasswd = authUserInfo.getPasswd();
		String authToken = authUserInfo.getToken();
		String mac = authUserInfo.getMac();
		
		// A saved user with an empty MAC falls back to the device MAC, so the password hash still
		// has a MAC component.
		if(TextUtils.isEmpty(mac)) {
			mac = mAuthManager.getSystemInfo().mac;
		}
		
		// The stored password is not sent as is; it is hashed together with the token and MAC by
		// getEncodePasswd.
		String passwd = getEncodePasswd(waitEncodePasswd, authToken, mac);
		String userCode = authUserInfo.getUserCode();
		String areaCode = mAuthManager.getSystemInfo().areaCode;
		String smartCardId = mAuthManager.getSystemInfo().smartCard;
		String productType = mAuthManager.getSystemInfo().platform;
		String softVersion = mAuthManager.getSystemInfo().sVersion;
		String hardVersion = mAuthManager.getSystemInfo().hVersion;
		
		String userLoginBy = InterfaceUrls.self().getUserLoginBy(userName, passwd,
				userCode, areaCode, smartCardId, productType, softVersion, hardVersion);
		
		AuthLog.d(TAG, "userLogin url = "+userLoginBy);
		mAuthManager.reportLog(AuthConstant.IUC_LOGIN_URL, userLoginBy);

		MyGsonRequest<AuthUserInfoGrayJson> gsonRequest = new MyGsonRequest<AuthUserInfoGrayJson>(userLoginBy,
				AuthUserInfoGrayJson.class, null,
				new Response.Listener<AuthUserInfoGrayJson>() {

					@SuppressWarnings("unchecked")
					@Override
					public void onResponse(Request<?> request,
							AuthUserInfoGrayJson result) {

						// A rejected or empty login reply goes to the else branch, which registers
						// again rather than asking for a retry.
						if(result != null && result.getRet() == 0 && result.getDatas() != null) {	
											
							MyGsonRequest<AuthUserInfoGrayJson> r = (MyGsonRequest<AuthUserInfoGrayJson>) request;
							String jsonString = r.getJsonString();
							
							AddressData.self().setAuthJsonString(jsonString);
							
							AuthUserInfoGray authUserInfoGray = result.getDatas();
							if(authUserInfoGray != null){
								AuthUserInfo authUserInfo=authUserInfoGray.getUser();
								if (authUserInfo!=null) {
									mAuthManager.setIsTest(authUserInfo.getIsTest());
								}
							}
							
							AuthHelper.refreshAuthInfo(mContext, authUserInfoGray);
							
							if (mListner != null) {
								// The login-success log is written only when a listener is set,
								// but mIsSuccess is set either way.
								mAuthManager.reportLog(AuthConstant.IUC_LOGIN_SUCESS, null);
								mListner.notifyWatcher();
							}	
				
							mIsSuccess = true; //设置成功

						} else {

							// The fallback userRegister queues a new request whose own listeners
							// then decide between notifyWatcher and notifyTryAgain; the login
							// exception is still reported to the agent after it is queued.
							mAuthManager.reportLog(AuthConstant.IUC_LOGIN_FAILED, null);

							// response为空或者非正常返回，直接再次调用Register
							userRegister();
							
							AuthManager.OnAgentListener listener = mAuthManager.getAgentListener();
							if (listener != null) {
								listener.onReport("1003", "User login exception !", 0);
							}
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(Object request, VolleyError error) {
						
						String message = error.getClass().getSimpleName();
						AuthLog.d(TAG, "userLogin error = "+message);

						// Unlike a rejected reply, a network error does not fall back to
						// registration; it only asks the chain to try again.
						if (mListner != null) {
							mAuthManager.reportLog(AuthConstant.IUC_LOGIN_ERRO_AND_TRY_AGAIN, message);
							mListner.notifyTryAgain();
						}

						AuthManager.OnAgentListener listener = mAuthManager.getAgentListener();
						if (listener != null) {
							listener.onReport("1003", "User login exception !", 0);
						}
					}

				});

		gsonRequest.setRetryPolicy(new DefaultRetryPolicy(3000, 1, 0));
		gsonRequest.setShouldCache(false);
		mRequestQ.add(gsonRequest);

	}

	/**
	 * Hashes "iepg" + passwd + token + mac with SecurityUtil.getMD5; e.g. passwd "p", token "t"
	 * and mac "m" hash the string "iepgptm". A null argument is appended by StringBuffer as the
	 * text "null", and the capacity of 64 grows when needed.
	 */
	private static String getEncodePasswd(String passwd, String token, String mac) {

		StringBuffer sb = new StringBuffer(64);
		sb.append("iepg");
		sb.append(passwd);
		sb.append(token);
		sb.append(mac);

		return SecurityUtil.getMD5(sb.toString());
	}

}
