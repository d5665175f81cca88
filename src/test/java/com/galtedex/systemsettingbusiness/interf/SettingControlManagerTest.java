package com.galtedex.systemsettingbusiness.interf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowServiceManager;
import org.solvivo.host.OptimizerStandIn;

import com.galtedex.systemsettingbusiness.impl.business.CleanBusiness;
import com.galtedex.systemsettingbusiness.impl.clean.AppInfo;
import com.galtedex.systemsettingbusiness.interf.business.ICableNetworkBusiness;
import com.galtedex.systemsettingbusiness.interf.business.ICleanBusisness;
import com.galtedex.systemsettingbusiness.interf.business.IInfoSetBusiness;
import com.galtedex.systemsettingbusiness.interf.business.IMiracastBusiness;
import com.galtedex.systemsettingbusiness.interf.business.IPowerManagerBusiness;
import com.galtedex.systemsettingbusiness.interf.business.IProresolutionSetBusiness;
import com.galtedex.systemsettingbusiness.interf.business.IWifiApBusiness;
import com.galtedex.systemsettingbusiness.interf.business.IZoomSettingBusiness;
import com.galtedex.systemsettingbusiness.interf.business.bluetooth.IBTScaner;
import com.galtedex.systemsettingbusiness.interf.data.EnternetInfo;
import com.galtedex.systemsettingbusiness.interf.data.WifiConfigurationInfo;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

@RunWith(RobolectricTestRunner.class)
public class SettingControlManagerTest {

	@Test
	public void initSettingManagerHandsOutWorkingBusinesses() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		OptimizerStandIn.install(app);
		SettingControlManager.initSettingManager(app);

