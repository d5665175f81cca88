/*
 * Runs terminal authentication, either as an IEPG address lookup or as a CIBN-then-IUC sequence,
 * retries when asked, and reports the outcome to listeners. The constructors build one Volley
 * queue shared by the three sub-managers. The IEPG and IUC managers call back into this class
 * through IAuthCommunication, while the CIBN manager reports to the IUC manager. start() checks
 * both server addresses and posts a network check, which starts the queue and runs
 * startExcuteAuth(), or reports a disconnect and checks again every 6 seconds. Sub-managers end a
 * run with notifyWatcher() on completion or notifyTryAgain() for a delayed retry counted against
 * mMaxTries.
 */
package com.galtedex.auth.operation;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.galtedex.auth.abs_interface.IAuthCommunication;
import com.galtedex.auth.constants.AuthConstant;
import com.galtedex.auth.entity.AddressData;
import com.galtedex.auth.entity.AuthUserInfo;
import com.galtedex.auth.entity.SystemInfo;
import com.galtedex.auth.helper.AuthHelper;
import com.galtedex.auth.utils.AuthLog;
import com.galtedex.auth.utils.InterfaceUrls;
import com.galtedex.auth.utils.WeakRefHandler;
import com.galtedex.toolbox.ILog;
import com.galtedex.toolbox.NetWorkUtil;

public class AuthManager implements IAuthCommunication {
	public static final String TAG = AuthManager.class.getSimpleName();
	private final int MSG_START_AUTH_TASK = 247 ;
	private final int MSG_CHECK_NETWORK_CONNECTION = MSG_START_AUTH_TASK + 1 ;
	/**
	 * Used as a handler delay in milliseconds, so the default retry gap is 3600 ms (3.6 s);
	 * setTryDuration() replaces it.
	 */
	private static final int MAX_TRY_DURATION = 60*60;//默认重试间隔（ms）
	/**
	 * With Integer.MAX_VALUE the retry-count check in the handler can never trip until
	 * setMaxTries() lowers it.
	 */
	private static final int MAX_TRY_TIMES = Integer.MAX_VALUE ;
	public static final String ACTION_NOTIFY_AUTH_PASS = "com.zalmevia.notify.auth.pass" ;
	private int mTryDuration = MAX_TRY_DURATION;
	private int mMaxTries = MAX_TRY_TIMES;
	/**
	 * Counts retries driven by MSG_START_AUTH_TASK; the first attempt from the network check is
	 * not counted, and both success and exhausted retries reset it to 0.
	 */
	private int mTimeTries;
	/**
	 * Stays -1 until a sub-manager sets it; CibnAuthManager stores the login state, or 300 when
	 * device registration is rejected.
	 */
	private int mAuthState = -1;
	private Context mContext;
	private IucAuthManager mIucAuth;
	private CibnAuthManager mCibnAuth;
	private IepgManager mIepgAuth;
	private RequestQueue mRequestQ;

	private String mUserName;
	private String mUserCode;
	private String mDeviceId;
	private boolean mNeedCibnAuth = true;
	private boolean mIsGetIEPG = false;
	
	private String isTest = "0";
	
	/**
	 * Dispatches the retry and network-check messages; when getParent() yields null the message is
	 * dropped.
	 */
	private WeakRefHandler< AuthManager > mHandler = new WeakRefHandler< AuthManager >(this) {
		
		@Override
		public void handleMessage(Message msg) {
			AuthManager parent = getParent() ;
			if(parent != null){
				switch (msg.what) {
				case MSG_START_AUTH_TASK: {
					// With setMaxTries(3), retries run with counts 1 to 4, and the fifth scheduled
					// retry reports AUTH_FAILED instead of running.
					if(parent.mTimeTries > parent.mMaxTries) {
						parent.mTimeTries = 0 ;
						parent.mStarted = false ;
						parent.notifyFailed(AuthConstant.AUTH_FAILED);
						return ;
					} 
					
					parent.mTimeTries ++ ;
					AuthLog.d(TAG, "mTimeTries = " + parent.mTimeTries);
					parent.startExcuteAuth();
					break;
				}
	
				case MSG_CHECK_NETWORK_CONNECTION: {
					// Network is up: restart the queue that stop() may have halted, mark the run
					// as started and begin authenticating.
					if(NetWorkUtil.isNetworkAvailable(mContext)) {
						if(mRequestQ != null) {
							mRequestQ.start();
						}
						
						mStarted = true ;
						parent.startExcuteAuth() ;
					} else {
						// notifyFailed() calls stop(), which clears pending messages, so the
						// re-check below is queued after it and polling continues every 6 seconds
						// until a network appears or stop() is called.
						notifyFailed(AuthConstant.AUTH_DISCONNECT);
						reportLog(AuthConstant.NETWORK_NOT_AVAILABLE, null);
						if(mHandler.hasMessages(MSG_CHECK_NETWORK_CONNECTION)){
							mHandler.removeMessages(MSG_CHECK_NETWORK_CONNECTION);
						}
						mHandler.sendEmptyMessageDelayed(MSG_CHECK_NETWORK_CONNECTION, 6 * 1000) ;
					}
					break;
				}
				default:
					break;
				}
			}
			
		}
	};
	
