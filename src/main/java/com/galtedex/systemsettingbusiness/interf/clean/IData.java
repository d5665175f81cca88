package com.galtedex.systemsettingbusiness.interf.clean;

/**
 * 数据实体超接口
 */
 
public interface IData {
}
