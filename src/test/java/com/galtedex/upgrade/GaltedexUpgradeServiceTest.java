package com.galtedex.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.solvivo.host.JsHost;
import org.solvivo.host.UpgradeStandIn;

import com.galtedex.upgrade.GaltedexUpgradeImp.GaltedexUpgradeConfig;
import com.galtedex.upgrade.GaltedexUpgradeImp.GaltedexUpgradedAgent;
import com.galtedex.upgrade.GaltedexUpgradeImp.UpgradePackage;
import com.galtedex.upgrade.UpgradeUI.UpgradeUI;
import com.galtedex.upgrade.utils.Tools;
import com.sun.net.httpserver.HttpServer;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

@RunWith(RobolectricTestRunner.class)
public class GaltedexUpgradeServiceTest {
	private static final String PACKAGE = "com.zalmevia.cibn";
	private static final byte[] APK = "PK new launcher".getBytes(StandardCharsets.UTF_8);

	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	private HttpServer server;
	private Application app;
	private File downloaded;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		downloaded = new File(Tools.getDownloadApkPath(), Tools.getDownloadApkName(PACKAGE));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		new UpgradeStandIn(server, data.getRoot());
		server.start();
		GaltedexUpgradeConfig.setServerPath("http://127.0.0.1:" + server.getAddress().getPort() + "/update/app/stb/");
		GaltedexUpgradedAgent.state = 0;
		UpgradeUI.cancelHintDialog();
		downloaded.delete();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	@Test
	public void newerVersionIsPromptedDownloadedInstalledAndCleanedUp() throws Exception {
		offer("1.1", 2, "1.0", 1, "cibn");
		JsHost.start();
		runService();
		assertTrue(await(() -> prompt() != null));
		assertEquals("CIBN1.1——版本更新", text("title_text"));
		assertEquals("Fixes\nfaster start\n", text("updateinfo_text"));

		prompt().findViewById(id("upgrade_rightnow")).performClick();
		assertTrue(await(() -> shadowOf(app).peekNextStartedActivity() != null));
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(Uri.fromFile(downloaded), install.getData());
		assertEquals(Tools.getFileMD5(new File(data.getRoot(), PACKAGE + "/new.apk")), Tools.getFileMD5(downloaded));

		new InstallApkBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.other")));
		assertTrue(downloaded.exists());
		UpgradePackage.setApkName(null); // Android delivers PACKAGE_ADDED to the new app's fresh process
		new InstallApkBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PACKAGE)));
		assertFalse(downloaded.exists());
		assertEquals(0, GaltedexUpgradedAgent.state);
	}

	@Test
	public void forcedUpgradeDownloadsWithoutShowingProgress() throws Exception {
		offer("1.1", 2, "1.1", 2, "cibn");
		startService();
		assertTrue(await(() -> prompt() != null));
		prompt().findViewById(id("upgrade_rightnow")).performClick();
		assertTrue(await(() -> shadowOf(app).peekNextStartedActivity() != null));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void anInstalledVersionAboveTheMinimumIsOfferedTheNewerOne() throws Exception {
		offer("1.1", 2, "0.9", 0, "cibn");
		startService();
		assertTrue(await(() -> prompt() != null));
	}

	@Test
	public void nothingIsShownForTheInstalledOrAnOlderVersionAnotherChannelOrNoServer() throws Exception {
		offer("1.0", 1, "1.0", 1, "cibn");
		assertChecksToNothing(0);
		offer("0.9", 0, "0.9", 0, "cibn");
		assertChecksToNothing(0);
		offer("1.1", 2, "1.0", 1, "other");
		assertChecksToNothing(1);
		server.stop(0);
		assertChecksToNothing(0);
	}

	@Test
	public void aKeptApkIsInstalledOnlyWhenItsMd5Matches() throws Exception {
		offer("1.1", 2, "1.0", 1, "cibn");
		Files.write(downloaded.toPath(), "PK old launcher".getBytes(StandardCharsets.UTF_8));
		startService();
		assertTrue(await(() -> prompt() != null));
		assertNull(shadowOf(app).getNextStartedActivity());

		UpgradeUI.cancelHintDialog();
		GaltedexUpgradedAgent.state = 0;
		Files.write(downloaded.toPath(), APK);
		startService();
		assertTrue(await(() -> shadowOf(app).peekNextStartedActivity() != null));
		assertNull(prompt());
	}

	private void assertChecksToNothing(int state) throws Exception {
		ShadowLog.reset();
		GaltedexUpgradedAgent.state = 0;
		startService();
		assertTrue(await(() -> ShadowLog.getLogsForTag("GaltedexUpgradeRequestData").stream()
				.anyMatch(log -> log.msg.contains("packageName:") || log.msg.contains("Response.Error"))));
		assertEquals(state, GaltedexUpgradedAgent.state);
		assertNull(prompt());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	private void offer(String versionName, int versionCode, String miniName, int miniCode, String channel) throws Exception {
		File folder = new File(data.getRoot(), PACKAGE);
		folder.mkdirs();
		Files.write(new File(folder, "version.properties").toPath(), String.format("versionName=%s\nversionCode=%d\n"
				+ "miniVersionName=%s\nminiVersionCode=%d\nchannelID=%s\n", versionName, versionCode, miniName, miniCode, channel)
				.getBytes(StandardCharsets.UTF_8));
		Files.write(new File(folder, "info.txt").toPath(), "Fixes\nfaster start".getBytes(StandardCharsets.UTF_8));
		Files.write(new File(folder, "new.apk").toPath(), APK);
	}

	/** As MainActivity does; the service then runs as Android would run it. */
	private void startService() {
		GaltedexUpgradedAgent.setUpgrade(app);
		runService();
	}

	private void runService() {
		Intent intent = shadowOf(app).getNextStartedService();
		Robolectric.buildService(GaltedexUpgradeService.class, intent).create().startCommand(0, 1);
	}

	private static boolean await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
		return done.getAsBoolean();
	}

	private static Dialog prompt() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() && dialog.findViewById(id("upgrade_rightnow")).isShown() ? dialog : null;
	}

	private static String text(String name) {
		return ((TextView) prompt().findViewById(id(name))).getText().toString();
	}

	private static int id(String name) {
		Application app = RuntimeEnvironment.getApplication();
		return app.getResources().getIdentifier(name, "id", app.getPackageName());
	}
}
