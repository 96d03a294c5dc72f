/*
 * Vertical wheel picker built on TosGallery. It keeps the selected slot centred, plays a click
 * each time scrolling settles, and after every layout recomputes centerRect, the band around the
 * gallery centre where the selected item sits. It rejects horizontal orientation.
 */
package com.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SoundEffectConstants;
import android.view.View;

import com.app.livesdk.R;

import app.resources.ResourceProvider;

public class WheelView_new extends TosGallery {
	/**
	 * Three-stop fade colours that initView passes to its top and bottom gradients.
	 */
	public static final int fadeColors[] = new int[] {
			0xff111111, 0x00aaaaaa, 0x00aaaaaa};

	/**
	 * Spans the full width inside the paddings and one child's measured height, centred on the
	 * gallery centre; it is refreshed on every layout.
	 */
	public Rect centerRect = new Rect();

	public WheelView_new(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public final void initView() {
		setVerticalScrollBarEnabled(false);
		setSlotInCenter(true);
		// vertical
		setOrientation(2);
		setGravity(Gravity.CENTER_HORIZONTAL);
		setUnselectedAlpha(1.0f);
        setWillNotDraw(false);
		ResourceProvider.getInstance().getDrawable(R.drawable.wheel_val_new);
		new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, fadeColors);
		new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, fadeColors);
		setSoundEffectsEnabled(true);
	}

    @Override
    public void dispatchDraw(Canvas canvas){
        super.dispatchDraw(canvas);
    }

	@Override
	public void onSettled() {
		super.onSettled();
		// The click plays only because initView turned sound effects on.
		playSoundEffect(SoundEffectConstants.CLICK);
	}
	
	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		int center = getCenterOfGallery();
		View child = getChildAt(0);
		// Uses 50 px when there is no child yet; for example, centre 300 and height 50 give a band
		// from 275 to 325.
		int height = 50;
		if(child != null){
			height = child.getMeasuredHeight();
		}
        int top = center - height / 2;
        int bottom = top + height;
        centerRect.set(getPaddingStart(),
        		top,
                getWidth() - getPaddingEnd(), bottom);
	}

    @Override
	public void setOrientation(int orientation) {
		// Passing 1 fails at once with IllegalArgumentException; any other value goes on to
		// TosGallery.
		if (1 == orientation) {
			throw new IllegalArgumentException(
					"The orientation must be VERTICAL");
		}
		super.setOrientation(orientation);
	}

	public WheelView_new(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
}
