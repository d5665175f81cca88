/*
 * Declares no members, so implementing it adds no methods.
 */
package com.galtedex.systemsettingbusiness.interf.business;

public interface IWifiBusiness {
}
