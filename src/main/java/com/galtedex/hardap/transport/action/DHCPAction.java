/*
 * Reads and writes the device's DHCP settings through named requests. getDhcpInfo fetches
 * "wifiap_get_dhcp" and parses the reply into a DHCPInfo. setDhcp flattens a DHCPInfo into request
 * parameters for "wifiap_set_dhcp" and returns true only when the reply parses as "success".
 */
package com.galtedex.hardap.transport.action;

import com.galtedex.hardap.transport.action.util.NetTransportUtil;
import com.galtedex.hardap.transport.dto.ParseXml;
import com.galtedex.hardap.transport.log.LogUtil;
import com.galtedex.hardap.transport.model.DHCPInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

public class DHCPAction {
	private Map<String, String> params;
	/**
	 * Get the DHCP Information
	 * @return
	 * DHCPInfo
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	public DHCPInfo getDhcpInfo() throws XmlPullParserException, IOException {
		// No parameter map is passed for this read request.
		String result = NetTransportUtil.getContent("wifiap_get_dhcp", null);
		return new ParseXml().parseDHCPInfo(result);
	}
	
	/**
	 * Set the DHCP settings
	 * @param mDHCPInfo
	 * @return
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	
	public boolean setDhcp(DHCPInfo mDHCPInfo) throws XmlPullParserException, IOException {
		// Stays false for a null DHCPInfo, so that case returns false without any request.
		boolean flag = false;
		if (mDHCPInfo != null) {
			params = new HashMap<String, String>();
			// Only dhcpenable needs converting to text; the other fields go in exactly as the
			// getters return them.
			params.put("dhcpenable", mDHCPInfo.getDhcpenable() + "");
			params.put("beginip", mDHCPInfo.getBeginip());
			params.put("endip", mDHCPInfo.getEndip());
			params.put("mask", mDHCPInfo.getMask());
			params.put("gateway", mDHCPInfo.getGateway());
			params.put("dns", mDHCPInfo.getDns());
			params.put("dnsbak", mDHCPInfo.getDnsbak());
			params.put("lanip", mDHCPInfo.getLanip());
			String result = NetTransportUtil.getContent("wifiap_set_dhcp", params);
			String res = new ParseXml().parseNormalXml(result);
			// Only an exact "success" from parseNormalXml counts; because equals is called on the
			// literal, a null parse result is treated as failure rather than throwing.
			if ("success".equals(res)) {
				LogUtil.i("setDhcp", "setDhcp success !!!!!!!!!!");
				flag = true;
			} else {
				LogUtil.i("setDhcp", "setDhcp failure !!!!!!!!!!");
			}
		}
		return flag;
	}
}
