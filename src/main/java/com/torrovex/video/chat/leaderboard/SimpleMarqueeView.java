/*
 * Scrolls a single-line text that is wider than the view, driven by a main-thread Handler and a
 * MarqueeScroller. Attaching to a window posts tryStartScroll after delayStart ms. The scroller
 * moves scrollPos 4 px every 30 ms up to scrollEnd. onDraw shifts the layout by -scrollPos and,
 * past loopStart, draws a second copy wrapOffset further on, so the text seems to wrap around. At
 * scrollEnd it waits 3000 ms and begins again, counting down the loops left. Detaching resets it.
 */
package com.torrovex.video.chat.leaderboard;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.lang.ref.WeakReference;

/**
 * Single-line text view that scrolls its text horizontally when the text is wider than the view.
 */
public class SimpleMarqueeView extends AppCompatTextView {

    /**
     * Milliseconds before the first scroll attempt; setDelayStart affects only later attaches.
     */
    public int delayStart = 5000;
    /**
     * -1 loops forever, because countdownTick decrements only non-negative counts. With 2, the
     * text scrolls twice: 2→1, then 1→0, and begin(0) resets.
     */
    public int loopCount = -1;
    public MarqueeScroller scroller;
    public Handler handler = new Handler(Looper.getMainLooper());

    public SimpleMarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SimpleMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean tryStartScroll() {
        if ((scroller == null || scroller.state == MarqueeScroller.IDLE) //no scroller is running
                && getLineCount() == 1) { //only support single-line text view
            int availableWidth = getRight() - getLeft() - getCompoundPaddingLeft() - getCompoundPaddingRight();
            // getLineCount is 1 only once a layout exists, so getLayout is not null here;
            // availableWidth > 0 skips a view that is not yet laid out.
            boolean needScroll = availableWidth > 0 && getLayout().getLineWidth(0) > availableWidth;
            if (needScroll) {
                if (scroller == null) {
                    scroller = new MarqueeScroller(this, handler);
                }
                // A scroller that finished and returned to IDLE is reused and restarted here.
                scroller.begin(loopCount);
                return true;
            }
        }
        return false;
    }

    public void stopScroll() {
        if (scroller != null && scroller.state != MarqueeScroller.IDLE) {
            scroller.reset();
        }
    }

    public void setDelayStart(int delay) {
        this.delayStart = delay;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tryStartScroll();
            }
        }, delayStart);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopScroll();
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        try {
            MarqueeScroller scroller = this.scroller;
            if (scroller != null && scroller.state == MarqueeScroller.SCROLL) {
                float dx = -scroller.scrollPos;
                // getParagraphDirection is 1 for left-to-right and -1 for right-to-left text, so
                // the text shifts toward its start.
                canvas.translate(getLayout().getParagraphDirection(0) * dx, 0f);
            }
            getLayout().draw(canvas, null, null, 0);
            scroller = this.scroller;
            if (scroller != null &&
                    scroller.state == MarqueeScroller.SCROLL && scroller.scrollPos > scroller.loopStart) {
                float dx = scroller.wrapOffset;
                canvas.translate(getLayout().getParagraphDirection(0) * dx, 0f);
                getLayout().draw(canvas, null, null, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDraw(canvas);
        canvas.restore();
    }

    public static final class MarqueeScroller {
        public static final byte IDLE = 0;
        public static final byte DELAY = 1; //start of scrolling has been posted
        public static final byte SCROLL = 2;
        /**
         * Weak, so the handler queue holding this scroller does not keep the view alive; once the
         * view is gone, begin and step do nothing.
         */
        public final WeakReference<TextView> viewRef; //bind to TextView.
        public byte state = IDLE;
        public float scrollPos; //scroll position, starting from 0
        public float loopStart; //if scroll to a certain position, start a loop, which copies the text view draw from this position
        public float wrapOffset; //loop offset
        public float scrollEnd; //scroll till this position
        public int remaining; //loop count
        public Handler handler;
        public Runnable scrollStep = new Runnable() {
            @Override
            public void run() {
                step();
            }
        };
        public Runnable startScroll = new Runnable() {
            @Override
            public void run() {
                state = SCROLL;
                step();
            }
        };
        /**
         * Posted 3000 ms after scrollPos reaches scrollEnd; it restarts from 0 with one loop
         * fewer.
         */
        public Runnable countdownTick = new Runnable() {
            @Override
            public void run() {
                if (state == SCROLL) {
                    if (remaining >= 0) {
                        --remaining;
                    }
                    begin(remaining);
                }
            }
        };

        public MarqueeScroller(TextView view, Handler handler) {
            viewRef = new WeakReference<>(view);
            this.handler = handler;
        }

        public void begin(int loopCount) {
            // A count of zero ends the scrolling instead of starting another pass.
            if (loopCount == 0) {
                reset();
                return;
            }

            remaining = loopCount;
            TextView view = viewRef.get();
            // Without a view or layout the state is left unchanged and nothing is posted.
            if (view != null && view.getLayout() != null) {
                state = DELAY;
                scrollPos = 0;
                int availableWidth = view.getWidth() - view.getCompoundPaddingLeft() - view.getCompoundPaddingRight();
                float lineWidth = view.getLayout().getLineWidth(0);
                float gap = availableWidth / 3.0f;
                loopStart = lineWidth - availableWidth + gap;
                scrollEnd = loopStart + availableWidth;
                wrapOffset = lineWidth + gap;
                view.invalidate();
                // startScroll switches to SCROLL on the next message loop and takes the first
                // step.
                handler.post(startScroll);
            }
        }

        public void reset() {
            state = IDLE;
            // Clears every message on the shared handler, including a pending tryStartScroll
            // posted on attach.
            handler.removeCallbacksAndMessages(null);
            scrollPos = 0;
            TextView view = viewRef.get();
            if (view != null) {
                view.invalidate();
            }
        }

        public void step() {
            if (state != SCROLL) {
                return;
            }

            // Dropping any queued step keeps a single step chain when step is entered from another
            // path.
            handler.removeCallbacks(scrollStep);
            TextView view = viewRef.get();
            if (view != null) {
                // In the 600 px example this takes 150 steps, about 4.5 s per pass.
                scrollPos += 4;
                if (scrollPos > scrollEnd) {
                    scrollPos = scrollEnd;
                    handler.postDelayed(countdownTick, 3000);
                } else {
                    handler.postDelayed(scrollStep, 30);
                }
                view.invalidate();
            }
        }
    }
}
