/*
 * Scrolls a single line of text horizontally, in 2 dp steps every 100 ms, when the measured text
 * width exceeds the width passed to start. idle guards the cycle: start proceeds only from idle
 * and stop only from running, so each runs once per cycle and the listener is told only once.
 * After each full pass the text wraps and re-enters from the right edge. On the last pass it stops
 * with the text's end aligned to viewWidth.
 */
package com.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.callback.DensityUtil;
import app.dialog.bind.MultiCallbackDispatcher;

import java.util.concurrent.atomic.AtomicBoolean;

public class MarqueeText extends AppCompatTextView implements Runnable {

    /**
     * Flipped with compareAndSet, so overlapping start or stop calls do nothing.
     */
    public AtomicBoolean idle = new AtomicBoolean(true);

    public int textWidth;
    public int viewWidth;

    public int repeatCount = 1;

    public int scrolledLoops = 0;
    public int scrollStep = DensityUtil.dpToPx(2.0F);

    public MarqueeListener listener;

    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void getTextWidth() {
        textWidth = (int) getPaint().measureText(getText().toString());
    }

    public boolean isTextOverflowing() {
        return textWidth > getMeasuredWidth();
    }

    @Deprecated
    public boolean shouldScroll(int viewWidth) {
        this.viewWidth = viewWidth;

        boolean hasSpace = textWidth < viewWidth;
        return !hasSpace && idle.get();
    }

    public final void start(int repeatCount, int viewWidth, MarqueeListener l) {
        if (!idle.compareAndSet(true, false)) {
            return;
        }

        scrollTo(0, 0);
        this.repeatCount = repeatCount;
        this.viewWidth = viewWidth;
        listener = l;
        scrolledLoops = 0;

        // Removing callbacks first keeps only one scroll loop posted. Text that already fits ends
        // the cycle at once through stop.
        removeCallbacks(this);
        if (textWidth > viewWidth) {
            post(this);
        } else {
            stop();
        }
    }

    public void stop() {
        if (!idle.compareAndSet(false, true)) {
            return;
        }

        // The listener is cast to MultiCallbackDispatcher to call runPending, so a listener passed
        // to start must be of that type.
        if (listener != null) {
            MultiCallbackDispatcher d = (MultiCallbackDispatcher) listener;
            d.runPending();
        }
        scrolledLoops = 0;
        listener = null;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        stop();
    }

    @Override
    public void run() {
        if (viewWidth >= textWidth && idle.get()) {
            return;
        }

        boolean nextTime = true;
        int scrollTo = getScrollX() + scrollStep;

        // The final pass ends at textWidth - viewWidth: with textWidth 500 and viewWidth 300 it
        // stops at 200. A repeatCount of 0 or less jumps straight there.
        if (repeatCount - scrolledLoops == 1 && scrollTo >= textWidth - viewWidth ||
                repeatCount - scrolledLoops < 1) {
            nextTime = false;
            scrollTo = textWidth - viewWidth;
            scrollTo(scrollTo, 0);
        } else {
            scrollTo(scrollTo, 0);
            // Once past the text's end, the scroll moves to minus the view width plus the
            // overshoot, so the text enters again from the right; this counts as one loop.
            if (scrollTo >= textWidth) {
                // 滚出文本末尾后从右侧重新进入
                int offset2 = -getMeasuredWidth();
                scrollTo = scrollTo - textWidth + offset2;
                scrollTo(scrollTo, 0);
                ++scrolledLoops;
            }
        }

        if (nextTime) {
            postDelayed(this, 100);
        } else {
            stop();
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // New text changes the width, so it is measured again and the scroll is reset; setTextSize
        // does the same.
        super.setText(text, type);
        getTextWidth();
        scrollTo(0, 0);
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        getTextWidth();
        scrollTo(0, 0);
    }

    public interface MarqueeListener {
        /** The marquee stopped. */
        void runPending();
    }
}
