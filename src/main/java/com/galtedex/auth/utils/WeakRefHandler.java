/*
 * Main-looper Handler that holds its owner weakly: getParent returns null once the owner is
 * collected, and handleMessage ignores messages unless a subclass overrides it.
 */
package com.galtedex.auth.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakRefHandler<T> extends Handler {
	
    private WeakReference<T> mRefContext;
    
    public WeakRefHandler( T context ) {
        super( Looper.getMainLooper() );
        this.mRefContext = new WeakReference<T>( context );
    }
    
    public T getParent() {
        return this.mRefContext.get();
    }

	@Override
	public void handleMessage(Message msg) {
	}
}
