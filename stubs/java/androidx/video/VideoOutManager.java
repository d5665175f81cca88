// Stand-in for the box firmware's video output (androidx.video.VideoOutManager): the video layer follows the SurfaceView it is given; here it only logs it.
package androidx.video;

import android.util.Log;
import android.view.SurfaceView;

public class VideoOutManager {
	private static final String TAG = "VideoOutManager";

	public static void setDisplay(SurfaceView view) {
		Log.i(TAG, "video output on " + view);
	}
}
