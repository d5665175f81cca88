package com.galtedex.hardap.transport.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.solvivo.host.HardApStandIn;

import com.galtedex.hardap.transport.action.util.NetTransportUtil;
import com.galtedex.hardap.transport.dto.ParseXml;
import com.galtedex.hardap.transport.model.SysparameterInfo;
import com.galtedex.hardap.transport.model.WifiAPInfo;

import android.os.SystemProperties;

@RunWith(RobolectricTestRunner.class)
public class HardApActionsTest {
	private final WifiAPAction ap = new WifiAPAction();

	@Before
	public void device() throws Exception {
		SystemProperties.set(NetTransportUtil.HARDAP_ADDR_PROPERTY, HardApStandIn.start(new File("stubs/data/hardap")));
	}

	private static WifiAPInfo info(int ssidId, int security, String ssid, String password) {
		WifiAPInfo info = new WifiAPInfo();
		info.setSsid_id(ssidId);
		info.setApState(1);
		info.setFequency(1);
		info.setSecurity(security);
		info.setSsid(ssid);
		info.setPassword(password);
		return info;
	}

	private WifiAPInfo stored(int ssidId) throws Exception {
		for (WifiAPInfo info : ap.getWifiAPInfo()) {
			if (info.getSsid_id() == ssidId) {
				return info;
			}
		}
		return null;
	}

	@Test
	public void clientSetsAndReadsBackTheDevice() throws Exception {
		assertEquals("HAP-R2", new SysInfo().getVersionInfo().getHardware());
		assertTrue(new SysModeAction().setSysMode(2));
		assertEquals(2, new SysModeAction().getSysMode());

		assertTrue(ap.setWifiAP(info(2, 4, "Living room 5G", "new pass")));
		WifiAPInfo five = stored(2);
		assertEquals("Living room 5G", five.getSsid());
		assertEquals("new pass", five.getPassword());
		assertEquals(5, five.getMode());

		File firmware = File.createTempFile("wifi", ".bin");
		Files.write(firmware.toPath(), new byte[] { 1, 2, 3 });
		assertTrue(new WifiClientAction().wifiUpdate(firmware.getPath()));
		assertTrue(new WifiClientAction().setConnectWifi("02:00:5e:30:00:01", "up-pass"));
		assertEquals(1, new WifiClientAction().getConnectWifiStatus());
		assertTrue(new WifiClientAction().setWifiOriginal());
		assertEquals("HardAP-5G", stored(2).getSsid());
	}

	@Test
	public void refusedOrUnreachableSetsFail() throws Exception {
		assertFalse(ap.setWifiAP(info(9, 0, "nowhere", "")));
		assertEquals(3, ap.getWifiAPInfo().size());
		assertFalse(new WifiClientAction().wifiUpdate("/no/such/firmware.bin"));
		assertFalse(new WifiClientAction().setConnectWifi("02:00:5e:30:00:99", "pass"));
		assertEquals(3, new WifiClientAction().getConnectWifiStatus()); // ParseXml: 3 not connected, 1 connected

		SystemProperties.set(NetTransportUtil.HARDAP_ADDR_PROPERTY, "");
		assertFalse(new SysModeAction().setSysMode(1));
		assertNull(new SysInfo().getVersionInfo());
	}

	@Test
	public void parametersOfEachFiveGigListKeepTheirChannelsAndAnEmptyAnswerIsNone() throws Exception {
		String five = "<ssidlist><wififrequency><default>2</default></wififrequency><channel><list>%d</list></channel></ssidlist>";
		List<SysparameterInfo> lists = new ParseXml().parseSysparameterInfo(
				"<a>" + String.format(five, 149) + String.format(five, 36) + "</a>");
		assertEquals(149, lists.get(0).getChannel_58_1());
		assertEquals(36, lists.get(1).getChannel_58_1());

		assertNull(new ParseXml().parseSysparameterInfo(""));
		assertEquals(3, new ParseXml().parseConnectXml(""));
	}

	@Test
	public void setWifiApChecksWepPasswordsOfTenOrTwentySixOnly() throws Exception {
		assertFalse(ap.setWifiAP(info(1, 2, "wep", "12345abcdg")));
		assertEquals("HardAP-2.4G", stored(1).getSsid());
		assertTrue(ap.setWifiAP(info(1, 2, "wep", "0123456789abcdefABCDEF0123")));
		assertTrue(ap.setWifiAP(info(1, 2, "wep", "not-hex-pass")));
		assertTrue(ap.setWifiAP(info(1, 4, "wpa", "zzzzzzzzzz")));
		List<WifiAPInfo> all = ap.getWifiAPInfo();
		assertEquals("wpa", all.get(0).getSsid());
		assertEquals("zzzzzzzzzz", all.get(0).getPassword());
	}
}
