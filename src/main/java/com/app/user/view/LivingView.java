/*
 * Animates three vertical bars in one colour that rise and fall, like a level meter. A Handler
 * loop drives it: each message moves every bar's top edge 2 px, flips its direction at the limits,
 * redraws and reposts itself 60 ms later. The loop is started on attach, on resize and on becoming
 * visible, and it stops when the view is detached, hidden or collected. Bar geometry is set in
 * onSizeChanged, and the Handler changes it in place.
 */
package com.app.user.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.app.livesdk.R;

import java.lang.ref.WeakReference;

public class LivingView extends View {

    /**
     * Holds bottomRect, middleRect and a top rect, in left-to-right order; only their top edges
     * move.
     */
    public RectF[] rects;
    public RectF bottomRect = new RectF();
    public RectF middleRect = new RectF();
    public float barHeight;
    public float viewHeight;
    public int viewWidth;
    public float barWidth;
    public float halfWidth;
    public Paint paint;
    public LivingViewHandler handler;
    /**
     * One direction per bar: 1 moves it up, 2 down. Starting values send the first bar up and the
     * others down.
     */
    public int[] directions;

    public LivingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        RectF topRect = new RectF();
        rects = new RectF[]{bottomRect, middleRect, topRect};
        handler = new LivingViewHandler(this);
        directions = new int[]{1,2,2};
        initAttributes(context, attrs);
    }

    public LivingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        RectF topRect = new RectF();
        rects = new RectF[]{bottomRect, middleRect, topRect};
        handler = new LivingViewHandler(this);
        directions = new int[]{1,2,2};
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.liveTagStatus);
        int color = typedArray.getColor(R.styleable.liveTagStatus_live_status_color, Color.parseColor("#FF00FEFF"));
        typedArray.recycle();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (handler != null){
            // Clearing before sending leaves only one pending message, so only one loop runs.
            handler.removeMessages(768);
            int visibility = getVisibility();
            if (visibility == View.VISIBLE && !handler.hasMessages(768)){
                handler.sendEmptyMessage(768);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null){
            handler.removeMessages(768);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < rects.length; i++) {
            canvas.drawRoundRect(rects[i], 15f, 15f, paint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        // Example with w=50, h=40: barWidth 10.5, barHeight 4.5, halfWidth 25. The bars become
        // (0,35.5,10.5,40), (19.75,20,30.25,40) and (39.5,0,50,40), so all three stand on the
        // bottom edge at different heights.
        halfWidth = w * 1F / 2.0F;
        barWidth = w * 1F / 5f + 0.5f;
        barHeight = h * 1F / 10.0F + 0.5f;
        viewHeight = h;
        // Any resize resets the bars to these start heights.
        rects[0].set(0,h - barHeight, barWidth, h);
        rects[1].set(halfWidth - barWidth /2, viewHeight / 2, halfWidth + barWidth / 2, viewHeight);
        rects[2].set(viewWidth - barWidth,0, viewWidth,viewHeight);
        // The hasMessages check stops a resize from starting a second loop while one is running.
        if (handler != null  && !handler.hasMessages(768)){
            handler.sendEmptyMessage(768);
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (handler != null){
            handler.removeMessages(768);
            // The visibility here belongs to changedView, which may be this view or an ancestor.
            if (visibility == View.VISIBLE && !handler.hasMessages(768)){
                handler.sendEmptyMessage(768);
            }
        }
    }

    /**
     * The view is held through a WeakReference, so the pending message does not keep it alive;
     * once it is collected the loop ends without reposting.
     */
    public static class LivingViewHandler extends Handler {

        public WeakReference<LivingView> viewRef;

        public LivingViewHandler(LivingView livingView) {
            this.viewRef = new WeakReference<>(livingView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any message runs a step, whatever its code.
            if (viewRef == null){
                return;
            }
            LivingView livingView = viewRef.get();
            if (livingView == null){
                return;
            }
            for (int i = 0; i < livingView.rects.length; i++) {
                // 1 moves the bar up, 2 moves it down; reverse at the top and bottom limits
                if (livingView.rects[i].top <= 0 && livingView.directions[i] != 2){
                    livingView.directions[i] = 2;
                }else if (livingView.rects[i].top >= livingView.viewHeight - livingView.barHeight) {
                    if (livingView.directions[i] != 1){
                        livingView.directions[i] = 1;
                    }
                }

                if (livingView.directions[i] == 1){
                    livingView.rects[i].set(livingView.rects[i].left,livingView.rects[i].top - 2,
                            livingView.rects[i].right, livingView.rects[i].bottom);
                }else {
                    livingView.rects[i].set(livingView.rects[i].left,livingView.rects[i].top + 2,
                            livingView.rects[i].right, livingView.rects[i].bottom);
                }

            }
            livingView.postInvalidate();
            if (livingView.handler != null) {
                // Reposting after each step keeps the loop alive; removeMessages(768) is the only
                // way it stops.
                livingView.handler.sendEmptyMessageDelayed(768, 60);
            }
        }
    }
}