		ICleanBusisness clean = SettingControlManager.getCleanInstance(app);
		shadowOf(app.getPackageManager()).addPackage("com.example.video");
		File cache = new File(app.getPackageManager().getApplicationInfo("com.example.video", 0).dataDir, "cache/a.tmp");
		cache.getParentFile().mkdirs();
		RandomAccessFile file = new RandomAccessFile(cache, "rw");
		file.setLength(2 * 1024 * 1024);
		file.close();
		// CleanBusiness binds the optimizer from a thread of its own
		ArrayList<AppInfo> caches = clean.getCache();
		for (int i = 0; i < 100 && caches.isEmpty(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			caches = clean.getCache();
		}
		assertEquals(1, caches.size());
		assertEquals("com.example.video", caches.get(0).getPkgName());
		assertEquals("2", clean.getCacheSize());
		clean.cleanCache(caches);
		assertTrue(clean.getCache().isEmpty());
		assertEquals("0", clean.getCacheSize());
		// an answer without a package list
		Field service = CleanBusiness.class.getDeclaredField("mIOptimizeOneKeyService");
		service.setAccessible(true);
		Object bound = service.get(clean);
		service.set(clean, new OptimizerStandIn(app.getPackageManager()) {
			@Override
			public String getAppDataFileSize() {
				return "{\"Count\":0}";
			}
		});
		assertEquals("0", clean.getCacheSize());
		service.set(clean, bound);

		IWifiApBusiness ap = SettingControlManager.getWifiApBusinessInstance();
		WifiConfigurationInfo info = ap.getInit();
		info.setSSidVarName("BoxAP");
		info.setKeyMgmtIndex(info.keyMgmtWpa2PskIndex);
		ap.setWifiApEnabled(info, true);
		assertTrue(ap.isWifiApEnabled());
		assertEquals("BoxAP", ap.getInit().getSSidVarName());
		assertEquals(info.keyMgmtWpa2PskIndex, ap.getInit().getKeyMgmtIndex());
		ap.setWifiApEnabled(info, false);
		assertFalse(ap.isWifiApEnabled());

		shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH);
		final List<Message> messages = new ArrayList<Message>();
		IBTScaner scaner = SettingControlManager.getBtScaner(app);
		scaner.setHandler(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				messages.add(Message.obtain(msg));
			}
		});
		SettingControlManager.getBtController(app).enable();
		scaner.startScan(IBTScaner.BLUETOOTH_SCAN_FOREVER);
		assertTrue(scaner.isDiscovering());
		BluetoothDevice remote = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
		shadowOf(remote).setName("Remote");
		app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, remote));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(IBTScaner.FOUND, messages.get(0).what);
		assertEquals(remote, messages.get(0).obj);
		assertEquals(remote, scaner.getDevByName("Remote"));
		scaner.stopScan();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(scaner.isDiscovering());
		assertEquals(IBTScaner.SCAN_FINISHED, messages.get(1).what);
	}

	@Test
	public void miracastReadsTheCurrentGroupAndBearsABoxWithoutWifiDirect() {
		Application app = RuntimeEnvironment.getApplication();
		SettingControlManager.initSettingManager(app);
		IMiracastBusiness miracast = SettingControlManager.getIMiracastBusiness();
		WifiP2pGroup group = new WifiP2pGroup();
		group.setNetworkId(3);
		app.sendStickyBroadcast(new Intent(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION)
				.putExtra(WifiP2pManager.EXTRA_WIFI_P2P_GROUP, group));
		assertEquals(3, miracast.getNetworkId());
		ShadowServiceManager.setServiceAvailability(Context.WIFI_P2P_SERVICE, false);
		miracast.stopPeerDiscovery(null, null);
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void skinBackgroundTakesAnXmlDrawable() {
		ShadowBitmapFactory.setAllowInvalidImageData(false); // as the box's BitmapFactory
		Application app = RuntimeEnvironment.getApplication();
		View view = new View(app);
		SettingControlManager.getSkinInstance(app).setBackgroundResource(view, android.R.drawable.list_selector_background);
		assertNotNull(view.getBackground());
	}

	// the box firmware's classes and ethernet service start from stubs/data/box/box.properties

	@Test
	public void infoSetReadsAndRenamesTheBox() {
		SettingControlManager.initSettingManager(RuntimeEnvironment.getApplication());
		IInfoSetBusiness info = SettingControlManager.getInfoSetInstance();
		assertEquals("CIBN2016A0042", info.getDeviceInfo().getDevice_sn());
		assertEquals("SmartBox", info.getDeviceName());
		info.setDeviceName("Living room");
		assertEquals("Living room", info.getDeviceName());
	}

	@Test
	public void cableNetworkShowsAndUpdatesTheEthernetService() {
		SettingControlManager.initSettingManager(RuntimeEnvironment.getApplication());
		ICableNetworkBusiness cable = SettingControlManager.getCableNetworkInstance();
		EnternetInfo eth = cable.getEnternetDevInfo();
		assertEquals("eth0", eth.getIfName());
		assertEquals("198.51.100.20", eth.getIpAddress());
		assertTrue(cable.isEthConfigured());
		eth.setIpAddress("198.51.100.30");
		cable.updateDevInfo(eth);
		assertEquals("198.51.100.30", cable.getEnternetDevInfo().getIpAddress());
		cable.setEthEnabled(false);
		assertFalse(cable.isNetworkConnected());
	}

	@Test
	public void resolutionChangesToASupportedOne() {
		SettingControlManager.initSettingManager(RuntimeEnvironment.getApplication());
		IProresolutionSetBusiness resolution = SettingControlManager.getProresolutionSetInstance();
		assertEquals("720p_50", resolution.getResolution());
		assertTrue(Arrays.asList(resolution.getSupportResolutions()).contains(IProresolutionSetBusiness.DISP_1080P_60HZ));
		resolution.setResolution(IProresolutionSetBusiness.DISP_1080P_60HZ);
		assertEquals(IProresolutionSetBusiness.DISP_1080P_60HZ, resolution.getResolution());
	}

	@Test
	public void zoomLastsOnceSaved() {
		Application app = RuntimeEnvironment.getApplication();
		SettingControlManager.initSettingManager(app);
		IZoomSettingBusiness zoom = SettingControlManager.getZoomSettingSetInstance();
		assertEquals(100, zoom.getZoomData());
		zoom.zoomScreen(95);
		zoom.saveZoomData();
		zoom.initScreenControlClass(app);
		assertEquals(95, zoom.getZoomData());
	}

	@Test
	public void powerManagerStandsByWakesUpAndStandsByOnTime() {
		Application app = RuntimeEnvironment.getApplication();
		IPowerManagerBusiness power = SettingControlManager.getPowerManagerInstance(app);
		power.standby(IPowerManagerBusiness.STANDBY_ACTION_STB_HIDEAV);
		assertEquals(IPowerManagerBusiness.STANDBY_ACTION_STB_HIDEAV, power.getStandbyStatus());
		power.wakeUp();
		assertEquals("on", power.getStandbyStatus());
		assertTrue(power.standByTime(app, 60000));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals(IPowerManagerBusiness.STANDBY_ACTION_STB_LOWPOWER, power.getStandbyStatus());
	}
}
