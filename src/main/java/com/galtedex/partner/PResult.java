/*
 * Pairs whether a builder was found with the builder itself.
 */
package com.galtedex.partner;

public class PResult {
	public boolean res;
	public ICreator creator;
}
