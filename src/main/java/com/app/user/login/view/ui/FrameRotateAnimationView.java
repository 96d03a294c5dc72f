/*
 * Draws a bitmap that turns by a fixed step on each redraw, giving a stepped spinning effect. A
 * java.util.Timer fires every 150 ms on its own thread and sends a message to a Handler on the
 * main looper. The Handler invalidates the view, and each onDraw advances the angle and draws the
 * bitmap rotated about its centre. The running flag keeps more than one timer from starting. When
 * the auto_rotate attribute is set, attaching the view and making it visible start the rotation
 * and hiding it stops it, while detaching the view always stops it.
 */
package com.app.user.login.view.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.app.common.resource.LMBitmapHelper;
import com.app.livecommon.R;
import com.app.view.BaseImageView;

import java.util.Timer;
import java.util.TimerTask;

public class FrameRotateAnimationView extends BaseImageView {

    public RotateHandler   handler   = new RotateHandler();
    public boolean         running   = false;
    public int             angle     = 0 ;
    /**
     * Degrees added per frame. At 45 the angle goes 45, 90 and so on up to 360, then wraps to 45,
     * so one turn takes 8 frames, or about 1.2 s at 150 ms per frame.
     */
    public int             rotateStep = 45;
    /**
     * Decoded from frameResId on the first draw and then reused for every frame.
     */
    public Bitmap          bitmap    = null;
    public Matrix          matrix    = new Matrix();

    public Timer           timer     = null;
    public TimerTask       timerTask = null;

    public int frameResId ;
    public boolean autoRotate ;

    public FrameRotateAnimationView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public FrameRotateAnimationView(Context context, AttributeSet attrs, int style)
    {
        super(context, attrs, style);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FrameRotateAnimationView, style, 0);
        // Falls back to the loading-cycle drawable when the layout sets no rotate_src.
        this.frameResId       = typedArray.getResourceId(R.styleable.FrameRotateAnimationView_rotate_src,
                R.drawable.photostrim_tag_loading_icon_cycle);

        this.autoRotate       = typedArray.getBoolean(R.styleable.FrameRotateAnimationView_auto_rotate, false);

        typedArray.recycle();
    }


    public void startRotation()
    {
        // Keeps a second call from starting another timer while one is already running.
        if(running)
        {
            return;
        }
        this.running  = true;
        this.timer    = new Timer();
        this.timerTask= new TimerTask() {
            @Override
            public void run() {

                if(FrameRotateAnimationView.this.handler != null) {
                    // ask the main thread to redraw the next frame
                    FrameRotateAnimationView.this.handler.sendEmptyMessage(-889537735);
                }
            }
        };

        // The first tick comes after 150 ms, and later ticks come every 150 ms.
        this.timer.schedule(this.timerTask, 150, 150);

    }


    public void stopRotation()
    {
        // Cancels the timer and the task and drops both references, so a later startRotation
        // builds new ones.
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
        if(this.timerTask != null)
        {
            this.timerTask.cancel();
            this.timerTask =null;
        }

        this.running = false;
    }

    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        if(this.autoRotate) {
            startRotation();
        }
    }


    @Override
    public void onDetachedFromWindow()
    {
        // Both branches stop the rotation, so a view that was started by hand is also stopped when
        // detached.
        if(this.autoRotate) {
            stopRotation();
        }else{
            stopRotation();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        canvas.save();


        if(bitmap == null)
        {
            bitmap = LMBitmapHelper.decodeResource(frameResId);
        }

        if(bitmap != null)
        {

            // The angle moves on every draw, not only on timer ticks, so any other invalidation
            // also advances the spin by one step.
            this.angle += this.rotateStep;
            if(angle > 360)
            {
                angle = this.rotateStep;
            }
            // Pivots about the bitmap's centre, for example (24, 24) for a 48×48 bitmap. The
            // bitmap is drawn at the view's origin with no extra translation.
            matrix.setRotate(angle, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            canvas.drawBitmap(bitmap, matrix, null);
        }
        canvas.restore();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility)
    {
        super.onVisibilityChanged(changedView, visibility);

        if(this.autoRotate) {
            // Stops when either the ancestor whose visibility changed or this view itself is not
            // visible, and starts again only when both are visible.
            if (visibility != View.VISIBLE || getVisibility() != View.VISIBLE) {
                stopRotation();
            } else {
                startRotation();
            }
        }
    }

    public class RotateHandler  extends Handler {

        public RotateHandler(){
            // Tied to the main looper, so the invalidate call triggered by the timer thread runs
            // on the UI thread.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message message) {
            // Messages still queued after stopRotation are dropped instead of redrawing.
            if(!running)
                return;
            if(message.what == -889537735 )
            {

                FrameRotateAnimationView.this.invalidate();
            }

            super.handleMessage(message);
        }
    }
}
