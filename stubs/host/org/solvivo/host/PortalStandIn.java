// Stand-in for the portal server (getRoleTab, getTabCell, getMarquee and its images): answers from the files of a data folder.
package org.solvivo.host;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * {@code /iepg/getRoleTab} serves roletab.json, {@code /iepg/getTabCell?tabId=N} tab_N.json, {@code /iepg/getMarquee}
 * marquee.json, {@code /portal/<path>} the folder's file at that path; a missing file is a 404. In the JSON files
 * {@code {portal}} stands for this server's own address (http://127.0.0.1:port).
 */
public class PortalStandIn {
	private final File dir;
	private final String address;
	/** Path and query of each request, in order. */
	public final List<String> requests = new ArrayList<String>();

	public PortalStandIn(HttpServer server, File dir) {
		this.dir = dir;
		InetSocketAddress at = server.getAddress();
		address = "http://" + at.getHostString() + ":" + at.getPort();
		server.createContext("/iepg/getRoleTab", exchange -> serve(exchange, "roletab.json"));
		server.createContext("/iepg/getTabCell", exchange -> serve(exchange, "tab_" + param(exchange, "tabId") + ".json"));
		server.createContext("/iepg/getMarquee", exchange -> serve(exchange, "marquee.json"));
		server.createContext("/portal/", exchange -> serve(exchange, exchange.getRequestURI().getPath().substring(8)));
	}

	/** This server's address, as {portal} is replaced by. */
	public String address() {
		return address;
	}

	private static String param(HttpExchange exchange, String name) {
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			if (pair.startsWith(name + "=")) {
				return pair.substring(name.length() + 1);
			}
		}
		return "";
	}

	private void serve(HttpExchange exchange, String name) throws IOException {
		String uri = exchange.getRequestURI().toString();
		synchronized (requests) {
			requests.add(uri);
		}
		File file = new File(dir, name);
		byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
		if (body != null && name.endsWith(".json")) {
			body = new String(body, StandardCharsets.UTF_8).replace("{portal}", address).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		}
		int status = body == null ? 404 : 200;
		System.out.println("portal: " + uri + " -> " + status);
		exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			if (body != null) {
				out.write(body);
			}
		}
	}
}
