package com.galtedex.auth.utils;

import android.text.TextUtils;

public class StringUtils {
	
	public static String filterNull( String str ) {
		return str == null ? "" : str;
	}

	public static String cutFootSlash( String str ) {
		if( !TextUtils.isEmpty( str ) ) {
			while( str.endsWith( "/" ) ) {
				str = str.substring( 0, str.length()-1 );	
			}
		}
		return str;
	}
}
