/*
 * Holds the service base addresses as one shared, process-wide AddressData object that is reached
 * only through self(). CIBNAddressHelper fills its fields, either from stored URLData key/value
 * pairs or from intent extras. After filling from stored pairs, it turns the object into JSON with
 * Gson and saves it through AuthHelper.setAddressUrls. Any code holding the object sees later
 * writes, because every caller gets the same instance and the setters overwrite fields directly
 * with no locking or checks.
 */
package com.galtedex.auth.entity;

public class AddressData {

	private String mServerAddress;// iepg下相关配置
	private String mAdsServerAddress;// 广告下相关配置
	private String mTopicServerAddress;// 专题的平台
	private String mIucServerAddress;// IUC的平台
	private String mAppstoreServerAddress;// 应用商店的平台
	private String mPlayerServerAddress;// 播放器的平台
	private String mAuthAddress; // 认证平台地址
	private String mCibnUpdateAddress; // CIBN自更新平台地址
	private String mSearchAddress; // 搜索平台地址
	
	/**
	 * Set only through setAuthJsonString and left out of toString. Gson still serializes it with
	 * the other fields when the object is persisted.
	 */
	private String mJsonString;

	/**
	 * The JVM creates sInstance once, when self() first touches this holder class. It is never
	 * replaced afterwards, so a value set by one caller stays until another setter overwrites it.
	 */
	private static class CIBNAddressDataHolder {  
	    public final static AddressData sInstance = new AddressData();  
	}  
	  
	public static AddressData self() 
	{  
	    return CIBNAddressDataHolder.sInstance;  
	}  

	public String getServerAddress() {
		return mServerAddress;
	}

	public void setServerAddress(String mServerAddress) {
		this.mServerAddress = mServerAddress;
	}

	public String getAdsServerAddress() {
		return mAdsServerAddress;
	}

	public void setAdsServerAddress(String mAdsServerAddress) {
		this.mAdsServerAddress = mAdsServerAddress;
	}

	public String getTopicServerAddress() {
		return mTopicServerAddress;
	}

	public void setTopicServerAddress(String topicServerAddress) {
		this.mTopicServerAddress = topicServerAddress;
	}

	public String getIucServerAddress() {
		return mIucServerAddress;
	}

	public void setIucServerAddress(String iucServerAddress) {
		this.mIucServerAddress = iucServerAddress;
	}

	public String getAppstoreServerAddress() {
		return mAppstoreServerAddress;
	}

	public void setAppstoreServerAddress(String appstoreServerAddress) {
		this.mAppstoreServerAddress = appstoreServerAddress;
	}

	public String getPlayerServerAddress() {
		return mPlayerServerAddress;
	}

	public void setPlayerServerAddress(String playerServerAddress) {
		this.mPlayerServerAddress = playerServerAddress;
	}

	public String getAuthAddress() {
		return mAuthAddress;
	}

	public void setAuthAddress(String deviceIdAddress) {
		this.mAuthAddress = deviceIdAddress;
	}

	public String getCibnUpdateAddress() {
		return mCibnUpdateAddress;
	}

	public void setCibnUpdateAddress(String mCibnUpdateAddress) {
		this.mCibnUpdateAddress = mCibnUpdateAddress;
	}

	public String getSearchAddress() {
		return mSearchAddress;
	}

	public void setSearchAddress(String mSearchAddress) {
		this.mSearchAddress = mSearchAddress;
	}
	
	public void setAuthJsonString(String string)
	{
		mJsonString = string;
	}
	
	public String getAuthJsonString()
	{
		return mJsonString;
	}


	/**
	 * The labels are fixed text, not field names. mAuthAddress prints as DEVICE_ID_ADDRESS, and
	 * mJsonString is not printed.
	 */
	@Override
	public String toString() {
		return "CIBNAddressData [SERVER_ADDRESS=" + mServerAddress
				+ ", ADS_SERVER_ADDRESS=" + mAdsServerAddress
				+ ", TOPIC_SERVER_ADDRESS=" + mTopicServerAddress
				+ ", IUC_SERVER_ADDRESS=" + mIucServerAddress
				+ ", APPSTORE_SERVER_ADDRESS=" + mAppstoreServerAddress
				+ ", PLAYER_SERVER_ADDRESS=" + mPlayerServerAddress
				+ ", DEVICE_ID_ADDRESS=" + mAuthAddress
				+ ", CIBN_UPDATE_ADDRESS=" + mCibnUpdateAddress
				+ ", SEARCH_ADDRESS=" + mSearchAddress + "]";
	}
}
