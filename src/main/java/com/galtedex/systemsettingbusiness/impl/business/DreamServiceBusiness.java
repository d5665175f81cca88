/*
 * Forwards a key event to the platform DreamService through reflection. The singleton is created
 * by initDreamService and fetched with getDreamService, which returns null until then.
 */
package com.galtedex.systemsettingbusiness.impl.business;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;

import com.galtedex.systemsettingbusiness.impl.util.Reflection;
import com.galtedex.systemsettingbusiness.interf.business.IDreamServiceBusiness;

public class DreamServiceBusiness implements IDreamServiceBusiness {
	private static final String TAG = "DreamServiceBusiness";
	private static DreamServiceBusiness mDreamServiceBusiness = null;
	private Context mContext;
	
	private DreamServiceBusiness(Context context){
		mContext = context;
	}
	
	public static void initDreamService(Context context){
		if(mDreamServiceBusiness == null){
			mDreamServiceBusiness = new DreamServiceBusiness(context);
		}
	}
	
	public static DreamServiceBusiness getDreamService(){
		if(mDreamServiceBusiness == null){
			Log.e(TAG, "DreamServiceBusiness is Null,Should call SettingContorlManager.initDreamService(context) first");
		}
		return mDreamServiceBusiness;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = false;
		// The DreamService object comes from Reflection.getClass by class name; if it is null the
		// result stays false.
		Object dreamService = Reflection.getClass("android.service.dreams.DreamService");
		if (dreamService != null) {
			// The explicit KeyEvent parameter type selects the dispatchKeyEvent(KeyEvent)
			// overload, and its Boolean result is unboxed as the return value.
			Class<?> classType[] = new Class<?>[1];
			classType[0] = KeyEvent.class;

			Object applyStrParam[] = new Object[1];
			applyStrParam[0] = event;
			result = (Boolean) Reflection.applyMethod(dreamService,
					"dispatchKeyEvent", classType, applyStrParam);
		} else {
			Log.d(TAG, "dreamService is null !");
		}

		Log.d(TAG, "dispatchKeyEvent" + " ---> result :" + result);
		return result;
	}

}
