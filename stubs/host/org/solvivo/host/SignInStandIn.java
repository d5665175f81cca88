// Stand-in for the sign-in servers: the CIBN terminal server (deviceInit, deviceLogin) and the IUC user centre (registerUser2, login2, getPram), serving the address list and CIBN account of stubs/data/signin.
package org.solvivo.host;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class SignInStandIn {
	/** Path and query of each request, in order. */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	private final File data;
	private final SecureRandom random = new SecureRandom();
	private final Map<String, String> devices = new HashMap<String, String>();
	private final Map<String, JsonObject> users = new HashMap<String, JsonObject>();

	public SignInStandIn(HttpServer cibn, HttpServer iuc, File data) {
		this.data = data;
		cibn.createContext("/yst-tms/", this::handle);
		iuc.createContext("/iuc/", this::handle);
		iuc.createContext("/iepg/getPram", this::handle);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getRawQuery();
		requests.add(path + "?" + query);
		System.out.println("sign-in server: " + path + "?" + query);
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			int eq = pair.indexOf('=');
			params.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		String name = path.substring(path.lastIndexOf('/') + 1);
		String body;
		if (name.equals("deviceInit.action")) {
			body = deviceInit(params.get("mac"));
		} else if (name.equals("device!deviceLogin.action")) {
			body = deviceLogin(params.get("deviceId"), params.get("mac"));
		} else if (name.equals("registerUser2")) {
			body = register(params);
		} else if (name.equals("login2")) {
			body = login(params);
		} else if (name.equals("getPram") && "serverConfig".equals(params.get("PramName"))) {
			body = "{\"ret\":0,\"datas\":" + JsonParser.parseString(read("addresses.json")) + "}";
		} else {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type",
				body.startsWith("<") ? "text/xml; charset=UTF-8" : "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Gives the box a terminal id; resultCode 1 = activated. */
	private String deviceInit(String mac) {
		String deviceId = "T" + (devices.size() + 1) + token().substring(0, 8);
		devices.put(deviceId, mac);
		return "<response><online><deviceId>" + deviceId + "</deviceId><resultCode>1</resultCode></online></response>";
	}

	/** Logs a known terminal in with its account (resultCode 0); an unknown one gets resultCode 1. */
	private String deviceLogin(String deviceId, String mac) throws IOException {
		boolean known = devices.containsKey(deviceId) && devices.get(deviceId).equals(mac);
		JsonObject account = JsonParser.parseString(read("cibn-account.json")).getAsJsonObject();
		StringBuilder sb = new StringBuilder("<response><online>");
		element(sb, "state", known ? account.get("state").getAsString() : "0");
		element(sb, "accountId", known ? deviceId : "");
		element(sb, "userId", known ? deviceId : "");
		element(sb, "password", "");
		element(sb, "customerCategory", account.get("customerCategory").getAsString());
		element(sb, "regionId", account.get("regionId").getAsString());
		element(sb, "templateId", account.get("templateId").getAsString());
		element(sb, "resultCode", known ? "0" : "1");
		element(sb, "token", known ? token() : "");
		return sb.append("</online></response>").toString();
	}

	private static void element(StringBuilder sb, String name, String value) {
		sb.append('<').append(name).append('>').append(value).append("</").append(name).append('>');
	}

	/** Registers a new user (name and password made here when not given). */
	private String register(Map<String, String> params) throws IOException {
		JsonObject user = new JsonObject();
		String userName = params.get("userName");
		user.addProperty("userName", userName == null || userName.isEmpty() ? "u" + (users.size() + 1) + token().substring(0, 6) : userName);
		String passwd = params.get("passwd");
		user.addProperty("passwd", passwd == null || passwd.isEmpty() ? token().substring(0, 12) : passwd);
		user.addProperty("userCode", "UC" + (users.size() + 1));
		user.addProperty("token", token());
		user.addProperty("mac", params.get("mac"));
		user.addProperty("isTest", "0");
		users.put(user.get("userName").getAsString(), user);
		return answer(user);
	}

	/** Logs in a registered user whose passwd is MD5("iepg" + password + token + mac). */
	private String login(Map<String, String> params) throws IOException {
		JsonObject user = users.get(params.get("userName"));
		if (user == null || !md5("iepg" + user.get("passwd").getAsString() + user.get("token").getAsString()
				+ user.get("mac").getAsString()).equals(params.get("passwd"))) {
			return "{\"ret\":1,\"retInfo\":\"unknown user or wrong password\"}";
		}
		return answer(user);
	}

	private String answer(JsonObject user) throws IOException {
		JsonObject datas = new JsonObject();
		datas.add("user", user);
		datas.add("paramInfoList", JsonParser.parseString(read("addresses.json")));
		JsonObject answer = new JsonObject();
		answer.addProperty("ret", 0);
		answer.addProperty("retInfo", "ok");
		answer.add("datas", datas);
		return answer.toString();
	}

	private String read(String name) throws IOException {
		return new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8);
	}

	private String token() {
		return String.format("%016x", random.nextLong());
	}

	private static String md5(String text) {
		try {
			return String.format("%032x", new BigInteger(1,
					MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
