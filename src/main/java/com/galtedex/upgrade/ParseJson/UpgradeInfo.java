/*
 * Holds the upgrade description fetched from the server: package name, latest and minimum version
 * names and codes, release notes, an MD5 value and a list of download channels. Instances are
 * filled by JSON parsing through the setters, then read by the request callback and the upgrade
 * dialog.
 */
package com.galtedex.upgrade.ParseJson;

import java.util.List;

/**
 * 升级信息
 *
 */

public class UpgradeInfo {
	/**
	 * 包名
	 */
    private String packageName = null;
    /**
     * 最新版本名称
     */
    private String versionName = null;
    /**
     * 最新版本号
     */
    private int  versionCode = 0;
    /**
     * 最小的版本名称
     */
    private String miniVersionName = null;
    /**
     * 最小的版本号
     */
    private int miniVersionCode = 0;
    /**
     * 更新的信息
     */
    private String  info = null;
    /**
     * MD5的值
     */
    private String md5 = null;
    /**
     * 版本下载的渠道
     */
    private List<ChannelsInfo>  channels = null;
    
    public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public String getVersionName() {
		return versionName;
	}
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	public String getMiniVersionName() {
		return miniVersionName;
	}
	public void setMiniVersionName(String miniVersionName) {
		this.miniVersionName = miniVersionName;
	}
	public int getMiniVersionCode() {
		return miniVersionCode;
	}
	public void setMiniVersionCode(int miniVersionCode) {
		this.miniVersionCode = miniVersionCode;
	}
	public int getVersionCode() {
		return versionCode;
	}
	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
	public String getMd5() {
		return md5;
	}
	public void setMd5(String md5) {
		this.md5 = md5;
	}
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public List<ChannelsInfo>  getChannels() {
		return channels;
	}
	public void setChannels(List<ChannelsInfo>  channels) {
		this.channels = channels;
	}

	/**
	 * Returns null when no channel list was set; otherwise delegates to List.get, so an index
	 * outside 0..size-1 throws rather than returning null.
	 */
	public ChannelsInfo getChannel(int position){
		if(channels !=null){
			return channels.get(position);
		}
		
		return null;
	}
	@Override
	public String toString() {
		StringBuffer  strBuf = new StringBuffer();

		strBuf.append("------------->packageName:"+packageName+" \n");
		strBuf.append("------------->versionName:"+versionName+" \n");
		strBuf.append("------------->versionCode:"+versionCode+" \n");
		strBuf.append("------------->miniVersionName:"+miniVersionName+" \n");
		strBuf.append("------------->miniVersionCode:"+miniVersionCode+" \n");
		strBuf.append("------------->info:"+info+" \n");
		// Only the first channel's ID and download URL are appended; UpgradeRequestData logs this
		// text only after confirming the channel list is non-empty.
		strBuf.append("------------->channelId:"+channels.get(0).getChannelID()+" \n");
		strBuf.append("------------->channelId:"+channels.get(0).getDownloadUrl()+" \n");
	
		return strBuf.toString();
	}


}
