/*
 * Reads and sets the device's system mode. getSysMode parses the "wifi_get_sysmode" reply and
 * returns its systemmode value. setSysMode accepts 0 to 2, sends it as "systemmode" and reports
 * whether the reply parsed as "success".
 */
package com.galtedex.hardap.transport.action;

import com.galtedex.hardap.transport.action.util.NetTransportUtil;
import com.galtedex.hardap.transport.dto.ParseXml;
import com.galtedex.hardap.transport.log.LogUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

public class SysModeAction {

	private Map<String, String> params;

	/**
	 * Get CPE work mode
	 * 
	 * @throws IOException
	 * @throws XmlPullParserException
	 * @throws NumberFormatException
	 */
	public int getSysMode() throws NumberFormatException, XmlPullParserException, IOException {
		String result = NetTransportUtil.getContent("wifi_get_sysmode", null);
		return new ParseXml().parseSysModeInfo(result).getSystemmode();
	}

	/**
	 * Set the CPE work mode
	 * 
	 * @param sysMode
	 *            work mode, 0 to 2
	 */
	public boolean setSysMode(int sysMode) throws XmlPullParserException, IOException {
		boolean flag = false;
		// The range is inclusive at both ends: 0, 1 and 2 are sent, while -1 or 3 only log an
		// error and return false.
		if(sysMode >= 0 
				&& sysMode <= 2) {
			params = new HashMap<String, String>();
			// The int becomes text by concatenation, e.g. 2 becomes "2".
			params.put("systemmode", sysMode + "");
			String result = NetTransportUtil.getContent("wifi_set_sysmode", params);
			String res = new ParseXml().parseNormalXml(result);
			// Any reply other than exactly "success" leaves flag false.
			if ("success".equals(res)) {
				LogUtil.i("setSysMode", "setSysMode success !!!!!!!!!!");
				flag = true;
			} else {
				LogUtil.i("setSysMode", "setSysMode failure !!!!!!!!!!");
			}
		} else {
			LogUtil.i("setSysMode", "Incoming parameters error !!!!!!!!!!");
		}
		return flag;
	}

}
