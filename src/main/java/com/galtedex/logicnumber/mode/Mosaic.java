package com.galtedex.logicnumber.mode;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * the mosaic of a channel (LogicInfo.mosaic); the launcher reads none of its content
 */
public class Mosaic implements Parcelable {

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// no content is carried
	}

	public static final Creator<Mosaic> CREATOR = new Creator<Mosaic>() {

		@Override
		public Mosaic createFromParcel(Parcel source) {
			return new Mosaic();
		}

		@Override
		public Mosaic[] newArray(int size) {
			return new Mosaic[size];
		}
	};
}
