/*
 * Model of one layout cell: grid placement inherited from ItemInfo, a cellState bit set of
 * interaction flags, media and poster fields, optional per-size CellScaleInfo variants and nested
 * cells. Most setters take boxed values and ignore null, so a missing source value keeps the
 * field's default, such as -1 or "0". Two string forms feed HashKeyTool to make keys: one is
 * cached in hashKey and one is recomputed for tab items. onAddToDatabase and
 * onAddLocationsInDatabase copy fields into ContentValues under fixed column names.
 */
package com.galtedex.download.model;

import android.content.ContentValues;
import android.text.TextUtils;

import com.galtedex.download.tools.HashKeyTool;

import java.util.ArrayList;
import java.util.List;

public class CellInfoData extends CellPartnerInfo {
	private String assetName;
	public int cellAlpha = 0;
	private String columnID;
	private long assetID = -1;
	private List<ImageListBean> imageList;
	
	/**
	 * mZoomState is left out of both hash strings and of onAddToDatabase, so it exists only in
	 * memory on this object.
	 */
	public String getmZoomState() {
		return mZoomState;
	}

	public void setmZoomState(String mZoomState) {
		this.mZoomState = mZoomState;
	}
	/**
	 * isInstall is likewise kept out of hashing and persistence, and it starts false.
	 */
	public boolean isInstall() {
		return isInstall;
	}

	public void setInstall(boolean isInstall) {
		this.isInstall = isInstall;
	}

	/**
	 * Holds the CELL_PROPER* bit flags; the default of 0 makes every is* check return false.
	 */
	private int cellState = 0;
	/**
	 * Starts at -1; setCategoryResourceId also overwrites it, so the two ids match after that
	 * call.
	 */
	private int cellId = -1;
	public String cellColor;
	public int mediaType = -1;
	/**
	 * intent, posterUrl and localUrl default to "0" rather than null, and those defaults flow into
	 * toHashString and the database row when they are never set.
	 */
	private String intent = "0";
	private String posterUrl = "0";
	private String localUrl = "0";
	public ArrayList<CellScaleInfo> cellScaleList;
	private boolean isInstall;

	/**
	 * Nested cells; unlike the boxed setters, setTabCells stores null too.
	 */
	private List<CellInfoData> tabCell;

	private long tabId = -1;

	private int categoryResourceId = -1;

	private int iconId = -1;

	// add for suport cell can be zoomed flag;
	private String mZoomState = "0";
	private int mCellaction = 0;

	private String hashKey = null;

	private int minSoftVer = -1;

	private int isAuth = -1;

	/**
	 * cellState bit flags
	 */
	public static final int CELL_PROPERTY_RESIZEABLE = 0x0001;
	public static final int CELL_PROPERTY_DRAGABLE = 0x0002;
	public static final int CELL_PROPERYT_DELETEABLE = 0x0004;
	public static final int CELL_PROPERYT_FOCUSABLE = 0x0008;
	public static final int CELL_PROPERYT_CLICKABLE = 0x0010;
	public static final int CELL_PROPERYT_SHOWTEXT = 0x0020;

	/**
	 * A null argument leaves the current value unchanged; the boxed setters below follow the same
	 * rule.
	 */
	public void setCellAlpha(Integer cellAlpha) {
		if(cellAlpha != null) {
			this.cellAlpha = cellAlpha;
		}
	}

	public int getCellAlpha() {
		return cellAlpha;
	}

	public void setSpanY(Integer spanY) {
		if(spanY != null) {
			this.spanY = spanY;
		}
	}

	public Integer getSpanY() {
		return spanY;
	}

	public void setColumnID(String columnID) {
		if(columnID != null) {
			this.columnID = columnID;
		}
	}

	public String getColumnID() {
		return columnID;
	}

	public void setContainer(Integer container) {
		if(container != null) {
			this.container = container;
		}
	}

	public long getContainer() {
		return container;
	}

	public void setAssetID(Long assetID) {
		if(assetID != null) {
			this.assetID = assetID;
		}
	}

	public long getAssetID() {
		return assetID;
	}

	public void setSpanX(Integer spanX) {
		if(spanX != null) {
			this.spanX = spanX;
		}
	}

	public Integer getSpanX() {
		return spanX;
	}

	public void setCellState(Integer cellState) {
		if(cellState != null) {
			this.cellState = cellState;
		}
	}

	public int getCellState() {
		return cellState;
	}

	public void setCellId(Integer cellID) {
		if(cellID != null) {
			this.cellId = cellID;
		}
	}

	public int getCellId() {
		return cellId;
	}

	public void setCellColor(String cellColor) {
		if(cellColor != null) {
			this.cellColor = cellColor;
		}
	}

	public String getCellColor() {
		return cellColor;
	}

	public void setMediaType(Integer mediaType) {
		if(mediaType != null) {
			this.mediaType = mediaType;
		}
	}

