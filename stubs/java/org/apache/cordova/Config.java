// Stand-in for the Cordova 2.x fork (org.apache.cordova.Config): reads the plugin entries of res/xml/config.xml.
package org.apache.cordova;

import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.api.LOG;
import org.xmlpull.v1.XmlPullParser;

import android.app.Activity;
import android.content.res.XmlResourceParser;

public class Config {
	private static final String TAG = "Config";
	private static Map<String, String> plugins;

	public static synchronized void init(Activity action) {
		if (plugins != null) {
			return;
		}
		Map<String, String> entries = new HashMap<String, String>();
		int id = action.getResources().getIdentifier("config", "xml", action.getPackageName());
		if (id == 0) {
			LOG.e(TAG, "res/xml/config.xml is missing");
			return;
		}
		XmlResourceParser xml = action.getResources().getXml(id);
		try {
			for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
				if (event == XmlPullParser.START_TAG && "plugin".equals(xml.getName())) {
					entries.put(xml.getAttributeValue(null, "name"), xml.getAttributeValue(null, "value"));
				}
			}
		} catch (Exception e) {
			LOG.e(TAG, "Error parsing config.xml: " + e);
			return;
		} finally {
			xml.close();
		}
		plugins = entries;
	}

	public static synchronized String getPluginClass(String service) {
		return plugins == null ? null : plugins.get(service);
	}
}
