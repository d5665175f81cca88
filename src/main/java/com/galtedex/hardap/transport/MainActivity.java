/*
 * Activity whose two buttons run router-configuration calls. One sends a DHCP WAN setting through
 * SysInfo; the other sends an access point configuration through WifiAPAction. Each click starts a
 * new Thread and logs the boolean result. The other private test methods follow the same pattern
 * for version, system parameters, AP info, DHCP, system mode, WAN status, wireless scan, client
 * connection and factory reset: they build an action object, call it, log fields of the result and
 * print the stack trace of any caught exception.
 */
package com.galtedex.hardap.transport;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

import com.galtedex.hardap.transport.action.DHCPAction;
import com.galtedex.hardap.transport.action.SysInfo;
import com.galtedex.hardap.transport.action.SysModeAction;
import com.galtedex.hardap.transport.action.WifiAPAction;
import com.galtedex.hardap.transport.action.WifiClientAction;
import com.galtedex.hardap.transport.log.LogUtil;
import com.galtedex.hardap.transport.model.DHCPInfo;
import com.galtedex.hardap.transport.model.SysparameterInfo;
import com.galtedex.hardap.transport.model.VersionInfo;
import com.galtedex.hardap.transport.model.WanInfo;
import com.galtedex.hardap.transport.model.WifiAPInfo;
import com.galtedex.hardap.transport.model.WirelessInfo;
import com.zalmevia.cibn.R;

