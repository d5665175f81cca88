/*
 * One-method callback contract: finishClearImage takes no arguments and returns nothing.
 */
package com.galtedex.download.inteface;

public interface ClearImageCallBack {
	void finishClearImage();
}
