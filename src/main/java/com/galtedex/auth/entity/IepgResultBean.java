/*
 * Extends BaseJsonBean with datas, a list of URLData pairs that stays null until set.
 */
package com.galtedex.auth.entity;

import java.util.List;

public class IepgResultBean extends BaseJsonBean {
	private List<URLData> datas;

	public List<URLData> getDatas() {
		return datas;
	}

	public void setDatas(List<URLData> datas) {
		this.datas = datas;
	}
}
