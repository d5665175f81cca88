/*
 * Asks the device to switch its AP work mode and reports whether the reply parsed as "success".
 * The mode is range-checked locally first, so a value outside 0..1 never reaches the network.
 */
package com.galtedex.hardap.transport.action;

import com.galtedex.hardap.transport.action.util.NetTransportUtil;
import com.galtedex.hardap.transport.dto.ParseXml;
import com.galtedex.hardap.transport.log.LogUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

public class ApModeAction {
	/**
	 * Rebuilt on each valid call and holds only the single "opmode" entry of the last request.
	 */
	private Map<String, String> params;
	/**
	 * Set the CPE work mode
	 * 
	 * @param opMode
	 *            work mode, 0 or 1
	 * @return
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	public boolean setApWorkMode(int opMode) throws XmlPullParserException, IOException {
		// Starts true and is cleared either by an out-of-range mode or by a non-success reply;
		// e.g. opMode 2 returns false with no request sent.
		boolean flag = true;
		if(opMode < 0 || opMode > 1) {
			flag = false;
		} else {
			params = new HashMap<String, String>();
			// The int becomes text by concatenation, e.g. 1 becomes "1".
			params.put("opmode", opMode + "");
			String result = NetTransportUtil.getContent("wifi_set_opmode", params);
			String res = new ParseXml().parseNormalXml(result);
			if ("success".equals(res)) {
				LogUtil.i("setApWorkMode", "setApWorkMode success !!!!!!!!!!");
			} else {
				LogUtil.i("setApWorkMode", "setApWorkMode failure !!!!!!!!!!");
				flag = false;
			}
		}
		return flag;
	}
	
}
