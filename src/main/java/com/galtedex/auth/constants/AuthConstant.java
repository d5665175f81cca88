package com.galtedex.auth.constants;

public class AuthConstant
{
	public static boolean mIsNeedStoreInfo = true;
	/**
	 * 授权模块时序状态机
	 */
	
	public static final int AUTH_DISCONNECT = 1;
	
	public static final int AUTH_HAD_STARTED = 1;
	
	public static final int AUTH_FAILED = 2;
	/**
	 * 访问IUC服务
	 */
	public static final int IUC_REGISTER_URL = 6;
	
	public static final int IUC_REGISTER_SUCCESS = 7;
	
	public static final int IUC_REGISTER_FAILED_AND_TRY_AGAIN = 8;
	
	public static final int IUC_REGISTER_ERRO_AND_TRY_AGAIN = 9;
	
	public static final int IUC_LOGIN_URL = 10;
	
	public static final int IUC_LOGIN_SUCESS = 11;
	
	public static final int IUC_LOGIN_FAILED = 12;
	
	public static final int IUC_LOGIN_ERRO_AND_TRY_AGAIN = 13;
	/**
	 * 访问CIBN服务
	 */
	public static final int CIBN_REGISTER_URL = 14;
	
	public static final int CIBN_AUTH_SUCCESS = 15;
	
	public static final int CIBN_REGISTER_ERRO_AND_TRY_AGAIN = 16;
	
	public static final int CIBN_LOGIN_URL = 17;
	
	public static final int CIBN_LOGIN_ERRO_AND_TRY_AGAIN = 18;
	/**
	 * 判断网络是否是可用网络
	 */
	public static final int NETWORK_NOT_AVAILABLE = 19;
	/**
	 * 授权成功，开始视频播放，检查APK升级
	 */
	public static final int CIBN_AND_IUC_AUTH_OK = 20;
	/**
	 * 选择访问IEPG注册服务，还是CIBN+IUC访问服务，由SD在配置文件指定
	 */
	
	public static final int ACCESS_CIBN = 4;
	
	public static final int ACCESS_IEPG = 23;//访问IEPG服务
	/**
	 * 访问IUC服务，通过后，开始访问CIBN服务
	 */
	public static final int ACCESS_IUC_BUT_NO_ACCESS_CIBN = 5;
	/**
	 * 访问IEPG服务
	 */
	
	public static final int IEPG_REGISTER_URL = 24;
	
	public static final int IEPG_REGISTER_ERRO_AND_TRY_AGAIN = 25;
	
	public static final int IEPG_REGISTER_SUCCESS = 26;
	
	public static final int IEPG_OK = 26;//UDP报文设值中，传递参数为数字
	
	/**
	 * 不限量业务退出查询
	 */
	public static final String CIBN_SERVER_HANG_UP = "CIBN Server Hang Up !";
	
	public static final String CIBN_ACCOUNT_EXCEPTION = "CIBN Account Exception !";
	
	public static final String USER_REGISTER_EXCEPTION = "User register exception !";
	
	public static final String USER_LOGIN_EXCEPTION = "User login exception !";
	
	/**
	 * Mac未激活错误
	 */
	public static final String MAC_ACTIVITED = "Mac not activited | Mac = ";
	/**
	 * IEPG注册返回错误，Agent无法启动ERRO
	 */
	public static final int REGISTER_FAILD = 1003;
	/**
	 * REPORT异常错误定义
	 */
	public static final int CIBN_ERRO = 3;
	
	public static final int IUC_ERRO = 2;
	
	/**
	 * 故障码
	 */
	public static final String EVENT_CIBN_AUTH_FAIL = "1001";            //CIBN授权失败
	public static final String EVENT_CIBN_SERVER = "1002";                //CIBN服务器无返回（30s以上）
	public static final String EVENT_IUC_AUTH_FAIL = "1003";              //IUC授权失败
}
