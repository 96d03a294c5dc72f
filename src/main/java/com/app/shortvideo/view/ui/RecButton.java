/*
 * Draws the record button as a filled inner circle inside a ring, on top of the normal image
 * drawing. status selects the look: 0 is the idle size, 1 is larger with recording colours, and 2
 * keeps the idle colours with a countdown icon drawn in the centre. setStatus moves between them;
 * 1 and 0 animate for 150 ms and only write status and call init once the animation ends, and 1
 * then starts an endless pulse. init reapplies the radii for the current status and stores them as
 * the bases that the animations scale from.
 */
package com.app.shortvideo.view.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.callback.DensityUtil;

import com.app.common.resource.LMBitmapHelper;
import com.app.live.uicommon.R;
import com.app.view.BaseImageView;

import app.resources.ResourceProvider;

public class RecButton extends BaseImageView {
    /**
     * Only 0, 1 and 2 are handled; any other value leaves the radii and colours as they were.
     */
    public int status = 0;
    public float innerRadius;
    public float outerRadius;

    /**
     * The animations multiply these base values, so they must be set by init before an animation
     * runs.
     */
    public float baseInnerRadius;
    public float baseOuterRadius;
    public Paint paint;
    public Context context;
    public int outerColor;
    public int innerColor;
    public int recordingOuterColor;
    public int recordingInnerColor;
    public ValueAnimator scaleAnimator;
    public ValueAnimator breathAnimator;
    public Bitmap iconBitmap;
    public Matrix iconMatrix;

    public RecButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public RecButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * The bitmap is decoded once, and the translation is computed once from the view size at the
     * first call and reused after that. A 200x200 view with a 60x40 icon gives an offset of (70,
     * 80).
     */
    public final void prepareIconMatrix() {
        if (iconBitmap == null) {
            iconBitmap = LMBitmapHelper.decodeResource(R.drawable.live_countdown);
        }
        if (iconMatrix == null && iconBitmap != null) {
            int viewWidth = getWidth();
            int viewHeight = getHeight();
            int iconWidth = iconBitmap.getWidth();
            int iconHeight = iconBitmap.getHeight();
            int topLeftX = (viewWidth - iconWidth) / 2;
            int topLeftY = (viewHeight - iconHeight) / 2;
            iconMatrix = new Matrix();
            iconMatrix.setTranslate(topLeftX, topLeftY);
        }
    }

    /**
     * Also resets alpha to 1, undoing the fade that the status animations apply.
     */
    public final void init() {
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        setAlpha(1.0f);
        if (status == 1) {
            // The ring is the space between the two radii; here 36 to 44, so 8 thick in the units
            // DensityUtil.c returns.
            innerRadius = DensityUtil.c(36.0f);
            outerRadius = DensityUtil.c(44.0f);
        } else if (status == 0) {
            innerRadius = DensityUtil.c(28.0f);
            outerRadius = DensityUtil.c(36.0f);
        } else if (status == 2) {
            innerRadius = DensityUtil.c(32.0f);
            outerRadius = DensityUtil.c(36.0f);
        }
        baseInnerRadius = innerRadius;
        baseOuterRadius = outerRadius;
        outerColor = ResourceProvider.getInstance().getColor(R.color.short_recod_button);
        recordingOuterColor = ResourceProvider.getInstance().getColor(R.color.short_recod_button_recording);
        innerColor = ResourceProvider.getInstance().getColor(R.color.short_recod_button_inner);
        recordingInnerColor = ResourceProvider.getInstance().getColor(R.color.short_recoding_inner);
    }

