package com.galtedex.agent.entity;

public class EventInfo 
{
	/**
	 * 故障码
	 */
	public String eventCode;
	
	/**
	 * 故障内容中文描述
	 */
	public String eventName;
	
	/**
	 * 故障持续时间，单位：秒
	 */
	public int eventLast;
	
	/**
	 * 视频播放地址
	 */
	public String playUrl;
	
	/**
	 * 当前网络平均速率，单位kb/s
	 */
	public String netSpeed;
	
	/**
	 * 应用的包名
	 */
	public String packageName;
	
}
