// Stand-in for the Cordova 2.x fork (org.apache.cordova.NativeToJsMessageQueue): plugin results waiting for JS to fetch them.
package org.apache.cordova;

import java.util.LinkedList;

import org.apache.cordova.api.PluginResult;

public class NativeToJsMessageQueue {
	private final LinkedList<String> queue = new LinkedList<String>();
	private boolean paused;
	private int bridgeMode = -1;

	public synchronized void addPluginResult(PluginResult result, String callbackId) {
		boolean noResult = result.getStatus() == PluginResult.Status.NO_RESULT;
		if (noResult && result.getKeepCallback()) {
			return;
		}
		queue.add(result.encode(callbackId));
	}

	/** Each message prefixed by its length, as Cordova 2.x's JS side reads them; null when none waits. */
	public synchronized String popAndEncode() {
		if (queue.isEmpty()) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		while (!queue.isEmpty()) {
			String message = queue.removeFirst();
			sb.append(message.length()).append(' ').append(message);
		}
		return sb.toString();
	}

	public synchronized void setPaused(boolean value) {
		paused = value;
	}

	public synchronized boolean getPaused() {
		return paused;
	}

	public synchronized void setBridgeMode(int value) {
		bridgeMode = value;
	}

	public synchronized int getBridgeMode() {
		return bridgeMode;
	}
}
