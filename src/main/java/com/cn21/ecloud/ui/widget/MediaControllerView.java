/*
 * A LinearLayout that lets one outside listener observe trackball motion and another observe key
 * events passing through it, without changing how those events are handled. Each override forwards
 * the event to its listener when one is set, then returns the parent class's result. The
 * listener's own return value therefore has no effect on dispatch.
 */
package com.cn21.ecloud.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.cn21.base.log.Logger2;

@SuppressLint("NewApi")
public class MediaControllerView extends LinearLayout {
	private String TAG = "MediaControllerView"; 
	
	private OnTrackballEventListener trackballListener;
	
	private OnDispatchKeyEventListener dispatchKeyListener;
	
	public interface OnTrackballEventListener {
         boolean onTrackballEvent(MotionEvent event);	
	}
	
	public interface OnDispatchKeyEventListener {
		 boolean onDispatchKeyEvent(KeyEvent event); 
	}
    
	public MediaControllerView (Context context) { 
		super(context);
    }
	
	/**
	 * Replaces any earlier listener; passing null stops forwarding.
	 */
	public void setOnTrackballChangeListener(OnTrackballEventListener listener) {
		this.trackballListener = listener;
	}
	
	public void setOnDispatchKeyEventListener(OnDispatchKeyEventListener listener) {
		this.dispatchKeyListener = listener;
	}
	
	@Override
	public boolean onTrackballEvent (MotionEvent event) {
		Logger2.d(TAG, "onTrackballEvent()");
		
		if(trackballListener != null) {
			trackballListener.onTrackballEvent(event);
		}
		
		return super.onTrackballEvent(event);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The listener sees each key event before any child does, since super.dispatchKeyEvent is
		// what passes it on down the tree.
		if(dispatchKeyListener != null) {
			dispatchKeyListener.onDispatchKeyEvent(event);
		}
		return super.dispatchKeyEvent(event);
	}
}
