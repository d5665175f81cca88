package com.galtedex.download.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.solvivo.host.JsHost;
import org.solvivo.host.PortalStandIn;

import com.galtedex.download.model.LauncherHost;
import com.galtedex.download.tools.FileManager;
import com.sun.net.httpserver.HttpServer;

/** The rules a portal sync rests on, through the LocalData plugin against the portal stand-in on a copy of its data. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private File data;
	private HttpServer server;
	private PortalStandIn portal;

	@Before
	public void setUp() throws Exception {
		data = tmp.newFolder("portal");
		Path from = new File("stubs/data/portal").toPath();
		try (Stream<Path> files = Files.walk(from)) {
			for (Path p : (Iterable<Path>) files::iterator) {
				if (Files.isRegularFile(p)) {
					Path to = data.toPath().resolve(from.relativize(p).toString());
					Files.createDirectories(to.getParent());
					Files.copy(p, to);
				}
			}
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		portal = new PortalStandIn(server, data);
		server.start();
		JsHost.start();
	}

	@After
	public void tearDown() throws Exception {
		JsHost.exec("LocalData", "stop", "[]");
		server.stop(0);
	}

	private static String text(String encoded) {
		return encoded.replaceFirst("^\\d+ [SF]\\d+ \\S+ s", "");
	}

	/** Starts a sync, reporting the update to p1 and the progress codes to m1; returns what reaches JS until until (null: returns at once). */
	private String sync(String until, long ms) throws Exception {
		JsHost.exec("LocalData", "start", "[\"" + portal.address() + "\",\"OTT\",\"1.0.0\",\"0571\",\"\",\"\",\"p1\",\"m1\"]");
		if (until == null) {
			return "";
		}
		return JsHost.await(until, ms);
	}

	private static final String UPDATE = "_mkit_retrieveJsMessages p1 ";

	private List<String> requests() {
		synchronized (portal.requests) {
			List<String> all = new ArrayList<String>(portal.requests);
			portal.requests.clear();
			return all;
		}
	}

	private void edit(String name, String from, String to) throws Exception {
		Path file = data.toPath().resolve(name);
		Files.write(file, new String(Files.readAllBytes(file), StandardCharsets.UTF_8).replace(from, to).getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void unchangedPlanFetchesNoTabsNorImages() throws Exception {
		assertTrue(sync(UPDATE, 20000).contains(UPDATE));
		requests();

		String seen = sync("roleInfo no any changed", 20000);
		seen += JsHost.await(UPDATE, 1000);
		assertFalse(seen, seen.contains(UPDATE));
		List<String> asked = requests();
		assertEquals(asked.toString(), 1, asked.size());
		assertTrue(asked.get(0).startsWith("/iepg/getRoleTab?"));
	}

	@Test
	public void changedPlanIsLoadedFromTheOtherFolder() throws Exception {
		sync(UPDATE, 20000);
		String first = text(JsHost.exec("LocalData", "getLocalPath", "[]"));
		String firstRoles = text(JsHost.exec("LocalData", "getRoleData", "[]"));
		edit("roletab.json", "\"planVersion\":\"1\"", "\"planVersion\":\"2\"");
		edit("tab_101.json", "News", "Sport");

		String seen = sync(UPDATE, 20000);
		String second = text(JsHost.exec("LocalData", "getLocalPath", "[]"));
		assertNotEquals(first, second);
		assertTrue(seen, seen.contains(UPDATE + second + " S"));
		assertTrue(text(JsHost.exec("LocalData", "getRoleData", "[]")).contains("\"planVersion\":\"2\""));
		assertTrue(text(JsHost.exec("LocalData", "getTabData", "[\"1\",\"101\"]")).contains("Sport"));
		assertEquals(firstRoles, text(JsHost.exec("LocalData", "getRoleData", "[\"" + first + "\"]")));
	}

	@Test
	public void tabThatFailsOnceIsAskedAgainAndTheUpdateComes() throws Exception {
		Path tab = data.toPath().resolve("tab_102.json");
		Path away = data.toPath().resolve("tab_102.away");
		Files.move(tab, away);
		String seen = sync("m1 栏目下载错误", 20000);
		Files.move(away, tab);
		seen += JsHost.await(UPDATE, 20000);
		assertTrue(seen, seen.contains(UPDATE));
	}

	@Test
	public void imageThatDoesNotDecodeIsNotKept() throws Exception {
		ShadowBitmapFactory.setAllowInvalidImageData(false); // as the box's BitmapFactory: no bitmap from other data
		Files.write(data.toPath().resolve("img/poster.png"), "not an image".getBytes(StandardCharsets.UTF_8));
		String seen = sync("poster.png", 20000);
		seen += JsHost.await(UPDATE, 1000);
		assertTrue(seen, seen.contains("m1 图片下载错误"));
		assertFalse(seen, seen.contains(UPDATE));
		assertFalse(new File(text(JsHost.exec("LocalData", "getLocalUrl", "[\"" + portal.address() + "/portal/img/poster.png\"]"))).exists());
		assertTrue(new File(text(JsHost.exec("LocalData", "getLocalUrl", "[\"" + portal.address() + "/portal/img/icon.png\"]"))).exists());
	}

	@Test
	public void unreachablePortalIsAskedAgainUntilStop() throws Exception {
		server.stop(0);
		String error = "m1 请求角色错误";
		String seen = sync(error, 10000);
		seen = seen.substring(seen.indexOf(error) + 1) + JsHost.await(error, 10000);
		assertTrue(seen, seen.contains(error));
		JsHost.exec("LocalData", "stop", "[]");
		seen = JsHost.await(error, 7000);
		assertFalse(seen, seen.contains(error));
	}

	@Test
	public void storedMarqueeVersionIsSentWhileItsImagesAreKept() throws Exception {
		String request = "[\"cb\",\"" + portal.address() + "\",\"1.0.0\",\"OTT\",\"0571\",\"\",\"1\"]";
		for (int i = 0; i < 3; i++) {
			JsHost.exec("LogoConfig", "request", request);
			JsHost.await(" cb s{", 20000);
			if (i == 1) {
				String config = text(JsHost.exec("LogoConfig", "config", "[]"));
				assertTrue(new File(new JSONObject(config).getJSONArray("marqueeList").getJSONObject(0).getString("localBgImage")).delete());
			}
		}
		List<String> asked = new ArrayList<String>();
		for (String uri : requests()) {
			if (uri.startsWith("/iepg/getMarquee?")) {
				asked.add(uri.replaceAll(".*marqueeVersion=(\\w*).*", "$1"));
			}
		}
		assertEquals("[0, 3, 0]", asked.toString());
	}

	@Test
	public void startWhileSyncingLeavesTheSyncRunning() throws Exception {
		sync(null, 0);
		DownloadService.getInstance().startCommand("OTT", "1.0.0", "0571", "", "0");
		String seen = JsHost.await(UPDATE, 20000);
		assertTrue(seen, seen.contains("m1 还在下载中") && seen.contains(UPDATE));
	}

	@Test
	public void tabWithoutCellsEndsTheSyncOnce() throws Exception {
		Files.write(data.toPath().resolve("tab_102.json"), "{\"ret\":\"0\",\"tabCell\":[]}".getBytes(StandardCharsets.UTF_8));
		String seen = sync("m1 返回栏目数据非法", 20000) + JsHost.await(UPDATE, 2000);
		assertTrue(seen, seen.contains("m1 返回栏目数据非法") && !seen.contains("m1 栏目存储成功"));
	}

	@Test
	public void imagesNamedByUrlKeepTheirPosters() throws Exception {
		ResDownloadManger.getInstance().setIsHashKeyForDiskImage(false);
		try {
			sync(UPDATE, 20000);
		} finally {
			ResDownloadManger.getInstance().setIsHashKeyForDiskImage(true);
		}
		File img = new File(text(JsHost.exec("LocalData", "getLocalUrl", "[\"x\"]"))).getParentFile();
		assertTrue(new File(img, "poster.png").exists());
	}

	@Test
	public void launchImageStoppedBeforeItsRequestAsksNothing() throws Exception {
		LauncherHost host = new LauncherHost();
		host.ip = portal.address();
		DownloadService.getInstance().startDownLoadLaunch(host);
		DownloadService.getInstance().stop();
		JsHost.await(UPDATE, 1000);
		assertTrue(requests().isEmpty());
	}

	@Test
	public void initFilesClearsOnlyTheCache() throws Exception {
		File kept = new File(RuntimeEnvironment.getApplication().getFilesDir(), "kept");
		File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cached");
		assertTrue(kept.createNewFile() && cached.createNewFile());
		FileManager.initFiles(RuntimeEnvironment.getApplication());
		assertTrue(kept.exists());
		assertFalse(cached.exists());
	}
}
