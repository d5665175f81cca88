// Stand-in for the box firmware's screen manager (androidx.screen.ScreenManager): the output resolution among the supported ones, and the zoom, which lasts once saved; kept in the box's settings.
package androidx.screen;

import java.util.Arrays;

import android.content.Context;
import androidx.util.BoxSettings;

public class ScreenManager {
	private int mZoom = Integer.parseInt(BoxSettings.get("zoom"));

	public ScreenManager(Context context) {
	}

	public String getResolution() {
		return BoxSettings.get("resolution");
	}

	public boolean setResolution(String resolution) {
		boolean supported = Arrays.asList(getSupportResolutions()).contains(resolution);
		if (supported) {
			BoxSettings.set("resolution", resolution);
		}
		return supported;
	}

	public String[] getSupportResolutions() {
		return BoxSettings.get("resolutions").split(",");
	}

	public void zoomScreen(int zoom) {
		mZoom = zoom;
	}

	public int getZoomData() {
		return mZoom;
	}

	public void saveZoomData() {
		BoxSettings.set("zoom", String.valueOf(mZoom));
	}
}
