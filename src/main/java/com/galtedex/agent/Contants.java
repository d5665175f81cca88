package com.galtedex.agent;

public class Contants {
	
	public static final String LAUNCH_STATUS_CODE = "10";       //应用启动状态码
	public static final String VOD_STATUS_CODE = "20";          //VOD状态码
	public static final String LIVETV_STATUS_CODE = "30";       //LiveTV状态码
	public static final String APPSTORE_STATUS_CODE = "40";     //AppStore状态码

	//VOD
	public static final String EVENT_VOD_CALLED = "2010";                 //没有进入VOD状态
	public static final String EVENT_VOD_GET_URI = "2020";                //获取不到播放地址
	public static final String EVENT_VOD_PLAY_TIMEOUT = "2030";           //播放超时达到5min
	public static final String EVENT_VOD_PLAYING_BUFFER_TIMEOUT = "2040"; //播放中Buffer超时达到5min
	//LiveTV
	public static final String EVENT_LIVETV_CALLED = "3010";              //没有进入到LiveTV状态
	public static final String EVENT_LIVETV_GET_CHANNEL = "3011";         //没有获取到频道
	public static final String EVENT_LIVETV_GET_URI = "3020";             //没有获取到播放地址
	public static final String EVENT_LIVETV_PLAY_TIMEOUT = "3030";       //播放超时达到5min
	public static final String EVENT_LIVETV_PLAYING_BUFFER_TIMEOUT = "3040"; //播放中Buffer超时达到5min
	//授权信息
	public static final String EVENT_CIBN_AUTH_FAIL = "1001";            //CIBN授权失败
	public static final String EVENT_CIBN_SERVER = "1002";                //CIBN服务器无返回（30s以上）
	public static final String EVENT_IUC_AUTH_FAIL = "1003";              //IUC授权失败
	public static final String EVENT_IUC_SERVER = "1004";                 //IUC服务器无返回（30s以上）
}
