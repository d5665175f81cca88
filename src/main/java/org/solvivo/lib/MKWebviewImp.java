/*
 * A WebView that routes key events by focus: with onFocus set it handles keys itself; otherwise
 * keys go to the activity's Cocos2dx edit text when that has focus, else to the GL surface view.
 * Touches are always reported as consumed.
 */
package org.solvivo.lib;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.EditText;

public class MKWebviewImp extends WebView{
	/**
	 * Decides which handler gets key events in onKeyDown and onKeyUp.
	 */
	public boolean onFocus = false;
	public boolean isVisible = false;
	private MKActivity mkit = null;
	
	public MKWebviewImp(MKActivity mkitIns) {
		super(mkitIns.getContext());
		this.mkit = mkitIns;
	}
	@Override
	protected void onSizeChanged(int pNewSurfaceWidth, int pNewSurfaceHeight,
			int pOldSurfaceWidth, int pOldSurfaceHeight) {
		// Size changes are deliberately ignored.
	}
	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pKeyEvent) {
		// Starts true, so a key passed on to the GL surface view is reported as handled whatever
		// that view returns.
		boolean r = true;
		if(this.onFocus)
			r = super.onKeyDown(pKeyCode, pKeyEvent);
		else{
			EditText et = MKActivity.getInstance().mGLSurfaceView.getCocos2dxEditText();
			if(et.hasFocus()){
				r = MKActivity.getInstance().mGLSurfaceView.getCocos2dxEditText().onKeyDown(pKeyCode, pKeyEvent);
			}
			else{
				this.mkit.mGLSurfaceView.onKeyDown(pKeyCode, pKeyEvent);
			}
		}
		return r;
	}
	@Override
	public boolean onKeyUp(int pKeyCode, KeyEvent pKeyEvent) {
		boolean r = true;
		if(this.onFocus)
			r = super.onKeyUp(pKeyCode, pKeyEvent);
		else{
			EditText et = MKActivity.getInstance().mGLSurfaceView.getCocos2dxEditText();
			if(et.hasFocus()){
				r = MKActivity.getInstance().mGLSurfaceView.getCocos2dxEditText().onKeyUp(pKeyCode, pKeyEvent);
			}
			else{
				MKActivity.getInstance().mGLSurfaceView.onKeyUp(pKeyCode, pKeyEvent);
			}
		}
		return r;
	}
	@Override
	public boolean onTouchEvent(MotionEvent pMotionEvent) {
		// The WebView's own result is dropped and true is returned, so every touch counts as
		// consumed here.
		super.onTouchEvent(pMotionEvent);
		return true;
	}
	@Override
    public void onResume() {
        super.onResume();
        // Resumes MKHelper after the WebView itself.
        MKHelper.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
    }

}
