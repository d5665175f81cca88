package com.galtedex.download.model;

public class TabStatusStyle {
	private String bgImage;

	public String getBgImage() {
		return bgImage;
	}

	@Override
	public String toString() {
		return "TabStatusStyle [bgImage=" + bgImage + "]";
	}
}
