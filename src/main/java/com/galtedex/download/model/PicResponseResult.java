/*
 * Holds a description string, a status string and a PicObject payload, each behind plain accessors
 * that do no validation.
 */
package com.galtedex.download.model;

public class PicResponseResult {
	private String respseDesc;
	private String respseStatus;
	/**
	 * Null until setResultObject is called, so a reader needs to check both this object and its
	 * result list before using the list.
	 */
	private PicObject resultObject;

	public String getRespseDesc() {
		return respseDesc;
	}

	public void setRespseDesc(String respseDesc) {
		this.respseDesc = respseDesc;
	}

	public String getRespseStatus() {
		return respseStatus;
	}

	public void setRespseStatus(String respseStatus) {
		this.respseStatus = respseStatus;
	}

	public PicObject getResultObject() {
		return resultObject;
	}

	public void setResultObject(PicObject resultObject) {
		this.resultObject = resultObject;
	}

}
