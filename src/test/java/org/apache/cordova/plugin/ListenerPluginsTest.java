package org.apache.cordova.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.nio.ByteBuffer;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;
import org.solvivo.engine.JsNativeApi;
import org.solvivo.host.JsHost;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

@RunWith(RobolectricTestRunner.class)
public class ListenerPluginsTest {

	private static String message(String ret) {
		return ret.split(" ", 4)[3];
	}

	/** The extras object of the _mkit_distributeBroadcast call for this id and action among the lines. */
	private static JSONObject broadcastFor(String lines, String idAndAction) throws Exception {
		for (String line : lines.split("\n")) {
			if (line.startsWith("javaCallJS _mkit_distributeBroadcast " + idAndAction + " ")) {
				return new JSONObject(line.substring(line.indexOf('{')));
			}
		}
		return null;
	}

	private static void broadcast(String action, String uri) {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action, uri == null ? null : Uri.parse(uri)));
	}

	@Test
	public void broadcastHandsEachExtraTypeToTheRegisteredIdUntilUnregistered() throws Exception {
		JsHost.start();
		JsHost.exec("Broadcast", "register", "[\"b1\",{\"action\":[\"a.b.C\"]}]");
		JsHost.exec("Broadcast", "register", "[\"b2\",{\"action\":[\"a.b.D\"],\"dataScheme\":[\"tv\"]}]");
		JsHost.exec("Broadcast", "send", "[{\"action\":\"a.b.C\",\"extra\":[{\"key\":\"s\",\"value\":\"say \\\"hi\\\"\",\"type\":\"String\"},"
				+ "{\"key\":\"i\",\"value\":\"7\",\"type\":\"Integer\"},{\"key\":\"b\",\"value\":true,\"type\":\"Boolean\"},"
				+ "{\"key\":\"d\",\"value\":\"1.5\",\"type\":\"Double\"},{\"key\":\"l\",\"value\":\"9\",\"type\":\"Long\"}]}]");
		JsHost.exec("Broadcast", "send", "[{\"action\":\"a.b.D\",\"data\":\"tv://ch/1\",\"extra\":[]}]");
		String seen = JsHost.await("b2 a.b.D", 2000);

		JSONObject c = broadcastFor(seen, "b1 a.b.C");
		assertTrue(c.isNull("data"));
		JSONObject extras = c.getJSONObject("extras");
		assertEquals("say \"hi\"", extras.get("s"));
		assertEquals(7, extras.get("i"));
		assertEquals(true, extras.get("b"));
		assertEquals(1.5, extras.getDouble("d"), 0);
		assertEquals(9, extras.getLong("l"));
		assertEquals("tv://ch/1", broadcastFor(seen, "b2 a.b.D").getString("data"));
		// another app's broadcast: quotes in its data and a key, an extra without a value
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("a.b.D", Uri.parse("tv://ch/\"2\""))
				.putExtra("k\"", "v").putExtra("n", (String) null));
		JSONObject d = broadcastFor(JsHost.await("b2 a.b.D", 2000), "b2 a.b.D");
		assertEquals("tv://ch/\"2\"", d.getString("data"));
		assertEquals("{\"k\\\"\":\"v\"}", d.getJSONObject("extras").toString());

		JsHost.exec("Broadcast", "unregister", "[\"b1\"]");
		JsHost.exec("Broadcast", "send", "[{\"action\":\"a.b.C\",\"extra\":[]}]");
		assertFalse(JsHost.await("_mkit_distributeBroadcast", 300).contains("_mkit_distributeBroadcast"));
	}

	@Test
	public void mediaMountsReachTheRunIdUntilStopped() throws Exception {
		JsHost.start();
		assertTrue(message(JsHost.exec("StorageDeviceListener", "run", "[\"usb\"]")).startsWith("["));

		broadcast(Intent.ACTION_MEDIA_MOUNTED, "file:///mnt/usb1");
		String seen = JsHost.await("\"mounted\"", 2000);
		assertTrue(seen, seen.contains("js: ") && seen.contains(" S11 usb {\"type\":\"mounted\",\"path\":\"\\/mnt\\/usb1\"}"));
		broadcast(Intent.ACTION_MEDIA_UNMOUNTED, "file:///mnt/usb1");
		assertTrue(JsHost.await("unmounted", 2000).contains(" S11 usb {\"type\":\"unmounted\",\"path\":\"\\/mnt\\/usb1\"}"));

		JsHost.exec("StorageDeviceListener", "stop", "[]");
		broadcast(Intent.ACTION_MEDIA_MOUNTED, "file:///mnt/usb2");
		assertFalse(JsHost.await("usb2", 300).contains("usb2"));
	}

	@Test
	public void networkManagerSetsReadsAndListens() throws Exception {
		JsHost.start();
		Context app = RuntimeEnvironment.getApplication();
		JsHost.exec("NetworkManager", "set", "[0,{\"ips\":[{\"ip\":\"10.0.0.5\",\"mask\":\"255.255.255.0\","
				+ "\"gateway\":\"10.0.0.1\"}],\"dns\":[\"10.0.0.53\",\"10.0.0.54\"]}]");
		JSONObject eth0 = new JSONObject(message(JsHost.exec("NetworkManager", "getByIndex", "[0]")));
		assertEquals("10.0.0.5", eth0.getString("ip"));
		assertEquals("255.255.255.0", eth0.getString("mask"));
		assertEquals("10.0.0.1", eth0.getString("gateway"));
		assertEquals("10.0.0.54", eth0.getString("dns2"));

		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setBSSID("02:00:00:00:00:01");
		shadowOf(wifi).setRssi(-58);
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		assertEquals("n58", message(JsHost.exec("NetworkManager", "getSignal", "[0]")));
		// each card with a hardware address: its name, that address and the mask of its IPv4 address
		JSONArray all = new JSONArray(message(JsHost.exec("NetworkManager", "getAll", "[]")));
		int i = 0;
		for (NetworkInterface card : Collections.list(NetworkInterface.getNetworkInterfaces())) {
			byte[] mac = card.getHardwareAddress();
			if (mac != null) {
				JSONObject listed = all.getJSONObject(i++);
				assertEquals(card.getName(), listed.getString("networkCardName"));
				assertEquals(String.format("%02x-%02x-%02x-%02x-%02x-%02x", mac[0], mac[1], mac[2], mac[3], mac[4], mac[5]), listed.getString("HardwareAddress"));
				for (InterfaceAddress a : card.getInterfaceAddresses()) {
					if (a.getAddress() instanceof Inet4Address) {
						byte[] mask = ByteBuffer.allocate(4).putInt(-1 << 32 - a.getNetworkPrefixLength()).array();
						assertEquals(InetAddress.getByAddress(mask).getHostAddress(), listed.getString("maskAddress"));
					}
				}
			}
		}
		assertEquals(i, all.length());

		assertEquals("s*M-KIT:Listener:add*", message(JsHost.exec("NetworkManager", "start", "[]")));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		JsHost.await("", 100);
		assertTrue(JsNativeApi.getInstance().retrieveJsMessages(false).contains("{\"connect\":"));
		assertTrue(JsHost.exec("NetworkManager", "stop", "[]").contains("s*M-KIT:Listener:remove*"));
	}
}
