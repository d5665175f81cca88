/*
 * Wraps a list of PicBean items behind a getter and setter, and the list starts null.
 */
package com.galtedex.download.model;

import java.util.List;

public class PicObject {

	private List<PicBean> resultList;

	public List<PicBean> getResultList() {
		return resultList;
	}

	public void setResultList(List<PicBean> resultList) {
		this.resultList = resultList;
	}
}
