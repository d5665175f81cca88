/*
 * Base listener whose processEvent ignores every event unless a subclass overrides it.
 */
package com.galtedex.download.control;

import com.galtedex.download.model.ResDownloadEvent;

/**
 * 资源下载结果的监听器
 * 
 *
 */
public class ResDownloadListener {
	
	public void processEvent(ResDownloadEvent e) {
	}
}
