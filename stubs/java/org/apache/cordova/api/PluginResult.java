// Stand-in for the Cordova 2.x fork (org.apache.cordova.api.PluginResult): a plugin's answer, encoded as Cordova 2.x sends it to JS.
package org.apache.cordova.api;

import org.json.JSONArray;
import org.json.JSONObject;

public class PluginResult {
	public enum Status {
		NO_RESULT("No result"), OK("OK"), CLASS_NOT_FOUND_EXCEPTION("Class not found"),
		ILLEGAL_ACCESS_EXCEPTION("Illegal access"), INSTANTIATION_EXCEPTION("Instantiation error"),
		MALFORMED_URL_EXCEPTION("Malformed url"), IO_EXCEPTION("IO error"), INVALID_ACTION("Invalid action"),
		JSON_EXCEPTION("JSON error"), ERROR("Error");

		final String message;

		Status(String message) {
			this.message = message;
		}
	}

	private final Status status;
	/** The message as Cordova 2.x encodes it: 's' + text, 'n' + number, 't'/'f', or raw JSON. */
	private final String encodedMessage;
	private boolean keepCallback = false;

	public PluginResult(Status status) {
		this(status, status.message);
	}

	public PluginResult(Status status, String message) {
		this(status, "s", message);
	}

	public PluginResult(Status status, JSONObject message) {
		this(status, "", message.toString());
	}

	public PluginResult(Status status, JSONArray message) {
		this(status, "", message.toString());
	}

	public PluginResult(Status status, int i) {
		this(status, "n", String.valueOf(i));
	}

	public PluginResult(Status status, boolean b) {
		this(status, b ? "t" : "f", "");
	}

	private PluginResult(Status status, String type, String message) {
		this.status = status;
		this.encodedMessage = message == null ? "N" : type + message;
	}

	public void setKeepCallback(boolean b) {
		this.keepCallback = b;
	}

	public boolean getKeepCallback() {
		return this.keepCallback;
	}

	public Status getStatus() {
		return status;
	}

	/** One message of the native-to-JS queue: S|F, keepCallback, status, callbackId, message. */
	public String encode(String callbackId) {
		boolean success = status == Status.OK || status == Status.NO_RESULT;
		return (success ? "S" : "F") + (keepCallback ? "1" : "0") + status.ordinal() + " " + callbackId + " " + encodedMessage;
	}
}
