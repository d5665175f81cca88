package com.galtedex.hardap.transport.action.util;

import android.text.TextUtils;

import com.galtedex.hardap.transport.dto.ParseXml;
import com.galtedex.hardap.transport.log.LogUtil;
import com.galtedex.toolbox.SystemPropertiesReflect;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * HTTP transport to the hard-AP device; its address (http://host[:port]) is the system property below
 */
public class NetTransportUtil {

	private static final String TAG = "NetTransportUtil";
	public static final String HARDAP_ADDR_PROPERTY = "persist.sys.hardap.addr";
	private static final int TIMEOUT = 10000;

	/**
	 * GET addr/name?k=v... and return the device's XML answer, null on failure
	 */
	public static String getContent(String name, Map<String, String> params) {
		String url = getUrl(name);
		if (url == null) {
			return null;
		}
		if (params != null && !params.isEmpty()) {
			StringBuilder sb = new StringBuilder(url).append("?");
			for (Map.Entry<String, String> entry : params.entrySet()) {
				String value = entry.getValue() == null ? "" : entry.getValue();
				try {
					// values may hold spaces (ssid): keep the request line valid
					value = URLEncoder.encode(value, "UTF-8").replace("+", "%20");
				} catch (IOException e) {
					LogUtil.e(TAG, e.getMessage());
				}
				sb.append(entry.getKey()).append("=").append(value).append("&");
			}
			url = sb.substring(0, sb.length() - 1);
		}
		HttpURLConnection conn = null;
		try {
			conn = open(url);
			return readBody(conn);
		} catch (IOException e) {
			LogUtil.e(TAG, "getContent " + name + " : " + e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return null;
	}

	/**
	 * POST the file to addr/name, "success" when the device answers &lt;ret&gt;0&lt;/ret&gt;
	 */
	public static String uploadFile(File file, String name) {
		String url = getUrl(name);
		if (url == null || file == null || !file.isFile()) {
			LogUtil.e(TAG, "uploadFile " + name + " : no address or no file " + file);
			return null;
		}
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			conn = open(url);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			conn.setFixedLengthStreamingMode(file.length());
			in = new FileInputStream(file);
			OutputStream out = conn.getOutputStream();
			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			out.close();
			String body = readBody(conn);
			return body == null ? null : new ParseXml().parseNormalXml(body);
		} catch (Exception e) {
			LogUtil.e(TAG, "uploadFile " + name + " : " + e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return null;
	}

	private static String getUrl(String name) {
		String addr = SystemPropertiesReflect.getProperties(HARDAP_ADDR_PROPERTY, "");
		if (TextUtils.isEmpty(addr)) {
			LogUtil.e(TAG, HARDAP_ADDR_PROPERTY + " is not set");
			return null;
		}
		return addr + "/" + name;
	}

	private static HttpURLConnection open(String url) throws IOException {
		// the query may hold passwords: log the call only
		LogUtil.i(TAG, "request " + url.split("\\?")[0]);
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		return conn;
	}

	private static String readBody(HttpURLConnection conn) throws IOException {
		int code = conn.getResponseCode();
		if (code != HttpURLConnection.HTTP_OK) {
			LogUtil.e(TAG, "http code " + code);
			return null;
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int len;
		while ((len = in.read(buf)) != -1) {
			bos.write(buf, 0, len);
		}
		in.close();
		return bos.toString("UTF-8");
	}
}
