/*
 * Receives the silent-install outcome and APK path from ApkInstallManager.
 */
package com.galtedex.spirit;

interface InstallListener {
	void setListener(boolean isSuccess, String filePath);
}
