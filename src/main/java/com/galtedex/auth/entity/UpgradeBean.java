package com.galtedex.auth.entity;

import java.util.List;

/**
 * 升级信息
 */
public class UpgradeBean {
	private String state;
	private List<Upgrade> upgrades;

	public void setState(String state) {
		this.state = state;
	}

	public void setUpgrades(List<Upgrade> upgrades) {
		this.upgrades = upgrades;
	}
}