	public int getMediaType() {
		return mediaType;
	}

	public void setIntentStr(String intent) {
		if(intent != null) {
			this.intent = intent;
		}
	}

	public String getIntentStr() {
		return intent;
	}

	public void setPosterUrl(String posterUrl) {
		if(posterUrl != null) {
			this.posterUrl = posterUrl;
		}
	}

	public String getPosterUrl() {
		return posterUrl;
	}

	public void setCellScaleList(ArrayList<CellScaleInfo> cellScaleList) {
		if(cellScaleList != null) {
			this.cellScaleList = cellScaleList;
		}
	}

	public ArrayList<CellScaleInfo> getCellScaleList() {
		return cellScaleList;
	}

	public void setTabId(Long tabId) {
		if(tabId != null) {
			this.tabId = tabId;
		}
	}

	public long getTabId() {
		return tabId;
	}

	/**
	 * Sets categoryResourceId and cellId together; the scale variants keep their old cellid until
	 * reSetCellScaleList runs.
	 */
	public void setCategoryResourceId(Integer resourceId) {
		if(resourceId != null) {
			this.categoryResourceId = resourceId;
			this.cellId = resourceId;
		}
	}

	public int getCategoryResourceId() {
		return categoryResourceId;
	}

	public void setCellY(Integer cellY) {
		if(cellY != null) {
			this.cellY = cellY;
		}
	}

	@Override
	public int getCellY() {
		return cellY;
	}

	public void setCellX(Integer cellX) {
		if(cellX != null) {
			this.cellX = cellX;
		}
	}

	public int getCellX() {
		return cellX;
	}

	public void setAssetName(String assetName) {
		if(assetName != null) {
			this.assetName = assetName;
		}
	}

	public String getAssetName() {
		return assetName;
	}

	public String getLocalUrl() {
		return localUrl;
	}

	public void setLocalUrl(String localUrl) {
		if(localUrl != null) {
			this.localUrl = localUrl;
		}
	}

	public int getScreen() {
		return screen;
	}

	public void setScreen(Integer screen) {
		if(screen != null) {
			this.screen = screen;
		}
	}

	public int getIconId() {
		return iconId;
	}

	public void setIconId(Integer iconId) {
		if(iconId != null) {
			this.iconId = iconId;
		}
	}

	public void setCellaction(Integer action) {
		if(action != null) {
			this.mCellaction = action;
		}
	}

	public int getCellaction() {
		return mCellaction;
	}

	public List<CellInfoData> getTabCells() {
		return tabCell;
	}

	public void setTabCells(List<CellInfoData> list) {
		this.tabCell = list;
	}

	/**
	 * Each is* check masks cellState with one flag. For example, cellState 0x0012 makes isDragable
	 * and isClickable true and the rest false.
	 */
	public boolean isDragable() {
		return (this.cellState & CELL_PROPERTY_DRAGABLE) != 0 ? true : false;
	}

	public boolean isResizeable() {
		return (this.cellState & CELL_PROPERTY_RESIZEABLE) != 0 ? true : false;
	}

	public boolean isDeleteable() {
		return (this.cellState & CELL_PROPERYT_DELETEABLE) != 0 ? true : false;
	}

	public boolean isFocusable() {
		return (this.cellState & CELL_PROPERYT_FOCUSABLE) != 0 ? true : false;
	}

	public boolean isClickable() {
		return (this.cellState & CELL_PROPERYT_CLICKABLE) != 0 ? true : false;
	}

	public boolean isShowTitle() {
		return (this.cellState & CELL_PROPERYT_SHOWTEXT) != 0 ? true : false;
	}

	/**
	 * ORs the given bits in, so setting a flag already present changes nothing, and several flags
	 * can be combined in one call.
	 */
	public void setProperty(int property) {
		this.cellState |= property;
	}

	/**
	 * Clears only the given bits: with cellState 0x0012, clearProperty(0x0002) leaves 0x0010.
	 */
	public void clearProperty(int property) {
		this.cellState &= ~property;
	}

	public int getMinSoftVer() {
		return minSoftVer;
	}

	/**
	 * Takes a plain int, unlike the boxed setters, so there is no null guard; minSoftVer and
	 * isAuth both default to -1.
	 */
	public void setMinSoftVer(int minSoftVer) {
		this.minSoftVer = minSoftVer;
	}

	public int getIsAuth() {
		return isAuth;
	}

	public void setIsAuth(int isAuth) {
		this.isAuth = isAuth;
	}

	/**
	 * Computed once from toHashString and cached; TextUtils.isEmpty treats null and "" alike.
	 * Later setter calls do not refresh a key that is already cached.
	 */
	public String getHashKey() {
		if (TextUtils.isEmpty(hashKey)) {
			hashKey = setHashKey();
		}
		return hashKey;
	}

