package org.apache.cordova;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.solvivo.host.JsHost;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

	@Test
	public void deviceInfoAndTelephoneStatesReachJs() throws Exception {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c2a9e8b7d6c41");
		JsHost.start();
		JSONObject info = new JSONObject(JsHost.exec("Device", "getDeviceInfo", "[]").split(" ", 4)[3]);
		assertEquals(Build.MODEL, info.getString("name"));
		assertEquals("Android", info.getString("platform"));
		assertEquals("5f3c2a9e8b7d6c41", info.getString("uuid"));
		assertEquals(Build.VERSION.RELEASE, info.getString("osVersion"));
		assertTrue(info.getString("resolution").matches("\\d+\\*\\d+"));

		Intent ringing = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		ringing.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING);
		RuntimeEnvironment.getApplication().sendBroadcast(ringing);
		assertTrue(JsHost.await("telephone", 2000).contains("javaCallJS _mkit_postMessage telephone ringing"));
	}
}
