// Stand-in for the Cordova 2.x fork (org.apache.cordova.FileHelper): file URI helpers.
package org.apache.cordova;

public class FileHelper {
	public static String stripFileProtocol(String uriString) {
		if (uriString.startsWith("file://")) {
			uriString = uriString.substring(7);
		}
		return uriString;
	}
}
