package com.galtedex.download.tools;

import com.galtedex.auth.utils.SecurityUtil;

public class HashKeyTool {

	/**
	 * 磁盘缓存文件名: key的MD5(32位小写十六进制), MD5不可用时用hashCode
	 */
	public static String hashKeyForDisk(String key) {
		try {
			return SecurityUtil.getMD5(key);
		} catch (IllegalStateException e) {
			return String.valueOf(key.hashCode());
		}
	}
}
