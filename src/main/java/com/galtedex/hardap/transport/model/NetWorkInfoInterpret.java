/*
 * Declares an empty class with no fields or methods.
 */
package com.galtedex.hardap.transport.model;

public class NetWorkInfoInterpret {
}
