/*
 * Plain holder pairing a packName string with an ip string, with no behavior.
 */
package com.galtedex.download.model;

public class LauncherHost {
	public String packName;
	public String ip;
}
