/*
 * Callback that receives parsed upgrade information, or null when the request fails.
 */
package com.galtedex.upgrade.GaltedexUpgradeInterf;

import com.galtedex.upgrade.ParseJson.UpgradeInfo;

public interface IUpgradeInfoListener {
	void getUpgradeInfo(UpgradeInfo upgradeInfo);

}
