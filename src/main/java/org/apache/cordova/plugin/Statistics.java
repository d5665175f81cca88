/*
 * Forwards page and event analytics from both JavaScript and native callers to two libraries at
 * once, MobclickAgent and StatService. All state is static. isInit is set only by init; until then
 * every wrapper does nothing and execute answers with an error. execute records the page given to
 * onPageStart in startPageName, and pause ends that page before pausing both libraries, so a page
 * still open when the app pauses is closed first.
 */
package org.apache.cordova.plugin;

import android.content.Context;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;

import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaInterface;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONException;

/**
 * @简介Statistics
 * 
 * 		统计插件，封装友盟统计和百度统计的接口
 */

public class Statistics extends CordovaPlugin {
	private static Context mContext = null;
	private static boolean isInit = false;
	private static String startPageName = null;

	@Override
	public void initialize(CordovaInterface cordova, CordovaWebView webView) {
		super.initialize(cordova, webView);
		// mContext is static, so the most recently initialized plugin instance supplies the
		// context that execute passes to the wrappers.
		mContext = cordova.getContext();
	}

	// 需先调用初始化函数，否则其他统计接口不生效
	public static void init(Context context) {
    	isInit = true;
    	// The channel comes from the system property persist.sys.area.id, falling back to the
    	// given default. get returns null if the reflective call fails.
    	StatService.setAppChannel(context,get("persist.sys.area.id", "Galtedex_STB"),true);// 百度统计
    	MobclickAgent.updateOnlineConfig(context);// 友盟统计
	}

	public static void pause(Context context) {
		if (isInit) {
			if (startPageName != null) {
				pageEnd(context, startPageName);
				startPageName = null;
			}
			MobclickAgent.onPause(context);// 友盟统计
			StatService.onPause(context);// 百度统计
		}
	}

	public static void resume(Context context) {
		if (isInit) {
			MobclickAgent.onResume(context);// 友盟统计
			StatService.onResume(context);// 百度统计
		}
	}

	public static void pageStart(Context context, String page) {
		if (isInit) {
			MobclickAgent.onPageStart(page);
			// Each page start also resumes MobclickAgent session tracking and each pageEnd pauses
			// it, so page timing and session timing move together.
			MobclickAgent.onResume(context);// 友盟统计
			StatService.onPageStart(context, page);// 百度统计
		}
	}

	public static void pageEnd(Context context, String page) {
		if (isInit) {
			MobclickAgent.onPageEnd(page);// 友盟统计
			MobclickAgent.onPause(context);
			StatService.onPageEnd(context, page);// 百度统计
		}
	}

	public static void onEvent(Context context, String eventId, String eventMsg) {
		if (isInit) {
			MobclickAgent.onEvent(context, eventId, eventMsg);// 友盟统计
			StatService.onEvent(context, eventId, eventMsg);// 百度统计
		}
	}

	@Override
	public void onDestroy() {
	}

	/**
	 * 函数名: execute 
	 * 功能描述: 处理JS端的统计接口调用
	 * 参数:
	 * @param action 统计接口
	 * @param data 传递过来的参数
	 * @param callbackContext 异步函数的调用，本质上就存放函数id，异步返回的时候调用
	 * @return 函数可以实现接口返回true,没有实现则返回false
	 */
	@Override
	public boolean execute(String action, CordovaArgs data, CallbackContext callbackContext) throws JSONException {
		// Unknown actions still get success but return false; only the three known actions return
		// true.
		boolean boolAction = false;

		if (!isInit) {
			callbackContext.error("Statistics not init");
			return boolAction;
		} else if (action.equals("onPageStart")) {
			boolAction = true;
			startPageName = data.getString(0);
			pageStart(mContext, data.getString(0));
		} else if (action.equals("onPageEnd")) {
			boolAction = true;
			if (startPageName != null) {
				// A page can be ended only after a prior onPageStart, but the name ended is the
				// one passed now. startPageName is left set here; only pause clears it.
				pageEnd(mContext, data.getString(0));
			}
		} else if (action.equals("onEvent")) {
			boolAction = true;
			onEvent(mContext, data.getString(0), data.getString(1));
		}

		callbackContext.success();

		return boolAction;
	}

	/**
	 * Reads an Android system property by calling android.os.SystemProperties.get(String, String)
	 * through reflection. Any failure is swallowed and null is returned rather than defaultvalue.
	 */
	private static String get(String key, String defaultvalue) {
		String Value = null;
		try {
			Class<?> SystemPropertiesClass = Class
					.forName("android.os.SystemProperties");
			Class[] getType = new Class[] { String.class, String.class };
			Method method = SystemPropertiesClass.getMethod("get", getType);
			Object[] arglist = new Object[] { key, defaultvalue };
			Object receiver = new Object();
			Object returnvalue = method.invoke(receiver, arglist);
			if (receiver != null) {
				Value = (String) returnvalue;
			}
		} catch (final Exception e) {
		}
		return Value;
	} // get
}
