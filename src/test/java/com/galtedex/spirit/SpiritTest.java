package com.galtedex.spirit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.solvivo.host.FileStandIn;
import org.solvivo.host.JsHost;

import com.sun.net.httpserver.HttpServer;
import com.zalmevia.cibn.R;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

@RunWith(RobolectricTestRunner.class)
public class SpiritTest {
	private static final String GAME = "com.example.game";
	private static final String SELF = "com.zalmevia.cibn";
	private HttpServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		new FileStandIn(server, "/spirit/", new File("stubs/data/spirit"));
		server.start();
		app = RuntimeEnvironment.getApplication();
		JsHost.start();
		shadowOf(app).clearStartedServices();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private SpiritActivity spirit(String json) {
		Intent intent = new Intent(app, SpiritActivity.class).putExtra("spirit.PARAM", json);
		return Robolectric.buildActivity(SpiritActivity.class, intent).setup().get();
	}

	private SpiritActivity spirit(String pkg, int vCode) {
		return spirit("{\"pkgName\":\"" + pkg + "\",\"check\":{\"vCode\":" + vCode + ",\"vMsg\":\"\",\"urls\":[\"http://127.0.0.1:"
				+ server.getAddress().getPort() + "/spirit/" + pkg + ".apk\"]}}");
	}

	/** Starts the service the activity asked for, as Android would; returns the model it was given. */
	private ApkDownloadModel runService() {
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals("ui.download.service.action", intent.getAction());
		Robolectric.buildService(SpiritDownloadService.class, intent).create().get().onStartCommand(intent, 0, 1);
		return (ApkDownloadModel) intent.getSerializableExtra("apkDownloadModel");
	}

	private String awaitToast() throws InterruptedException {
		for (long end = System.currentTimeMillis() + 20000; ShadowToast.shownToastCount() == 0 && System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
		return ShadowToast.getTextOfLatestToast();
	}

	/** PACKAGE_ADDED as Android delivers it: to the receivers whose manifest filters match, data included. */
	private void packageAdded(String pkg) throws Exception {
		Intent intent = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg));
		for (ResolveInfo info : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
			((BroadcastReceiver) Class.forName(info.activityInfo.name).getDeclaredConstructor().newInstance()).onReceive(app, intent);
		}
	}

	private static View view(Dialog dialog, int id) {
		return dialog.findViewById(id);
	}

	@Test
	public void missingAppIsDownloadedFromTheIntentsUrlThenInstalled() throws Exception {
		spirit(GAME, 3);
		assertFalse(runService().isDownload());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(app.getString(R.string.down_msg), ((TextView) view(dialog, R.id.tv_show)).getText().toString());
		assertEquals(View.VISIBLE, view(dialog, R.id.pb_download_process).getVisibility());
		assertEquals(View.GONE, view(dialog, R.id.btn_rightnow).getVisibility());

		// pm install cannot work on this machine: the install result is the failure
		assertEquals(app.getString(R.string.install_fail), awaitToast());
		File apk = new File(Environment.getExternalStorageDirectory(), "Download/" + GAME + ".apk");
		assertArrayEquals(Files.readAllBytes(new File("stubs/data/spirit/" + GAME + ".apk").toPath()), Files.readAllBytes(apk.toPath()));
		assertFalse(new File(apk.getPath().replace(".apk", ".temp")).exists());
		assertEquals(apk.getAbsolutePath(), app.getSharedPreferences("installPackgName", Context.MODE_PRIVATE).getString("pckgPath", ""));
		assertFalse(dialog.isShowing());
		assertEquals(SpiritDownloadService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertFalse(app.getSharedPreferences("DownloadPackgName", Context.MODE_PRIVATE).contains("pckgName"));
	}

	@Test
	public void versionCodeDecidesBetweenOpenAndUpdate() throws Exception {
		// installed in versionCode 1: opened as it is
		assertTrue(spirit(SELF, 1).isFinishing());
		assertEquals(new ComponentName(app, "com.zalmevia.cibn.MainActivity"), shadowOf(app).getNextStartedActivity().getComponent());
		assertNull(shadowOf(app).getNextStartedService());

		// an older version: asks first, with the default message
		spirit(SELF, 2);
		ApkDownloadModel model = runService();
		assertTrue(model.isDownload());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.show_msg), ((TextView) view(dialog, R.id.tv_show)).getText().toString());
		assertEquals(View.GONE, view(dialog, R.id.pb_download_process).getVisibility());
		view(dialog, R.id.btn_rightnow).performClick();
		assertEquals(View.VISIBLE, view(dialog, R.id.pb_download_process).getVisibility());
		assertEquals(View.VISIBLE, view(dialog, R.id.btn_cancel).getVisibility());
		// the server has no such apk
		assertEquals(app.getString(R.string.download_fail), awaitToast());
		assertFalse(new File(model.getmFilePath() + ".temp").exists());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void appThatOpensNowhereFallsBackToTheMarketCommands() throws Exception {
		File touched = new File(RuntimeEnvironment.getTempDirectory().create("market").toFile(), "ran");
		SpiritActivity activity = spirit("{\"pkgName\":\"" + GAME + "\",\"market\":[{\"cmd\":\"false\"},{\"cmd\":\"touch " + touched + "\"}]}");
		assertTrue(touched.exists());
		assertTrue(activity.isFinishing());
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void runningDownloadOfTheSamePackageShowsItsDialogAgain() throws Exception {
		spirit(SELF, 2);
		runService();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.cancel();
		ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
		info.service = new ComponentName(app, SpiritDownloadService.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));

		assertTrue(spirit(SELF, 2).isFinishing());
		assertTrue(dialog.isShowing());
		assertNull(shadowOf(app).getNextStartedService());
		// "open the old version": the installed app is opened
		view(dialog, R.id.btn_old).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(SELF, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

		// another package while it runs: a request of its own
		spirit(GAME, 3);
		Intent request = shadowOf(app).getNextStartedService();
		assertEquals(GAME, ((ApkDownloadModel) request.getSerializableExtra("apkDownloadModel")).getmApkName());
	}

	@Test
	public void installFinishedReceiverActsOnlyForThePackageItInstalled() throws Exception {
		File apk = RuntimeEnvironment.getTempDirectory().create("apk").resolve("self.apk").toFile();
		apk.createNewFile();
		app.getSharedPreferences("installPackgName", Context.MODE_PRIVATE).edit().putString("pckgName", SELF)
				.putString("pckgPath", apk.getPath()).putBoolean("isOpen", true).commit();

		packageAdded(GAME);
		assertEquals(0, ShadowToast.shownToastCount());
		assertTrue(apk.exists());

		packageAdded(SELF);
		assertEquals(app.getString(R.string.install_ok), ShadowToast.getTextOfLatestToast());
		assertFalse(apk.exists());
		assertEquals(SELF, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
	}
}
