/*
 * Draws three white rounded bars whose tops bounce up and down. A static Handler that holds the
 * view weakly moves each bar's top by 2 pixels, requests a redraw and posts itself again after 60
 * ms. Attaching, a size change or becoming visible starts the loop, and detaching or hiding
 * removes the pending message, which stops it.
 */
package com.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import java.lang.ref.WeakReference;

public class LiveAnimView extends View {

    /**
     * The weak reference keeps a pending message from holding a detached view in memory; once the
     * view is collected, nothing is posted again and the loop ends.
     */
    public static class AnimHandler extends Handler {
        public WeakReference<LiveAnimView> viewRef;

        public AnimHandler(LiveAnimView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (viewRef == null)
                return;

            LiveAnimView view = viewRef.get();
            if (view == null)
                return;

            // Direction 1 moves a bar's top up and 2 moves it down, while left, right and bottom
            // stay put, so each bar grows and shrinks. A bar turns at top 0 or at height minus
            // barHeight; with height 100 and barHeight 10.5, a bar at top 90 switches to direction
            // 1 and moves to 88.
            for (int i = 0; i < view.bars.length; ++i) {
                if (view.bars[i].top <= 0 && view.directions[i] != 2) {
                    view.directions[i] = 2;
                } else if (view.bars[i].top >= (view.height - view.barHeight) && view.directions[i] != 1) {
                    view.directions[i] = 1;
                }

                if (view.directions[i] == 1)
                    view.bars[i].set(view.bars[i].left, view.bars[i].top - 2, view.bars[i].right, view.bars[i].bottom);
                else
                    view.bars[i].set(view.bars[i].left, view.bars[i].top + 2, view.bars[i].right, view.bars[i].bottom);
            }

            view.postInvalidate();

            // Posting again keeps one step about every 60 ms until a detach or a visibility change
            // removes the message.
            if (view.animHandler != null)
                view.animHandler.sendEmptyMessageDelayed(768, 60);
        }
    }

    public RectF bar1 = new RectF();
    public RectF bar2 = new RectF();
    /**
     * bars[0] and bars[1] are the same objects as bar1 and bar2.
     */
    public RectF[] bars = {bar1, bar2, new RectF()};
    /**
     * One entry per bar, 1 for up and 2 for down; the bars start as up, down, down.
     */
    public int[] directions;
    public Paint paint;
    public int width;
    public float barWidth;
    public float barHeight;
    public float halfWidth;
    public float height;

    public AnimHandler animHandler = new AnimHandler(this);

    public LiveAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        directions = new int[]{1, 2, 2};
        int color = Color.parseColor("#FFFFFFFF");
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animHandler != null) {
            // Removing first drops any pending step, so at most one loop runs.
            animHandler.removeMessages(768);
            if (getVisibility() == View.VISIBLE && !animHandler.hasMessages(768))
                animHandler.sendEmptyMessage(768);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animHandler != null)
            animHandler.removeMessages(768);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < bars.length; ++i) {
            canvas.drawRoundRect(bars[i], 15, 15, paint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        halfWidth = w * 1f / 2;
        // Bars are a fifth of the width, and barHeight, a tenth of the height, is the shortest a
        // bar gets before turning back. Bar 0 starts short at the bottom left, bar 1 at half
        // height in the centre, and bar 2 at full height on the right.
        barWidth = w * 1f / 5 + 0.5f;
        barHeight = h * 1f / 10 + 0.5f;
        height = h;
        bars[0].set(0, height - barHeight, barWidth, height);
        bars[1].set(halfWidth - barWidth / 2, height / 2, halfWidth + barWidth / 2, height);
        bars[2].set(width - barWidth, 0, width, height);


        // hasMessages keeps a running loop from being doubled when the size changes again.
        if (animHandler != null && !animHandler.hasMessages(768)) {
            animHandler.sendEmptyMessage(768);
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        if (animHandler != null) {
            // Hiding stops the loop, and showing restarts it from the bars' current positions.
            animHandler.removeMessages(768);
            if (visibility == View.VISIBLE && !animHandler.hasMessages(768))
                animHandler.sendEmptyMessage(768);
        }
    }
}
