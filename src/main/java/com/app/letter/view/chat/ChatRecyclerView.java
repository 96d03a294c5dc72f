/*
 * RecyclerView for chat messages. On every touch-down, when a callback is set, it hides the soft
 * keyboard and the keyboard view's panel through the callback's activity. The event is then always
 * passed on for normal handling.
 */
package com.app.letter.view.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class ChatRecyclerView extends RecyclerView {
    public ChatRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * While this is null, touches pass straight to RecyclerView with nothing hidden.
     */
    public TouchEventCallback touchCallback;

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            if (touchCallback != null) {
                // The callback is cast to ChatRecyclerListener, so any other TouchEventCallback
                // throws ClassCastException on the first touch-down.
                ChatRecyclerListener listener = (ChatRecyclerListener) touchCallback;
                listener.activity.hideSoftKeyboard();
                listener.activity.keyboardView.hidePanel();
            }
        }
        return super.onTouchEvent(e);
    }


    public void setOnTouchEventCallBack(TouchEventCallback callBack) {
        this.touchCallback = callBack;
    }

    public interface TouchEventCallback {
    }
}
