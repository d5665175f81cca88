/*
 * Adds three string identifiers, providerID, showId and cats, with plain accessors on top of
 * ItemInfo. CellInfoData builds on this class, but none of these fields reach its hash strings or
 * database row.
 */
package com.galtedex.download.model;

public class CellPartnerInfo extends ItemInfo{
	private String providerID;
	private String showId;
	private String cats;
	
	public String getProviderID() {
		return providerID;
	}
	public void setProviderID(String providerID) {
		this.providerID = providerID;
	}
	public String getShowId() {
		return showId;
	}
	public void setShowId(String showId) {
		this.showId = showId;
	}
	public String getCats() {
		return cats;
	}
	public void setCats(String cats) {
		this.cats = cats;
	}
}
