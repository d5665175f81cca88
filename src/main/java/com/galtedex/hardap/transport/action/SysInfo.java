/*
 * Queries the device for system parameters, firmware version and WAN state, and pushes WAN and
 * LAN-port settings. Each getter sends one named request and hands the raw reply to the ParseXml
 * method for its model type. Each setter builds a parameter map, sends it, and returns true only
 * when parseNormalXml yields "success". The two WAN getters differ only in request name
 * ("wifiap_get_waninfo" versus "wifiap_get_wan") and share one parser, so both return WanInfo.
 */
package com.galtedex.hardap.transport.action;

import com.galtedex.hardap.transport.action.util.NetTransportUtil;
import com.galtedex.hardap.transport.dto.ParseXml;
import com.galtedex.hardap.transport.log.LogUtil;
import com.galtedex.hardap.transport.model.LanPlusInfo;
import com.galtedex.hardap.transport.model.NetworkInfoXml;
import com.galtedex.hardap.transport.model.SysparameterInfo;
import com.galtedex.hardap.transport.model.VersionInfo;
import com.galtedex.hardap.transport.model.WanInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

public class SysInfo {

	/**
	 * Replaced by setWan on each call; setLanPort builds its own local map instead.
	 */
	private Map<String, String> params;

	public NetworkInfoXml getNetworkInfo() {
		return null;
	}

	public List<SysparameterInfo> getSysparameter() throws XmlPullParserException, IOException {
		String result = NetTransportUtil.getContent("wifi_get_parameter", null);
		// The raw reply is logged before parsing, so it reaches the log even if parsing then
		// throws.
		LogUtil.i("SysparameterInfo", result);
		return new ParseXml().parseSysparameterInfo(result);
	}

	/**
	 * Get the version information
	 * 
	 * @return
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	public VersionInfo getVersionInfo() throws XmlPullParserException, IOException {
		String result = NetTransportUtil.getContent("wifi_get_version", null);
		return new ParseXml().parseVersionInfo(result);

	}

	/**
	 * Get the WAN save the original data
	 * 
	 * @return
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	public WanInfo getWanInfo() throws XmlPullParserException, IOException {
		String result = NetTransportUtil.getContent("wifiap_get_waninfo", null);
		return new ParseXml().parseWanInfo(result);

	}

	/**
	 * Get the current WAN data
	 * 
	 * @return
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	public WanInfo getWanInfoCurrent() throws XmlPullParserException, IOException {
		// Same parser as getWanInfo, so only the request name sets the two apart.
		String result = NetTransportUtil.getContent("wifiap_get_wan", null);
		return new ParseXml().parseWanInfo(result);

	}

	/**
	 * Set the WAN parameters
	 * 
	 * @param mWanInfo
	 * @return
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	public boolean setWan(WanInfo mWanInfo) throws XmlPullParserException, IOException {
		// False unless a non-null WanInfo is sent and the reply parses as "success".
		boolean flag = false;
		if (mWanInfo != null) {
			params = new HashMap<String, String>();
			params.put("wansettype", mWanInfo.getWansettype());
			params.put("wanip4addr", mWanInfo.getWanip4addr());
			params.put("wanmask", mWanInfo.getWanmask());
			params.put("wangateway", mWanInfo.getWangateway());
			if (mWanInfo.getWandns() == null) {
				LogUtil.i("setWan", "wandns is null");
				params.put("wandns", "0.0.0.0");
			} else {
				params.put("wandns", mWanInfo.getWandns());
			}
			if (mWanInfo.getWandnsbak() == null) {
				LogUtil.i("setWan", "wandnsbak is null");
				params.put("wandnsbak", "0.0.0.0");
			} else {
				params.put("wandnsbak", mWanInfo.getWandnsbak());
			}
			// MAC address and credentials are passed through unchanged, without defaults.
			params.put("wanmacaddr", mWanInfo.getWanmacaddr());
			params.put("username", mWanInfo.getUsername());
			params.put("password", mWanInfo.getPassword());

			String result = NetTransportUtil.getContent("wifiap_set_wan", params);
			String res = new ParseXml().parseNormalXml(result);
			if ("success".equals(res)) {
				LogUtil.i("setWan", "setWan success !!!!!!!!!");
				flag = true;
			} else {
				LogUtil.i("setWan", "setWan failure !!!!!!!!!!");
			}
		}
		return flag;

	}

	/**
	 * Set the lan port
	 * 
	 * @param lanPlusInfo
	 * @return
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	public boolean setLanPort(LanPlusInfo lanPlusInfo) throws XmlPullParserException, IOException {
		boolean flag = false;
		// A port of zero or less is refused locally; e.g. getLanPort() returning 0 gives false
		// with no request.
		if(lanPlusInfo != null && lanPlusInfo.getLanPort() > 0) {
			Map<String, String> lanPlusInfoMap = new HashMap<String, String>();
			// String.valueOf turns the port into text, e.g. 8 becomes "8".
			lanPlusInfoMap.put("lanport", String.valueOf(lanPlusInfo.getLanPort()));
			String result = NetTransportUtil.getContent("wifi_set_lanport", lanPlusInfoMap);
			String res = new ParseXml().parseNormalXml(result);
			if ("success".equals(res)) {
				LogUtil.i("setLanPort", "setLanPort success !!!!!!!!!");
				flag = true;
			} else {
				LogUtil.i("setLanPort", "setLanPort failure !!!!!!!!!!");
			}
		}
		return flag;
	}

}
