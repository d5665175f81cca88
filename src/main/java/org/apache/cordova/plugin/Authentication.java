/*
 * Cordova plugin that drives an AuthManager from JavaScript. authStart configures the manager with
 * two server addresses, device information and retry settings, registers listeners and starts it;
 * authStop stops it, and authGet reads one address from the last successful result. Outcomes are
 * pushed back through MKit under callback id mIndex and progress text under mLindex, so results
 * arrive asynchronously. The Cordova callback is answered at once with an empty success. The
 * addressData field is shared by the success listener and authGet; each authStart clears it, so
 * authGet returns "" until the current run succeeds.
 */
package org.apache.cordova.plugin;

import android.text.TextUtils;
import android.util.Log;

import com.galtedex.auth.entity.AddressData;
import com.galtedex.auth.entity.SystemInfo;
import com.galtedex.auth.operation.AuthManager;

import org.apache.cordova.CordovaArgs;
import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONException;
import org.solvivo.engine.MKit;
import org.solvivo.lib.MKActivity;

public class Authentication extends CordovaPlugin{
	private static final String TAG = "Authentication";
	/**
	 * Created once in the constructor and reused by every authStart on this plugin instance.
	 */
	private  AuthManager mAuthManager = null;
	private AddressData addressData = null;
	public Authentication() {
		mAuthManager = new AuthManager(MKit.getInstance());
	}

