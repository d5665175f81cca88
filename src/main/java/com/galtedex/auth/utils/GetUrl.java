/*
 * Builds GET URLs for /iepg endpoints. Each static method trims trailing slashes from the server
 * base and turns a null base into an empty string. It then appends the fixed /iepg path, the
 * endpoint name and ?, then its query pairs joined by &. It logs the result through AuthLog and
 * returns it. Values are appended as given, without percent escaping, and the methods share no
 * state, so they can be called in any order.
 */
package com.galtedex.auth.utils;

public final class GetUrl {
	public static final String TAG = GetUrl.class.getSimpleName();
	private static final String WEB_CONTENT_IEPG = "/iepg";

	public static String getSystemTime( String server, String sVersion ) {
		final StringBuilder sb = new StringBuilder();
		sb.append( StringUtils.filterNull( StringUtils.cutFootSlash( server ) ) );
		sb.append( WEB_CONTENT_IEPG );
		sb.append( "/getSystemTime?" );

		sb.append( "version=" ).append( sVersion );
		sb.append( "&" ).append( "terminalType=" ).append( 2 );
		sb.append( "&" ).append( "resolution=" ).append( "1280*720" );

		AuthLog.d( TAG, "getSystemTime = " + sb.toString() );

		return sb.toString();
	}

	/**
	 * @param pramName
	 *            : 接口标识
	 * @param version
	 *            ：接口版本号
	 */
	public static String getDataURL( String server, String pramName, String version ) {

		final StringBuilder sb = new StringBuilder();
		sb.append( StringUtils.filterNull( StringUtils.cutFootSlash( server ) ) );
		sb.append( WEB_CONTENT_IEPG );
		sb.append( "/getPram?" );

		sb.append( "PramName=" ).append( pramName );
		sb.append( "&" ).append( "version=" ).append( version );
		AuthLog.d( TAG, "getDataURL = " + sb.toString() );
		return sb.toString();
	}

	public static String getRoleTab( String server, String roleId, String version, String productType, String areaCode, String cp ) {
		final StringBuilder sb = new StringBuilder();
		sb.append( StringUtils.filterNull( StringUtils.cutFootSlash( server ) ) );
		sb.append( WEB_CONTENT_IEPG );
		sb.append( "/getRoleTab?" );

		// Every parameter here passes through filterNull, so a null roleId yields roleId= with an
		// empty value rather than the text null.
		sb.append( "roleId=" ).append( StringUtils.filterNull( roleId ) );
		sb.append( "&" ).append( "version=" ).append( StringUtils.filterNull( version ) );
		sb.append( "&" ).append( "productType=" ).append( StringUtils.filterNull( productType ) );
		sb.append( "&" ).append( "areaCode=" ).append( StringUtils.filterNull( areaCode ) );
		sb.append( "&" ).append( "cp=" ).append( StringUtils.filterNull( cp ) );

		AuthLog.d( TAG, "getRoleTab = " + sb.toString() );
		return sb.toString();
	}

	public static String getTabCell( String server, String tabId, String sVersion ) {

		final StringBuilder sb = new StringBuilder();
		sb.append( StringUtils.filterNull( StringUtils.cutFootSlash( server ) ) );
		sb.append( WEB_CONTENT_IEPG );
		sb.append( "/getTabCell?" );

		sb.append( "tabId=" ).append( StringUtils.filterNull( tabId ) );
		sb.append( "&" ).append( "version=" ).append( StringUtils.filterNull( sVersion ) );
		AuthLog.d( TAG, "getTabCell = " + sb.toString() );

		return sb.toString();
	}

	public static String getRecommandApp( String server, String classId ) {

		final StringBuilder sb = new StringBuilder();
		sb.append( StringUtils.filterNull( StringUtils.cutFootSlash( server ) ) );
		sb.append( WEB_CONTENT_IEPG );
		sb.append( "/getClassVideo?" );

		sb.append( "classId=" ).append( StringUtils.filterNull( classId ) );

		AuthLog.d( TAG, "getRecommandApp = " + sb.toString() );

		return sb.toString();
	}
}
