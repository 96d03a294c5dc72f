/*
 * Draws rings that grow from the view centre and fade out. Each ripple is timestamped when it is
 * spawned. On every frame, onDraw derives each ripple's radius from elapsed time over duration,
 * sets its alpha from how far it has grown, and drops it once duration has passed. While running
 * is true, spawnRunnable adds a ripple and reposts itself every speed milliseconds. spawnRipple
 * also refuses spawns that come closer together than speed. onSizeChanged must run before drawing
 * so that maxRadius is set.
 */
package com.torrovex.video.chat.gift_v2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import app.callback.DensityUtil;
import app.pay.CommonUtils2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ComboWaterRippleView extends View {
    public boolean running;
    /**
     * Starting radius in pixels; ripples grow from here toward maxRadius.
     */
    public float initialRadius = DensityUtil.dp2px(40.0f);
    public float maxRadius;
    /**
     * Time of the last accepted spawn, used to throttle spawnRipple.
     */
    public long lastSpawnTime;
    public long duration = 1000;
    /**
     * Milliseconds between spawns, used both as the repost delay and as the minimum gap in
     * spawnRipple.
     */
    public int speed = 500;
    public Interpolator interpolator = new LinearInterpolator();
    public final List<Ripple> ripples = new ArrayList();
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the circle edges.
     */
    public final Paint paint = new Paint(1);

    public ComboWaterRippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Iterator<Ripple> iterator = this.ripples.iterator();
        while (iterator.hasNext()) {
            Ripple ripple = (Ripple) iterator.next();
            float radius = ripple.getRadius();
            // Ripples older than duration are removed through the iterator, the only place ripples
            // leave the list.
            if (System.currentTimeMillis() - ripple.startTime < this.duration) {
                Paint paint = this.paint;
                // Growth fraction is 0 at initialRadius and 1 at maxRadius; for example, initial
                // 40, max 140 and radius 90 give 0.5.
                float fraction = (ripple.getRadius() - this.initialRadius) / (this.maxRadius - this.initialRadius);
                // With the linear interpolator, alpha falls linearly from 102 to 0; at fraction
                // 0.5 it is 51.
                paint.setAlpha((int) (102.0f - (this.interpolator.getInterpolation(fraction) * 102.0f)));
                canvas.drawCircle((float) (getWidth() / 2), (float) (getHeight() / 2), radius, this.paint);
            } else {
                iterator.remove();
            }
        }
        // Keeps redrawing about every 10 ms while any ripple is alive; once the list is empty,
        // frames stop until a new spawn calls invalidate.
        if (this.ripples.size() > 0) {
            postInvalidateDelayed(10);
        }
    }

    public void setColor(int color) {
        this.paint.setColor(color);
    }

    public void setStyle(Paint.Style style) {
        this.paint.setStyle(style);
    }

    public void setDuration(long period) {
        this.duration = period;
    }

    public void setSpeed(int interval) {
        this.speed = interval;
    }

    public void setInitialRadius(float radius) {
        this.initialRadius = radius;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The largest radius is 95% of half the shorter side; for example, 200x300 gives 95 px.
        this.maxRadius = (((float) Math.min(w, h)) * 0.95f) / 2.0f;
    }

    public class Ripple {
        public final long startTime;

        public Ripple() {
            this.startTime = System.currentTimeMillis();
        }

        public float getRadius() {
            // Elapsed time over duration, passed through the interpolator, is the progress handed
            // to scaleOffset along with maxRadius and initialRadius; 500 ms into a 1000 ms
            // duration gives 0.5.
            return CommonUtils2.scaleOffset(ComboWaterRippleView.this.maxRadius, ComboWaterRippleView.this.initialRadius, ComboWaterRippleView.this.interpolator.getInterpolation(((float) (System.currentTimeMillis() - this.startTime)) * 1.0f / ((float) ComboWaterRippleView.this.duration)), ComboWaterRippleView.this.initialRadius);
        }
    }

    public final Runnable spawnRunnable = new Runnable() {
        public void run() {
            // When running is false the runnable is not reposted, which ends the spawning loop.
            if (ComboWaterRippleView.this.running) {
                ComboWaterRippleView.this.spawnRipple();
                ComboWaterRippleView.this.postDelayed(this, (long) ComboWaterRippleView.this.speed);
            }
        }
    };

    private void spawnRipple() {
        long now = System.currentTimeMillis();
        // Ignores spawns that arrive less than speed ms after the last accepted one, so an extra
        // post of spawnRunnable cannot double the ripple rate.
        if (now - this.lastSpawnTime >= ((long) this.speed)) {
            this.ripples.add(new Ripple());
            invalidate();
            this.lastSpawnTime = now;
        }
    }
}
