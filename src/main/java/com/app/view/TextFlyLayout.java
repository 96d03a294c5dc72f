/*
 * Container for a single TextView child that animates in new text and scrolls text wider than the
 * view like a marquee. setText puts text into the child. With animEnabled it starts a 500 ms
 * linear outAnimator with FlyUpdateListener and TextFlyResetListener attached; without it, it
 * calls startMarquee directly. onLayout pins the child to the right edge with width flyOffset, so
 * flyOffset decides how much of it shows. startMarquee measures the text and posts a
 * MarqueeRunnable that scrolls the child every 100 ms and then calls the MultiCallbackDispatcher.
 */
package com.app.view;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;
import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.pay.CommonUtils2;
import actions.TaskDispatcher;

/**
 * 跑马灯
 */
public class TextFlyLayout extends ViewGroup {

    public static final int DEFAULT_FLAGS = 0;

    /**
     * Width given to the child in onLayout, measured from the right edge; 0 leaves the child with
     * no width.
     */
    public int flyOffset;
    /**
     * Width chosen by the last onMeasure, already capped by the parent's size.
     */
    public int contentWidth;
    public FoldTextViewListener foldListener;
    public Context context;
    public boolean animEnabled = true;

    public ValueAnimator inAnimator;
    public ValueAnimator outAnimator;

    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable pendingTask = new TaskDispatcher(this, 8);


    public TextFlyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, DEFAULT_FLAGS);
        this.context = context;
    }

    public TextFlyLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public final void checkChildCount() {
        if (getChildCount() != 1 && getChildAt(0) instanceof TextView) {
            throw new IllegalStateException("TextFlyLayout must have only one child View, and it must be a TextView");
        }
    }

    public final void startMarquee() {
        checkChildCount();
        final TextView child = (TextView) getChildAt(0);
        // With no child there is nothing to scroll.
        if (child == null) {
            return;
        }
        Paint paint = child.getPaint();
        // Measured text width plus horizontal padding, truncated to int, is compared with the
        // child's current width to decide whether scrolling is needed.
        final int textWidth = (int) paint.measureText(child.getText().toString()) + child.getPaddingLeft() + child.getPaddingRight();
        Runnable runnable = new MarqueeRunnable(textWidth, child.getWidth(), child,
                (int) CommonUtils2.dimensionToPixels(1, 1.0f),
                new app.dialog.bind.MultiCallbackDispatcher(this, 5),
                null);
        // Posting to the child runs the first marquee step later on the UI thread.
        child.post(runnable);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        checkChildCount();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The child's right edge always sits at this layout's measured width; its left edge
            // moves with flyOffset.
            int childLeft = getMeasuredWidth() - flyOffset;
            int childTop = (getMeasuredHeight() - child.getMeasuredHeight()) / 2;
            child.layout(childLeft, childTop,
                    childLeft + flyOffset,
                    childTop + child.getMeasuredHeight());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // An AT_MOST spec with 0x3FFFFFFF, the largest size a spec can hold, lets the child
            // measure as wide as its text instead of the parent's limit.
            measureChild(child, MeasureSpec.makeMeasureSpec(0x3FFFFFFF, MeasureSpec.AT_MOST), heightMeasureSpec);
            width = Math.max(width, child.getMeasuredWidth());
            height = Math.max(height, child.getMeasuredHeight());
        }

        // Own width is the smaller of the widest child and the parent's size: a child of 800 in a
        // 600 spec gives 600. Height is the tallest child whatever the height mode.
        width = widthSize >= width ? width : widthSize;
        contentWidth = width;
        setMeasuredDimension(width, height);
    }

    public void setFoldTextViewListener(FoldTextViewListener listener) {
        this.foldListener = listener;
    }

    public void setText(String text) {
        checkChildCount();
        TextView child = (TextView) this.getChildAt(0);
        // Null or empty text is ignored and the old text stays.
        if (!TextUtils.isEmpty(text)) {
            child.setText(text);
            if (!animEnabled) {
                startMarquee();
            } else if ((outAnimator == null || !outAnimator.isRunning()) && (inAnimator == null || !inAnimator.isRunning())) {
                outAnimator = ValueAnimator.ofFloat(0f, 1f);
                outAnimator.setDuration(500L);
                outAnimator.setInterpolator(new LinearInterpolator());
                outAnimator.addUpdateListener(new FlyUpdateListener(this, DEFAULT_FLAGS));
                outAnimator.addListener(new TextFlyResetListener(this));
                outAnimator.start();
            }
        }
    }

    /**
     * Runnable that scrolls a TextView horizontally by scrollStep per run and reposts itself every
     * 100 ms until reachedEnd, then calls runPending on the finish listener. Both widths are
     * captured when it is built, so later size changes are not seen.
     */
    public static class MarqueeRunnable implements Runnable {
        public int textWidth;
        public int viewWidth;
        public TextView textView;
        public int scrollStep;
        public FlyFinishListener finishListener;

        /**
         * Times the scroll has wrapped past textWidth; starts at 0.
         */
        public int loopCount;

        /**
         * The last argument is accepted but not stored.
         */
        public MarqueeRunnable(int textWidth, int viewWidth, TextView textView, int scrollStep,
                               FlyFinishListener listener, TextFlyResetListener updateListener) {
            this.textWidth = textWidth;
            this.viewWidth = viewWidth;
            this.textView = textView;
            this.scrollStep = scrollStep;
            this.finishListener = listener;
        }

        @Override
        public void run() {
            // Text that already fits is never scrolled; the finish callback runs at once.
            if (viewWidth >= textWidth) {
                if (finishListener != null) {
                    ((app.dialog.bind.MultiCallbackDispatcher) finishListener).runPending();
                }
                return;
            }
            int scrollX = textView.getScrollX();
            scrollX += scrollStep;

            // With loopCount 0 this is true once scrollX reaches textWidth - viewWidth; with
            // loopCount 1 or more it is true at once. textWidth 500, viewWidth 200, step 3: the
            // 100th run reaches 300 and stops.
            boolean reachedEnd = (1 - loopCount) == 1 && scrollX >= textWidth - viewWidth || (1 - loopCount) < 1;

            if (reachedEnd) {
                // Pins the last window so the end of the text lines up with the right side.
                textView.scrollTo(textWidth - viewWidth, 0);
            } else {
                textView.scrollTo(scrollX, 0);
                if (scrollX >= textWidth) {
                    // A wrap moves to scrollX - textWidth - viewWidth, a negative scroll, so the
                    // text re-enters from the right.
                    textView.scrollTo(scrollX - textWidth + -viewWidth, 0);
                    loopCount++;
                }
            }

            if (!reachedEnd) {
                textView.postDelayed(this, 100);
            } else {
                if (finishListener != null) {
                    ((app.dialog.bind.MultiCallbackDispatcher) finishListener).runPending();
                }
            }
        }
    }

    /**
     * Declares no methods; it only types the stored foldListener.
     */
    public interface FoldTextViewListener {
    }

    public interface FlyFinishListener {
        /** The fly-in text finished scrolling (or did not need to). */
        void runPending();
    }
}
