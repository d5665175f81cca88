package com.galtedex.systemsettingbusiness.impl.business;

import android.content.Context;
import android.util.Log;

import com.galtedex.systemsettingbusiness.impl.util.Reflection;
import com.galtedex.systemsettingbusiness.interf.business.IZoomSettingBusiness;

/** 描述：  屏幕缩放, 通过反射调用厂商的屏幕控制类
*    类名：  ZoomSettingBusiness 
*/
public class ZoomSettingBusiness implements IZoomSettingBusiness {
	private static final String TAG = "ZoomSettingBusiness";
	private static final String ScreenManagerClass = "androidx.screen.ScreenManager";
	private static ZoomSettingBusiness mZoomSettingBusiness = null;
	private Context mContext;
	private Object mScreenManager;

	private ZoomSettingBusiness(Context context) {
		mContext = context;
	}

	public static void initZoomSettingSet(Context context) {
		if (mZoomSettingBusiness == null) {
			mZoomSettingBusiness = new ZoomSettingBusiness(context);
		}
	}

	public static ZoomSettingBusiness getZoomSettingSet() {
		if (mZoomSettingBusiness == null) {
			Log.e(TAG, "ZoomSettingBusiness is Null,Should call SettingContorlManager.initSettingManager(context) first");
		}
		return mZoomSettingBusiness;
	}

	/** creates the screen control class; 0 when the box has it, -1 when not */
	@Override
	public int initScreenControlClass(Context context) {
		mScreenManager = Reflection.getClass(ScreenManagerClass, new Object[] {context}, new Class<?>[] {Context.class});
		Log.d(TAG, "screenManager = " + mScreenManager);
		return mScreenManager == null ? -1 : 0;
	}

	@Override
	public boolean checkScreenManager() {
		if (mScreenManager == null) {
			initScreenControlClass(mContext);
		}
		return mScreenManager != null;
	}

	@Override
	public void zoomScreen(int param) {
		if (checkScreenManager()) {
			Reflection.applyMethod(mScreenManager, "zoomScreen", new Class<?>[] {int.class}, new Object[] {param});
		} else {
			Log.d(TAG, "screenManager is null !");
		}
	}

	/** the current zoom, -1 without a screen control class */
	@Override
	public int getZoomData() {
		int zoom = -1;
		if (checkScreenManager()) {
			Object data = Reflection.applyMethod(mScreenManager, "getZoomData");
			if (data instanceof Integer) {
				zoom = (Integer) data;
			}
		} else {
			Log.d(TAG, "screenManager is null !");
		}
		return zoom;
	}

	@Override
	public void saveZoomData() {
		if (checkScreenManager()) {
			Reflection.applyMethod(mScreenManager, "saveZoomData");
		} else {
			Log.d(TAG, "screenManager is null !");
		}
	}
}
