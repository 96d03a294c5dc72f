/*
 * A RelativeLayout that sends every touch to a game float controller while that controller is
 * expanded, and skips normal child dispatch in that case. When no callback is set, or the
 * controller is collapsed, touches dispatch normally.
 */
package com.torrovex.video.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.app.record.game.GameFloatViewController;

import game.video.GameFloatLayoutListener;

public class ChatMsgRelativeLayout extends RelativeLayout {

	public TouchCallback touchCallback;

	public ChatMsgRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean intercept = false;
		if (touchCallback != null) {
			// The callback is cast to GameFloatLayoutListener, so any other TouchCallback
			// implementation throws ClassCastException on the first touch.
			GameFloatViewController controller = ((GameFloatLayoutListener) touchCallback).controller;
			if (controller.expanded) {
				controller.onTouch(this, ev);
				intercept= true;
			}
		}
		return intercept ? true : super.dispatchTouchEvent(ev);
	}

	public void setCallBack(TouchCallback callBack) {
		touchCallback = callBack;
	}

	public ChatMsgRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * This interface declares no methods. dispatchTouchEvent casts it to reach the controller.
	 */
	public interface TouchCallback {
	}
}
