/*
 * Holds the client and auth server bases in one lazily created shared instance and builds URLs
 * from them for the /iuc user service and the device endpoints. initServerAddr must run before any
 * URL getter, since each getter concatenates the stored base; a base that is still null shows up
 * as the text null at the start of the URL. Builder methods start from an endpoint URL ending in ?
 * and append query pairs, escaping values with StringUtils.encode, so null arguments become empty
 * values.
 */
package com.galtedex.auth.utils;

public class InterfaceUrls {
	public static final String CIBN_URL = "http://tms.tvportal.example:8080";
	public static final String CONFIG_URL = "http://iuc.config.example:80";

	/**
	 * The JVM initializes the holder class on the first call to self(), which creates the single
	 * instance at that point rather than when InterfaceUrls loads.
	 */
	private static class InterfaceUrlsHolder {
		public static final InterfaceUrls sSelf = new InterfaceUrls();
	}
	
	private InterfaceUrls() {
		
	}
	
	public static InterfaceUrls self() {
		return InterfaceUrlsHolder.sSelf;
	}
	
	public static final String DATA_INTERFACE_VERSION = "V001";
	public static final String WEB_CONTENT_IUC = "/iuc";
	public static final String WEB_CONTENT_IEPG = "/iepg";
	private String mClientServer;
	private String mAuthServer;

	/**
	 * Trailing slashes are cut so that the paths the getters add to these bases, each starting
	 * with /, do not produce a double slash. A later call replaces both bases.
	 */
	public synchronized void initServerAddr( String client, String auth ) {
		this.mClientServer = StringUtils.cutFootSlash( client );
		this.mAuthServer = StringUtils.cutFootSlash( auth );
	}

	public final String getClientServer() {
		return this.mClientServer;
	}
	public final String getAuthServer() {
		return this.mAuthServer;
	}
	public final String getRegisterUrl() {
		return mClientServer + WEB_CONTENT_IUC + "/registerUser?";
	}

	public final String getRegisterUrl2() {
		return mClientServer + WEB_CONTENT_IUC + "/registerUser2?";
	}

	private final String getIepgUrl() {
		return mClientServer + WEB_CONTENT_IEPG + "/getPram?";
	}

	public final String getQueryUsreInfoUrl() {
		return mClientServer + WEB_CONTENT_IUC + "/queryUserInfo?";
	}

	public final String getLoginUrl() {
		return mClientServer + WEB_CONTENT_IUC + "/login?";
	}

	public final String getLoginUrl2() {
		return mClientServer + WEB_CONTENT_IUC + "/login2?";
	}

	public final String getDeviceInitUrl() {
		return mAuthServer + "/yst-tms/deviceInit.action?";
	}

	public final String getDeviceLoginUrl() {
		return mAuthServer +"/yst-tms/device!deviceLogin.action?";
	}

	public final String getServiceListUrl() {
		return mAuthServer +"/yst-tms/update!getServiceList.action?";
	}

	/**
	 * Unlike the other getters, this uses the passed base as given, with no slash trimming and no
	 * stored server.
	 */
	public final String getUpgradeInfoUrl( String ugUrl ) {
		return ugUrl + "/update!getUpgradeInfo.action?";
	}

	public final String getDeviceInitBy( String mac ) {

		final StringBuffer sb = new StringBuffer( this.getDeviceInitUrl() );
		sb.append( "mac=" ).append( StringUtils.encode( mac ) );

		return sb.toString();
	}

	public final String getDeviceLoginBy( String deviceId, String mac ) {

		final StringBuffer sb = new StringBuffer( this.getDeviceLoginUrl() );

		sb.append( "deviceId=" ).append( StringUtils.encode( deviceId ) );
		// For deviceId ab c and mac 00:11, the query is deviceId=ab+c&mac=00%3A11, because
		// URLEncoder turns a space into + and a colon into %3A.
		sb.append( "&" ).append( "mac=" ).append( StringUtils.encode( mac ) );

		return sb.toString();
	}

	/**
	 * The query pairs here are fixed: PramName=serverConfig and version=V001, on the /iepg/getPram
	 * path of the client server.
	 */
	public String getIepgRegisterBy() {

		final StringBuffer sb = new StringBuffer( this.getIepgUrl() );

		sb.append( "PramName=" ).append( "serverConfig" );
		sb.append( "&" ).append( "version=" ).append( DATA_INTERFACE_VERSION );

		return sb.toString();
	}

	/**
	 * @param userName
	 *            ：用户名称
	 * @param passwd
	 *            ：密码
	 * @param mac
	 *            ：机顶盒mac地址
	 */
	public String getUserRegisterBy( String userName, String passwd, String userCode, String mac, String cityCode, String smartCard, String productType, String sv, String hv ) {

		// The query order differs from the parameter order: userName, passwd, mac, terminalType,
		// the two versions, then cityCode, smartCartId, userCode, productType and version.
		final StringBuffer sb = new StringBuffer( this.getRegisterUrl2() );
		sb.append( "userName=" ).append( StringUtils.encode( userName ) );
		
		sb.append( "&" ).append( "passwd=" ).append( StringUtils.encode( passwd ) );
		sb.append( "&" ).append( "mac=" ).append( StringUtils.encode( mac ) );
		// terminalType is the fixed number 1, appended unescaped, as is version at the end.
		sb.append( "&" ).append( "terminalType=" ).append( 1 );
		sb.append( "&" ).append( "softwareVerison=" ).append( StringUtils.encode( sv ) );
		sb.append( "&" ).append( "hardwareVersion=" ).append( StringUtils.encode( hv ) );

		sb.append( "&" ).append( "cityCode=" ).append( StringUtils.encode( cityCode ) );
		sb.append( "&" ).append( "smartCartId=" ).append( StringUtils.encode( smartCard ) );
		sb.append( "&" ).append( "userCode=" ).append( StringUtils.encode( userCode ) );
		sb.append( "&" ).append( "productType=" ).append( StringUtils.encode( productType ) );

		sb.append( "&" ).append( "version=" ).append( DATA_INTERFACE_VERSION );
		return sb.toString();
	}

	/**
	 * @param userName
	 *            ：用户名称
	 * @param passwd
	 *            ：密码
	 */
	public String getUserLoginBy(String userName, String passwd, String userCode, String cityCode, String smartCard, String productType, String sv, String hv) {

		// Builds the same query as the register URL without mac, sent to login2 instead of
		// registerUser2.
		final StringBuffer sb = new StringBuffer( this.getLoginUrl2() );

		sb.append( "userName=" ).append( StringUtils.encode( userName ) );
		sb.append( "&" ).append( "passwd=" ).append( StringUtils.encode( passwd ) );
		sb.append( "&" ).append( "terminalType=" ).append( 1 );
		sb.append( "&" ).append( "softwareVerison=" ).append( StringUtils.encode( sv ) );
		sb.append( "&" ).append( "hardwareVersion=" ).append( StringUtils.encode( hv ) );

		sb.append( "&" ).append( "cityCode=" ).append( StringUtils.encode( cityCode ) );
		sb.append( "&" ).append( "smartCartId=" ).append( StringUtils.encode( smartCard ) );
		sb.append( "&" ).append( "userCode=" ).append( StringUtils.encode( userCode ) );
		sb.append( "&" ).append( "productType=" ).append( StringUtils.encode( productType ) );

		sb.append( "&" ).append( "version=" ).append( DATA_INTERFACE_VERSION );
		return sb.toString();
	}
}
