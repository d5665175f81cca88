/*
 * Screen saver contract with one operation: pass a key event on, returning a boolean.
 */
package com.galtedex.systemsettingbusiness.interf.business;

import android.view.KeyEvent;

/**
 * 描述：  屏保服务业务接口
 *    类名：  IDreamServiceBusiness
 */
public interface IDreamServiceBusiness {
	public boolean dispatchKeyEvent(KeyEvent event);

}
