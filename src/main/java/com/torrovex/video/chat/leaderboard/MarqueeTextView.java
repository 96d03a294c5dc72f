/*
 * A text view that scrolls its own content left by 6 px every 100 ms, posting itself as the
 * Runnable. The stopped flag gates the loop: a caller sets it to false and posts the view, as
 * FlashRepeatListener does. run then advances scrollOffset with scrollTo until the scroll reaches
 * textWidth minus the view width, then stops and fires the MarqueeListener. textWidth is
 * remeasured from the paint on the first draw after setText and on every shouldScroll call.
 * Detaching the view stops the loop.
 */
package com.torrovex.video.chat.leaderboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.concurrent.atomic.AtomicBoolean;

public class MarqueeTextView extends AppCompatTextView implements Runnable {
    public int scrollOffset = 0;
    public int textWidth = 0;
    /**
     * Starts true, so nothing scrolls until a caller flips it and posts the view.
     */
    public AtomicBoolean stopped = new AtomicBoolean(true);
    public MarqueeListener marqueeListener;
    /**
     * Cleared by setText so the next onDraw remeasures the new text.
     */
    public boolean measured = false;

    public MarqueeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void getTextWidth() {
        Paint paint = this.getPaint();
        String str = this.getText().toString();
        // Width is in pixels for the current paint and is truncated to an int.
        this.textWidth = (int) paint.measureText(str);
    }

    public boolean shouldScroll() {
        getTextWidth();
        // True only when the text overflows and no scroll loop is running.
        return textWidth > getWidth() && stopped.get();
    }

    public void stop() {
        // Only the offset field is reset; the drawn scroll position stays until the next scrollTo.
        if (stopped.compareAndSet(false, true)) {//running->stopped
            scrollOffset = 0;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!measured) {
            getTextWidth();
            measured = true;
        }
    }

    @Override
    public void run() {
        // Returning without reposting is what ends the loop; every step queued after stop exits
        // here.
        if (stopped.get()) {
            return;
        }
        final int width = getWidth();
        // Text that fits inside the view ends the marquee at once.
        if (width > textWidth) {
            stop();
            if (marqueeListener != null) {
                marqueeListener.onEnd();
            }
        }
        // Example: textWidth 400 and width 300 reach the end at scrollX ≥ 100, which takes 17
        // steps (102 px), about 1.7 s.
        int scrollOffset = this.scrollOffset + 6;
        this.scrollTo(scrollOffset, 0);
        this.scrollOffset = scrollOffset;
        if (this.getScrollX() >= textWidth - width) {
            stop();
            // Callback
            if (marqueeListener != null) {
                marqueeListener.onEnd();
            }
        }
        // Reposts even after a stop; the next run then returns at the stopped check.
        postDelayed(this, 100);
    }

    public void setOnMarqueeListener(MarqueeListener listener) {
        this.marqueeListener = listener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        measured = false;
    }

    public interface MarqueeListener {
        void onEnd();
    }
}
