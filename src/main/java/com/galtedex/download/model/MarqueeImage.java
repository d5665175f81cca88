package com.galtedex.download.model;

public class MarqueeImage {
	private String url;
	private String localUrl;

	public String getUrl() {
		return url;
	}

	public void setLocalUrl(String localUrl) {
		this.localUrl = localUrl;
	}
}
