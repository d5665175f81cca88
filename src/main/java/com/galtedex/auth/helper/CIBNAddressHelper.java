/*
 * Copies named addresses onto the shared AddressData object. parseAndUpdate takes a URLData list,
 * matches keys ignoring case and then saves the whole object as JSON. parse takes intent extras by
 * exact key and saves nothing. The key-to-field mapping is the same in both: CIBN_URL goes to the
 * auth address, ISS_URL to the player, SPECIALACT_URL to the topic and EPG_URL to the main server
 * address.
 */
package com.galtedex.auth.helper;

import android.content.Context;
import android.content.Intent;

import com.galtedex.auth.entity.AddressData;
import com.galtedex.auth.entity.URLData;
import com.galtedex.toolbox.ILog;
import com.google.gson.Gson;

import java.util.List;

public class CIBNAddressHelper {

	private static final String CIBN_URL = "CIBN_URL";
	// 广告系统地址
	private static final String ADS_URL = "ADS_URL";
	// 搜索地址
	private static final String SEARCH_URL = "SEARCH_URL";
	// 应用商店地址
	private static final String APP_URL = "APP_URL";
	// 自更新地址
	private static final String APP_UPDATE_URL = "APP_UPDATE_URL";
	// 点播地址
	private static final String ISS_URL = "ISS_URL";

	private static final String IUC_URL = "IUC_URL";

	private static final String SPECIALACT_URL = "SPECIALACT_URL";

	private static final String EPG_URL = "EPG_URL";

	private static final String TAG = "CIBNAddressHelper";

	/**
	 * A null list returns before anything changes. Keys not present in the list keep their earlier
	 * values, unknown keys are ignored, and a key listed twice ends with its later value. For
	 * example, a pair ("ads_url", "x") matches ADS_URL, so the ads address becomes "x".
	 */
	public static void parseAndUpdate(Context context, List<URLData> listUrlInfo) {

		if (null == listUrlInfo)
			return;

		AddressData data = AddressData.self();

		for (URLData info : listUrlInfo) {
			String pramkey = info.getPramKey();
			String pramValue = info.getPramValue();

			if (CIBN_URL.equalsIgnoreCase(pramkey)) {
				data.setAuthAddress(pramValue);
			} else if (ADS_URL.equalsIgnoreCase(pramkey)) {
				data.setAdsServerAddress(pramValue);
			} else if (APP_URL.equalsIgnoreCase(pramkey)) {
				data.setAppstoreServerAddress(pramValue);
			} else if (APP_UPDATE_URL.equalsIgnoreCase(pramkey)) {
				data.setCibnUpdateAddress(pramValue);
			} else if (ISS_URL.equalsIgnoreCase(pramkey)) {
				data.setPlayerServerAddress(pramValue);
			} else if (SEARCH_URL.equalsIgnoreCase(pramkey)) {
				data.setSearchAddress(pramValue);
			} else if (IUC_URL.equalsIgnoreCase(pramkey)) {
				data.setIucServerAddress(pramValue);
			} else if (SPECIALACT_URL.equalsIgnoreCase(pramkey)) {
				data.setTopicServerAddress(pramValue);
			} else if (EPG_URL.equalsIgnoreCase(pramkey)) {
				data.setServerAddress(pramValue);
			}
		}

		// If Gson throws, the error message is logged and the saved JSON keeps its earlier value,
		// while the in-memory fields have already changed.
		try {
			Gson gson = new Gson();

			String json = gson.toJson(data);

			AuthHelper.setAddressUrls(context, json);
		} catch (Exception e) {
			ILog.e(TAG, e.getMessage());
		}
	}

	/**
	 * Overwrites all nine fields, so any key missing from the extras sets its field to null. Names
	 * must match exactly in case, unlike parseAndUpdate.
	 */
	public static void parse(Intent intent) {
		if (null == intent)
			return;

		AddressData data = AddressData.self();

		data.setAuthAddress(intent.getStringExtra(CIBN_URL));
		data.setAdsServerAddress(intent.getStringExtra(ADS_URL));
		data.setAppstoreServerAddress(intent.getStringExtra(APP_URL));
		data.setCibnUpdateAddress(intent.getStringExtra(APP_UPDATE_URL));
		data.setPlayerServerAddress(intent.getStringExtra(ISS_URL));
		data.setSearchAddress(intent.getStringExtra(SEARCH_URL));
		data.setIucServerAddress(intent.getStringExtra(IUC_URL));
		data.setTopicServerAddress(intent.getStringExtra(SPECIALACT_URL));
		data.setServerAddress(intent.getStringExtra(EPG_URL));
	}
}
