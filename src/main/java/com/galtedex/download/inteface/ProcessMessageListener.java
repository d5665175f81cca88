/*
 * Listener receiving a success flag, the current index, the total count and an error message.
 */
package com.galtedex.download.inteface;

public interface ProcessMessageListener {
	public void reportProcessMsg(boolean isSuccess, int curIndex, int total, String errorMsg);
}
