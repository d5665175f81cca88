package com.galtedex.systemsettingbusiness.interf.business;

import android.content.Context;

/** 描述：    此类为与缩放相关的设置类
*    类名：  IZoomSettingBusiness 
*/
public interface IZoomSettingBusiness {
	/**
	 * 描述：控制屏幕.<br>
	 * @param param
	 */
	public void zoomScreen(int param);
	/**
	 * 描述：获取当前缩放值.<br>
	 * @return
	 */
	public int getZoomData();
	/**
	 * 描述：保存当前缩放值-本地.<br>
	 */
	public void saveZoomData();
	/**
	 * 描述：检查屏幕控制类是否正确.<br>
	 * @return
	 */
	public boolean checkScreenManager();
	
	/**
	 * The only method here that takes a Context. It returns an int, while checkScreenManager
	 * returns a boolean.
	 */
	public int initScreenControlClass(Context context);
}
