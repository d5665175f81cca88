package com.galtedex.download.model;

public class PicBean {
	private String type;
	private String pic;

	public String getType() {
		return type;
	}

	public String getPic() {
		return pic;
	}
}