    /**
     * The ring is a stroke centred between the two radii: with inner 28 and outer 36 the thickness
     * is 8 and the stroke radius is 32, covering 28 to 36. Both circles are centred at half the
     * width on both axes, so they sit in the middle only when the view is square.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paint == null)
            paint = new Paint();
        if (status == 0 || status == 2) {
            paint.setColor(outerColor);
        } else if (status == 1) {
            paint.setColor(recordingOuterColor);
        }
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        float thickness=outerRadius-innerRadius;
        float x=getWidth()/2;
        float radius=innerRadius+thickness/2;
        paint.setStrokeWidth(thickness);
        canvas.drawCircle(x,x, radius, paint);
        // reset drops the stroke style, so the inner circle below is drawn filled.
        paint.reset();
        if (status == 0 || status == 2) {
            paint.setColor(innerColor);
        } else if (status == 1) {
            paint.setColor(recordingInnerColor);
        }
        paint.setAntiAlias(true);
        canvas.drawCircle(x,x, innerRadius, paint);
        if (status == 2) {
            prepareIconMatrix();
            canvas.drawBitmap(iconBitmap, iconMatrix, null);
        }
    }

    /**
     * Any running animators are cancelled first, so an older transition cannot finish later and
     * overwrite status.
     */
    public void setStatus(final int _status) {
        if (breathAnimator != null) {
            breathAnimator.cancel();
            breathAnimator = null;
        }
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
            scaleAnimator = null;
        }
        if (_status == 1) {
            // 放大圆环的动画
            scaleAnimator = ValueAnimator.ofFloat(1.0f, 1.5f);
            // Growth phase: the inner radius goes from 1.0 to 1.5 times its base while alpha falls
            // from 1/(2*1.0) = 0.5 to 1/(2*1.5) ≈ 0.33; the outer radius is left as it is.
            scaleAnimator.setRepeatCount(0);
            scaleAnimator.setDuration(150);
            scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float factor = (float) animation.getAnimatedValue();
                    innerRadius = baseInnerRadius * factor;
                    setAlpha(1.0f / (2 * factor));
                    invalidate();
                }
            });
            scaleAnimator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator arg0) {
                    // Clicks are blocked for the 150 ms so a second tap cannot start another
                    // transition halfway through.
                    setClickable(false);
                }

                @Override
                public void onAnimationRepeat(Animator arg0) {

                }

                @Override
                public void onAnimationEnd(Animator arg0) {
                    setClickable(true);
                    // status changes only here, and init then switches the bases to the status 1
                    // values before the pulse starts.
                    status = _status;
                    init();
                    // pulse the inner circle while recording
                    breathAnimator = ValueAnimator.ofFloat(0.9f, 1.05f);
                    breathAnimator.setRepeatCount(ValueAnimator.INFINITE);
                    breathAnimator.setRepeatMode(ValueAnimator.REVERSE);
                    breathAnimator.setDuration(500);
                    breathAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            // The guard stops the pulse from resizing the circle after status has
                            // moved away from 1.
                            if (status == 1) {
                                innerRadius = baseInnerRadius * (float) animation.getAnimatedValue();
                                invalidate();
                            }
                        }
                    });
                    breathAnimator.start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // A cancelled transition restores clicks but leaves status and the radii where
                    // the animation stopped.
                    setClickable(true);
                }
            });
            scaleAnimator.start();
        } else if (_status == 0) {
            // Both radii shrink to zero while alpha fades from 1 to 0; at the end init brings back
            // the idle sizes and full alpha.
            scaleAnimator = ValueAnimator.ofFloat(1.0f, 0f);
            scaleAnimator.setRepeatCount(0);
            scaleAnimator.setDuration(150);
            scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float factor = (float) animation.getAnimatedValue();
                    innerRadius = baseInnerRadius * factor;
                    outerRadius = baseOuterRadius * factor;
                    setAlpha(factor);
                    invalidate();
                }
            });
            scaleAnimator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator arg0) {
                    setClickable(false);
                }

                @Override
                public void onAnimationRepeat(Animator arg0) {
                }

                @Override
                public void onAnimationEnd(Animator arg0) {
                    setClickable(true);
                    status = _status;
                    init();
                    invalidate();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    setClickable(true);
                }
            });
            scaleAnimator.start();
        } else if (_status == 2) {
            // Status 2 takes effect at once with no animation; the icon position is prepared
            // before the next draw.
            prepareIconMatrix();
            status = _status;
            init();
            invalidate();
        }
    }
}
