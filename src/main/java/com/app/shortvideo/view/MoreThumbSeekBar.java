package com.app.shortvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * A seek bar whose thumbs are child views: each thumb added to thumbViews can be dragged along the
 * bar's width.
 */
public class MoreThumbSeekBar extends RelativeLayout {

    public Context context;

    /** The draggable thumbs, each with its tag value. */
    public Map<View, Integer> thumbViews = new HashMap<>();

    public OnThumbChangeListener thumbChangeListener;

    /** The thumb being dragged, null between touches. */
    public View draggingThumb;

    public float lastTouchX;

    public MoreThumbSeekBar(Context context) {
        this(context, null);
    }

    public MoreThumbSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoreThumbSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public interface OnThumbChangeListener {
    }

    public void setOnSeekBarChangeListener(OnThumbChangeListener listener) {
        thumbChangeListener = listener;
    }

    /**
     * The first thumb of the bar; null when none was added.
     */
    public View getThumb() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (thumbViews.containsKey(child)) {
                return child;
            }
        }
        return null;
    }

    /** Thumbs can be dragged; off while the video's own seek bar is being dragged. */
    public boolean able = true;

    public void setAble(boolean able) {
        this.able = able;
        if (!able) {
            draggingThumb = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!able) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggingThumb = findThumbAt(event.getX(), event.getY());
                lastTouchX = event.getX();
                return draggingThumb != null;
            case MotionEvent.ACTION_MOVE:
                if (draggingThumb != null) {
                    float x = draggingThumb.getX() + event.getX() - lastTouchX;
                    // The thumb stays inside the bar.
                    float maxX = getWidth() - draggingThumb.getWidth();
                    x = Math.max(0, Math.min(x, maxX));
                    draggingThumb.setX(x);
                    lastTouchX = event.getX();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean handled = draggingThumb != null;
                draggingThumb = null;
                return handled;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    public View findThumbAt(float x, float y) {
        for (View thumb : thumbViews.keySet()) {
            if (thumb.getVisibility() == View.VISIBLE
                    && x >= thumb.getX() && x <= thumb.getX() + thumb.getWidth()
                    && y >= thumb.getY() && y <= thumb.getY() + thumb.getHeight()) {
                return thumb;
            }
        }
        return null;
    }
}
