/*
 * Callback contract with two no-argument methods, startChangeRole and finishChangeRole.
 */
package com.galtedex.download.inteface;

public interface IRoleChangedCallBack {
	void startChangeRole();
	void finishChangeRole();
}
