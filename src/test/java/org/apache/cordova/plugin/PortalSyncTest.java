package org.apache.cordova.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.solvivo.host.JsHost;
import org.solvivo.host.PortalStandIn;

import com.sun.net.httpserver.HttpServer;

@RunWith(RobolectricTestRunner.class)
public class PortalSyncTest {
	private static final File DATA = new File("stubs/data/portal");
	private HttpServer server;
	private PortalStandIn portal;

	@Before
	public void setUp() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		portal = new PortalStandIn(server, DATA);
		server.start();
		JsHost.start();
	}

	@After
	public void tearDown() throws Exception {
		JsHost.exec("LocalData", "stop", "[]");
		server.stop(0);
	}

	/** The text of a plugin's string answer ("len S01 id s<text>"). */
	static String text(String encoded) {
		Matcher m = Pattern.compile("^\\d+ [SF]\\d+ \\S+ s(.*)$", Pattern.DOTALL).matcher(encoded);
		assertTrue(encoded, m.matches());
		return m.group(1);
	}

	private String served(String name) throws Exception {
		return new String(Files.readAllBytes(new File(DATA, name).toPath()), StandardCharsets.UTF_8).replace("{portal}", portal.address());
	}

	@Test
	public void downloadServerSyncsWhatThePortalServes() throws Exception {
		JsHost.exec("DownloadServer", "prestart", "[]");
		JsHost.exec("DownloadServer", "start", "[\"" + portal.address() + "\"]");
		String seen = JsHost.await("{\"url\":", 20000);
		String path = text(JsHost.exec("DownloadServer", "getWorkPath", "[]"));
		assertTrue(seen, seen.contains("{\"url\":\"" + path.replace("/", "\\/") + "\"}"));

		assertEquals(served("roletab.json"), text(JsHost.exec("LocalData", "getRoleData", "[]")));
		assertEquals(served("tab_101.json"), text(JsHost.exec("LocalData", "getTabData", "[\"1\",\"101\"]")));
		assertEquals(served("tab_102.json"), new String(Files.readAllBytes(new File(path, "role_1/tab_102").toPath()), StandardCharsets.UTF_8));
		String url = portal.address() + "/portal/img/poster.png";
		String local = new JSONObject(JsHost.exec("DownloadServer", "getLocalUrl", "[\"" + url + "\"]").replaceFirst("^\\d+ S\\d+ \\S+ ", "")).getString("url");
		assertArrayEquals(Files.readAllBytes(new File(DATA, "img/poster.png").toPath()), Files.readAllBytes(new File(local).toPath()));
	}

	@Test
	public void logoConfigPushesTheMarqueeWithLocalImages() throws Exception {
		JsHost.exec("LogoConfig", "request", "[\"cb\",\"" + portal.address() + "\",\"1.0.0\",\"OTT\",\"0571\",\"\",\"1\"]");
		String seen = JsHost.await(" cb s{", 20000);
		String config = text(JsHost.exec("LogoConfig", "config", "[]"));
		assertTrue(seen, seen.contains(" cb s" + config));
		JSONObject marquee = new JSONObject(config).getJSONArray("marqueeList").getJSONObject(0);
		assertEquals(new JSONObject(served("marquee.json")).getJSONArray("marqueeList").getJSONObject(0).getString("bgImage"), marquee.getString("bgImage"));
		String image = marquee.getJSONArray("infoList").getJSONObject(0).getJSONObject("image").getString("localUrl");
		assertArrayEquals(Files.readAllBytes(new File(DATA, "img/logo.png").toPath()), Files.readAllBytes(new File(marquee.getString("localBgImage")).toPath()));
		assertArrayEquals(Files.readAllBytes(new File(DATA, "img/icon.png").toPath()), Files.readAllBytes(new File(image).toPath()));
	}
}
