// The system settings library's caller (an example, not a test): prints what a settings screen shows on the box under Robolectric, before and after the box changes, and reports to the agent.
package org.solvivo.host;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.Arrays;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.galtedex.agent.AgentBroadcast;
import com.galtedex.agent.Contants;
import com.galtedex.agent.entity.EventInfo;
import com.galtedex.agent.entity.HeartBeatInfo;
import com.galtedex.systemsettingbusiness.impl.clean.AppInfo;
import com.galtedex.systemsettingbusiness.interf.SettingControlManager;
import com.galtedex.systemsettingbusiness.interf.business.ICableNetworkBusiness;
import com.galtedex.systemsettingbusiness.interf.business.ICleanBusisness;
import com.galtedex.systemsettingbusiness.interf.business.IPowerManagerBusiness;
import com.galtedex.systemsettingbusiness.interf.business.IProresolutionSetBusiness;
import com.galtedex.systemsettingbusiness.interf.business.IWifiApBusiness;
import com.galtedex.systemsettingbusiness.interf.business.IZoomSettingBusiness;
import com.galtedex.systemsettingbusiness.interf.business.bluetooth.IBTController;
import com.galtedex.systemsettingbusiness.interf.data.DeviceSystemInfo;
import com.galtedex.systemsettingbusiness.interf.data.EnternetInfo;
import com.galtedex.systemsettingbusiness.interf.data.WifiConfigurationInfo;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemProperties;

@RunWith(RobolectricTestRunner.class)
public class SettingsExample {
	private static final String LOG = "target/settings-example.log";

	public static void main(String[] args) throws IOException {
		PrintStream err = System.err;
		// the library prints a stack trace for each hidden or vendor class the box lacks: they go to a file
		System.setErr(new PrintStream(new FileOutputStream(LOG), true));
		Result result = JUnitCore.runClasses(SettingsExample.class);
		System.out.println("(the library's stack traces: " + LOG + ")");
		for (Failure failure : result.getFailures()) {
			err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		OptimizerStandIn.install(app);
		SettingControlManager.initSettingManager(app);
		SettingControlManager.getCleanInstance(app);
		for (int i = 0; i < 100 && shadowOf(app).getBoundServiceConnections().isEmpty(); i++) {
			Thread.sleep(20);
		}
		Thread.sleep(100); // the connection is posted to the main looper just after
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("== settings screen");
		screen(app);

		System.out.println("== the box changes: device name, ethernet address, resolution, zoom; standby, wake-up and a timed standby");
		SettingControlManager.getInfoSetInstance().setDeviceName("Living room box");
		ICableNetworkBusiness cable = SettingControlManager.getCableNetworkInstance();
		EnternetInfo eth = cable.getEnternetDevInfo();
		eth.setIpAddress("198.51.100.30");
		eth.setDnsAddr("198.51.100.53");
		cable.updateDevInfo(eth);
		SettingControlManager.getProresolutionSetInstance().setResolution(IProresolutionSetBusiness.DISP_1080P_60HZ);
		IZoomSettingBusiness zoom = SettingControlManager.getZoomSettingSetInstance();
		zoom.zoomScreen(95);
		zoom.saveZoomData();
		IPowerManagerBusiness power = SettingControlManager.getPowerManagerInstance(app);
		power.standby(IPowerManagerBusiness.STANDBY_ACTION_STB_HIDEAV);
		System.out.println("standby: " + power.getStandbyStatus());
		power.wakeUp();
		System.out.println("standby: " + power.getStandbyStatus() + "; in 60 s: " + power.standByTime(app, 60000));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));

		System.out.println("== the box changes: software version property set, Wi-Fi AP and Bluetooth on, a package installed");
		SystemProperties.set("sys.devices.swv", "V2.0.3");
		IWifiApBusiness ap = SettingControlManager.getWifiApBusinessInstance();
		WifiConfigurationInfo info = ap.getInit();
		info.setSSidVarName("SmartBox-AP");
		info.setPreSharedKey("box12345");
		info.setKeyMgmtIndex(info.keyMgmtWpa2PskIndex);
		ap.setWifiApEnabled(info, true);
		IBTController bt = SettingControlManager.getBtController(app);
		bt.enable();
		bt.visiable(IBTController.BLUETOOTH_DISCOVERABLE_FOREVER);
		shadowOf(app.getPackageManager()).addPackage("com.example.video");
		File cache = new File(app.getPackageManager().getApplicationInfo("com.example.video", 0).dataDir, "cache/video.tmp");
		cache.getParentFile().mkdirs();
		RandomAccessFile file = new RandomAccessFile(cache, "rw");
		file.setLength(3 * 1024 * 1024);
		file.close();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("== settings screen");
		screen(app);

