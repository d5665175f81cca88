// The host's part of the start: stands in for the TV box and the MKit page's JS. It starts MainActivity under
// Robolectric, reads lines on standard input (see README.md), does what each says and prints what comes back.
package org.solvivo.host;

import static org.robolectric.Shadows.shadowOf;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.solvivo.engine.JsNativeApi;
import org.solvivo.lib.MKJNIBitmap;
import org.solvivo.lib.MKRenderer;

import com.galtedex.hardap.transport.action.util.NetTransportUtil;
import com.baidu.mobstat.StatService;
import com.sun.net.httpserver.HttpServer;
import com.umeng.analytics.MobclickAgent;
import com.zalmevia.cibn.MainActivity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.util.BoxSettings;

@RunWith(RobolectricTestRunner.class)
public class Start {
	private final Map<String, Service> services = new HashMap<String, Service>();
	/** Actions of the other apps' services that stand-ins serve to bindService (Robolectric lists them as started). */
	private static final Set<String> boundActions = new HashSet<String>();
	private Activity front;
	private int callbackCount;
	private int toasts;

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Start.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** The stand-in servers at the code's default addresses (stubs/hosts points their names at 127.0.0.1). */
	private static void startStandIns() throws Exception {
		HttpServer web = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		HttpServer terminal = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
		new SignInStandIn(terminal, web, new java.io.File("stubs/data/signin"));
		new PortalStandIn(web, new java.io.File("stubs/data/portal"));
		new FileStandIn(web, "/spirit/", new java.io.File("stubs/data/spirit"));
		new UpgradeStandIn(web, new File("stubs/data/upgrade"));
		web.start();
		terminal.start();
		android.os.SystemProperties.set(NetTransportUtil.HARDAP_ADDR_PROPERTY, HardApStandIn.start(new File("stubs/data/hardap")));
		new TvChannelService(new File("stubs/data/channels"), System::currentTimeMillis).bind(RuntimeEnvironment.getApplication());
		boundActions.add(TvChannelService.ACTION);
		MediaDecoder.install();
		WindowManagerService.install();
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ShadowBitmapFactory.setAllowInvalidImageData(false); // as the box's BitmapFactory: no bitmap from other data
		android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, BoxSettings.get("android.id"));
		// the box's package installer (a system app), which takes the apk files the app asks to install and the packages it asks to remove
		android.content.ComponentName installer = new android.content.ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart");
		android.content.IntentFilter apk = new android.content.IntentFilter(Intent.ACTION_VIEW);
		apk.addCategory(Intent.CATEGORY_DEFAULT);
		apk.addDataScheme("file");
		apk.addDataType("application/vnd.android.package-archive");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(installer);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(installer, apk);
		android.content.IntentFilter delete = new android.content.IntentFilter(Intent.ACTION_DELETE);
		delete.addCategory(Intent.CATEGORY_DEFAULT);
		delete.addDataScheme("package");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(installer, delete);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(installer.getPackageName()).applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
	}

	@Test
	public void run() throws Exception {
		startStandIns();
		BoxWifi.apply(new File("stubs/data/wifi/box.properties"));
		front = Robolectric.buildActivity(MainActivity.class).setup().get();
		drain();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null;) {
			line = line.trim();
			if (line.isEmpty()) {
				continue;
			}
			System.out.println("> " + line);
			try {
				command(line);
			} catch (Exception e) {
				System.out.println("error: " + e);
			}
			drain();
		}
	}

	private void command(String line) throws Exception {
		String[] words = line.split("\\s+", 3);
		Application app = RuntimeEnvironment.getApplication();
		if (words[0].equals("wait")) {
			long end = System.currentTimeMillis() + Long.parseLong(words[1]);
			while (System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
				drain();
				Thread.sleep(10);
			}
		} else if (words[0].equals("am")) {
			String[] rest = words[2].split("\\s+", 2);
			Intent intent = new Intent();
			if (rest.length > 1) {
				putExtras(intent, new JSONObject(rest[1]));
			}
			if (words[1].equals("start")) {
				intent.setClassName(app, rest[0]);
				Class<? extends Activity> cls = Class.forName(rest[0]).asSubclass(Activity.class);
				front = Robolectric.buildActivity(cls, intent).setup().get();
			} else {
				intent.setAction(rest[0]);
				broadcast(app, intent);
			}
		} else if (words[0].equals("pm") && words[1].equals("install")) {
			// "pm install <package>": as Android does, the package is installed (at this time), then PACKAGE_ADDED goes out
			shadowOf(app.getPackageManager()).addPackage(words[2]);
			PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(words[2]);
			installed.firstInstallTime = installed.lastUpdateTime = System.currentTimeMillis();
			broadcast(app, new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:" + words[2])));
		} else if (words[0].equals("click")) {
			int id = app.getResources().getIdentifier(words[1], "id", app.getPackageName());
			View view = root().findViewById(id);
			if (view == null) {
				System.out.println("no view " + words[1]);
			} else {
				view.performClick();
			}
		} else if (words[0].equals("screen")) {
			print(root());
		} else if (words[0].equals("feature")) {
			shadowOf(app.getPackageManager()).setSystemFeature(words[1], true);
		} else if (words[0].equals("wifiap")) {
			BoxWifi.setApEnabled(words[1].equals("on"));
		} else if (words[0].equals("qr")) {
			System.out.println("qr: " + QrReader.read(MKJNIBitmap.getBitmap(words[1])));
		} else {
			String callbackId = words[0] + (++callbackCount);
			String args = words.length > 2 ? words[2] : "[]";
			System.out.println("return: " + JsNativeApi.getInstance().exec(words[0], words[1], callbackId, args));
		}
	}

	private static void broadcast(Application app, Intent intent) throws Exception {
		app.sendBroadcast(intent);
		// Robolectric registers the manifest's receivers by their actions only; those whose filters take the data get it here
		for (ResolveInfo info : intent.getData() == null ? new ArrayList<ResolveInfo>() : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
			((BroadcastReceiver) Class.forName(info.activityInfo.name).getDeclaredConstructor().newInstance()).onReceive(app, intent);
		}
	}

	/** Extras from a JSON object: booleans, ints and strings; "uri" sets the intent's data. */
	private static void putExtras(Intent intent, JSONObject extras) throws Exception {
		for (Iterator<String> keys = extras.keys(); keys.hasNext();) {
			String key = keys.next();
			Object value = extras.get(key);
			if (key.equals("uri")) {
				intent.setData(android.net.Uri.parse(value.toString()));
			} else if (value instanceof Boolean) {
				intent.putExtra(key, (Boolean) value);
			} else if (value instanceof Integer) {
				intent.putExtra(key, (Integer) value);
			} else {
				intent.putExtra(key, value.toString());
			}
		}
	}

	/** Runs what the main looper holds, starts the services the app asked for, prints the calls into JS. */
	private void drain() throws Exception {
		boolean more = true;
		while (more) {
			shadowOf(Looper.getMainLooper()).idle();
			more = startServices();
			for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; more = true) {
				System.out.println("startActivity " + intent.toShortString(false, true, true, false));
			}
			for (; toasts < ShadowToast.shownToastCount(); toasts = ShadowToast.shownToastCount(), more = true) {
				System.out.println("toast " + ShadowToast.getTextOfLatestToast());
			}
			for (String line : jsCalls()) {
				System.out.println(line);
				more = true;
			}
			for (String event; (event = MobclickAgent.events.poll()) != null;) {
				System.out.println("umeng " + event);
			}
			for (String event; (event = StatService.events.poll()) != null;) {
				System.out.println("baidu " + event);
			}
		}
	}

	/** Each javaCallJS made since the last look, and after each _mkit_retrieveJsMessages the JS messages it fetches. */
	public static List<String> jsCalls() {
		List<String> lines = new ArrayList<String>();
		for (String[] call; (call = MKRenderer.jsCalls.poll()) != null;) {
			lines.add("javaCallJS " + String.join(" ", call));
			if (call[0].equals("_mkit_retrieveJsMessages")) {
				String messages = JsNativeApi.getInstance().retrieveJsMessages(false);
				if (messages != null) {
					lines.add("js: " + messages);
				}
			}
		}
		return lines;
	}

	private boolean startServices() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		boolean started = false;
		for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; started = true) {
			ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
			if (info == null && boundActions.contains(intent.getAction())) {
				continue;
			} else if (info == null) {
				System.out.println("no service for " + intent);
				continue;
			}
			String name = info.serviceInfo.name;
			Service service = services.get(name);
			if (service == null) {
				Class<? extends Service> cls = Class.forName(name).asSubclass(Service.class);
				service = Robolectric.buildService(cls, intent).create().get();
				services.put(name, service);
			}
			service.onStartCommand(intent, 0, 1);
		}
		for (Intent intent; (intent = shadowOf(app).getNextStoppedService()) != null;) {
			Service stopped = services.remove(app.getPackageManager().resolveService(intent, 0).serviceInfo.name);
			if (stopped != null) {
				stopped.onDestroy();
			}
		}
		// Android's running services: those the start runs
		List<ActivityManager.RunningServiceInfo> running = new ArrayList<ActivityManager.RunningServiceInfo>();
		for (Service service : services.values()) {
			ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
			info.service = new ComponentName(service, service.getClass());
			info.started = true;
			running.add(info);
		}
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
		return started;
	}

	private View root() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			return dialog.getWindow().getDecorView();
		}
		return front.getWindow().getDecorView();
	}

	/** The id names and texts of the visible views. */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		int id = view.getId();
		if (id != View.NO_ID && (id >>> 24) == 0x7f) {
			String name = view.getResources().getResourceEntryName(id);
			System.out.println(view instanceof TextView ? name + ": " + ((TextView) view).getText() : name);
		} else if (view instanceof SurfaceView) {
			ViewGroup.LayoutParams size = view.getLayoutParams();
			System.out.println("SurfaceView " + size.width + "x" + size.height + " at " + view.getX() + "," + view.getY());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		}
	}
}
