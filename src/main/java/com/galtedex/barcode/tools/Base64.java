package com.galtedex.barcode.tools;

/**
 * standard Base64 (no line breaks) for the QR code's passwords
 */
public class Base64 {

	public static String encode(byte[] data) {
		if (data == null) {
			return "";
		}
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}

}
