package com.galtedex.hardap.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.solvivo.host.HardApStandIn;

import com.galtedex.hardap.transport.action.SysInfo;
import com.galtedex.hardap.transport.action.WifiAPAction;
import com.galtedex.hardap.transport.action.util.NetTransportUtil;
import com.galtedex.hardap.transport.model.WifiAPInfo;
import com.zalmevia.cibn.R;

import android.os.SystemProperties;
import android.widget.Button;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void buttonsSendWanAndWifiApToTheDevice() throws Exception {
		SystemProperties.set(NetTransportUtil.HARDAP_ADDR_PROPERTY, HardApStandIn.start(new File("stubs/data/hardap")));
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		assertNotNull(menu.findItem(R.id.menu_settings));

		assertEquals(activity.getString(R.string.set_wan), ((Button) activity.findViewById(R.id.btn_set_wan)).getText().toString());
		activity.findViewById(R.id.btn_set_wan).performClick();
		String type = null;
		for (int i = 0; i < 500 && !"DHCP".equals(type); i++) {
			Thread.sleep(10);
			type = new SysInfo().getWanInfo().getWansettype();
		}
		assertEquals("DHCP", type);
		assertEquals("", new SysInfo().getWanInfo().getUsername());

		activity.findViewById(R.id.btn_set_wifi_ap).performClick();
		WifiAPInfo six = null;
		for (int i = 0; i < 500 && (six == null || !"2.4G wifi sec".equals(six.getSsid())); i++) {
			Thread.sleep(10);
			six = new WifiAPAction().getWifiAPInfo().get(2);
		}
		assertEquals("2.4G wifi sec", six.getSsid());
		assertEquals(0, six.getApState());
	}
}