		System.out.println("== clean the caches");
		ICleanBusisness clean = SettingControlManager.getCleanInstance(app);
		clean.cleanCache(clean.getCache());
		System.out.println("caches left: " + clean.getCache().size() + ", cache total: " + clean.getCacheSize() + " MB");

		System.out.println("== agent: one heartbeat and one event");
		AgentBroadcast agent = AgentBroadcast.getInstance(app);
		HeartBeatInfo beat = new HeartBeatInfo();
		beat.statusCode = Contants.LAUNCH_STATUS_CODE;
		beat.statusName = "system settings";
		beat.className = SettingsExample.class.getName();
		beat.packageName = app.getPackageName();
		agent.setHeartBeatInfo(beat);
		agent.sendHeartBeatInfo();
		EventInfo event = new EventInfo();
		event.eventCode = Contants.EVENT_IUC_SERVER;
		event.eventName = "IUC server gave no answer (example event)";
		event.eventLast = 30;
		event.packageName = app.getPackageName();
		agent.sendEventInfo(event);
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if (intent.getAction().startsWith("com.galtedex.")) {
				StringBuilder line = new StringBuilder("broadcast " + intent.getAction());
				for (String key : new TreeSet<String>(intent.getExtras().keySet())) {
					line.append(' ').append(key).append('=').append(intent.getExtras().get(key));
				}
				System.out.println(line);
			}
		}
	}

	private static void screen(Application app) {
		DeviceSystemInfo device = SettingControlManager.getInfoSetInstance().getDeviceInfo();
		System.out.println("device: model=" + device.getDevice_model() + " sn=" + device.getDevice_sn() + " software="
				+ device.getsVersion_wVersion() + " hardware=" + device.gethVersion_wVersion() + " rom="
				+ device.getRom_version() + " date=" + device.getDevice_date() + " mac=" + device.getDevice_sys()
				+ " name=" + SettingControlManager.getInfoSetInstance().getDeviceName());
		ICableNetworkBusiness cable = SettingControlManager.getCableNetworkInstance();
		EnternetInfo eth = cable.getEnternetDevInfo();
		System.out.println("ethernet: interface=" + eth.getIfName() + " ip=" + eth.getIpAddress() + " mask="
				+ eth.getNetMask() + " gateway=" + eth.getRouteAddr() + " dns=" + eth.getDnsAddr() + " mode="
				+ eth.getConnectMode() + " configured=" + cable.isEthConfigured() + " connected="
				+ cable.isNetworkConnected() + " eth0 cable in=" + cable.isNetInterfaceAvailable("eth0"));
		IProresolutionSetBusiness resolution = SettingControlManager.getProresolutionSetInstance();
		System.out.println("resolution: " + resolution.getResolution() + " of "
				+ Arrays.toString(resolution.getSupportResolutions()) + " (screen manager: "
				+ resolution.checkScreenManager() + ")");
		System.out.println("zoom: " + SettingControlManager.getZoomSettingSetInstance().getZoomData());
		IPowerManagerBusiness power = SettingControlManager.getPowerManagerInstance(app);
		System.out.println("standby: " + power.getStandbyStatus() + " (power manager: " + power.checkPowerManager() + ")");
		ICleanBusisness clean = SettingControlManager.getCleanInstance(app);
		for (AppInfo cache : clean.getCache()) {
			System.out.println("cache: " + cache.getPkgName() + " " + cache.getCacheSize() + " bytes");
		}
		System.out.println("cache total: " + clean.getCacheSize() + " MB");
		IWifiApBusiness ap = SettingControlManager.getWifiApBusinessInstance();
		System.out.println("wifi ap: enabled=" + ap.isWifiApEnabled() + " ssid=" + ap.getInit().getSSidVarName());
		IBTController bt = SettingControlManager.getBtController(app);
		System.out.println("bluetooth: enabled=" + bt.isEnable() + " name=" + bt.getDeviceName() + " visible="
				+ bt.isVisiable() + " bonded=" + SettingControlManager.getBtScaner(app).getBondedDevices());
		System.out.println("items: " + SettingControlManager.getSysSettingCollection(app).getSettings().values());
	}
}
