package com.galtedex.logicnumber.mode;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * a picture of a channel (LogicInfo.appPicList)
 */
public class AppPic implements Parcelable {
	public int type;
	public String url;

	public AppPic() {
	}

	public AppPic(Parcel source) {
		type = source.readInt();
		url = source.readString();
	}

	public String getUrl() {
		return url;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(type);
		dest.writeString(url);
	}

	public static final Creator<AppPic> CREATOR = new Creator<AppPic>() {

		@Override
		public AppPic createFromParcel(Parcel source) {
			return new AppPic(source);
		}

		@Override
		public AppPic[] newArray(int size) {
			return new AppPic[size];
		}
	};
}
