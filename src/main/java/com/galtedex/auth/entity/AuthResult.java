package com.galtedex.auth.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthResult implements Parcelable {
		
	/**
	 * Operation succeeded, The mac address is activated.
	 */
	public static final int RET_AUTH_ACTIVITED = 111;
	/**
	 * The mac address is not activated.
	 */
	public static final int RET_AUTH_NOT_ACTIVITED = 300;
	
	/**
	 * Initial.
	 */
	public static final int RET_INIT = -1;
	/**
	 * Operation succeeded, but there is no network.
	 */
	public static final int RET_NOT_NETWORK = 0XFFFF;
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * A code is invalid when any of its decimal digits is above 3. For example, 111 and 300 pass,
	 * 145 fails, and RET_NOT_NETWORK (65535) fails. RET_INIT (-1) passes because '-' minus '0' is
	 * negative.
	 */
	public static boolean isInvalidState(int state) {
		
		String stateString = String.valueOf(state);
		for (int i = 0, length = stateString.length(); i < length; ++i) {
			if ((stateString.charAt(i) - '0') > 3) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Implemented the construction of Parcelable.Creator
	 */
	public static final Creator<AuthResult> CREATOR = new Creator<AuthResult>() {

		@Override
		public AuthResult createFromParcel(Parcel source) {
			return new AuthResult(source);
		}

		@Override
		public AuthResult[] newArray(int size) {
			return new AuthResult[size];
		}
	};

	public AuthResult() {

	}

	/**
	 * This constructor and writeToParcel read and write nothing, so a parceled instance carries no
	 * state.
	 */
	public AuthResult(Parcel source) {

	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}
}
