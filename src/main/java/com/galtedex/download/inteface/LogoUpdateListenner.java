/*
 * Listener contract with one update method that takes a success boolean.
 */
package com.galtedex.download.inteface;

public interface LogoUpdateListenner {
	void update(boolean succ);
}
