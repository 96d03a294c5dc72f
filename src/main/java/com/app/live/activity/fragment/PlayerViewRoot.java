/*
 * FrameLayout subclass whose touch dispatch, interception, touch handling and measuring all pass
 * straight to FrameLayout, so it behaves as a plain frame layout that XML layouts can name.
 */
package com.app.live.activity.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class PlayerViewRoot extends FrameLayout {
	/**
	 * The two-argument form used by XML inflation; it delegates with defStyle 0.
	 */
	public PlayerViewRoot(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PlayerViewRoot(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return super.dispatchTouchEvent(event);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
