/*
 * Pendant widget that inflates layout_treasure_pendant_box into itself and keeps public references
 * to its child views. The animation listeners in this package show, hide and animate those views
 * directly. Both constructors run initViews, so the fields are set once construction finishes. A
 * click on the pendant goes to a ClickDispatcher created with code 22. Detaching from the window
 * clears the animations on the small box, root layout and big box.
 */
package com.torrovex.video.chat.treasurependant;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.jsbridge.CountDownTimer2;

import com.app.livesdk.R;
import com.app.view.BaseImageView;
import com.app.view.LowMemImageView;

import app.listener2.ClickDispatcher;

public class TreasurePendantBoxView extends FrameLayout {

    /**
     * 第一阶段显示的图片(大宝箱)
     */
    public LowMemImageView bigBoxView;
    /**
     * 表示当前宝箱还剩下多少个没开的宝箱
     */
    public TextView boxNumView;

    /***
     * 第二阶段显示的图片 (小宝箱)
     */
    public BaseImageView smallBoxView;

    /***
     * 第二阶段显示的文字
     */
    public TextView countDownView;

    public TreasureBoxListener listener;

    public static final int INITIAL_STATE;

    static {
        INITIAL_STATE = 0;
    }

    /**
     * The expanded pendant, which BoxScaleListener scales in after hiding the big box.
     */
    public ViewGroup rootLayout;

    /** The folded pendant, hidden while the full pendant (rootLayout) slides in. */
    public View foldView;

    public interface TreasureBoxListener {
    }

    public void setTreasureBoxListener(TreasureBoxListener listener) {
        this.listener = listener;
    }

    public TreasurePendantBoxView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(
                R.layout.layout_treasure_pendant_box, this);

        countDownView = (TextView) findViewById(R.id.count_down_tv);
        boxNumView = (TextView) findViewById(R.id.box_num_tv);
        bigBoxView = (LowMemImageView) findViewById(R.id.liv_big_box);
        smallBoxView = (BaseImageView) findViewById(R.id.liv_small_box);
        rootLayout = (ViewGroup) findViewById(R.id.root_layout);
        foldView = findViewById(R.id.fold_view);

        // The listener is on the whole FrameLayout, so taps on children without their own click
        // handler reach it.
        setOnClickListener(new ClickDispatcher(this, context, 22));
    }



    public TreasurePendantBoxView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Empty start and repeat callbacks let subclasses override only onAnimationEnd.
     */
    public abstract static class SimpleAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (smallBoxView != null) {
            smallBoxView.clearAnimation();
        }
        if (rootLayout != null) {
            rootLayout.clearAnimation();
        }
        if (bigBoxView != null) {
            bigBoxView.clearAnimation();
        }
    }

    /**
     * A negative count leaves the text unchanged. Otherwise the count is cast to int and formatted
     * by CountDownTimer2.formatTime.
     */
    public void setText(long count) {
        if (countDownView != null && count >= 0) {
            countDownView.setText(CountDownTimer2.formatTime((int)count));
        }
    }
}
