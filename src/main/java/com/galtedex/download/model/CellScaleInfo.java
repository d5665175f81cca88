/*
 * Size-specific poster variant of a cell, linked back to its owning CellInfoData through cellid,
 * which reSetCellScaleList fills from categoryResourceId.
 */
package com.galtedex.download.model;

import android.content.ContentValues;

public class CellScaleInfo {
	private int id = -1;
	private String posterUrl;
	/**
	 * Spans default to 1, and the boxed setters ignore null, so that default survives a missing
	 * value.
	 */
	public int spanY = 1;
	public int spanX = 1;
	private long cellid = -1;
	private int iconId;
	private String localUrl;

	private String posterId;

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPosterUrl(String url) {
		this.posterUrl = url;
	}

	public String getPosterUrl() {
		return posterUrl;
	}

	public void setSpanY(Integer spanY) {
		if(spanY != null) {
			this.spanY = spanY;
		}
	}

	public int getSpanY() {
		return spanY;
	}

	public void setSpanX(Integer spanX) {
		if(spanX != null) {
			this.spanX = spanX;
		}
	}

	public int getSpanX() {
		return spanX;
	}

	public void setPosterId(String posterId) {
		this.posterId = posterId;
	}

	public String getPosterId() {
		return posterId;
	}

	/*
	 * 指向celldata中的cellid；
	 */
	public void setCellId(Long cellid) {
		if(cellid != null) {
			this.cellid = cellid;
		}
	}

	public long getCellId() {
		return cellid;
	}

	public int getIconId() {
		return iconId;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}

	public String getLocalUrl() {
		return localUrl;
	}

	public void setLocalUrl(String localUrl) {
		this.localUrl = localUrl;
	}
	
	/**
	 * Covers only posterUrl, the spans and cellid, so changing id, iconId, localUrl or posterId
	 * leaves the owning cell's hash strings unchanged.
	 */
	public String toHashString(){
		return "CellScaleInfo [posterUrl=" + posterUrl + ", spanY=" + spanY
				+ ", spanX=" + spanX + ", cellid=" + cellid + "]";
	}

	/**
	 * id and posterId are not written to the row.
	 */
	public void onAddToDatabase(ContentValues values) {
		values.put("cellId", cellid);
		values.put("iconId",iconId);
		values.put("posterUrl", posterUrl);
		values.put("localUrl", localUrl);
        values.put("spanX", spanX);
        values.put("spanY",spanY);
	}
}
