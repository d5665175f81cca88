/*
 * Declares no methods; implementing it adds no behaviour, only a shared type.
 */
package com.galtedex.download.model;

public interface IData {
}
