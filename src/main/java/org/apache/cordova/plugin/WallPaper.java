/*
 * Lets the page move the wallpaper through WallpaperManager: initialize fetches the manager, sets
 * offset steps and captures the GL surface view's window token, and execute uses these to set
 * offsets given either as fractions or as thousandths.
 */
package org.apache.cordova.plugin;

import android.app.WallpaperManager;
import android.os.IBinder;

import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaInterface;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONException;
import org.solvivo.lib.MKActivity;

public class WallPaper extends CordovaPlugin {
	private static final String TAG = "WallPaper";

	private WallpaperManager wallpaperManager = null;
	private IBinder windowToken = null;

	@Override
	public void initialize(CordovaInterface cordova, CordovaWebView webView) {
		super.initialize(cordova, webView);
		wallpaperManager = WallpaperManager.getInstance(MKActivity
				.getInstance().getContext());
		// Steps of 0.5 horizontally and 1.0 vertically describe three horizontal positions (0,
		// 0.5, 1) and one vertical.
		wallpaperManager.setWallpaperOffsetSteps(0.5f, 1.0f);
		windowToken = MKActivity.getInstance().mGLSurfaceView.getWindowToken();
	}

	@Override
	public boolean execute(String action, CordovaArgs args,
			CallbackContext callbackContext) throws JSONException {
		boolean result = true;
		// Offsets are numerator over denominator: args 1, 2, 0, 1 give 0.5 and 0.0.
		if (action.equals("offset")) {
			wallpaperManager.setWallpaperOffsets(windowToken, (float) args
					.getInt(0) / args.getInt(1), (float) args.getInt(2)
					/ args.getInt(3));
			callbackContext.success();
		} else if (action.equals("position")) {
			// Arguments are in thousandths: 250 and 1000 become 0.25 and 1.0.
			wallpaperManager.setWallpaperOffsets(windowToken, (float) args
					.getInt(0) / 1000, (float) args.getInt(1) / 1000);
			callbackContext.success();
		} else {
			// Unknown actions still report success to the page, but execute returns false.
			callbackContext.success();
			result = false;
		}
		return result;
	}
}
