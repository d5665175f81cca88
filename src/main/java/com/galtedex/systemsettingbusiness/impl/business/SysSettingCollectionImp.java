package com.galtedex.systemsettingbusiness.impl.business;

import android.content.Context;
import android.util.Log;

import com.galtedex.systemsettingbusiness.interf.business.ISysSettingCollection;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** 描述：  按随应用发布的配置文件CoshipConfig/CoshipSettingInfo.json判断某项设置是否显示
*    类名：  SysSettingCollectionImp 
*/
public class SysSettingCollectionImp implements ISysSettingCollection {
	private static final String TAG = "SysSettingCollectionImp";
	private static final String SETTING_FILE = "CoshipConfig/CoshipSettingInfo.json";
	private static SysSettingCollectionImp mSysSettingCollection = null;
	private JSONObject mSettingInfo = new JSONObject();

	private SysSettingCollectionImp(Context context) {
		try {
			InputStream in = context.getAssets().open(SETTING_FILE);
			try {
				mSettingInfo = new JSONObject(IOUtils.toString(in, "UTF-8"));
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Log.e(TAG, "read " + SETTING_FILE + " failed", e);
		}
	}

	public static SysSettingCollectionImp getSysSettingCollectionInstance(Context context) {
		if (mSysSettingCollection == null) {
			mSysSettingCollection = new SysSettingCollectionImp(context);
		}
		return mSysSettingCollection;
	}

	@Override
	public int isShowItem(String enterFrom, String setItem) {
		JSONObject table = mSettingInfo.optJSONObject(enterFrom);
		int show = table == null ? 0 : table.optInt(setItem, 0);
		Log.d(TAG, enterFrom + "." + setItem + " = " + show);
		return show;
	}

	/** the items of the system settings table that are shown, numbered in the file's order */
	@Override
	public Map<Integer, String> getSettings() {
		Map<Integer, String> settings = new LinkedHashMap<Integer, String>();
		JSONObject table = mSettingInfo.optJSONObject(SYSSETTINGINFO_TABLE);
		if (table != null) {
			for (Iterator<String> it = table.keys(); it.hasNext();) {
				String item = it.next();
				if (table.optInt(item) == SHOW) {
					settings.put(settings.size(), item);
				}
			}
		}
		return settings;
	}

	@Override
	public int getKey(String setItem) {
		for (Map.Entry<Integer, String> entry : getSettings().entrySet()) {
			if (entry.getValue().equals(setItem)) {
				return entry.getKey();
			}
		}
		return -1;
	}

	@Override
	public String getStyleAction(String style) {
		JSONObject table = mSettingInfo.optJSONObject(ACTIVITYSTYLE_TABLE);
		return table == null ? null : table.optString(style, null);
	}
}
