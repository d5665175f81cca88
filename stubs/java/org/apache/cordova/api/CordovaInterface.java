// Stand-in for the Cordova 2.x fork (org.apache.cordova.api.CordovaInterface): what plugins ask of their host activity.
package org.apache.cordova.api;

import android.app.Activity;
import android.content.Context;

public interface CordovaInterface {
	Activity getActivity();

	Context getContext();
}
