/*
 * Mutable holder whose tabId and result fields RefreshTask stores in DataCollector, with tabId
 * cast to int.
 */
package com.galtedex.download.model;

public class Info {
	public  String name;
	public  boolean canEdit;
	public  String savePath;
	public  String imgCachePath;
	public  String downLoadUrl;
	public String result;
	
	public Object tag;
	public int roleId;
	public int dataType;
	public long tabId;
}
