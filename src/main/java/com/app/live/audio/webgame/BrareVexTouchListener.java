package com.app.live.audio.webgame;

import android.view.MotionEvent;
import android.view.View;

/**
 * web游戏触摸回调，拦截是否需要触摸
 */
public class BrareVexTouchListener implements BrareVexWebViewFragment.TouchListener {
	public final AudioWebGameControl control;

	public BrareVexTouchListener(AudioWebGameControl control) {
		this.control = control;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns true to block the touch while a layer is open over the room (the room closes
		// it first); with no bridge, touches always go through.
		if (control.bridge != null) {
			return !control.bridge.getOwner().onBackPressed(true);
		} else {
			return false;
		}
	}
}
