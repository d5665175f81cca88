/*
 * Drives the device's Wi-Fi client side: joining an AP by BSSID, polling the connection state,
 * uploading a firmware file and restoring original settings. The three request-based calls parse
 * the reply with ParseXml. wifiUpdate instead compares the upload's returned string with "success"
 * directly and declares no checked exceptions.
 */
package com.galtedex.hardap.transport.action;

import com.galtedex.hardap.transport.action.util.NetTransportUtil;
import com.galtedex.hardap.transport.dto.ParseXml;
import com.galtedex.hardap.transport.log.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

public class WifiClientAction
{
	/**
	 * Tag for the null-argument log lines; outcome messages use the method name as their tag.
	 */
	private static final String TAG = "WifiClientAction";
	private Map<String, String> params;

	/**
	 * Connect the APSSID
	 * 
	 * @param bssid
	 * @param password
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public boolean setConnectWifi(String bssid, String password)
			throws XmlPullParserException, IOException
	{
		boolean flag = false;
		// Only a null BSSID is refused here; an empty string or a null password is still sent.
		if (bssid == null)
		{
			LogUtil.i(TAG, "connectWifi ++++++ bssid is null !!!!");
		}
		else
		{
			params = new HashMap<String, String>();

			params.put("clientbssid", bssid);
			params.put("clientpasswd", password);

			String result = NetTransportUtil.getContent(
					"wificlient_set_ap", params);
			String res = new ParseXml().parseNormalXml(result);
			if ("success".equals(res))
			{
				LogUtil.i("setConnectWifi", "setConnectWifi success !!!!!!!!!!");
				flag = true;
			}
			else
			{
				LogUtil.i("setConnectWifi", "setConnectWifi failure !!!!!!!!!!");
			}
		}
		return flag;

	}

	/**
	 * Access to connect the wifi status
	 * 
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public int getConnectWifiStatus() throws XmlPullParserException,
			IOException
	{
		String result = NetTransportUtil.getContent(
				"wifi_connect_probe", null);
		// Returns whatever int parseConnectXml derives from the probe reply; this class attaches
		// no meaning to it.
		return new ParseXml().parseConnectXml(result);
	}

	/**
	 * update wifi module firmware
	 * 
	 * @param updateFilePath
	 *            the complete path of the module firmware
	 * @return
	 */
	public boolean wifiUpdate(String updateFilePath)
	{
		boolean flag = false;
		// A null path returns false without attempting an upload.
		if (updateFilePath == null)
		{
			LogUtil.i(TAG, "wifiUpdate ++++++ updateFilePath is null !!!!");
		}
		else
		{
			// The path is wrapped as given and handed to uploadFile under the "wifi_set_update"
			// request name.
			File file = new File(updateFilePath);
			String result = NetTransportUtil.uploadFile(file,
					"wifi_set_update");

			// The upload result is compared raw, not through parseNormalXml as in the other
			// methods.
			if ("success".equals(result))
			{
				LogUtil.i("wifiUpdate", "wifiUpdate success !!!!!!!!!!");
				flag = true;
			}
			else
			{
				LogUtil.i("wifiUpdate", "wifiUpdate failure !!!!!!!!!!");
			}
		}
		return flag;

	}

	/**
	 * Restore the wifi module to its original settings
	 * 
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public boolean setWifiOriginal() throws XmlPullParserException, IOException
	{
		// Sends no parameters; true only when the reply parses as exactly "success".
		String result = NetTransportUtil.getContent(
				"wifi_set_original", null);
		String res = new ParseXml().parseNormalXml(result);
		boolean flag = false;
		if ("success".equals(res))
		{
			LogUtil.i("setWifiOriginal", "setWifiOriginal success !!!!!!!!!!");
			flag = true;
		}
		else
		{
			LogUtil.i("setWifiOriginal", "setWifiOriginal failure !!!!!!!!!!");
		}
		return flag;
	}

}
