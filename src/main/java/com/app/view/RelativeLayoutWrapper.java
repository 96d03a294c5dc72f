package com.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.live.listener.UpLivePrepareLayoutListener;
import app.live.listener.UpLiveRefreshRunnable;

/**
 * RelativeLayout that reports its size changes (the soft keyboard opening or closing over the
 * live prepare page, layout_uplive_prepare_new): after each change it posts an
 * UpLiveRefreshRunnable for the action callback, which lays the prepare page's title out again.
 */
public class RelativeLayoutWrapper extends RelativeLayout {

    /**
     * Marker for the layout's owner; the prepare page's UpLivePrepareLayoutListener is the one
     * callback type it refreshes.
     */
    public interface OnLayoutListener {
    }

    public OnLayoutListener actionCallback;

    public RelativeLayoutWrapper(Context context) {
        super(context);
    }

    public RelativeLayoutWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeLayoutWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setActionCallback(OnLayoutListener callback) {
        this.actionCallback = callback;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        OnLayoutListener callback = actionCallback;
        if (callback instanceof UpLivePrepareLayoutListener && (w != oldw || h != oldh)) {
            post(new UpLiveRefreshRunnable((UpLivePrepareLayoutListener) callback));
        }
    }
}