	/**
	 * Every action returns true. authStart reads ten arguments in the order of its parameters, so
	 * a shorter list makes getString throw JSONException after the empty success was already sent.
	 * authGet is the only action whose callback carries a value.
	 */
	public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) 
			throws JSONException {
		if(action.equals("authStart")){
			callbackContext.success();
			authStart(args.getString(0),args.getString(1),args.getString(2),args.getString(3),args.getString(4),args.getString(5),args.getString(6),args.getString(7),args.getString(8),args.getString(9));
		}else if(action.equals("authPreLoad")){
			callbackContext.success();
			Log.i(TAG,"authPreLoad");
		}else if(action.equals("authStop")){
			callbackContext.success();
			authStop();
		}else if(action.equals("authGet")){
			String str = authGet(args.getString(0));
			callbackContext.success(str);
		}else{
			callbackContext.success();
		}
		return true;
	}

	/**
	 * Starts authentication; results go to the JS callback mIndex, progress messages to mLindex.
	 * @param isAuth   "true" or "" to authenticate against CIBN
	 * @param requestType "iepg" to fetch addresses from IEPG
	 * @param times    maximum number of tries
	 * @param cityCode overrides the area code when not empty
	 * @param version  overrides the software version when not empty
	 * @param platFrom overrides the platform when not empty
	 */
	public void authStart(String cibnIp,String iucIp,String isAuth,String requestType,String times, String mIndex,String mLindex,String cityCode,String version, String platFrom){
		
		addressData = null;
		mAuthManager.setUrl(cibnIp, iucIp);
		// getInfo supplies defaults; each non-empty override argument replaces its field before
		// the info is handed to the manager.
		SystemInfo systemInfo = getInfo();
		if (!TextUtils.isEmpty(cityCode)) {
			systemInfo.areaCode = cityCode;
		}
		
		if (!TextUtils.isEmpty(version)) {
			systemInfo.sVersion = version;
		}
		
		if (!TextUtils.isEmpty(platFrom)) {
			systemInfo.platform = platFrom;
		}
		
		mAuthManager.setSystemInfo(systemInfo);

		// Any other value, such as "false" or "null", turns this step off.
		if("true".equals(isAuth) || "".equals(isAuth))
		{
			mAuthManager.setNeedCibnAuth(true);	
		}
		else            
		{
			mAuthManager.setNeedCibnAuth(false);	
		}
		Log.d(TAG,"requestType == "+requestType);
		// Only the exact string "iepg" enables it; "IEPG" or "null" do not.
		if (!"null".equals(requestType) &&   "iepg".equals(requestType)) {
			mAuthManager.setIsIepg(true);
		} else {
			mAuthManager.setIsIepg(false);
		}
		// times must be a decimal integer string, or parseInt throws NumberFormatException before
		// any listener is set or the manager started.
		mAuthManager.setMaxTries(Integer.parseInt(times));
		
		// Success keeps the data for authGet and sends its JSON form to mIndex. Failure sends only
		// the numeric code, as a string, to the same id, so JavaScript tells them apart by
		// content.
		mAuthManager.setAuthListener(new AuthManager.OnAuthListener() {
			@Override
			public void onSuccessed(AddressData data) {
				addressData = data;
				MKit.getInstance().notifyRetrieveJsMessages(mIndex, data.getAuthJsonString(), "S");
			}
			@Override
			public void onFailed(int code) {
				MKit.getInstance().notifyRetrieveJsMessages(mIndex, code+"", "S");
			}
		});
		mAuthManager.setAuthMessageListener(new AuthManager.OnAuthMessageListener() {
			@Override
			public void onReportMessage(int eventcode, String msg) {
				String info = "";
				// A null message becomes empty. Codes outside the handled set, such as 0, 21 or
				// 22, still notify mLindex, with an empty info string.
				if (msg == null)
					msg = "";
				switch (eventcode) {
				case 1:
					info = "\u6388\u6743\u5df2\u7ecf\u5f00\u59cb: " + msg;
					break;
				case 2:
					info = "IUC\u5730\u5740\u4e3anull: " + msg;
					break;
				case 3:
					info = "CIBN\u5730\u5740\u4e3anull: " + msg;
					break;
				case 4:
					info = "\u53bbCIBN\u6388\u6743: " + msg;
					break;
				case 5:
					info = "\u4e0d\u9700\u8981\u53bbCIBN\u6388\u6743\uff0c\u76f4\u63a5\u5411IUC\u6388\u6743: " + msg;
					break;
				case 6:
					info = "IUC\u6ce8\u518c\u4e32: " + msg;
					break;
				case 7:
					info = "IUC\u6ce8\u518c\u6210\u529f: " + msg;
					break;
				case 8:
					info = "IUC\u6ce8\u518c\u5931\u8d25\uff0c\u91cd\u65b0\u8bf7\u6c42: " + msg;
					break;
				case 9:
					info = "IUC\u6ce8\u518c\u9519\u8bef\uff0c\u91cd\u65b0\u8bf7\u6c42: " + msg;
					break;
				case 10:
					info = "IUC\u767b\u5f55\u4e32: " + msg;
					break;
				case 11:
					info = "IUC\u767b\u5f55\u6210\u529f: " + msg;
					break;
				case 12:
					info = "IUC\u767b\u5f55\u5931\u8d25: " + msg;
					break;
				case 13:
					info = "IUC\u767b\u5f55\u9519\u8bef\uff0c\u91cd\u65b0\u8bf7\u6c42: " + msg;
					break;
				case 14:
					info = "CIBN\u6ce8\u518c\u4e32: " + msg;
					break;
				case 15:
					info = "CIBN\u6388\u6743\u6210\u529f: " + msg;
					break;
				case 16:
					info = "CIBN\u6ce8\u518c\u5931\u8d25\uff0c\u91cd\u65b0\u8bf7\u6c42: " + msg;
					break;
				case 17:
					info = "CIBN\u767b\u5f55\u4e32: " + msg;
					break;
				case 18:
					info = "CIBN\u767b\u5f55\u9519\u8bef\uff0c\u91cd\u65b0\u8bf7\u6c42: " + msg;
					break;
				case 19:
					info = "\u7f51\u8def\u4e0d\u901a: " + msg;
					break;
				case 20:
					info = "cibn\u4e0eiuc\u9274\u6743\u6210\u529f" + msg;
					break;
				case 23:
					info = "\u5c06\u53bbIEPG\u83b7\u53d6\u5730\u5740" + msg;
					break;
				case 24:
					info = "IEPG\u8bf7\u6c42\u4e32\u4e3a\uff1a " + msg;
					break;
				case 25:
					info = "IEPG\u8bf7\u6c42\u5730\u5740\u5931\u8d25,\u91cd\u65b0\u8bf7\u6c42 \uff01" + msg;
					break;
				case 26:
					info = "IEPG\u8bf7\u6c42\u5730\u5740\u6210\u529f \uff01" + msg;
					break;
				case 27:
					info = "IEPG\u8bf7\u6c42\u7ed3\u675f \uff01" + msg;
					break;
				default:
					break;
				}
				MKit.getInstance().notifyRetrieveJsMessages(mLindex, info, "S");
			}
		});
		mAuthManager.setAgentListener(new AuthManager.OnAgentListener() {
			@Override
			public void onReport(String eventCode, String eventName, int eventLast) {
				// Agent reports only reach the log, never JavaScript.
				String info = "failed!!"
						+ "eventCode=" + eventCode
						+ ",eventName=" + eventName
						+ ",eventLast=" + eventLast;
				Log.w("AuthStart",info);
			}
		});
		Log.i("AuthStart","\u5f00\u59cb\u9274\u6743...");
		
		// start comes last, after every setting and listener is in place.
		mAuthManager.start();
	}
	
	/**
	 * Stopping leaves addressData as is, so authGet keeps returning the last result.
	 */
	public void authStop()
	{
		if (mAuthManager != null){
			mAuthManager.stop();
		}
	}
	/**
	 * Names are case-sensitive; an unknown name, or a call before any success, gives "".
	 */
	public String authGet(String aType){
		String result = "";
		if(addressData != null){
			if (aType.equals("iepg")){
				result = addressData.getServerAddress();
			}else if(aType.equals("ads")){
				result = addressData.getAdsServerAddress();
			}else if(aType.equals("topic")){
				result = addressData.getTopicServerAddress();	
			}else if(aType.equals("iuc")){
				result = addressData.getIucServerAddress();	
			}else if(aType.equals("appStore")){
				result = addressData.getAppstoreServerAddress();
			}else if(aType.equals("playerServer")){
				result = addressData.getPlayerServerAddress();
			}else if(aType.equals("cibn")){
				result = addressData.getAuthAddress();
			}else if(aType.equals("cibnUpdate")){
				result = addressData.getCibnUpdateAddress();
			}else if(aType.equals("search")){
				result = addressData.getSearchAddress();
			}
		}
		return result;
	}
	/**
	 * SystemInfoUtil is initialised with the current activity on each call before its values are
	 * read.
	 */
	private SystemInfo getInfo(){
		SystemInfoUtil.self().init(MKActivity.getInstance().getActivity());
		SystemInfo systemInfo = new SystemInfo();
		systemInfo.mac = SystemInfoUtil.self().getMac();
		systemInfo.areaCode = SystemInfoUtil.self().getCityCode();
		systemInfo.smartCard = SystemInfoUtil.self().getSmartCard();
		systemInfo.sVersion = SystemInfoUtil.self().getSoftwareVersion();
		systemInfo.hVersion = SystemInfoUtil.self().getHardtwareVersion();
		systemInfo.platform = SystemInfoUtil.self().getPlatform();
		return systemInfo;
	}
}
