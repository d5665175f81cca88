package com.galtedex.auth.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StringUtils {
	
	public static String filterNull( String str ) {
		return str == null ? "" : str;
	}

	/** The value as it goes in a URL's query: not null, its reserved characters escaped. */
	public static String encode( String str ) {
		try {
			return URLEncoder.encode( filterNull( str ), "UTF-8" );
		} catch( UnsupportedEncodingException e ) {
			// Java always supports UTF-8, so this branch does not run.
			return filterNull( str );
		}
	}

	/**
	 * Removes every trailing slash: "a//" gives "a".
	 */
	public static String cutFootSlash( String str ) {
		if( !TextUtils.isEmpty( str ) ) {
			while( str.endsWith( "/" ) ) {
				str = str.substring( 0, str.length()-1 );	
			}
		}
		return str;
	}
}
