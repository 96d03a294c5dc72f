/*
 * A SeekBar that runs bottom to top. Measure and size callbacks get width and height swapped
 * before the SeekBar sees them, and drawing is turned a quarter turn. Touch is handled here
 * instead of by the SeekBar: the finger's y is mapped to progress. The listener is kept in a field
 * because onTouchEvent calls its start and stop methods itself.
 */
package com.app.live.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar laid on its side: the bottom is 0 and the top is max. It is drawn rotated and its
 * width and height are swapped, so a layout gives it the size it should take upright.
 */
public class VerticalSeekBar extends SeekBar {

    private OnSeekBarChangeListener changeListener;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        // The superclass still gets the listener, so onProgressChanged keeps coming from it.
        this.changeListener = listener;
        super.setOnSeekBarChangeListener(listener);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The superclass places track and thumb for a width of h and a height of w, which is the
        // upright size.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With the specs swapped, a layout offering 40 wide by 300 tall measures the bar as 300 by
        // 40, and the next line reports that back as 40 by 300.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Rotating by -90 makes x run upward, and translating by -height brings the drawing back
        // inside the view's bounds, which puts 0 at the bottom.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // The thumb is placed from the rotated size, which only a new size pass recomputes.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets a disabled bar's touches go to the views beneath it.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (changeListener != null) {
                    changeListener.onStartTrackingTouch(this);
                }
                setPressed(true);
                trackTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                trackTouch(event);
                break;
            case MotionEvent.ACTION_UP:
                trackTouch(event);
                setPressed(false);
                if (changeListener != null) {
                    changeListener.onStopTrackingTouch(this);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                if (changeListener != null) {
                    changeListener.onStopTrackingTouch(this);
                }
                break;
            default:
                break;
        }
        // Every action is claimed, so the rest of the gesture keeps coming to this view.
        return true;
    }

    private void trackTouch(MotionEvent event) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // A content height of zero, before layout or when the paddings fill the view, would divide
        // by zero below.
        if (height <= 0) {
            return;
        }
        float y = event.getY() - getPaddingTop();
        // Scale is 1 at the top edge and 0 at the bottom. With a content height of 200, y of 50
        // gives 0.75, and with a max of 100 that is progress 75; the clamp keeps a finger dragged
        // past either end at the limit.
        float scale = 1.0f - y / height;
        if (scale < 0.0f) {
            scale = 0.0f;
        } else if (scale > 1.0f) {
            scale = 1.0f;
        }
        int progress = Math.round(scale * getMax());
        // Each setProgress also reruns onSizeChanged, so an unchanged value is skipped.
        if (progress != getProgress()) {
            setProgress(progress);
        }
    }
}
