/*
 * Changes and reads the display resolution by reaching a screen-manager class through reflection,
 * using a single process-wide instance that holds the Context. initProresolutionSet must run
 * before getProresolutionSet; otherwise getProresolutionSet logs an error and returns null. Each
 * public operation first calls getObjectClass to get a manager object for the stored context and
 * treats null as the manager being unavailable. It then invokes the matching method by name
 * through Reflection.applyMethod.
 */
package com.galtedex.systemsettingbusiness.impl.business;

import android.content.Context;
import android.util.Log;

import com.galtedex.systemsettingbusiness.impl.util.Reflection;
import com.galtedex.systemsettingbusiness.interf.business.IProresolutionSetBusiness;

public class ProresolutionSetBusiness implements IProresolutionSetBusiness
{
	private static final String TAG = "ProresolutionSetBusiness";
	private static final String ScreenManagerClass= "androidx.screen.ScreenManager";
	private static final String VideoOutManagerClass="androidx.video.VideoOutManager";
	private static ProresolutionSetBusiness mProresolutionSetBusiness = null;
	private Context mContext = null;

	private ProresolutionSetBusiness(Context context)
	{
		this.mContext = context;

	}
	/**
	 * Only the first call stores a context; later calls keep the existing instance and ignore
	 * their argument.
	 */
	public static void initProresolutionSet(Context context)
	{
		if(mProresolutionSetBusiness == null)
		{
			mProresolutionSetBusiness = new ProresolutionSetBusiness(context);
		}
	}
	public static ProresolutionSetBusiness getProresolutionSet()
	{
		if(mProresolutionSetBusiness == null)
		{
			Log.e(TAG, "ProresolutionSetBusiness Business is Null,Should call SettingContorlManager.initSettingManager(context) first");
		}
		return mProresolutionSetBusiness;
	}

	@Override
	public void setResolution(String resolution) {
		Log.d(TAG,"resolution : "+resolution);
		Object screenManager = getObjectClass();
		if(screenManager != null){
			// The call result is read as a Boolean success flag, but both outcomes only log and
			// return, so callers get no signal either way.
			Boolean setResolutionFlag = (Boolean) Reflection.applyMethod(screenManager, "setResolution", resolution);
			if (setResolutionFlag) {
				Log.d(TAG, "set resolution success !!");
				return;
			}else{
				Log.d(TAG, "set resolution failed !");
				return;
			}
		}else{
			Log.d(TAG, "screenManager is null !");
		}
		
	}

	@Override
	public String getResolution() {
		// Starts as an empty string so that an unavailable manager or a null result yields ""
		// rather than null.
		String resolution="";
		Object screenManager = getObjectClass();
		if(screenManager != null){
			Object resolutionRet = Reflection.applyMethod(screenManager, "getResolution");
			if (resolutionRet == null) {
				Log.d("test", "applyMethod getResolution return null ");
			}else{
				resolution = resolutionRet.toString();
			}
		}else{
			Log.d("test", "screenManager is null !");
		}
		Log.d("test", "resolution = "+ resolution);
		return resolution;
	}

	@Override
	public String[] getSupportResolutions() {

		String [] resolutions = null;
		Object screenManager = getObjectClass();
		if(screenManager != null){
			// Stays null when the manager is unavailable, so callers must null-check the returned
			// array.
			resolutions = (String[]) Reflection.applyMethod(screenManager, "getSupportResolutions");
		}else{
			Log.d(TAG, "screenManager is null !");
		}
		return resolutions;
	}

	/**
	 * Passes the scalar class name together with the stored context as the single constructor
	 * argument, declared with type Context.
	 */
	private Object getObjectClass(){
		Object[] initargs = {this.mContext};
        Class<?>[] classType = new Class[1];          
        classType[0]= Context.class;  
		return Reflection.getClass(ScreenManagerClass, initargs, classType);
	}
	@Override
	public boolean checkScreenManager()
	{
		return getObjectClass()==null?false:true;
	}

}
