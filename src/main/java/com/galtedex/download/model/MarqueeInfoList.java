package com.galtedex.download.model;

public class MarqueeInfoList {
	private String type;
	private MarqueeImage image;

	public String getType() {
		return type;
	}

	public MarqueeImage getImage() {
		return image;
	}
}
