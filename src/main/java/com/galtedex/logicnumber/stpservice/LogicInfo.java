/*
 * Carries one logic number's application, ordering and trial details between Android components as
 * a Parcelable. Public fields with matching getters and setters hold the values. writeToParcel
 * flattens them in a fixed order, and readFromParcel, reached through the Parcel constructor and
 * CREATOR, reads them back in that same order. Any field added, removed or reordered must change
 * in both methods together, or every later field is read from the wrong bytes.
 */
package com.galtedex.logicnumber.stpservice;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtedex.logicnumber.mode.AppPic;
import com.galtedex.logicnumber.mode.Mosaic;

import java.util.ArrayList;

public class LogicInfo implements Parcelable {
	/** logic number */
	public int logicNum;
	/** application address */
	public String appUrl;
	/** application request name */
	public String alias;
	/** is logic number ordered */
	public int isOrdered;
	/** product id */
	public int productId;
	public String area;
	public int appType;
	public String element;
	public String appName;
	/**
	 * Written as a plain value array and read back with readArrayList, which reads the same
	 * length-prefixed format, so a null list comes back null.
	 */
	public ArrayList<AppPic> appPicList;
	/**
	 * Rebuilt after unparcelling by calling toString on each element, since readArray yields an
	 * Object array.
	 */
	public String[] adArray;
	public int defaultGroup;
	/**
	 * Private, unlike the fields above, so other code reaches this and the trial fields below only
	 * through their accessors.
	 */
	private int isTry;
	/** 试用地址 */
	private String tryUrl;
	/** 开通地址 */
	private String orderedUrl;
	/** 试用时间 */
	private String tryTime;
	private Mosaic mosaic;

	public LogicInfo() {
	}

	public LogicInfo(Parcel source) {
		readFromParcel(source);
	}

	public int getLogicNum() {
		return logicNum;
	}

	public void setLogicNum(int logicNum) {
		this.logicNum = logicNum;
	}

	public String getAppUrl() {
		return appUrl;
	}

	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public ArrayList<AppPic> getAppPicList() {
		return appPicList;
	}

	public void setAppPicList(ArrayList<AppPic> appPicList) {
		this.appPicList = appPicList;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public int getIsOrdered() {
		return isOrdered;
	}

	public void setIsOrdered(int isOrdered) {
		this.isOrdered = isOrdered;
	}

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public int getAppType() {
		return appType;
	}

	public void setAppType(int appType) {
		this.appType = appType;
	}

	public String getElement() {
		return element;
	}

	public void setElement(String element) {
		this.element = element;
	}

	public String[] getAdArray() {
		return adArray;
	}

	public void setAdArray(String[] adArray) {
		this.adArray = adArray;
	}

	public int getDefaultGroup() {
		return defaultGroup;
	}

	public void setDefaultGroup(int defaultGroup) {
		this.defaultGroup = defaultGroup;
	}

	public int getIsTry() {
		return isTry;
	}

	public void setIsTry(int isTry) {
		this.isTry = isTry;
	}

	public String getOrderedUrl() {
		return orderedUrl;
	}

	public void setOrderedUrl(String orderedUrl) {
		this.orderedUrl = orderedUrl;
	}

	public String getTryUrl() {
		return tryUrl;
	}

	public void setTryUrl(String tryUrl) {
		this.tryUrl = tryUrl;
	}
	public String getTryTime() {
		return tryTime;
	}

	public void setTryTime(String tryTime) {
		this.tryTime = tryTime;
	}
	public Mosaic getMosaic() {
		return mosaic;
	}

	public void setMosaic(Mosaic mosaic) {
		this.mosaic = mosaic;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(logicNum);
		dest.writeString(appUrl);
		dest.writeString(alias);
		dest.writeInt(isOrdered);
		dest.writeInt(productId);
		dest.writeString(area);
		dest.writeInt(appType);
		dest.writeString(element);
		dest.writeString(appName);
		// Converting to an array lets writeArray handle the list, and the null check writes a null
		// list as null instead of calling toArray on it.
		dest.writeArray(appPicList == null ? null : appPicList.toArray());
		dest.writeArray(adArray);
		dest.writeInt(defaultGroup);
		dest.writeInt(isTry);
		dest.writeString(tryUrl);
		dest.writeString(orderedUrl);
		dest.writeString(tryTime);
		// writeValue stores a type tag with the value, so Mosaic must be a type Parcel.writeValue
		// supports; null is written as a null marker.
		dest.writeValue(mosaic);
	}

	public void readFromParcel(Parcel source) {
		logicNum = source.readInt();
		appUrl = source.readString();
		alias = source.readString();
		isOrdered = source.readInt();
		productId = source.readInt();
		area = source.readString();
		appType = source.readInt();
		element = source.readString();
		appName = source.readString();
		// The AppPic class loader is needed so AppPic items can be recreated from their value
		// tags.
		appPicList = source.readArrayList(AppPic.class.getClassLoader());
		Object[] adObj = source.readArray(String.class.getClassLoader());
		// Reset first because readFromParcel is public and may run on a used object; an absent
		// array then leaves null, not the old value.
		adArray = null;
		if (adObj != null) {
			adArray = new String[adObj.length];
			for (int i = 0; i < adArray.length; i++) {
				adArray[i] = adObj[i].toString();
			}
		}
		defaultGroup = source.readInt();
		isTry = source.readInt();
		tryUrl = source.readString();
		orderedUrl = source.readString();
		tryTime = source.readString();
		// readValue returns Object; the cast relies on writeToParcel having stored a Mosaic or
		// null at this position.
		mosaic = (Mosaic) source.readValue(Mosaic.class.getClassLoader());
	}

	public static final Creator<LogicInfo> CREATOR = new Creator<LogicInfo>() {

		@Override
		public LogicInfo createFromParcel(Parcel source) {
			return new LogicInfo(source);
		}

		@Override
		public LogicInfo[] newArray(int size) {
			return new LogicInfo[size];
		}
	};
}
