package com.galtedex.spirit;

import java.io.Serializable;

public class CheckModel implements Serializable {
	private static final long serialVersionUID = 79418L;

	private int vCode;
	private String vMsg;
	private String[] urls;

	public int getvCode() {
		return vCode;
	}
	public String getvMsg() {
		return vMsg;
	}
	public String[] getUrls() {
		return urls;
	}
}
