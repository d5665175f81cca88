package com.galtedex.systemsettingbusiness.impl.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.galtedex.systemsettingbusiness.interf.business.ISysSettingCollection;

@RunWith(RobolectricTestRunner.class)
public class SettingRulesTest {

	@Test
	public void averageSpeedDropsTheFourLowestAndHighestOfTwentySamples() {
		SpeedTestBusiness.initSpeedTestSet(RuntimeEnvironment.getApplication());
		SpeedTestBusiness speed = SpeedTestBusiness.getSpeedTestSet();
		List<Integer> twenty = new ArrayList<Integer>();
		for (int i = 1; i <= 16; i++) {
			twenty.add(100);
		}
		twenty.addAll(Arrays.asList(0, 0, 5000, 9000));
		Collections.shuffle(twenty);
		assertEquals(100, speed.ComputeAverageSpeed(twenty));
		assertEquals(200, speed.ComputeAverageSpeed(new ArrayList<Integer>(Arrays.asList(100, 300))));
		assertEquals(0, speed.ComputeAverageSpeed(new ArrayList<Integer>()));
	}

	@Test
	public void settingsFileShowsAndHidesItems() {
		ISysSettingCollection settings = SysSettingCollectionImp.getSysSettingCollectionInstance(RuntimeEnvironment.getApplication());
		assertEquals(ISysSettingCollection.SHOW, settings.isShowItem(ISysSettingCollection.SYSSETTINGINFO_TABLE, ISysSettingCollection.SET_WIFIAP));
		assertEquals(0, settings.isShowItem(ISysSettingCollection.SYSSETTINGINFO_TABLE, ISysSettingCollection.SET_ACCOUNT));
		assertEquals(0, settings.isShowItem(ISysSettingCollection.SYSSETTINGINFO_TABLE, "noSuchItem"));
		assertEquals(0, settings.isShowItem("noSuchTable", ISysSettingCollection.SET_WIFIAP));
		assertEquals(0, settings.isShowItem(ISysSettingCollection.LANGUAGESETTINGINFO_TABLE, ISysSettingCollection.CHINESE_TW));

		Map<Integer, String> shown = settings.getSettings();
		assertEquals(ISysSettingCollection.SET_NETSET, shown.get(0));
		assertFalse(shown.containsValue(ISysSettingCollection.SET_ACCOUNT));
		assertEquals(shown.size() - 1, settings.getKey(ISysSettingCollection.SET_ABOUT));
		assertEquals(-1, settings.getKey(ISysSettingCollection.SET_ACCOUNT));

		assertEquals("android.settings.WIRELESS_SETTINGS", settings.getStyleAction(ISysSettingCollection.STYLE_NETWORK));
		assertNull(settings.getStyleAction("noSuchStyle"));
	}
}
