/*
 * Listener contract receiving an integer state code together with a message string.
 */
package com.galtedex.download.inteface;

public interface DownloadMessageListener {
	public void reportMsg(int state, String msg);
}
