package org.apache.cordova.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.cordova.CordovaActivity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.solvivo.engine.MKit;
import org.solvivo.host.JsHost;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;

@RunWith(RobolectricTestRunner.class)
public class AppPluginsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private static String message(String ret) {
		return ret.split(" ", 4)[3];
	}

	/** Installs a package with a launcher activity "<name>.Home". */
	private void install(String name, boolean system, long installTime) throws Exception {
		PackageInfo info = new PackageInfo();
		info.packageName = name;
		info.versionName = "2.1";
		info.firstInstallTime = installTime;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = name;
		info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
		shadowOf(app.getPackageManager()).installPackage(info);
		ComponentName home = new ComponentName(name, name + ".Home");
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(home);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(home, filter);
	}

	/** The example packages of an AppList answer, in its order. */
	private static List<String> examples(String ret) throws Exception {
		JSONArray apps = new JSONArray(message(ret));
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < apps.length(); i++) {
			if (apps.getJSONObject(i).getString("package").startsWith("com.example.")) {
				names.add(apps.getJSONObject(i).getString("package"));
			}
		}
		return names;
	}

	private String started() {
		Intent intent = shadowOf(app).getNextStartedActivity();
		return intent == null ? null : intent.toUri(0);
	}

	@Test
	public void appListFollowsInstallsFiltersSystemAppsAndSortsByInstallTime() throws Exception {
		install("com.example.old", false, 1000);
		install("com.example.sys", true, 2000);
		JsHost.start();
		assertEquals("s*M-KIT:Listener:add*", message(JsHost.exec("AppListener", "start", "[]")));
		install("com.example.tv", false, 3000);
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.tv")));
		String seen = JsHost.await("install", 2000);
		assertTrue(seen, seen.matches("(?s).* S11 AppListener\\d+ \\{\"status\":\"install\",\"package\":\"com.example.tv\"\\}.*"));

		assertEquals(Arrays.asList("com.example.old", "com.example.tv"), examples(JsHost.exec("AppList", "getAppList", "[\"false\"]")));
		assertEquals(Arrays.asList("com.example.tv", "com.example.sys", "com.example.old"),
				examples(JsHost.exec("AppList", "getSortAppList", "[\"true\"]")));
		JSONObject tv = new JSONObject(message(JsHost.exec("AppList", "getInstalledByName", "[\"com.example.tv\"]")));
		assertEquals("DataRes://com.example.tv.png", tv.getString("iconName"));
		assertEquals("2.1", new JSONObject(message(JsHost.exec("AppList", "getDetails", "[\"com.example.tv\"]"))).getString("versionName"));
		byte[] png = AppList.getDataRes("com.example.tv.png");
		assertEquals("PNG", new String(png, 1, 3, "US-ASCII"));

		shadowOf(app).clearNextStartedActivities();
		JsHost.exec("AppList", "startFuzzyApp", "[\"com.example.none\",\"example.t\"]");
		assertTrue(started().contains("component=com.example.tv/.Home"));

		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.old")));
		assertTrue(JsHost.await("uninstall", 2000).contains("{\"status\":\"uninstall\",\"package\":\"com.example.old\"}"));
		assertTrue(JsHost.exec("AppListener", "stop", "[]").contains("s*M-KIT:Listener:remove*"));
	}

	@Test
	public void appListenerStartsAgainAfterThePageResets() throws Exception {
		MKit main = JsHost.start();
		JsHost.exec("AppListener", "start", "[]");
		Field cordova = MKit.class.getDeclaredField("cordova");
		cordova.setAccessible(true);
		((CordovaActivity) cordova.get(main)).appView.pluginManager.getPlugin("AppListener").onReset();
		assertTrue(JsHost.exec("AppListener", "start", "[]").endsWith("s*M-KIT:Listener:add*"));
	}

	@Test
	public void appStartTakesEachFormOfPackage() throws Exception {
		install("com.example.tv", false, 1000);
		JsHost.start();
		shadowOf(app).clearNextStartedActivities();

		assertEquals("strue", message(JsHost.exec("AppStart", "startPackage",
				"[\"com.example.tv\",[{\"key\":\"n\",\"value\":\"5\",\"type\":\"Integer\"}]]")));
		String plain = started();
		assertTrue(plain, plain.contains("component=com.example.tv/.Home") && plain.contains("i.n=5"));
		JsHost.exec("AppStart", "startPackage", "[\"S.package=com.example.tv;S.from=home\"]");
		String list = started();
		assertTrue(list, list.contains("component=com.example.tv/.Home") && list.contains("S.from=home"));
		JsHost.exec("AppStart", "startPackage", "[\"com.example.tv/.Home\"]");
		assertTrue(started().contains("component=com.example.tv/.Home"));
		JsHost.exec("AppStart", "startPackage", "[\"youku://detail?id=7\"]");
		assertEquals("youku://detail?id=7", started()); // a VIEW of that URI

		assertEquals("sfalse", message(JsHost.exec("AppStart", "startPackage", "[\"com.example.missing\"]")));
		assertEquals("sfalse", message(JsHost.exec("AppStart", "startPackage", "[\"S.package=com.example.missing;S.from=home\"]")));
		assertEquals(null, started());
		shadowOf(app).checkActivities(true);
		assertEquals("sfalse", message(JsHost.exec("AppStart", "startPackage", "[\"youku://detail?id=8\"]")));
	}

	@Test
	public void appStartStartsActivitiesActionsAndIntentsWithAmAsLastResort() throws Exception {
		JsHost.start();
		shadowOf(app).clearNextStartedActivities();
		assertEquals("strue", message(JsHost.exec("AppStart", "startActivity",
				"[\"com.galtedex.spirit.SpiritActivity\",[{\"key\":\"from\",\"value\":\"home\",\"type\":\"String\"}]]")));
		String activity = started();
		assertTrue(activity, activity.contains("com.galtedex.spirit.SpiritActivity") && activity.contains("S.from=home"));
		assertEquals("strue", message(JsHost.exec("AppStart", "startAction", "[\"a.b.OPEN;\"]")));
		assertTrue(started().contains("action=a.b.OPEN;"));

		JsHost.exec("AppStart", "startIntent", "[\"#Intent;action=a.b.SAY;S.broadcast=true;end\"]");
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertEquals("a.b.SAY", sent.get(sent.size() - 1).getAction());

		// not this app's own non-exported screen; the last resort runs am, no shell
		JsHost.exec("AppStart", "startIntent", "[\"#Intent;component=com.zalmevia.cibn/com.galtedex.hardap.transport.MainActivity;end\"]");
		assertEquals(null, started());
		shadowOf(app).checkActivities(true);
		File mark = new File(System.getProperty("java.io.tmpdir"), "appstart-" + System.nanoTime());
		JsHost.exec("AppStart", "startIntent", "[\"touch " + mark.getPath() + "\"]");
		assertFalse(mark.exists());
	}
}
