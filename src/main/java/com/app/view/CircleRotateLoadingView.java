/*
 * Shows two coloured dots that swap sides while growing and shrinking. The constructor builds four
 * infinitely repeating animators, one for radius and one for horizontal position per ball, and
 * plays them together in a single linear one-second set. The radius animators set Ball.radius by
 * property name, and the position animators pass values from -1 to 1 to their update listeners.
 * The set starts when the view is attached or becomes visible and ends when it is detached or
 * hidden. onDraw paints the smaller ball first so the larger one sits in front.
 */
package com.app.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.callback.DensityUtil;
import app.resources.ResourceProvider;

import com.app.livesdk.R;

/**
 * 互转圆点加载
 */
public  class CircleRotateLoadingView extends View {
	/**
	 * Pixel sizes are converted from dp once, when the class loads.
	 */
	public static final int bigRadius = DensityUtil.dp2px(7.0f);
	public static final int smallRadius = DensityUtil.dp2px(4.0f);
	public static final int defaultRadius = DensityUtil.dp2px(17.0f);
	public static final int themeColor = ResourceProvider.getInstance().getColor(R.color.color_theme_ff);
	public static final int cyanColor = Color.parseColor("#00FEFF");

	public float bigRadiusValue = bigRadius;
	public float smallRadiusValue = smallRadius;
	public int defaultRadiusValue = defaultRadius;

	// 一轮动画的时长
	public long duration = 1000;

	public Paint paint;

	public AnimatorSet animatorSet;

	public Ball ballOne = new Ball();
	public Ball ballTwo = new Ball();

	public float centerX;
	public float centerY;

	/**
	 * Target of ObjectAnimator's "radius" property, which is found by name through setRadius, so
	 * renaming that setter stops the size animation.
	 */
	public static class Ball {
		private float radius;
		private float centerX;
		private int color;

		public float getRadius() {
			return radius;
		}

		public void setRadius(float radius) {
			this.radius = radius;
		}

		public int getColor() {
			return color;
		}

		public void setColor(int color) {
			this.color = color;
		}
		public void setCenterX(float centerX) {
			this.centerX = centerX;
		}

		public float getCenterX() {
			return centerX;
		}
	}

	public CircleRotateLoadingView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleRotateLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		ballOne.setColor(themeColor);
		ballTwo.setColor(cyanColor);

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		// Shared keyframe value at both ends and at the middle of each cycle, e.g. 7 dp and 4 dp
		// give 5.5 dp.
		float middleRadiusValue = (bigRadiusValue + smallRadiusValue) * 0.5f;

		// Five keyframes over 1000 ms give four 250 ms segments; ball two runs the opposite size
		// sequence, so one ball grows while the other shrinks.
		ObjectAnimator animatorRadiusOne = ObjectAnimator.ofFloat(ballOne, "radius", new float[]{middleRadiusValue, bigRadiusValue, middleRadiusValue, smallRadiusValue, middleRadiusValue});
		animatorRadiusOne.setRepeatCount(ValueAnimator.INFINITE);
		ValueAnimator animatorXOne = ValueAnimator.ofFloat(new float[]{-1f, 0f, 1f, 0f, -1f});
		animatorXOne.setRepeatCount(ValueAnimator.INFINITE);
		animatorXOne.addUpdateListener(new CircleRotateXListener(this));

		ObjectAnimator animatorRadiusTwo = ObjectAnimator.ofFloat(ballTwo, "radius", new float[]{middleRadiusValue, smallRadiusValue, middleRadiusValue, bigRadiusValue, middleRadiusValue});
		animatorRadiusTwo.setRepeatCount(ValueAnimator.INFINITE);
		// Mirror of ball one's positions, so the two balls are always on opposite sides.
		ValueAnimator animatorXTwo = ValueAnimator.ofFloat(new float[]{1f, 0f, -1f, 0f, 1f});
		animatorXTwo.setRepeatCount(ValueAnimator.INFINITE);
		animatorXTwo.addUpdateListener(new CircleRotateYListener(this));

		// 集合做编排
		animatorSet = new AnimatorSet();
		animatorSet.playTogether(animatorRadiusOne, animatorXOne, animatorRadiusTwo, animatorXTwo);
		// A duration set on the AnimatorSet overrides each child's duration, so all four animators
		// share one cycle.
		animatorSet.setDuration(duration);
		animatorSet.setInterpolator(new LinearInterpolator());
	}

	public void startAnimators() {
		// Guards against starting while hidden and against restarting a running set, since attach
		// and visibility changes can both call this.
		if (getVisibility() != View.VISIBLE) {
			return;
		}

		if (animatorSet == null) {
			return;
		}
		if (animatorSet.isRunning()) {
			return;
		}
		if (animatorSet != null) {
			animatorSet.start();
		}
	}

	public void stopAnimators() {
		if (animatorSet != null) {
			// end() stops the set; a later startAnimators begins a new cycle.
			animatorSet.end();
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		startAnimators();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopAnimators();
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// getWidth here still reflects the previous layout; onSizeChanged updates the centre with
		// the new size.
		centerX = getWidth() / 2;
		centerY = getHeight() / 2;
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		centerX = w / 2;
		centerY = h / 2;
	}

	// 不可见时停止动画,可见时启动动画
	@Override
	public void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		if (visibility == View.GONE || visibility == View.INVISIBLE) {
			stopAnimators();
		} else {
			startAnimators();
		}
	}

	@Override
	public void setVisibility(int visibility) {
		// Start and stop run only on an actual change of visibility.
		if (getVisibility() != visibility) {
			super.setVisibility(visibility);
			if (visibility == View.GONE || visibility == View.INVISIBLE) {
				stopAnimators();
			}else {
				startAnimators();
			}
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		// When the radii are equal nothing is drawn for that frame; this happens at the shared
		// middle radius, and before any animation both radii are 0.
		if (Math.abs(ballOne.getRadius()) == Math.abs(ballTwo.getRadius())) {
			return;
		} else if (ballOne.getRadius() > ballTwo.getRadius()) {
			// The larger ball is drawn last so it overlaps the smaller one.
			paint.setColor(ballTwo.getColor());
			canvas.drawCircle(ballTwo.getCenterX(), centerY, ballTwo.getRadius(), paint);
			paint.setColor(ballOne.getColor());
			canvas.drawCircle(ballOne.getCenterX(), centerY, ballOne.getRadius(), paint);
		} else {
			paint.setColor(ballOne.getColor());
			canvas.drawCircle(ballOne.getCenterX(), centerY, ballOne.getRadius(), paint);
			paint.setColor(ballTwo.getColor());
			canvas.drawCircle(ballTwo.getCenterX(), centerY, ballTwo.getRadius(), paint);
		}
	}

}
