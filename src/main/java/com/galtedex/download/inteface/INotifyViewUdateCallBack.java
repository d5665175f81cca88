/*
 * Callback contract receiving a TabInfo through its single beginUpdate method.
 */
package com.galtedex.download.inteface;

import com.galtedex.download.model.TabInfo;

public interface INotifyViewUdateCallBack {
	void beginUpdate(TabInfo info);
}
