/*
 * Response wrapper carrying a status string, a description string and a linked list of AppInfo
 * entries through plain getters and setters; it implements IData, the type that ModelImpl.doParser
 * casts its Gson result to.
 */
package com.galtedex.systemsettingbusiness.impl.clean;

import com.galtedex.systemsettingbusiness.interf.clean.IData;

import java.util.ArrayList;
import java.util.LinkedList;

public class AppItemList implements IData {

//	响应状态
	private String respseStatus;
//	响应描述
	private String respseDesc;
	/*
	 * 单个应用程序内容
	 */
	private LinkedList<AppInfo> resultObject;
	
	/**
	 * Private nested type with the same Count and Array layout as the top-level DataJson class,
	 * but a separate type from it.
	 */
	private class DataJson {
		int Count;
		ArrayList<AppInfo> Array;
	}
	
	public void setRespseStatus(String respseStatus){
		this.respseStatus = respseStatus;
	}
	
	public String getRespseStatus(){
		return respseStatus;
	}
	
	public void setRespseDesc(String respseDesc){
		this.respseDesc = respseDesc;
	}
	
	public String getRespseDesc(){
		return respseDesc;
	}
	
	/**
	 * Returns the stored list itself, so changes made by the caller show up in this object.
	 */
	public LinkedList<AppInfo> getResultObject() {
		return resultObject;
	}
	
	public void setResultObject(LinkedList<AppInfo> resultObject) {
		this.resultObject = resultObject;
	}
}
