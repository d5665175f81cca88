/*
 * Turns XML reply strings into model objects and status values. Each parse method follows the same
 * pattern: getParser wraps the string in a pull parser, and a loop walks the events until
 * END_DOCUMENT. On each START_TAG the loop matches the element name and reads its text with
 * nextText, converting numeric fields with Integer.parseInt. The list parsers keep a current
 * object between events: they create it at an opening container tag and add it to the result at
 * the matching closing tag. Parser errors and NumberFormatException propagate to the caller; only
 * a failure in setInput is caught, inside getParser.
 */
package com.galtedex.hardap.transport.dto;

import android.text.TextUtils;
import android.util.Xml;

import com.galtedex.hardap.transport.log.LogUtil;
import com.galtedex.hardap.transport.model.DHCPInfo;
import com.galtedex.hardap.transport.model.SysModeInfo;
import com.galtedex.hardap.transport.model.SysparameterInfo;
import com.galtedex.hardap.transport.model.VersionInfo;
import com.galtedex.hardap.transport.model.WanInfo;
import com.galtedex.hardap.transport.model.WifiAPClientInfo;
import com.galtedex.hardap.transport.model.WifiAPInfo;
import com.galtedex.hardap.transport.model.WirelessInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ParseXml {

	/**
	 * Log tag passed to LogUtil.e in parseSysparameterInfo.
	 */
	private static String TAG = "ParseXml";
	/**
	 * Flag value written into each capability and 2.4G channel setter of SysparameterInfo, marking
	 * that option as offered.
	 */
	private static final int ENABLE = 1;
	/**
	 * Status codes returned by parseConnectXml. Only connectSuccess and connectTimeout are ever
	 * produced.
	 */
	private static final int connectSuccess = 1;
	private static final int connectPasswordErr = 2;
	private static final int connectTimeout = 3;

	/**
	 * Returns null for null or empty input. Otherwise it returns a SysModeInfo, which stays
	 * unpopulated when no systemmode element occurs. Non-numeric systemmode text throws
	 * NumberFormatException.
	 */
	public SysModeInfo parseSysModeInfo(String info) 
			throws NumberFormatException, XmlPullParserException, IOException {
		SysModeInfo mSysModeInfo = null;
		if (TextUtils.isEmpty(info)) {
			return null;
		}
		mSysModeInfo = new SysModeInfo();
		XmlPullParser parser = getParser(info);
		// After setInput the parser sits at START_DOCUMENT, so the loop starts there.
		int event = parser.getEventType(); // 要加标签头和闭合

		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				// nextText leaves the parser on the element's END_TAG, and the following next()
				// moves past it, so the text is never seen as a separate event.
				if ("systemmode".equals(parser.getName())) {
					mSysModeInfo.setSystemmode(Integer.parseInt(parser
							.nextText()));
				}
				break;
			case XmlPullParser.END_TAG:
				break;

			default:
				break;
			}
			event = parser.next();

		}
		return mSysModeInfo;
	}

	/**
	 * Both fields are kept as raw strings, so no numeric failure is possible here. A missing
	 * element leaves its field unset.
	 */
	public VersionInfo parseVersionInfo(String info)
			throws XmlPullParserException, IOException {
		VersionInfo mVersionInfo = null;
		if (TextUtils.isEmpty(info)) {
			return null;
		}
		mVersionInfo = new VersionInfo();
		XmlPullParser parser = getParser(info);
		int event = parser.getEventType();// 要加标签头和闭合

		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				if ("hardware".equals(parser.getName())) {
					mVersionInfo.setHardware(parser.nextText());
					// These breaks leave the switch and skip the remaining name comparisons for
					// this tag.
					break;
				}
				if ("software".equals(parser.getName())) {
					mVersionInfo.setSoftware(parser.nextText());
					break;
				}
				break;
			case XmlPullParser.END_TAG:
				break;
			default:
				break;
			}
			event = parser.next();
		}
		return mVersionInfo;
	}

	/**
	 * Reads a flat set of WAN fields from anywhere in the document, whatever their nesting. If a
	 * name occurs twice, the later value overwrites the earlier one.
	 */
	public WanInfo parseWanInfo(String info) throws XmlPullParserException,
			IOException {
		WanInfo mWanInfo = null;
		if (TextUtils.isEmpty(info)) {
			return null;
		}
		mWanInfo = new WanInfo();

		XmlPullParser parser = getParser(info);
		int event = parser.getEventType();// 要加标签头和闭合

		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:

				break;
			case XmlPullParser.START_TAG:
				if ("wansettype".equals(parser.getName())) {
					mWanInfo.setWansettype(parser.nextText());
					break;
				}
				if ("wanip4addr".equals(parser.getName())) {
					mWanInfo.setWanip4addr(parser.nextText());
					break;
				}
				if ("wanmask".equals(parser.getName())) {
					mWanInfo.setWanmask(parser.nextText());
					break;
				}
				if ("wangateway".equals(parser.getName())) {
					mWanInfo.setWangateway(parser.nextText());
					break;
				}
				if ("wandns".equals(parser.getName())) {
					mWanInfo.setWandns(parser.nextText());
					break;
				}
				if ("wandnsbak".equals(parser.getName())) {
					mWanInfo.setWandnsbak(parser.nextText());
					break;
				}
				if ("wanmacaddr".equals(parser.getName())) {
					mWanInfo.setWanmacaddr(parser.nextText());
					break;
				}
				if ("rj45plugged".equals(parser.getName())) {
					// rj45plugged is the only numeric field in this method, so it is the only
					// place here that can throw NumberFormatException.
					mWanInfo.setRj45plugged(Integer.parseInt(parser.nextText()));
					break;
				}
				if ("username".equals(parser.getName())) {
					mWanInfo.setUsername(parser.nextText());
					break;
				}
				if ("password".equals(parser.getName())) {
					mWanInfo.setPassword(parser.nextText());
					break;
				}
				break;
			case XmlPullParser.END_TAG:
				break;
			default:
				break;
			}
			event = parser.next();
		}
		return mWanInfo;
	}

	/**
	 * Builds one WifiAPInfo per aplist element, in document order. An empty list is returned when
	 * no aplist occurs.
	 */
	public List<WifiAPInfo> parseWifiAPInfo(String info)
			throws NumberFormatException, XmlPullParserException, IOException {
		List<WifiAPInfo> mWifiAPInfoList = null;
		WifiAPInfo mWifiAPInfo = null;
		boolean isEnable = false;
		if (TextUtils.isEmpty(info)) {
			return null;
		}
		mWifiAPInfoList = new ArrayList<WifiAPInfo>();
		XmlPullParser parser = getParser(info);
		int event = parser.getEventType();// 要加标签头和闭合
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:

				break;
			case XmlPullParser.START_TAG:
				if ("aplist".equals(parser.getName())) {
					mWifiAPInfo = new WifiAPInfo();
					// isEnable limits field matching to the inside of an aplist. For example, a
					// mac tag that appears before any aplist is ignored rather than written into a
					// null object.
					isEnable = true;
				}
				if (isEnable) {
					if ("ssidid".equals(parser.getName())) {
						mWifiAPInfo.setSsid_id(Integer.parseInt(parser
								.nextText()));
						break;
					}
					if ("wifienable".equals(parser.getName())) {
						mWifiAPInfo.setApState(Integer.parseInt(parser
								.nextText()));
						break;
					}
					if ("wifissid".equals(parser.getName())) {
						mWifiAPInfo.setSsid(parser.nextText());
						break;
					}

					if ("wifisecurity".equals(parser.getName())) {
						mWifiAPInfo.setSecurity(Integer.parseInt(parser
								.nextText()));
						break;
					}

					if ("wifipasswd".equals(parser.getName())) {
						mWifiAPInfo.setPassword(parser.nextText());
						break;
					}

					if ("wififrequency".equals(parser.getName())) {
						mWifiAPInfo.setFequency(Integer.parseInt(parser
								.nextText()));
						break;
					}
					if ("mode".equals(parser.getName())) {
						mWifiAPInfo.setMode(Integer.parseInt(parser.nextText()));
						break;
					}

					if ("channel".equals(parser.getName())) {
						mWifiAPInfo.setChannel(Integer.parseInt(parser
								.nextText()));
						break;
					}
					if ("mac".equals(parser.getName())) {
						mWifiAPInfo.setMac(parser.nextText());
						break;
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if ("aplist".equals(parser.getName())) {
					// The object is added only when its aplist closes. The next aplist start then
					// replaces mWifiAPInfo, so every entry in the list is a separate instance.
					mWifiAPInfoList.add(mWifiAPInfo);
					isEnable = false;
				}
				break;
			default:
				break;
			}
			event = parser.next();
		}
		return mWifiAPInfoList;
	}

	/**
	 * Reads DHCP settings by element name alone. Only dhcpenable is numeric; every other field is
	 * stored as text.
	 */
	public DHCPInfo parseDHCPInfo(String info) throws XmlPullParserException,
			IOException {
		DHCPInfo mDHCPInfo = null;
		if (TextUtils.isEmpty(info)) {
			return null;
		}
		mDHCPInfo = new DHCPInfo();

		XmlPullParser parser = getParser(info);
		int event = parser.getEventType();// 要加标签头和闭合

		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:

				break;
			case XmlPullParser.START_TAG:
				if ("dhcpenable".equals(parser.getName())) {
					mDHCPInfo
							.setDhcpenable(Integer.parseInt(parser.nextText()));
					break;
				}
				if ("beginip".equals(parser.getName())) {
					mDHCPInfo.setBeginip(parser.nextText());
					break;
				}
				if ("endip".equals(parser.getName())) {
					mDHCPInfo.setEndip(parser.nextText());
					break;
				}
				if ("mask".equals(parser.getName())) {
					mDHCPInfo.setMask(parser.nextText());
					break;
				}
				if ("gateway".equals(parser.getName())) {
					mDHCPInfo.setGateway(parser.nextText());
					break;
				}
				if ("dns".equals(parser.getName())) {
					mDHCPInfo.setDns(parser.nextText());
					break;
				}
				if ("dnsbak".equals(parser.getName())) {
					mDHCPInfo.setDnsbak(parser.nextText());
					break;
				}
				if ("lanip".equals(parser.getName())) {
					mDHCPInfo.setLanip(parser.nextText());
					break;
				}
				break;
			case XmlPullParser.END_TAG:
				break;

			default:
				break;
			}
			event = parser.next();

		}
		return mDHCPInfo;
	}

	/**
	 * Parses a single client record. If several clients appear, each later value overwrites the
	 * earlier one, so the result holds the last value seen for each field.
	 */
	public WifiAPClientInfo parseWifiAPClientInfo(String info)
			throws XmlPullParserException, NumberFormatException, IOException {
		WifiAPClientInfo mWifiAPClientInfo = null;
		if (TextUtils.isEmpty(info)) {
			return null;
		}
		mWifiAPClientInfo = new WifiAPClientInfo();
		XmlPullParser parser = getParser(info);
		int event = parser.getEventType();// 要加标签头和闭合

		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:

				break;
			case XmlPullParser.START_TAG:
				if ("clientid".equals(parser.getName())) {
					mWifiAPClientInfo.setClientid(Integer.parseInt(parser
							.nextText()));
					break;
				}
				if ("clientname".equals(parser.getName())) {
					mWifiAPClientInfo.setClientname(parser.nextText());
					break;
				}
				if ("mac".equals(parser.getName())) {
					mWifiAPClientInfo.setMac(parser.nextText());
					break;
				}
				if ("ipaddress".equals(parser.getName())) {
					mWifiAPClientInfo.setIpaddress(parser.nextText());
					break;
				}
				break;
			case XmlPullParser.END_TAG:
				break;
			default:
				break;
			}
			event = parser.next();
		}

		return mWifiAPClientInfo;
	}

	/**
	 * Collects one WirelessInfo per scanresult, in order. The list is created on the first
	 * START_DOCUMENT event, so it is non-null whenever the input is non-empty.
	 */
	public List<WirelessInfo> parseWirelessInfo(String info)
			throws XmlPullParserException, IOException {
		List<WirelessInfo> wifilist = null;
		WirelessInfo mWirelessInfo = null;
		if (TextUtils.isEmpty(info)) {
			return null;
		}
		XmlPullParser parser = getParser(info);
		int event = parser.getEventType();// 要加标签头和闭合
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				wifilist = new ArrayList<WirelessInfo>();
				break;
			case XmlPullParser.START_TAG:
				if ("scanresult".equals(parser.getName())) {
					// A new object starts at each scanresult. The field tags below write into
					// whichever object was created most recently.
					mWirelessInfo = new WirelessInfo();
				}

				if ("bssid".equals(parser.getName())) {
					mWirelessInfo.setBssid(parser.nextText());
					break;
				}
				if ("ssid".equals(parser.getName())) {
					mWirelessInfo.setSsid(parser.nextText());
					break;
				}
				if ("capabilities".equals(parser.getName())) {
					mWirelessInfo.setCapabilities(Integer.parseInt(parser
							.nextText()));
					break;
				}
				if ("encrypttype".equals(parser.getName())) {
					mWirelessInfo.setEncrypttype(Integer.parseInt(parser
							.nextText()));
					break;
				}
				if ("level".equals(parser.getName())) {
					mWirelessInfo.setLevel(Integer.parseInt(parser.nextText()));
					break;
				}
				if ("channel".equals(parser.getName())) {
					mWirelessInfo.setChannel(Integer.parseInt(parser
							.nextText()));
					break;
				}
				if ("extchannel".equals(parser.getName())) {
					mWirelessInfo.setExtchannel(Integer.parseInt(parser
							.nextText()));
					break;
				}
				// The connect element is stored through setConnectstate, whose name differs from
				// the tag.
				if ("connect".equals(parser.getName())) {
					mWirelessInfo.setConnectstate(Integer.parseInt(parser
							.nextText()));
					break;
				}

				break;
			case XmlPullParser.END_TAG:
				if ("scanresult".equals(parser.getName())) {
					// Added at the closing tag, after all of its fields have been set.
					wifilist.add(mWirelessInfo);
				}
				break;

			default:
				break;
			}
			event = parser.next();
		}
		return wifilist;
	}

	/**
	 * Builds one SysparameterInfo per ssidlist. Inside each one, a section marker records which
	 * group (security, frequency, mode or channel) the following list and default elements belong
	 * to.
	 */
	public List<SysparameterInfo> parseSysparameterInfo(String info)
			throws XmlPullParserException, IOException {
		List<SysparameterInfo> mSysparameterInfoList = null;
		SysparameterInfo mSysparameterInfo = null;
		// Buffer for the 5.8G channel values of the current ssidlist. It is cleared at each
		// ssidlist start and consumed at the closing channel tag.
		List<String> mChannel = new ArrayList<String>();
		// Section codes: 1 security, 2 frequency, 3 mode, 4 channel, and 0 outside any group.
		int section = 0;
		boolean isExist = false;
		if (TextUtils.isEmpty(info)) {
			return null;
		}
		mSysparameterInfoList = new ArrayList<SysparameterInfo>();
		XmlPullParser parser = getParser(info);
		int event = parser.getEventType();// 要加标签头和闭合
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				if ("ssidlist".equals(parser.getName())) {
					mSysparameterInfo = new SysparameterInfo();
					mChannel.clear();
					// isExist marks that an ssidlist is open, so group tags are applied to the
					// current object.
					isExist = true;
				}
				if (isExist) {
					// The section is switched on the group's opening tag and stays in effect until
					// another group tag appears or the ssidlist closes. The list and default
					// children are interpreted by whichever group they follow.
					if ("wifisecurity".equals(parser.getName())) {
						section = 1;
					} else if ("wififrequency".equals(parser.getName())) {
						section = 2;
					} else if ("mode".equals(parser.getName())) {
						section = 3;
					} else if ("channel".equals(parser.getName())) {
						section = 4;
					}

					if ("list".equals(parser.getName())) {
						// Each list value turns on the matching capability flag. For example, a
						// list of 2 under wifisecurity calls setWifiSecurity_2(ENABLE). Values
						// outside the handled ranges are read but set nothing.
						switch (section) {
						case 1:
							int security = Integer.parseInt(parser.nextText());
							if (security == 0) {
								mSysparameterInfo
										.setWifiSecurity_0(ENABLE);
								break;
							}
							if (1 == security) {
								mSysparameterInfo
										.setWifiSecurity_1(ENABLE);
								break;
							}
							if (2 == security) {
								mSysparameterInfo
										.setWifiSecurity_2(ENABLE);
								break;
							}
							if (3 == security) {
								mSysparameterInfo
										.setWifiSecurity_3(ENABLE);
								break;
							}
							if (4 == security) {
								mSysparameterInfo
										.setWifiSecurity_4(ENABLE);
								break;
							}

							break;
						case 2:
							int frequency = Integer.parseInt(parser.nextText());
							if (1 == frequency) {
								mSysparameterInfo
										.setWifiFrequency_24(ENABLE);
								break;
							}
							if (2 == frequency) {
								mSysparameterInfo
										.setWifiFrequency_58(ENABLE);
								break;
							}
							break;
						case 3:
							int mode = Integer.parseInt(parser.nextText());
							if (mode == 0) {
								mSysparameterInfo
										.setMode_0(ENABLE);
								break;
							}
							if (1 == mode) {
								mSysparameterInfo
										.setMode_1(ENABLE);
								break;
							}
							if (2 == mode) {
								mSysparameterInfo
										.setMode_2(ENABLE);
								break;
							}
							if (3 == mode) {
								mSysparameterInfo
										.setMode_3(ENABLE);
								break;
							}
							if (4 == mode) {
								mSysparameterInfo
										.setMode_4(ENABLE);
								break;
							}
							if (5 == mode) {
								mSysparameterInfo
										.setMode_5(ENABLE);
								break;
							}
							if (6 == mode) {
								mSysparameterInfo
										.setMode_6(ENABLE);
								break;
							}
							break;
						case 4:
							// set value for channel
							if (1 == mSysparameterInfo
									.getDefaultWifiFrequency()) {
								// With a default frequency of 1, channels 1 through 13 each set a
								// flag. Any other number is ignored.
								switch (Integer.parseInt(parser.nextText())) {
								case 1:
									mSysparameterInfo
											.setChannel_24_1(ENABLE);
									break;
								case 2:
									mSysparameterInfo
											.setChannel_24_2(ENABLE);
									break;
								case 3:
									mSysparameterInfo
											.setChannel_24_3(ENABLE);
									break;
								case 4:
									mSysparameterInfo
											.setChannel_24_4(ENABLE);
									break;
								case 5:
									mSysparameterInfo
											.setChannel_24_5(ENABLE);
									break;
								case 6:
									mSysparameterInfo
											.setChannel_24_6(ENABLE);
									break;
								case 7:
									mSysparameterInfo
											.setChannel_24_7(ENABLE);
									break;
								case 8:
									mSysparameterInfo
											.setChannel_24_8(ENABLE);
									break;
								case 9:
									mSysparameterInfo
											.setChannel_24_9(ENABLE);
									break;
								case 10:
									mSysparameterInfo
											.setChannel_24_10(ENABLE);
									break;
								case 11:
									mSysparameterInfo
											.setChannel_24_11(ENABLE);
									break;
								case 12:
									mSysparameterInfo
											.setChannel_24_12(ENABLE);
									break;
								case 13:
									mSysparameterInfo
											.setChannel_24_13(ENABLE);
									break;
								default:
									break;
								}
							}
							// When the default frequency is 1, nextText has already consumed the
							// text, and this second check is false.
							if (2 == mSysparameterInfo
									.getDefaultWifiFrequency()) {
								// 5.8G channels are collected and applied at the closing channel tag
								mChannel.add(parser.nextText());
							}
							break;
						default:
							break;
						}

					}
					// A default value stores the chosen option for the current section. A default
					// outside any group, with section 0, is ignored.
					if ("default".equals(parser.getName())) {
						switch (section) {
						case 1:
							mSysparameterInfo.setDefaultWifiSecurity(Integer
									.parseInt(parser.nextText()));
							break;
						case 2:
							mSysparameterInfo
									.setDefaultWifiFrequency(Integer
											.parseInt(parser.nextText()));
							break;
						case 3:
							mSysparameterInfo.setDefaultMode(Integer
									.parseInt(parser.nextText()));
							break;
						case 4:

							mSysparameterInfo.setDefaultChannel(Integer
									.parseInt(parser.nextText()));
							break;
						default:
							break;
						}
					}

				} else {
					// Logged for every start tag seen while no ssidlist is open, including the
					// root element and any tags between ssidlist blocks.
					LogUtil.e(TAG, "lack of the lable \"ssidlist\"");
				}
				break;
			case XmlPullParser.END_TAG:
				if ("ssidlist".equals(parser.getName())) {
					// Resetting section here stops list or default tags in the next ssidlist from
					// being read under the previous group.
					mSysparameterInfoList.add(mSysparameterInfo);
					isExist = false;
					section = 0;
				}
				// For the 5.8G case, the buffered values are stored as actual channel numbers
				// rather than ENABLE flags. Values are assigned by position: if the buffer holds
				// 36, 40 and 44, setChannel_58_1 gets 36, _2 gets 40 and _3 gets 44. Values past
				// the fifth are dropped.
				if ("channel".equals(parser.getName())) {
					// set value for channel
					if (2 == mSysparameterInfo.getDefaultWifiFrequency()) {

						for (int i = 0; i < mChannel.size(); i++) {
							if (i == 0) {
								mSysparameterInfo.setChannel_58_1(Integer
										.parseInt(mChannel.get(i)));
							} else if (1 == i) {
								mSysparameterInfo.setChannel_58_2(Integer
										.parseInt(mChannel.get(i)));
							} else if (2 == i) {
								mSysparameterInfo.setChannel_58_3(Integer
										.parseInt(mChannel.get(i)));
							} else if (3 == i) {
								mSysparameterInfo.setChannel_58_4(Integer
										.parseInt(mChannel.get(i)));
							} else if (4 == i) {
								mSysparameterInfo.setChannel_58_5(Integer
										.parseInt(mChannel.get(i)));
							}

						}
					}
				}
				break;
			default:
				break;
			}
			event = parser.next();
		}
		return mSysparameterInfoList;
	}

	/**
	 * Returns "success" if any ret element holds 0, and "erro" otherwise, including for empty
	 * input. Once set, success is never reset, so a later nonzero ret does not undo it.
	 */
	public String parseNormalXml(String info) throws XmlPullParserException,
			IOException {
		String result = "erro";
		if (TextUtils.isEmpty(info)) {
			return result;
		}
		XmlPullParser parser = getParser(info);
		int event = parser.getEventType();// 要加标签头和闭合
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:

				break;
			case XmlPullParser.START_TAG:
				if ("ret".equals(parser.getName())) {
					// A non-numeric ret throws NumberFormatException instead of yielding "erro".
					int ret = Integer.parseInt(parser.nextText());
					if (ret == 0) {
						result = "success";
					}
					break;
				}
				break;
			case XmlPullParser.END_TAG:
				break;
			default:
				break;
			}
			event = parser.next();
		}
		return result;
	}

	/**
	 * Defaults to connectTimeout (3), which is also returned for empty input or when no ret is 0.
	 * The result becomes connectSuccess (1) only when a ret of 0 is found. For example, a ret of 5
	 * returns 3.
	 */
	public int parseConnectXml(String info) throws XmlPullParserException,
			IOException {
		int status = connectTimeout;
		if (TextUtils.isEmpty(info)) {
			return status;
		}
		XmlPullParser parser = getParser(info);
		int event = parser.getEventType();// 要加标签头和闭合
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {


			case XmlPullParser.START_TAG:
				if ("ret".equals(parser.getName())) {
					int ret = Integer.parseInt(parser.nextText());
					if (ret == 0) {
						status = connectSuccess;
					}
					break;
				}
				break;
		
			default:
				break;
			}
			event = parser.next();
		}
		return status;
	}

	/**
	 * Creates a fresh pull parser over the string for each call, so the parse methods share no
	 * parser state.
	 */
	public XmlPullParser getParser(String info) {
		InputStream mInputStream = getStringInputStream(info);
		XmlPullParser parser = Xml.newPullParser();

		try {
			// A failure here is only printed, and the parser is still returned. In that case the
			// caller's first getEventType or next call fails or reports no input.
			parser.setInput(mInputStream, "UTF-8");
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return parser;
	}

	/**
	 * Returns null for null or empty input. The parse methods never reach that case, because each
	 * checks TextUtils.isEmpty before calling getParser.
	 */
	public InputStream getStringInputStream(String str) {
		if (str != null && !str.equals("")) {
			try {
				return new ByteArrayInputStream(
						str.getBytes());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
