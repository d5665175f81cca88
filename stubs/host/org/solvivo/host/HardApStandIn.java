// Stand-in for the box's hard-AP device: answers its named calls over HTTP in the XML of its data folder (device.xml), keeping what set calls store.
package org.solvivo.host;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class HardApStandIn implements HttpHandler {
	private final File file;
	private Element device;

	public HardApStandIn(File dir) throws IOException {
		file = new File(dir, "device.xml");
		load();
	}

	/** Starts the device on a free port of 127.0.0.1; returns its address. */
	public static String start(File dir) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HardApStandIn(dir));
		server.start();
		String address = "http://127.0.0.1:" + server.getAddress().getPort();
		// the JVM's first HTTP exchange is slow; a real device answers at once (QrControl draws 150 ms after asking)
		new URL(address + "/wifi_get_version").openStream().close();
		System.out.println("hard-AP device at " + address);
		return address;
	}

	private void load() throws IOException {
		try {
			device = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
		} catch (Exception e) {
			throw new IOException("cannot read " + file + ": " + e);
		}
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring(1);
		Map<String, String> params = new LinkedHashMap<String, String>();
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		byte[] body = readAll(exchange.getRequestBody());
		Element set = find(device, "set", name);
		Element answer = set == null ? child(device, name) : null;
		String xml;
		if (answer != null) {
			xml = write(answer);
		} else if (set != null) {
			int ret = set(set, params, body) ? 0 : 1;
			System.out.println("hard-AP device: " + name + " " + params + (ret == 0 ? " ok" : " refused"));
			xml = "<" + name + "><ret>" + ret + "</ret></" + name + ">";
		} else {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] out = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml).getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		exchange.sendResponseHeaders(200, out.length);
		OutputStream os = exchange.getResponseBody();
		os.write(out);
		os.close();
	}

	/** Stores the parameters into the answers the set call names; false (nothing stored) when one has no place there or nothing is sent. */
	private boolean set(Element set, Map<String, String> params, byte[] body) throws IOException {
		if (set.hasAttribute("reset")) {
			load();
			return true;
		}
		if (set.hasAttribute("connect")) {
			return connect(params.get("clientbssid"));
		}
		if (!set.hasAttribute("into")) {
			if (body.length > 0) {
				params.put("upload", body.length + " bytes");
			}
			return !params.isEmpty();
		}
		String key = set.getAttribute("key");
		List<Element> items = new ArrayList<Element>();
		for (String into : set.getAttribute("into").split(" ")) {
			Element answer = child(device, into);
			if (key.isEmpty()) {
				items.add(answer);
				continue;
			}
			for (Node n = answer.getFirstChild(); n != null; n = n.getNextSibling()) {
				Element keyElement = n instanceof Element ? child((Element) n, key) : null;
				if (keyElement != null && keyElement.getTextContent().equals(params.get(key))) {
					items.add((Element) n);
				}
			}
		}
		List<Element> targets = new ArrayList<Element>();
		for (String param : params.keySet()) {
			int found = targets.size();
			for (Element item : items) {
				NodeList named = item.getElementsByTagName(param);
				for (int i = 0; i < named.getLength(); i++) {
					targets.add((Element) named.item(i));
				}
			}
			if (targets.size() == found) {
				return false;
			}
		}
		for (Element target : targets) {
			target.setTextContent(params.get(target.getTagName()));
		}
		return true;
	}

	/** Joins the scanned network of that BSSID: the probe then answers connected; one not in the scan list is refused. */
	private boolean connect(String bssid) {
		Element joined = null;
		for (Node n = child(device, "wificlient_get_aplist").getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && child((Element) n, "bssid").getTextContent().equals(bssid)) {
				joined = (Element) n;
			}
		}
		if (joined == null) {
			return false;
		}
		for (Node n = child(device, "wificlient_get_aplist").getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				child((Element) n, "connect").setTextContent(n == joined ? "1" : "0");
			}
		}
		child(child(device, "wifi_connect_probe"), "ret").setTextContent("0");
		return true;
	}

	private static Element child(Element parent, String name) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && ((Element) n).getTagName().equals(name)) {
				return (Element) n;
			}
		}
		return null;
	}

	private static Element find(Element parent, String tag, String name) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && ((Element) n).getTagName().equals(tag) && ((Element) n).getAttribute("name").equals(name)) {
				return (Element) n;
			}
		}
		return null;
	}

	private static String write(Element element) {
		StringBuilder out = new StringBuilder("<").append(element.getTagName()).append(">");
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				out.append(write((Element) n));
			} else if (n.getNodeType() == Node.TEXT_NODE) {
				out.append(n.getNodeValue().replace("&", "&amp;").replace("<", "&lt;"));
			}
		}
		return out.append("</").append(element.getTagName()).append(">").toString();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) != -1;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
