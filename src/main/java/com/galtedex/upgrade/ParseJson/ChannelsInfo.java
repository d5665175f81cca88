package com.galtedex.upgrade.ParseJson;

/**
 * 版本下载的渠道
 */
public class ChannelsInfo {
	/** 渠道号，与AndroidManifest.xml中的channelID对应 */
	private String channelID = null;
	/** 升级包的下载地址 */
	private String downloadUrl = null;

	public String getChannelID() {
		return channelID;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}
}