import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class MainActivity extends Activity {
	/**
	 * Log tag passed to every LogUtil call in this activity.
	 */
	private String TAG = "MainActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must contain btn_set_wan and btn_set_wifi_ap; if either is absent,
		// findViewById returns null and setOnClickListener throws.
		setContentView(R.layout.activity_main);

		Button btn = (Button) findViewById(R.id.btn_set_wan);
		Button connbtn = (Button) findViewById(R.id.btn_set_wifi_ap);

		// Each click starts a new thread, so repeated clicks can run several requests at once.
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				testSetWan();
			}
		});
		connbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				testSetWifiAP();
			}
		});

	}

	private void testSetWifiOriginal() {

		// Only XML parsing and IO exceptions are caught, so any other exception ends this thread
		// without a log line here.
		new Thread() {
			@Override
			public void run() {
				try {
					WifiClientAction mWifiClientAction = new WifiClientAction();
					boolean rs = mWifiClientAction.setWifiOriginal();
					LogUtil.i(TAG, "----------------setWifiOriginal = " + rs);
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}

		}.start();

	}

	private void testGetVersionInfo() {
		// This runs on the caller's thread rather than a new Thread, so a call from the UI thread
		// waits for getVersionInfo to return.
		try {
			SysInfo mSysInfo = new SysInfo();
			VersionInfo mVersionInfo = mSysInfo.getVersionInfo();
			LogUtil.i(TAG, "----------------mVersionInfo.getHardware()= "
					+ mVersionInfo.getHardware()
					+ "--------mVersionInfo.getSoftware()= "
					+ mVersionInfo.getSoftware());
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void testGetSysparameter() {
		new Thread() {
			@Override
			public void run() {
				try {
					SysInfo mSysInfo = new SysInfo();
					List<SysparameterInfo> rs = mSysInfo.getSysparameter();
					// Only the first parameter entry is logged; an empty list throws
					// IndexOutOfBoundsException, which the generic catch below handles.
					SysparameterInfo si = rs.get(0);
					LogUtil.i(
							TAG,
							si.getWifiSecurity_1() + " "
									+ si.getChannel_24_11() + "  "
									+ si.getChannel_58_2() + " "
									+ si.getMode_1() + " "
									+ si.getDefaultChannel() + " "
									+ si.getDefaultMode() + " "
									+ si.getDefaultWifiFrequency() + " "
									+ si.getDefaultWifiSecurity());

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		}.start();

	}

	private void testGetWifiAPInfo() {
		new Thread() {
			@Override
			public void run() {
				try {
					WifiAPAction mWifiAPAction = new WifiAPAction();
					List<WifiAPInfo> rs = mWifiAPAction.getWifiAPInfo();
					LogUtil.i(TAG,
							"00000000   " + rs.get(0).getApState() + "  "
									+ rs.get(0).getChannel() + "  "
									+ rs.get(0).getFequency() + "  "
									+ rs.get(0).getMode() + "  "
									+ rs.get(0).getPassword() + "  "
									+ rs.get(0).getSecurity() + "  "
									+ rs.get(0).getSsid() + "  "
									+ rs.get(0).getSsid_id());
					// Needs at least two entries; with only one, the first entry is logged and
					// then this call throws into the catch.
					LogUtil.i(TAG,
							"111111111    " + rs.get(1).getApState() + "  "
									+ rs.get(1).getChannel() + "  "
									+ rs.get(1).getFequency() + "  "
									+ rs.get(1).getMode() + "  "
									+ rs.get(1).getPassword() + "  "
									+ rs.get(1).getSecurity() + "  "
									+ rs.get(1).getSsid() + "  "
									+ rs.get(1).getSsid_id());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();

	}

	private void testSetWifiAP() {
		new Thread() {
			@Override
			public void run() {
				try {

					WifiAPAction mWifiAPAction = new WifiAPAction();
					// Only state, ssid_id, frequency, security and SSID are set; the other
					// WifiAPInfo fields keep their defaults.
					WifiAPInfo mWifiAPInfo = new WifiAPInfo();
					mWifiAPInfo.setApState(0);
					mWifiAPInfo.setSsid_id(6);
					mWifiAPInfo.setFequency(1);
					mWifiAPInfo.setSecurity(0);
					mWifiAPInfo.setSsid("2.4G wifi sec");
					boolean rs = mWifiAPAction.setWifiAP(mWifiAPInfo);

					LogUtil.i(TAG, "SetWifiAP = " + rs);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}.start();

	}

	private void testGetDhcpInfo() {
		new Thread() {
			@Override
			public void run() {

				try {
					DHCPAction mDHCPAction = new DHCPAction();
					DHCPInfo rs = mDHCPAction.getDhcpInfo();
					LogUtil.i(TAG,
							"return value" + rs.getBeginip()
									+ rs.getDhcpenable() + rs.getDns()
									+ rs.getDnsbak() + rs.getEndip()
									+ rs.getGateway() + rs.getMask()
									+ rs.getLanip());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();

	}

	private void testSetWifiFrequency() {
		new Thread() {
			@Override
			public void run() {

				try {

					WifiAPAction mWifiAPAction = new WifiAPAction();
					int frequency = 3;
					boolean rs = mWifiAPAction.setWifiFrequency(frequency);

					LogUtil.i(TAG, "SetWifiFrequency = " + rs);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}.start();

	}

	private void testSetSysMode() {

		new Thread() {
			@Override
			public void run() {

				try {
					SysModeAction mSysModeAction = new SysModeAction();

					int sysmode = 8;
					boolean rs = mSysModeAction.setSysMode(sysmode);
					LogUtil.i(TAG, "SetSysMode = " + rs);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}.start();

	}

	private void testGetSysMode() {
		new Thread() {
			@Override
			public void run() {
				try {
					SysModeAction mSysModeAction = new SysModeAction();
					int rs = mSysModeAction.getSysMode();
					LogUtil.i(TAG, "getSysMode = " + rs);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();

	}

	private void testSetDhcp() {
		new Thread() {
			@Override
			public void run() {
				// These objects are built outside the try, so an exception from their construction
				// or setters is not caught and ends the thread.
				DHCPAction mDHCPAction = new DHCPAction();

				DHCPInfo mDHCPInfo = new DHCPInfo();
				mDHCPInfo.setBeginip("192.168.8.1");
				mDHCPInfo.setDhcpenable(0);
				mDHCPInfo.setDns(null);
				mDHCPInfo.setDnsbak("10.10.98.25");
				mDHCPInfo.setEndip(null);
				mDHCPInfo.setMask("255.255.255.0");
				mDHCPInfo.setLanip("192.168.8.254");

				try {
					boolean rs = mDHCPAction.setDhcp(mDHCPInfo);
					LogUtil.i(TAG, "getSysMode = " + rs);
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();

	}

	private void testGetWanInfo() {

		new Thread() {
			@Override
			public void run() {
				try {
					SysInfo mSysInfo = new SysInfo();
					WanInfo mWanInfo = mSysInfo.getWanInfo();
					LogUtil.i(TAG, "GetWanInfo = " + mWanInfo.getPassword()
							+ mWanInfo.getRj45plugged()
							+ mWanInfo.getUsername() + mWanInfo.getWandns()
							+ mWanInfo.getWandnsbak()
							+ mWanInfo.getWangateway()
							+ mWanInfo.getWanip4addr()
							+ mWanInfo.getWanmacaddr() + mWanInfo.getWanmask()
							+ mWanInfo.getWansettype());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();

	}

	private void testGetWanInfoCurrent() {
		new Thread() {
			@Override
			public void run() {
				try {
					SysInfo mSysInfo = new SysInfo();
					WanInfo mWanInfo = mSysInfo.getWanInfoCurrent();
					LogUtil.i(TAG, "GetWanInfo = " + mWanInfo.getPassword()
							+ mWanInfo.getRj45plugged()
							+ mWanInfo.getUsername() + mWanInfo.getWandns()
							+ mWanInfo.getWandnsbak()
							+ mWanInfo.getWangateway()
							+ mWanInfo.getWanip4addr()
							+ mWanInfo.getWanmacaddr() + mWanInfo.getWanmask()
							+ mWanInfo.getWansettype());
					// Exact string matches: PPPOE CONNECT and PPPOE DISCONNECT are logged
					// separately, and every other set type goes to the last branch.
					if ("PPPOE CONNECT".equals(mWanInfo.getWansettype())) {
						LogUtil.i(TAG, "pppoe is connect");
					} else if ("PPPOE DISCONNECT".equals(mWanInfo
							.getWansettype())) {

						LogUtil.i(TAG, "pppoe is disconnect");
					} else {

						LogUtil.i(TAG, "other way ,for example DHCP or STATIC ");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();

	}

	private void testSetWan() {
		new Thread() {
			@Override
			public void run() {
				try {
					SysInfo mSysInfo = new SysInfo();
					WanInfo mWanInfo = new WanInfo();
					// Only the WAN set type is filled in; every other WanInfo field stays at its
					// default when sent.
					mWanInfo.setWansettype("DHCP");

					boolean res = mSysInfo.setWan(mWanInfo);
					LogUtil.i(TAG, "SetWan res = " + res);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}.start();

	}

	private void testGetWirelessInfo() {

		new Thread() {
			@Override
			public void run() {
				try {
					WifiAPAction mWifiAPAction = new WifiAPAction();
					String band = "2.4g";
					// Only the first result is logged in detail, plus the list size; an empty list
					// throws and is caught below.
					List<WirelessInfo> wireList = mWifiAPAction
							.getWirelessInfo(band);
					LogUtil.i(TAG, "GetWirelessInfo = "
							+ wireList.get(0).getBssid()
							+ wireList.get(0).getCapabilities()
							+ wireList.get(0).getChannel()
							+ wireList.get(0).getConnectstate()
							+ wireList.get(0).getEncrypttype()
							+ wireList.get(0).getExtchannel()
							+ wireList.get(0).getLevel()
							+ wireList.get(0).getSsid() + "   "
							+ wireList.size());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();

	}

	private void testConnectWifi() {
		new Thread() {
			@Override
			public void run() {

				try {
					WifiClientAction mWifiClientAction = new WifiClientAction();
					// Passes a fixed address string and null as the second argument to
					// setConnectWifi.
					boolean result = mWifiClientAction.setConnectWifi(
							"02:00:00:00:00:01", null);

					LogUtil.i(TAG, "ConnectWifi = " + result);

					// test get connect status
					if (result == true) {
						// Sleeps 35 seconds on this worker thread before probing; the status is
						// read only when setConnectWifi returned true.
						Thread.sleep(35000);
						int res = mWifiClientAction.getConnectWifiStatus();
						LogUtil.i(TAG, "+++++++++getConnectWifiStatus = " + res);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		}.start();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflates R.menu.main; returning true makes the menu display.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

}