	private SystemInfo mSystemInfo ;
	private OnAuthListener mAuthListener ;
	private OnAuthMessageListener mAuthMessageListener ;
	private OnAgentListener mAgentListener;
	private boolean mStarted;
	
	public AuthManager(Context context) {
		mContext = context ;
		init(context,true); 
	}
	
	public AuthManager(Context context,boolean isNeedStoreInfo) {
		mContext = context ;
		init(context,isNeedStoreInfo);
	}
	
	private void init(Context context,boolean isNeedStoreInfo) {
		// The flag is static, so the last constructed manager decides for every reader of
		// AuthConstant.
		AuthConstant.mIsNeedStoreInfo = isNeedStoreInfo;  //是否要缓存用户信息，默认是
		if(mRequestQ == null) {
			mRequestQ = Volley.newRequestQueue(context, 2);
		}

		// All three sub-managers share mRequestQ, so stop() on this class halts dispatch of their
		// requests together.
		mIepgAuth = new IepgManager(context, mRequestQ, this);
		mIepgAuth.setAuthCommunication(this) ;

		mIucAuth = new IucAuthManager(context, mRequestQ, this) ;
		mIucAuth.setAuthCommunication(this) ;

		mCibnAuth = new CibnAuthManager(context, mRequestQ, this) ;
		// The CIBN manager reports completion to the IUC manager rather than to this class.
		mCibnAuth.setAuthCommunication(mIucAuth) ;
		
		if(AuthConstant.mIsNeedStoreInfo) {
			AuthHelper.broadcastUserInfo(context);
		}
		
		mStarted = false ;
	}

	/**
	 * Empty arguments fall back to fixed defaults; the IUC address is passed first and the CIBN
	 * address second to initServerAddr.
	 */
	public void setUrl(String cibnIpPort , String iucIpPort) {
		if(TextUtils.isEmpty(iucIpPort)) {
			iucIpPort = "http://client-server.example:80" ;
		}
		if(TextUtils.isEmpty(cibnIpPort)) {
			cibnIpPort = "http://terminal-server.example:8080" ;
		}
		
		InterfaceUrls.self().initServerAddr(iucIpPort, cibnIpPort) ;
	}
	public void setIsIepg(boolean mIsGetIEPG) {
		this.mIsGetIEPG = mIsGetIEPG;
	}

	public void stop() {
		mStarted = false ;
		if(mRequestQ != null) {
			mRequestQ.stop();
		}
		
		stopTry() ;
	}
	
	/**
	 * True only when both CIBN and IUC succeeded; the IEPG path is not considered.
	 */
	public boolean isAllAuthOk() {
		if(mIucAuth.isSuccess() && mCibnAuth.isSuccess()) {
			return true ;
		}
		return false ;
	}

	public String getUserName() {
		return mUserName;
	}
	public void setUserName(String userName) {
		this.mUserName = userName;
	}
	public String getUserCode() {
		return mUserCode;
	}
	public void setUserCode(String userCode) {
		this.mUserCode = userCode;
	}
	
	public int getAuthState() {
		return mAuthState;
	}
	public void setAuthState(int state) {
		this.mAuthState = state;
	}
	
	public String getDeviceId() {
		return mDeviceId;
	}
	public void setDeviceId(String deviceId) {
		this.mDeviceId = deviceId;
	}
	
	public boolean isNeedCibnAuth() {
		return mNeedCibnAuth;
	}
	public void setNeedCibnAuth(boolean needCibnAuth) {
		this.mNeedCibnAuth = needCibnAuth;
	}
	
	public void setAuthListener(OnAuthListener authListener) {
		mAuthListener = authListener ;
	}
	
	public OnAuthListener getAuthListener() {
		return mAuthListener ;
	}
	
	public void setAgentListener(OnAgentListener agentListener){
		mAgentListener = agentListener;
	}
	
	public OnAgentListener getAgentListener(){
		return mAgentListener;
	}
	
	public void setAuthMessageListener(OnAuthMessageListener listener) {
		mAuthMessageListener = listener ;
	}
	
	public OnAuthMessageListener getAuthMessageListener() {
		return mAuthMessageListener ;
	}
	
	public void setMaxTries(int maxTries) {
		this.mMaxTries = maxTries;
	}
	
	public void setSystemInfo(SystemInfo systemInfo) {
		mSystemInfo = systemInfo ;
	}
	
	/**
	 * Throws instead of returning null; the CIBN requests read the MAC from here, so
	 * setSystemInfo() must come before start() on that path.
	 */
	public SystemInfo getSystemInfo() {
		if(mSystemInfo == null) {
			throw new NullPointerException("systemInfo must not be null !") ;
		}
		
		return mSystemInfo ;
	}
	
	public void setTryDuration(int duration) {
		mTryDuration = duration ;
	}

	public int getTryDuration() {
		return mTryDuration;
	}
	
	/**
	 * Clears any pending retry or network check first, so at most one retry is queued, then
	 * schedules it getTryDuration() ms later.
	 */
	private void tryAgainIfNeed() {
		stopTry() ;
		mHandler.sendEmptyMessageDelayed(MSG_START_AUTH_TASK, getTryDuration()) ;
	}
	
