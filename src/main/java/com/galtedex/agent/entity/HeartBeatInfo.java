package com.galtedex.agent.entity;

/**
 * 心跳实体类，在Agent触发后启动
 */
public class HeartBeatInfo 
{
	/**
	 * 功能点状态码
	 */
	public String statusCode;
	
	/**
	 * 功能点内容描述
	 */
	public String statusName;
	
	/**
	 * 视频播放地址
	 */
	public String playUrl;
	
	/**
	 * 当前网络平均速率，单位kb/s
	 */
	public String netSpeed;
	
	/**
	 * 应用播放的页面类名
	 */
	public String className;
	
	/**
	 * 应用的包名
	 */
	public String packageName;
	
}
