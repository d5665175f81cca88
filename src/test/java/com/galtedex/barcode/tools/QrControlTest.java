package com.galtedex.barcode.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.solvivo.host.BoxWifi;
import org.solvivo.host.HardApStandIn;
import org.solvivo.host.JsHost;
import org.solvivo.host.QrReader;
import org.solvivo.host.Start;
import org.solvivo.lib.MKJNIBitmap;

import com.galtedex.barcode.constants.QrConstant;
import com.galtedex.hardap.transport.action.util.NetTransportUtil;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemProperties;
import android.text.TextUtils;

@RunWith(RobolectricTestRunner.class)
public class QrControlTest {
	private static final String PRE = "http://update.vendor.example/update/app/imok/f1/check.html?str=3|vendor";

	private static String b64(String s) {
		return Base64.getEncoder().encodeToString(s.getBytes());
	}

	private static String ip() {
		String ip = QrWifiManagerReflect.self().getIPByNet();
		return TextUtils.isEmpty(ip) ? "192.168.1.1" : ip;
	}

	@Test
	public void hardApCodeCarriesTheDeviceAps() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.hardap", true);
		SystemProperties.set(NetTransportUtil.HARDAP_ADDR_PROPERTY, HardApStandIn.start(new File("stubs/data/hardap")));
		BoxWifi.apply(new Properties());
		JsHost.start();
		Start.jsCalls();
		QrDataManager.getInstance().init();
		QrDataManager.getInstance().clearHardAPInfos();

		JsHost.exec("QRCode", "create", "[\"{\\\"width\\\":300,\\\"height\\\":300}\"]");
		for (int i = 0; i < 500 && QrDataManager.getInstance().getHardAPInfos().isEmpty(); i++) {
			Thread.sleep(10);
		}
		assertEquals(PRE + "|2|HardAP-2.4G, ,2.4," + b64("hap24pass") + ",4," + ip() + ",A;HardAP-5G, ,5.8,"
				+ b64("hap58pass") + ",4," + ip() + ",A", QrReader.read(MKJNIBitmap.getBitmap(bitmap())));

		// the app that sets the device's client network asks for a new code with it; one without the permission can't
		Intent update = new Intent(QrConstant.QR_UPDATE_ACTION).putExtra(QrConstant.CLIENT_SSID, "Upstream")
				.putExtra(QrConstant.CLIENT_PASSWD, "up-pass");
		app.sendBroadcast(update);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("HardAP-2.4G", QrDataManager.getInstance().getHardAPInfos().get(0).getWifissid());
		shadowOf(app).grantPermissions(QrConstant.QR_UPDATE_PERMISSION);
		app.sendBroadcast(update);
		assertEquals(PRE + "|2|Upstream, ,2.4," + b64("up-pass") + ",0," + ip() + ",A",
				QrReader.read(MKJNIBitmap.getBitmap(bitmap())));
		JsHost.exec("QRCode", "release", "[]");
	}

	private static String bitmap() throws Exception {
		String seen = JsHost.await("mkbitmap", 5000);
		Matcher m = Pattern.compile("s(mkbitmap\\d+)").matcher(seen);
		assertTrue(seen, m.find());
		return m.group(1);
	}

	@Test
	public void networkTextForNoApConfigApOnAndApWithStation() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertEquals("", QrUtil.getNetWorkInfo(app));

		Properties wifi = new Properties();
		wifi.setProperty("ap.ssid", "CIBN-Box");
		wifi.setProperty("ap.password", "box-ap-pass");
		wifi.setProperty("ap.keymgmt", "WPA2_PSK");
		wifi.setProperty("ap.enabled", "true");
		BoxWifi.apply(wifi);
		String ap = "|1|CIBN-Box, ,2.4," + b64("box-ap-pass") + ",4," + ip() + ",A";
		assertEquals(PRE + ap, QrUtil.getNetWorkInfo(app));

		wifi.setProperty("station.ssid", "HomeNet");
		wifi.setProperty("station.bssid", "02:00:5e:40:00:01");
		wifi.setProperty("station.password", "home-pass");
		wifi.setProperty("station.frequency", "2437");
		wifi.setProperty("station.ip", "198.51.100.23");
		BoxWifi.apply(wifi);
		String station = ";HomeNet,02:00:5e:40:00:01,2.4," + b64("home-pass") + ",1,198.51.100.23,C";
		assertEquals(PRE + ap + station, QrUtil.getNetWorkInfo(app));

		// a station missing from the scan list keeps the frequency's place
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(new ArrayList<ScanResult>());
		assertEquals(PRE + ap + station, QrUtil.getNetWorkInfo(app));
	}
}
