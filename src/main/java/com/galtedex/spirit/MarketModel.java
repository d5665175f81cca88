package com.galtedex.spirit;

import java.io.Serializable;

public class MarketModel implements Serializable {
	private static final long serialVersionUID = 79419L;

	private String cmd;

	public String getCmd() {
		return cmd;
	}
}
