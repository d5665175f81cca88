/*
 * Plain holder for one image entry: an id, zOrder, position, size, an asset URL, a revert flag and
 * a list of Action entries, all set and read through plain accessors with no checks.
 */
package com.galtedex.download.model;

import java.util.List;

public class ImageListBean {
	private String id;
	/**
	 * Ordering, position and size are kept as strings, so any numeric use requires the reader to
	 * parse them.
	 */
	private String zOrder;
	private String cellX;
	private String cellY;
	private String width;
	private String height;
	private String assertUrl;
	private boolean isRevert;
	/**
	 * Stays null until setActionList is called.
	 */
	private List<Action> actionList;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getzOrder() {
		return zOrder;
	}
	public void setzOrder(String zOrder) {
		this.zOrder = zOrder;
	}
	public String getCellX() {
		return cellX;
	}
	public void setCellX(String cellX) {
		this.cellX = cellX;
	}
	public String getCellY() {
		return cellY;
	}
	public void setCellY(String cellY) {
		this.cellY = cellY;
	}
	public String getWidth() {
		return width;
	}
	public void setWidth(String width) {
		this.width = width;
	}
	public String getHeight() {
		return height;
	}
	public void setHeight(String height) {
		this.height = height;
	}
	public String getAssertUrl() {
		return assertUrl;
	}
	public void setAssertUrl(String assertUrl) {
		this.assertUrl = assertUrl;
	}
	public boolean isRevert() {
		return isRevert;
	}
	public void setRevert(boolean isRevert) {
		this.isRevert = isRevert;
	}
	public List<Action> getActionList() {
		return actionList;
	}
	public void setActionList(List<Action> actionList) {
		this.actionList = actionList;
	}
	
}
