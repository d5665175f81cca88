/*
 * Opens external detail or content screens on request from the page. execute maps startDetail and
 * startActivity to helpers that ask ICreatorFactory for a PResult, take the Intent from its
 * creator and start it. The outcome goes back to the page as the string "true" or "false" through
 * the callback.
 */
package org.apache.cordova.plugin;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.galtedex.partner.ICreatorFactory;
import com.galtedex.partner.PResult;

import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaInterface;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONException;

public class YouKuConfig extends CordovaPlugin
{
	private static final String TAG = "YouKuConfig";

	private class Constant
	{
		public static final String START_DETAIL = "startDetail";
		public static final String START_ACTIVITY = "startActivity";
	}

	@Override
	public void initialize(CordovaInterface cordova, CordovaWebView webView) {
		super.initialize(cordova, webView);
	}
	
	@Override
	public boolean execute(String action, CordovaArgs data,
			CallbackContext callbackContext) throws JSONException
	{
		Log.d(TAG, "action = " + action);
		// execute itself always returns true; unknown actions get a bare success with no result
		// string.
		boolean result = false;
		if (Constant.START_DETAIL.equals(action))
		{
			String providerId = data.getString(0);
			String showId = data.getString(1);
			String cats = data.getString(2);
			result = startYoukuDetail(providerId, showId, cats);
			callbackContext.success(result + "");
		} else if (Constant.START_ACTIVITY.equals(action))
		{
			String url = data.getString(0);
			result = startYoukuActivity(url);
			callbackContext.success(result + "");
		} else
		{
			callbackContext.success();
		}

		return true;
	}

	/**
	 * Returns false unless providerId is non-empty, the factory result is non-null with res set,
	 * its creator yields a non-null Intent, and startActivity throws nothing; showId and cats are
	 * passed on without checks.
	 */
	private boolean startYoukuDetail(String providerId, String showId,
			String cats)
	{
		PResult presult = null;
		boolean result = false;
		if (!TextUtils.isEmpty(providerId))
		{
			presult = ICreatorFactory.getDetailBy(providerId, showId, cats);
			if (null != presult && presult.res)
			{
				Intent call = null;
				if (null == presult.creator)
					call = null;
				else
					call = presult.creator.getIntent();

				if (null != call)
				{
					try
					{
						// Started from the plugin's context here, whereas the URL path below
						// starts from the activity.
						cordova.getContext().startActivity(call);
						result = true;
					} catch (Exception e)
					{
						Log.e(TAG, "startYoukuDetail : " + e.getMessage());
					}
				}
			}
		}
		return result;
	}

	/**
	 * Same chain of checks as the detail launcher, keyed by the single URL string the page passes;
	 * an empty string returns false without asking the factory.
	 */
	private boolean startYoukuActivity(String relevant)
	{
		PResult presult = null;
		boolean result = false;
		if (!TextUtils.isEmpty(relevant))
		{
			Log.d(TAG, "startYoukuActivity, relevant = " + relevant);
			presult = ICreatorFactory.getRelevantBy(relevant);
			if (null != presult && presult.res)
			{
				Intent call = null;
				if (null == presult.creator)
					call = null;
				else
					call = presult.creator.getIntent();

				if (null != call)
				{
					try
					{
						cordova.getActivity().startActivity(call);
						result = true;
					} catch (Exception e)
					{
						Log.e(TAG, "startYoukuActivity : " + e.getMessage());
					}
				}
			}
		}

		return result;
	}
}
