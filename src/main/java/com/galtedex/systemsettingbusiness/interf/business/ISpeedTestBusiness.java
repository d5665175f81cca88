package com.galtedex.systemsettingbusiness.interf.business;

import android.text.SpannableString;
import android.view.View;

import java.util.List;

/** 网速测试业务接口
*    类名：  ISpeedTestBusiness 
*/
public interface ISpeedTestBusiness {
	/**
	 * 描述：计算平均速度.<br>
	 * @param list
	 * @return
	 */
	public int ComputeAverageSpeed(List list);
	/**
	 * 描述：改变View蒙版.<br>
	 * @param vi
	 * @param view
	 */
	public void changeView(View vi,View view);
	
	/**
	 * 描述：网络是否连接.<br>
	 * @return
	 */
	public boolean checkNet();
	/**
	 * 描述：将传入的字符串，返回成不同颜色显示的字符串.<br>
	 * @param str
	 * @param nAverageSp
	 * @param flag
	 * @return
	 */
	public SpannableString getSpannableString(String str,int nAverageSp,int flag);
	/**
	 * 描述：将传入的字符串，返回成不同字体展示的字符串.<br>
	 * @param str
	 * @return
	 */
	public SpannableString getSpannableString2(String str);
	
	

}
