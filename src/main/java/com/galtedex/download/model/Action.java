package com.galtedex.download.model;

/**
 * imageList中一张图的动作列表项, 其字段launcher不读取
 */
public class Action {
}
