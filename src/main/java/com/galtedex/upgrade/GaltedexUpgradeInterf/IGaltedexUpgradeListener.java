/*
 * Callback contract that reports an upgrade check's state code together with its parsed upgrade
 * details.
 */
package com.galtedex.upgrade.GaltedexUpgradeInterf;

import com.galtedex.upgrade.ParseJson.UpgradeInfo;

public interface IGaltedexUpgradeListener {
	void onUpgradeReturn(int state, UpgradeInfo upgradeInfo);
}