	/**
	 * Not cached: each call rebuilds the key from toStringForTabItem. Unlike toHashString, that
	 * form includes cellX, cellY and categoryResourceId but not columnID or cellId, so moving a
	 * cell changes this key while toHashString stays the same.
	 */
	public String getHashKeyFromTabItem() {
		return HashKeyTool.hashKeyForDisk(toStringForTabItem());
	}

	private String setHashKey() {
		return HashKeyTool.hashKeyForDisk(toHashString());
	}

	/**
	 * Copies categoryResourceId into every scale variant's cellid, widening it to long; a null
	 * list is left alone.
	 */
	public void reSetCellScaleList() {
		if (cellScaleList != null) {
			for (CellScaleInfo item : cellScaleList) {
				item.setCellId((long) categoryResourceId);
			}
		} else {
			return;
		}
	}

	/**
	 * Joins each variant's toHashString with no separator and trims the result; a null or empty
	 * list yields an empty string.
	 */
	private String toHashStringForCellScaleList() {
		String result = "";
		if (cellScaleList != null) {
			for (CellScaleInfo item : cellScaleList) {
				result += item.toHashString();
			}
		} else {
			return result;
		}
		return result.trim();
	}

	/**
	 * Writes the row for this cell, including the inherited id as _id. categoryResourceId,
	 * hashKey, mZoomState, isInstall, the partner ids, nested cells, images and scale variants are
	 * not written here.
	 */
	@Override
	public void onAddToDatabase(ContentValues values) {
		values.put("_id", id);
		values.put("assetId", assetID);
		values.put("assetName", assetName);
		values.put("cellAlpha", cellAlpha);
		values.put("cellColor", cellColor);
		values.put("cellId", cellId);
		values.put("cellState", cellState);
		values.put("cellX", cellX);
		values.put("cellY", cellY);
		values.put("columnId", columnID);
		values.put("container", container);
		values.put("iconId", iconId);
		values.put("intent", intent);
		values.put("localUrl", localUrl);
		values.put("mediaType", mediaType);
		values.put("posterUrl", posterUrl);
		values.put("screen", screen);
		values.put("spanX", spanX);
		values.put("spanY", spanY);
		values.put("tabId", tabId);
		values.put("cellaction", mCellaction);
		values.put("minSoftVer", minSoftVer);
		values.put("isAuth", isAuth);
	}

	/**
	 * Writes just the placement columns, so a cell's position can be updated without touching its
	 * other data.
	 */
	public void onAddLocationsInDatabase(ContentValues values) {
		values.put("container", container);
		values.put("cellX", cellX);
		values.put("cellY", cellY);
		values.put("spanX", spanX);
		values.put("spanY", spanY);
		values.put("screen", screen);
	}

	/**
	 * Source for getHashKey; it leaves out cellX, cellY, screen and categoryResourceId, so those
	 * fields do not affect the cached key.
	 */
	public String toHashString() {
		return "CellInfoData [cellAlpha=" + cellAlpha + ", columnID="
				+ columnID + ", assetID=" + assetID + ", cellState="
				+ cellState + ", cellId=" + cellId + ", cellColor=" + cellColor
				+ ", mediaType=" + mediaType + ", intent=" + intent
				+ ", posterUrl=" + posterUrl + ", tabId=" + tabId
				+ ", assetName=" + assetName + ", container=" + container
				+ ", spanX=" + spanX + ", spanY=" + spanY + ", isAuth="
				+ isAuth + ", minSoftVer=" + minSoftVer + ", cellScaleList [" +
				toHashStringForCellScaleList() + "]";
	}

	/**
	 * different from toHashString
	 */
	private String toStringForTabItem() {
		return "CellInfoData [cellAlpha=" + cellAlpha + ", assetID=" + assetID
				+ ", cellState=" + cellState + ", cellColor=" + cellColor
				+ ", mediaType=" + mediaType + ", intent=" + intent
				+ ", posterUrl=" + posterUrl + ", tabId=" + tabId
				+ ", categoryResourceId=" + categoryResourceId + ", minSoftVer="
				+ minSoftVer + ", isAuth=" + isAuth + ", assetName="
				+ assetName + ", container=" + container+ ", cellX=" + cellX + ", cellY=" 
				+ cellY+ ", spanX=" + spanX + ", spanY=" + spanY + "], cellScaleList [" +
				toHashStringForCellScaleList() + "]";
	}
	/**
	 * Tests IS_USER_DEL in mCellaction, not in cellState. For example, an action of 3 has bit
	 * 0x0002 set and returns true.
	 */
	public boolean getIsUserDel() {
		return getIsUserDel(this.mCellaction);
	}
	private static final int IS_USER_DEL = 0x0002;
	
	private boolean getIsUserDel(int action) {
		return (action & IS_USER_DEL) != 0 ? true : false;
	}

	public List<ImageListBean> getImageList() {
		return imageList;
	}

	public void setImageList(List<ImageListBean> imageList) {
		this.imageList = imageList;
	}

}
