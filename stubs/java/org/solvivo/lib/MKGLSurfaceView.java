// Stand-in for the MKit engine's GL view (org.solvivo.lib): a plain view that keeps the engine status it is told; nothing is drawn.
package org.solvivo.lib;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

public class MKGLSurfaceView extends View {
	private final EditText editText;
	private int status;
	private boolean paused;

	public MKGLSurfaceView(Context context) {
		super(context);
		editText = new EditText(context);
	}

	public void onStatus(int status) {
		this.status = status;
	}

	public void onPause() {
		paused = true;
	}

	public void onResume() {
		paused = false;
	}

	public EditText getCocos2dxEditText() {
		return editText;
	}
}
