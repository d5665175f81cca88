package com.galtedex.systemsettingbusiness.interf.business;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 *
 * 描述：换肤
 */
public interface ISkinBusiness {
	
	/**
	 * 描述：  通资源id获取drawable对象.<br>
	 * @param resId
	 * @return
	 */
	public Drawable getSkinImage(int resId);
	/**
	 * 描述： 根据资源id获取颜色列表<br>
	 * @param resId
	 * @return
	 */
	public ColorStateList getSkinColorStateList(int resId);
	/**
	 * 描述：  通过资源id获取颜色值.<br>
	 * @param resId
	 * @return
	 */
	public int getSkinColor(int resId);
	/**
	 * 描述：  通过资源id获取字体串.<br>
	 * @param resId
	 * @return
	 */
	public String getSkinString(int resId);
	/**
	 * 描述：    设置b 记录背景资源ID.<br>
	 * @param v
	 * @param resId
	 */
	public void setBackgroundResource(View v,int resId);
	/**
	 * 描述：    设置b 记录背景资源ID.<br>
	 * @param v
	 * @param resId
	 */
	public void setBackgroundDrawable(View v,int resId);

}
