package com.galtedex.download.model;

import java.util.ArrayList;

public class ConfigImageBean {
	private String bgImage;
	private String localBgImage;
	private ArrayList<MarqueeInfoList> infoList;

	public String getBgImage() {
		return bgImage;
	}

	public void setLocalBgImage(String localBgImage) {
		this.localBgImage = localBgImage;
	}

	public ArrayList<MarqueeInfoList> getInfoList() {
		return infoList;
	}
}
