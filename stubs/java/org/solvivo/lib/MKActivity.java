// Stand-in for the MKit engine's Java layer (org.solvivo.lib.MKActivity): gives the activity a FrameLayout holding the GL view; no native renderer runs here.
package org.solvivo.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

public class MKActivity {
	private static final String TAG = "MKActivity";
	private static MKActivity instance;

	public FrameLayout framelayout;
	public MKGLSurfaceView mGLSurfaceView;
	private Context context;
	private Activity activity;
	private String entryURL;

	public static MKActivity getInstance() {
		if (instance == null) {
			instance = new MKActivity();
		}
		return instance;
	}

	public void init(Context context, Activity activity, Bundle savedInstanceState) {
		this.context = context;
		this.activity = activity;
		framelayout = new FrameLayout(context);
		mGLSurfaceView = new MKGLSurfaceView(context);
		framelayout.addView(mGLSurfaceView);
		activity.setContentView(framelayout);
		if (entryURL != null) {
			MKRenderer.gotoHref(entryURL);
		}
	}

	public void setEntryURL(String url) {
		entryURL = url;
	}

	public void stopHomeListener() {
		Log.i(TAG, "stopHomeListener");
	}

	public Activity getActivity() {
		return activity;
	}

	public Context getContext() {
		return context;
	}
}
