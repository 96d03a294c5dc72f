/*
 * Touch handler for the common chat fragment. While share UI is showing, a touch clears that state
 * and is not consumed; otherwise every touch is consumed.
 */
package com.torrovex.video.chat.activity;

import android.view.MotionEvent;
import android.view.View;

public class CommonTouchListener implements View.OnTouchListener {

    public final ChatFraCommon fragment;

    public CommonTouchListener(ChatFraCommon chatFraCommon) {
        this.fragment = chatFraCommon;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (this.fragment.shareShowing) {
            this.fragment.clearState();
            return false;
        }
        return true;
    }
}
