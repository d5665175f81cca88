/*
 * Groups one wireless, one lan and one wan record into a single object. The getters return the
 * stored references, so changes made through them show up in this holder.
 */
package com.galtedex.hardap.transport.model;

public class NetworkInfoXml {
	private WirelessInfo mWirelessInfoXml; // 无线wifi信息
	private LanInfoXml mLanInfoXml; // 有线lan信息
	private WanInfo mWanInfoXml; // wan网口信息

	/**
	 * Package-private, and any argument may be null because nothing is checked.
	 */
	NetworkInfoXml(WirelessInfo mWirelessInfoXml, LanInfoXml mLanInfoXml,
			WanInfo mWanInfoXml) {
		this.mWirelessInfoXml = mWirelessInfoXml;
		this.mLanInfoXml = mLanInfoXml;
		this.mWanInfoXml = mWanInfoXml;
	}

	public WirelessInfo getmWirelessInfoXml() {
		return mWirelessInfoXml;
	}

	public void setmWirelessInfoXml(WirelessInfo mWirelessInfoXml) {
		this.mWirelessInfoXml = mWirelessInfoXml;
	}

	public LanInfoXml getmLanInfoXml() {
		return mLanInfoXml;
	}

	public void setmLanInfoXml(LanInfoXml mLanInfoXml) {
		this.mLanInfoXml = mLanInfoXml;
	}

	public WanInfo getmWanInfoXml() {
		return mWanInfoXml;
	}

	public void setmWanInfoXml(WanInfo mWanInfoXml) {
		this.mWanInfoXml = mWanInfoXml;
	}

}
