package com.galtedex.auth.utils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;

public class AuthIOStreamUtil {

	public static InputStream String2InputStream(String str) {
		return new ByteArrayInputStream(str == null ? new byte[0] : str.getBytes(Charset.forName("UTF-8")));
	}
}
