/*
 * Converts an arbitrary object into an IData entity through doParser.
 */
package com.galtedex.systemsettingbusiness.interf.clean;

/**
 * 数据模型转换接口
 */
 
public interface IModel {
	public IData doParser(Object object);
}
