/*
 * A FrameLayout that offers each touch event to an optional TouchInterceptor before normal
 * dispatch. When the interceptor returns true, the event counts as handled and the children never
 * see it.
 */
package com.torrovex.video.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class ChatMsgFrameLayout extends FrameLayout {

	public TouchInterceptor touchCallback;

	public ChatMsgFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		ev.getAction();
		boolean intercept = false;
		if (touchCallback != null) {
			intercept = touchCallback.intercept(this, ev);
		}
		ev.getAction();
		// If the interceptor returns true, that value is reported as handled. If it returns false,
		// or no interceptor is set, the standard child dispatch runs.
		return intercept ? intercept : super.dispatchTouchEvent(ev);
	}

	public void setCallBack(TouchInterceptor callBack) {
		touchCallback = callBack;
	}

	public ChatMsgFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Set through setCallBack. Returning true takes the event away from the children.
	 */
	public interface TouchInterceptor {
		boolean intercept(View view, MotionEvent event);
	}
}
