/*
 * A FrameLayout that treats two touch events it receives within 300 ms as a double tap. On each
 * double tap it adds a heart image at the touch point, plays a pop, tilt, float and fade
 * animation, removes the image when the animation ends, and calls the optional
 * DoubleClickListener. onTouchEvent always returns false, so it never consumes the event.
 */
package com.app.follow.impl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.app.homepage.R;
import com.app.view.BaseImageView;

import app.moments.LinearInterpolator2;

import java.util.Random;

import app.resources.ResourceProvider;

public class LikeVideoView extends FrameLayout {
    /**
     * Tilt angles in degrees; one is picked for each heart.
     */
    public float[] rotations = {-30, -20, 0, 20, 30};

    public DoubleClickListener doubleClickListener;

    /**
     * uptimeMillis of the previous touch event received; 0 before the first one.
     */
    public long lastClickTime;
    public Context context;

    public LikeVideoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public LikeVideoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /** 属性动画-透明度
     * @param view
     * @param from 透明度起始值
     * @param to 透明度结束值
     * @param duration 动画时长
     * @param startDelay 动画开始延迟
     */
    public static ObjectAnimator alphaAnimator(View view, float from, float to, long duration, long startDelay) {
        // Builds a linear alpha animation that waits startDelay and then runs for duration; it
        // does not start the animation.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", from, to);
        alpha.setInterpolator(new LinearInterpolator());
        alpha.setStartDelay(startDelay);
        alpha.setDuration(duration);
        return alpha;
    }

    /** 属性动画-通用
     * @param view
     * @param property 属性名称
     * @param from 属性起始值
     * @param to 属性结束值
     * @param duration 动画时长
     * @param startDelay 动画开始延迟
     */
    public static ObjectAnimator propertyAnimator(View view, String property, float from, float to, long duration, long startDelay) {
        // Same as alphaAnimator, but for any float property name, such as scaleX or translationY.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, property, from, to);
        scaleX.setInterpolator(new LinearInterpolator());
        scaleX.setStartDelay(startDelay);
        scaleX.setDuration(duration);
        return scaleX;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final long currentClickTime = SystemClock.uptimeMillis();
        long elapsedTime = currentClickTime - lastClickTime;
        // Example: previous event at 10000 and this one at 10250 gives 250 < 300, so a heart is
        // shown.
        if(elapsedTime < 300) {
            //创建image加入到当前viu
            final BaseImageView imageView = new BaseImageView(context);
            // The heart is 300 by 300 px. The margins put its horizontal center on the touch x and
            // its bottom edge on the touch y, so a touch at (500, 800) gives left 350 and top 500.
            LayoutParams layoutParams = new LayoutParams(300, 300);
            layoutParams.leftMargin = (int) event.getX() - 150;
            layoutParams.topMargin = (int) event.getY() - 300;
            imageView.setImageDrawable(ResourceProvider.getInstance().getDrawable(R.drawable.likes_heart_select));
            imageView.setLayoutParams(layoutParams);
            addView(imageView);

            //执行动画
            AnimatorSet zoomAnimatorSet = new AnimatorSet();
            // nextInt(4) yields indices 0 to 3, so the tilt is -30, -20, 0 or 20 degrees. With one
            // target value and zero duration, the tilt is applied at once.
            final ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(imageView, "rotation", rotations[new Random().nextInt(4)]);
            rotationAnimator.setDuration(0);
            rotationAnimator.setStartDelay(0);
            rotationAnimator.setInterpolator(new LinearInterpolator2());
            //向上飘飞动画
            ObjectAnimator upAnimator = ObjectAnimator.ofFloat(imageView, "translationY", 0f, -600f);
            upAnimator.setInterpolator(new LinearInterpolator());
            upAnimator.setStartDelay(400);
            upAnimator.setDuration(800);
            // Every animator starts together and the phases come from the delays. From 0 to 100 ms
            // the heart scales from 2 to 0.9 and fades in; from 150 to 200 ms it scales back to 1.
            // From 400 ms it rises 600 px over 800 ms, fades out over 300 ms and grows to 3 times
            // its size over 700 ms, so the set ends at 1200 ms.
            zoomAnimatorSet.play(propertyAnimator(imageView, "scaleX", 2f, 0.9f, 100, 0)).with(propertyAnimator(imageView, "scaleY", 2f, 0.9f,100, 0))
                    .with(rotationAnimator).with(alphaAnimator(imageView, 0f, 1f, 100, 0))
                    .with(propertyAnimator(imageView, "scaleX", 0.9f, 1f, 50, 150))
                    .with(propertyAnimator(imageView, "scaleY", 0.9f, 1f, 50, 150))
                    .with(upAnimator).with(alphaAnimator(imageView, 1f, 0f, 300, 400))
                    .with(propertyAnimator(imageView, "scaleX", 1f, 3f, 700, 400))
                    .with(propertyAnimator(imageView, "scaleY", 1f, 3f, 700, 400));
            zoomAnimatorSet.start();
            zoomAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Removing each heart at the end keeps repeated double taps from piling up
                    // child views.
                    removeViewInLayout(imageView);
                }
            });
            //双击回调时间
            if(doubleClickListener != null) {
                doubleClickListener.onDoubleClick();
            }
        }
        // Updated on every event, including a double tap, so taps at 0, 200 and 400 ms trigger two
        // hearts.
        lastClickTime = currentClickTime;
        return false; //传输touch事件,事件可以被继续传递
    }


    public void setDoubleClickListener(DoubleClickListener doubleClickListener) {
        this.doubleClickListener = doubleClickListener;
    }

    /**
     * 双击回调接口
     */
    public interface DoubleClickListener {
        void onDoubleClick();
    }
}
