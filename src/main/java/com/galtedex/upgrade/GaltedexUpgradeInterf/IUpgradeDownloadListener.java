/*
 * Callback contract for an upgrade download: status result codes, percentage progress and the
 * download URL.
 */
package com.galtedex.upgrade.GaltedexUpgradeInterf;

public interface IUpgradeDownloadListener {
	
	void  getGradeStatus(int result);
	
	void getDownloadProgress(int progress);

	void getDownloadUrl(String url);
}
