/*
 * Manages the device's Wi-Fi access point and client-side scanning. Getters send a named request
 * and parse the reply into WifiAPInfo lists, WifiAPClientInfo or WirelessInfo lists. The two
 * setters check their input, fill the params map and pass the reply to resultCheckout, which turns
 * a "success" parse into true. setWifiAP validates the password format before anything is sent.
 * getWirelessInfo sends a frequency filter only when one is given.
 */
package com.galtedex.hardap.transport.action;

import com.galtedex.hardap.transport.action.util.NetTransportUtil;
import com.galtedex.hardap.transport.dto.ParseXml;
import com.galtedex.hardap.transport.log.LogUtil;
import com.galtedex.hardap.transport.model.WifiAPClientInfo;
import com.galtedex.hardap.transport.model.WifiAPInfo;
import com.galtedex.hardap.transport.model.WirelessInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParserException;

public class WifiAPAction {

	/**
	 * Reassigned by each setter and scan call; getWirelessInfo sets it to null when no frequency
	 * is given.
	 */
	private Map<String, String> params;

	/**
	 * Query the WIFI parameters
	 * 
	 * @throws IOException
	 * @throws XmlPullParserException
	 * @throws NumberFormatException
	 * 
	 */
	public List<WifiAPInfo> getWifiAPInfo() throws NumberFormatException, XmlPullParserException, IOException {
		String result = NetTransportUtil.getContent("wifiap_get_info", null);
		return new ParseXml().parseWifiAPInfo(result);
	}

	/**
	 * Set the wifi parameter value
	 * 
	 * @param mWifiAPInfo
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public boolean setWifiAP(WifiAPInfo mWifiAPInfo) throws XmlPullParserException, IOException {
		boolean flag = false;
		if (mWifiAPInfo != null) {
			// Security type 2 with a 10 or 26 character password must be hexadecimal
			if ((2 == mWifiAPInfo.getSecurity())
					&& ((10 == mWifiAPInfo.getPassword().length()) || (26 == mWifiAPInfo.getPassword().length()))) {
				// The pattern is anchored and uses +, so every character must be a hex digit; e.g.
				// "12345abcde" passes, while "12345abcdg" fails and returns false before any
				// request.
				Pattern pattern = Pattern.compile("^[A-Fa-f0-9]+$");
				if (!pattern.matcher(mWifiAPInfo.getPassword()).matches()) {
					LogUtil.e("setWifiAP", "Invalid password in input");
					return flag;
				}
				
			}
			params = new HashMap<String, String>();
			
			// Numeric fields are turned into text by prefixing an empty string.
			params.put("ssidid", "" + mWifiAPInfo.getSsid_id());
			params.put("wifienable", "" + mWifiAPInfo.getApState());
			params.put("wifissid", mWifiAPInfo.getSsid());
			params.put("wifisecurity", "" + mWifiAPInfo.getSecurity());
			params.put("wifipasswd", mWifiAPInfo.getPassword());
			params.put("wififrequency", "" + mWifiAPInfo.getFequency());
			// Frequency 1 adds mode "5" and frequency 2 adds mode "4"; any other frequency sends
			// no mode entry at all.
			if(1 == mWifiAPInfo.getFequency()){
				params.put("mode", "5");
			}else if(2 == mWifiAPInfo.getFequency()){
				params.put("mode", "4");
			}
				
			params.put("channel", "" + mWifiAPInfo.getChannel());

			String result = NetTransportUtil.getContent("wifiap_set_info", params);
			flag = this.resultCheckout(result);

		}

		return flag;
	}

	/**
	 * Shared by setWifiAP and setWifiFrequency. It returns true only when parseNormalXml gives
	 * exactly "success", and logs both outcomes under the "setWifiAP" tag whichever caller used
	 * it.
	 */
	private boolean resultCheckout(String result) throws XmlPullParserException, IOException {
		boolean flag = false;
		String res = new ParseXml().parseNormalXml(result);
		if ("success".equals(res)) {
			LogUtil.i("setWifiAP", "setWifiAP success !!!!!!!!!!");
			flag = true;
		} else {
			LogUtil.i("setWifiAP", "setWifiAP failure !!!!!!!!!!");
			flag = false;
		}
		return flag;
	}

	/**
	 * Query the client mode operation of WIFI routing information
	 * 
	 * @throws IOException
	 * @throws XmlPullParserException
	 * @throws NumberFormatException
	 */
	public WifiAPClientInfo getWifiAPClientInfo() throws NumberFormatException, XmlPullParserException, IOException {
		String result = NetTransportUtil.getContent("wifiap_get_client", null);
		return new ParseXml().parseWifiAPClientInfo(result);
	}

	/**
	 * Set the wifi frequency band
	 * 
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public boolean setWifiFrequency(int wififrequency) throws XmlPullParserException, IOException {
		boolean flag = false;
		// Accepts 1, 2 or 3 inclusive; e.g. 0 or 4 only logs and returns false without a request.
		if (wififrequency >= 1 && wififrequency <= 3) {
			params = new HashMap<String, String>();
			params.put("wififrequency", wififrequency + "");
			String result = NetTransportUtil.getContent("wifiap_set_band", params);
			flag = this.resultCheckout(result);
		} else {
			LogUtil.i("setWifiFrequency", "setWifiFrequency Incoming parameters error !!!!!!!!!!");
		}
		return flag;
	}

	/**
	 * Scan the APs visible to the client, optionally on one frequency
	 * 
	 * @param wififrequency
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public List<WirelessInfo> getWirelessInfo(String wififrequency) throws XmlPullParserException, IOException {

		// With null the request goes out with no parameter map and so no frequency filter;
		// otherwise the string is passed on without checks.
		if (wififrequency == null) {
			params = null;
		} else {
			params = new HashMap<String, String>();
			params.put("wififrequency", wififrequency);
		}
		String result = NetTransportUtil.getContent("wificlient_get_aplist", params);
		return new ParseXml().parseWirelessInfo(result);
	}

}
