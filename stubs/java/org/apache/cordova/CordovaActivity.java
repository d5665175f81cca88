// Stand-in for the Cordova 2.x fork (org.apache.cordova.CordovaActivity): MKit uses it as a plain object that hosts the plugins.
package org.apache.cordova;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import org.apache.cordova.api.CordovaInterface;
import org.apache.cordova.api.CordovaPlugin;

public class CordovaActivity implements CordovaInterface {
	public static final int ACTIVITY_EXITING = 2;

	public CordovaWebView appView;
	public int activityState;
	public CordovaPlugin activityResultCallback;
	public String initCallbackClass;
	private Context context;
	private Activity activity;

	public void init(Context context, Activity activity, Bundle savedInstanceState) {
		this.context = context;
		this.activity = activity;
		if (savedInstanceState != null) {
			initCallbackClass = savedInstanceState.getString("callbackClass");
		}
		if (appView == null) {
			appView = new CordovaWebView(this);
		}
	}

	@Override
	public Activity getActivity() {
		return activity;
	}

	@Override
	public Context getContext() {
		return context;
	}
}
