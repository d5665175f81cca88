package org.apache.cordova.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.solvivo.host.BoxWifi;
import org.solvivo.host.JsHost;
import org.solvivo.host.QrReader;
import org.solvivo.host.Start;
import org.solvivo.lib.MKJNIBitmap;

@RunWith(RobolectricTestRunner.class)
public class QRCodeTest {
	private static final String CREATE = "[\"{\\\"width\\\":300,\\\"height\\\":300}\"]";

	@Test
	public void createSendsTheStationTextAsKeptBitmapAndCreatesAgainAfterRelease() throws Exception {
		Properties wifi = new Properties();
		wifi.setProperty("ap.ssid", "CIBN-Box");
		wifi.setProperty("ap.keymgmt", "WPA2_PSK");
		wifi.setProperty("station.ssid", "HomeNet");
		wifi.setProperty("station.bssid", "02:00:5e:40:00:01");
		wifi.setProperty("station.password", "home-pass");
		wifi.setProperty("station.frequency", "2437");
		wifi.setProperty("station.ip", "198.51.100.23");
		BoxWifi.apply(wifi);
		JsHost.start();
		Start.jsCalls();

		String first = createdBitmap();
		assertEquals("http://update.vendor.example/update/app/imok/f1/check.html?str=3|vendor|1"
				+ "|HomeNet,02:00:5e:40:00:01,2.4,aG9tZS1wYXNz,1,198.51.100.23,C",
				QrReader.read(MKJNIBitmap.getBitmap(first)));

		assertTrue(JsHost.exec("QRCode", "release", "[]").contains(" S01 "));
		String second = createdBitmap();
		assertNotEquals(first, second);
		JsHost.exec("QRCode", "release", "[]");
	}

	@Test
	public void turningTheApOnOrOffRedrawsTheCode() throws Exception {
		BoxWifi.apply(new File("stubs/data/wifi/box.properties")); // the start's box: AP off, station on
		JsHost.start();
		Start.jsCalls();
		String ap = "|CIBN-Box, ,2.4,Ym94LWFwLXBhc3M=,4,";

		assertFalse(QrReader.read(MKJNIBitmap.getBitmap(createdBitmap())).contains(ap));
		BoxWifi.setApEnabled(true);
		assertTrue(QrReader.read(MKJNIBitmap.getBitmap(sentBitmap())).contains(ap));
		BoxWifi.setApEnabled(false);
		assertFalse(QrReader.read(MKJNIBitmap.getBitmap(sentBitmap())).contains(ap));
		JsHost.exec("QRCode", "release", "[]");
	}

	private static String createdBitmap() throws Exception {
		JsHost.exec("QRCode", "create", CREATE);
		return sentBitmap();
	}

	private static String sentBitmap() throws Exception {
		String seen = JsHost.await("mkbitmap", 5000);
		Matcher m = Pattern.compile("S11 QRCode\\d+ s(mkbitmap\\d+)").matcher(seen);
		assertTrue(seen, m.find());
		return m.group(1);
	}
}
