/*
 * Callback contract receiving a success flag together with a PlanBean.
 */
package com.galtedex.download.inteface;

import com.galtedex.download.model.PlanBean;

public interface RoleDownLoadCallBack {
	void onRoleResponse(boolean isSuccess, PlanBean planBean);
}
