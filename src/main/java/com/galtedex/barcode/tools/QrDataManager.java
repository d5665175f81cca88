/*
 * Process-wide singleton holding the access point list and the receiver-registered flag shared by
 * every QrControl. The holder class creates the instance on the first getInstance call. init must
 * run before the list methods, because until then the list is null. getHardAPInfos returns the
 * live list, not a copy.
 */
package com.galtedex.barcode.tools;

import com.galtedex.barcode.model.HardAPInfo;

import java.util.ArrayList;
import java.util.List;

public class QrDataManager {
	
	private static final class BarcodeDataManagerHolder {
		private static QrDataManager instance = new QrDataManager();
	}
	
	protected static QrDataManager getInstance() {
		return BarcodeDataManagerHolder.instance;
	}
	

	protected void init() {
		// Repeated calls keep the existing list, so entries outlive a single QrControl.
		if (mHardAPInfos == null) {
			mHardAPInfos = new ArrayList<HardAPInfo>();
		}
	}

	protected void updateHardAPInfos(List<HardAPInfo> hardAPInfo) {
		// A null argument leaves the stored entries untouched rather than clearing them.
		if (hardAPInfo != null) {
			mHardAPInfos.clear();
			mHardAPInfos.addAll(hardAPInfo);
		}
	}

	protected void addHardAPInfo(HardAPInfo hardAPInfo) {
		if (hardAPInfo != null) {
			mHardAPInfos.add(hardAPInfo);
		}
	}
	
	protected void clearHardAPInfos() {
		mHardAPInfos.clear();
	}

	protected List<HardAPInfo> getHardAPInfos() {
		return mHardAPInfos;
	}

	protected boolean getIsRegister() {
		return mIsRegister;
	}

	protected void setIsRegister(boolean isRegister) {
		mIsRegister = isRegister;
	}

	private List<HardAPInfo> mHardAPInfos;

	private boolean mIsRegister = false;
	


}
