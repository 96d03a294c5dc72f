/*
 * A chat message list that closes the host's input panels at the start of every touch, then
 * scrolls as usual.
 */
package com.app.letter.view.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import whisper.listeners.WhisperLetterListener;

public class LetterChatRecyclerView extends RecyclerView {

    public LetterChatRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LetterChatRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The callback must be a WhisperLetterListener, because it is cast to one to reach the
        // input panels.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (touchCallBack != null) {
                    ((WhisperLetterListener) touchCallBack).fragment.inputMethod.hidePanels();
                }
                break;
            }
        }
        // Every event still reaches RecyclerView, so scrolling and flinging work as normal.
        return super.onTouchEvent(ev);
    }

    public TouchEventCallBack touchCallBack;

    /**
     * Declares no methods. Registering one only turns on the panel closing above.
     */
    public interface TouchEventCallBack {
    }

    public void setOnTouchEventCallBack(TouchEventCallBack callBack) {
        touchCallBack = callBack;
    }
}