	private void stopTry() {
		if(mHandler.hasMessages(MSG_CHECK_NETWORK_CONNECTION)) {
			mHandler.removeMessages(MSG_CHECK_NETWORK_CONNECTION);
		}
		if(mHandler.hasMessages(MSG_START_AUTH_TASK)) {
			mHandler.removeMessages(MSG_START_AUTH_TASK);
		}
	}
	
	public void start() {
		// A second start() during an active run is only reported; mStarted becomes true in the
		// network check and false again in stop().
		if(mStarted) {
			AuthLog.d(TAG, "Auth is busy") ;
			reportLog(AuthConstant.AUTH_HAD_STARTED, null);
			return ;
		}

		// Both server addresses must be set, normally through setUrl(); otherwise the run aborts
		// with IUC_ERRO or CIBN_ERRO and no onFailed callback.
		if (TextUtils.isEmpty(InterfaceUrls.self().getClientServer())) {
			reportLog(AuthConstant.IUC_ERRO , null) ;
			return ;
		}

		if (TextUtils.isEmpty(InterfaceUrls.self().getAuthServer())) {
			reportLog(AuthConstant.CIBN_ERRO , null) ;
			return ;
		}
		if(mHandler.hasMessages(MSG_CHECK_NETWORK_CONNECTION)) {
			mHandler.removeMessages(MSG_CHECK_NETWORK_CONNECTION);
		}
		
		mHandler.sendEmptyMessage(MSG_CHECK_NETWORK_CONNECTION);
	}
	
	private void startExcuteAuth() {
		if(mIsGetIEPG){//IEPG 获取地址
			ILog.d(TAG, "start from IEPG get address");
			reportLog(AuthConstant.ACCESS_IEPG,null);
			mIepgAuth.excuteIepgAuth();
		}else{//  IUC方式获取地址，先CIBN后IUC
			ILog.d(TAG, "start from IUC get address");
			// CIBN runs first unless it is disabled or has already succeeded in this instance; in
			// either of those cases only IUC is executed.
			if(!mNeedCibnAuth || mCibnAuth.isSuccess()) {
				reportLog(AuthConstant.ACCESS_IUC_BUT_NO_ACCESS_CIBN , null) ;
				mIucAuth.excuteIucAuth() ;
			} else {
				reportLog(AuthConstant.ACCESS_CIBN , null) ;
				mCibnAuth.excuteCibnAuth() ;
			}
		}
		
	}
	
	private void notifyRefreshPortal() {
		mStarted = false ;
		mTimeTries = 0 ;
		// stop() also stops the shared queue; the next start() restarts it in the network check.
		stop();
		// Stored user info is copied into the name and code fields only when storing is enabled
		// and a record exists.
		if(AuthConstant.mIsNeedStoreInfo) {
			AuthUserInfo usrInfo = AuthHelper.getAuthUserInfo(mContext);
			if(usrInfo != null ){
				setUserName(usrInfo.getUserName());
				setUserCode(usrInfo.getUserCode());
			}
		}
		if(mAuthListener != null) {
			if(mIsGetIEPG){
				reportLog(AuthConstant.IEPG_OK , null) ;
			}else{
				reportLog(AuthConstant.CIBN_AND_IUC_AUTH_OK , null) ;
			}
			// Without an auth listener, neither the success log nor the callback is issued.
			mAuthListener.onSuccessed(AddressData.self());
		}
	}

	@Override
	public void notifyWatcher() {
		notifyRefreshPortal() ;
	}
	
	@Override
	public void notifyTryAgain() {
		tryAgainIfNeed();
	}
	
	/**
	 * Stops the queue and pending messages before telling the listener, so a failure always ends
	 * the current run.
	 */
	protected void notifyFailed(int errorCode) {
		stop();
		if(mAuthListener != null) {
			mAuthListener.onFailed(errorCode);
		}
	}
	/**
	 * 设置当前环境
	 * @param isTest
	 */
	public void setIsTest(String isTest) {
		this.isTest = isTest;
	}
	/**
	 * 获取当前环境
	 */
	public String getIsTest() {
		return isTest;
	}
	
	/**
	 * Description:  上报消息
	 * 
	 * @param errorCode 消息Id号
	 * @param msg	默认为null
	 * void
	 */
	protected void reportLog(int errorCode , String msg) {
		// Messages are dropped when no message listener is set.
		if(mAuthMessageListener != null) {
			mAuthMessageListener.onReportMessage(errorCode, msg);
		}
	}

	public static interface OnAuthListener {
		void onSuccessed(AddressData data) ;
		void onFailed(int code) ;
	}
	
	public static interface OnAuthMessageListener {
		void onReportMessage(int code , String msg) ;
	}
	
	public static interface OnAgentListener{
		/**
		 * 
		 * Description:  异常上报
		 * @param errCode	错误码
		 * @param errorMsg  错误信息
		 * @param state  参数
		 * void
		 */
		void onReport(String errCode , String errorMsg , int state) ;
	}
}
