// Stands in for the vendor's upgrade server: {serverPath}<packageName> answers the UpgradeInfo of <dir>/<packageName>/, whose apk it serves.
package org.solvivo.host;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class UpgradeStandIn {
	private static final String INFO = "/update/app/stb/";
	private static final String APK = "/update/apk/";
	private final File dir;

	public UpgradeStandIn(HttpServer server, File dir) {
		this.dir = dir;
		server.createContext(INFO, this::info);
		server.createContext(APK, this::apk);
	}

	/** The folder's version.properties, info.txt and the MD5 and address of its apk, as UpgradeInfo JSON. */
	private void info(HttpExchange exchange) throws IOException {
		String packageName = exchange.getRequestURI().getPath().substring(INFO.length());
		File folder = new File(dir, packageName);
		File apk = apk(folder);
		if (packageName.isEmpty() || apk == null) {
			send(exchange, 404, new byte[0]);
			return;
		}
		Properties version = new Properties();
		try (Reader in = new InputStreamReader(new FileInputStream(new File(folder, "version.properties")), StandardCharsets.UTF_8)) {
			version.load(in);
		}
		Map<String, Object> channel = new LinkedHashMap<String, Object>();
		channel.put("channelID", version.getProperty("channelID"));
		channel.put("downloadUrl", "http://" + exchange.getRequestHeaders().getFirst("Host") + APK + packageName + "/" + apk.getName());
		Map<String, Object> info = new LinkedHashMap<String, Object>();
		info.put("packageName", packageName);
		info.put("versionName", version.getProperty("versionName"));
		info.put("versionCode", Integer.valueOf(version.getProperty("versionCode")));
		info.put("miniVersionName", version.getProperty("miniVersionName"));
		info.put("miniVersionCode", Integer.valueOf(version.getProperty("miniVersionCode")));
		info.put("info", new String(Files.readAllBytes(new File(folder, "info.txt").toPath()), StandardCharsets.UTF_8));
		info.put("md5", md5(apk));
		info.put("channels", Collections.singletonList(channel));
		send(exchange, 200, new Gson().toJson(info).getBytes(StandardCharsets.UTF_8));
	}

	private void apk(HttpExchange exchange) throws IOException {
		File file = new File(dir, exchange.getRequestURI().getPath().substring(APK.length()));
		if (file.getName().endsWith(".apk") && file.isFile()) {
			send(exchange, 200, Files.readAllBytes(file.toPath()));
		} else {
			send(exchange, 404, new byte[0]);
		}
	}

	private static File apk(File folder) {
		File[] apks = folder.listFiles((d, name) -> name.endsWith(".apk"));
		return apks == null || apks.length == 0 ? null : apks[0];
	}

	private static String md5(File file) throws IOException {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
