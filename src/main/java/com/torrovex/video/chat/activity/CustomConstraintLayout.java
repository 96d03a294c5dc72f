package com.torrovex.video.chat.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Root layout of the room's chat layer: hands the back key to the room before the input method
 * takes it, and tells of size changes (the soft keyboard opening or closing).
 */
public class CustomConstraintLayout extends ConstraintLayout {

    public OnBackKeyListener backKeyListener;
    public OnResizeListener resizeListener;

    public CustomConstraintLayout(Context context) {
        super(context);
    }

    public CustomConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCustomRelativeLayoutInterface(OnBackKeyListener listener) {
        this.backKeyListener = listener;
    }

    public void setOnResizeListener(OnResizeListener listener) {
        this.resizeListener = listener;
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        if (backKeyListener != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP && backKeyListener.onBackKeyPressed()) {
            return true;
        }
        return super.dispatchKeyEventPreIme(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (resizeListener != null) {
            resizeListener.onResize(w, h, oldw, oldh);
        }
    }

    /** The room, asked first for the back key; true when it took it. */
    public interface OnBackKeyListener {
        boolean onBackKeyPressed();
    }

    /** Told of the layout's new size. */
    public interface OnResizeListener {
        default void onResize(int w, int h, int oldw, int oldh) {
        }
    }
}
