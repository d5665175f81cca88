package com.galtedex.logicnumber.stpservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * a channel of the viewing ranking and how long it was watched
 */
public class Ranking implements Parcelable {
	private LogicInfo logicInfo;
	private double duration;

	public Ranking() {
	}

	public Ranking(Parcel source) {
		logicInfo = source.readParcelable(LogicInfo.class.getClassLoader());
		duration = source.readDouble();
	}

	public LogicInfo getLogicInfo() {
		return logicInfo;
	}

	public void setLogicInfo(LogicInfo logicInfo) {
		this.logicInfo = logicInfo;
	}

	public double getDuration() {
		return duration;
	}

	public void setDuration(double duration) {
		this.duration = duration;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(logicInfo, flags);
		dest.writeDouble(duration);
	}

	public static final Creator<Ranking> CREATOR = new Creator<Ranking>() {

		@Override
		public Ranking createFromParcel(Parcel source) {
			return new Ranking(source);
		}

		@Override
		public Ranking[] newArray(int size) {
			return new Ranking[size];
		}
	};
}
