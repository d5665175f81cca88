package org.apache.cordova.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.solvivo.host.JsHost;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.zalmevia.cibn.MainActivity;

import android.content.Context;

@RunWith(RobolectricTestRunner.class)
public class SystemPluginsTest {

	private static String message(String ret) {
		return ret.split(" ", 4)[3];
	}

	@Test
	public void systemInfoReadsTheBoxThenWhatPropertiesSet() throws Exception {
		JsHost.start();
		assertEquals("sOK", message(JsHost.exec("Properties", "setProperties", "[\"sys.devices.swv\",\"1.2.3\"]")));
		JsHost.exec("Properties", "setProperties", "[\"persist.sys.area.id\",\"0755\"]");
		JsHost.exec("Properties", "setProperties", "[\"sys.resolution.default\",\"1080p\"]");
		assertEquals("s1.2.3", message(JsHost.exec("Properties", "getProperties", "[\"sys.devices.swv\"]")));

		JSONObject info = new JSONObject(message(JsHost.exec("SystemInfo", "getSystemInfo", "[]")));
		// the box firmware's SystemInfo (stubs/data/box) before the properties; the MAC of its ethernet interface
		assertEquals("V1.0.8", info.getString("softwareVersion"));
		assertEquals("HW-2.1", info.getString("hardwareVersion"));
		assertEquals("CIBN2016A0042", info.getString("serialNumber"));
		File eth0 = new File("/sys/class/net/eth0/address");
		assertEquals(eth0.exists() ? new String(Files.readAllBytes(eth0.toPath())).trim() : "", info.getString("mac"));
		assertEquals("0755", info.getString("cityCode"));
		assertEquals("8001002003004005", info.getString("smartCard"));
		assertEquals("1080p", info.getString("resolution"));
		assertEquals("OTT", info.getString("platform"));
		assertEquals(1, info.getInt("versionCode"));
	}

	@Test
	public void localStorageKeepsValuesPerPreferencesNameWithLocalStorageAsDefault() throws Exception {
		JsHost.start();
		JsHost.exec("LocalStorage", "set", "[\"a\",\"1\",\"null\"]");
		JsHost.exec("LocalStorage", "set", "[\"b\",\"2\",\" \"]");
		JsHost.exec("LocalStorage", "set", "[\"a\",\"3\",\"box\"]");
		Context app = RuntimeEnvironment.getApplication();
		assertEquals("1", app.getSharedPreferences("LocalStorage", 0).getString("a", null));
		assertEquals("2", app.getSharedPreferences("LocalStorage", 0).getString("b", null));
		assertEquals("s3", message(JsHost.exec("LocalStorage", "get", "[\"a\",\"box\"]")));

		JsHost.exec("LocalStorage", "remove", "[\"box\",\"a\"]");
		assertEquals("N", message(JsHost.exec("LocalStorage", "get", "[\"a\",\"box\"]")));
		JsHost.exec("LocalStorage", "clean", "[\"null\"]");
		assertEquals("N", message(JsHost.exec("LocalStorage", "get", "[\"b\",\"null\"]")));
	}

	@Test
	public void readFileGivesLinesOrTheWholeDecodedText() throws Exception {
		JsHost.start();
		File file = File.createTempFile("epg", ".txt");
		file.deleteOnExit();
		Files.write(file.toPath(), "name%3Dnews\n  CCTV 1  \n".getBytes("UTF-8"));
		String path = JSONObject.quote(file.getPath());

		assertEquals("[{\"name\":\"name%3Dnews\"},{\"name\":\"  CCTV 1  \"}]",
				message(JsHost.exec("ReadFile", "getFileData", "[" + path + "]")));
		assertEquals("sname=newsCCTV 1", message(JsHost.exec("ReadFile", "getAllData", "[" + path + "]")));
		file.delete();
		assertTrue(JsHost.exec("ReadFile", "getFileData", "[" + path + "]").matches("\\d+ F09 .*"));
		assertTrue(JsHost.exec("ReadFile", "getAllData", "[" + path + "]").matches("\\d+ F09 .*"));
	}

	@Test
	public void statisticsReachBothAnalyticsAndEndThePageWhenTheAppPauses() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MobclickAgent.events.clear();
		StatService.events.clear();

		assertEquals("sOK", message(JsHost.exec("Statistics", "onEvent", "[\"e1\",\"m1\"]")));
		assertTrue(MobclickAgent.events.contains("onEvent e1 m1"));
		assertTrue(StatService.events.contains("onEvent e1 m1"));

		JsHost.exec("Statistics", "onPageStart", "[\"home\"]");
		assertTrue(MobclickAgent.events.contains("onPageStart home"));
		assertTrue(StatService.events.contains("onPageStart home"));
		controller.pause();
		assertTrue(MobclickAgent.events.contains("onPageEnd home"));
		assertTrue(StatService.events.contains("onPageEnd home"));
		assertTrue(StatService.events.contains("onPause " + MainActivity.class.getName()));
	}
}
