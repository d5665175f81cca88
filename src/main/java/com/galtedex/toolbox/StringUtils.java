/*
 * Null-tolerant string helpers for empty-string defaults and trailing-slash removal.
 */
package com.galtedex.toolbox;

import android.text.TextUtils;

/**
 * 字符串操作类
 * <p>
 * com.galtedex.toolbox.StringUtils
 * <p>
 */
public class StringUtils {

	public static String filterNull(String str) {
		if (str == null) {
			return "";
		}
		return str;
	}

	/**
	 * 去除字符串后面的'/'，请勿在循环里面调用 <p>
	 * com.galtedex.toolbox.StringUtils.cutFootSlash <p>
	 * @param str
	 * @return
	 */
	public static String cutFootSlash(String str) {
		String string = str;
		if (!TextUtils.isEmpty(string)) {
			// Every trailing slash is removed, so "a//" becomes "a" and "///" becomes an empty
			// string; null and empty input come back unchanged.
			while (string.endsWith("/")) {
				string = string.substring(0, string.length() - 1);
			}
		}
		return string;
	}

}
