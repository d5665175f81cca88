/*
 * Two public string fields that pair an event type with its data.
 */
package com.galtedex.download.model;

/**
 * 表示下载事件的类
 *
 */

public class ResDownloadEvent {
	public String type;//事件类型
	public String data;
}
