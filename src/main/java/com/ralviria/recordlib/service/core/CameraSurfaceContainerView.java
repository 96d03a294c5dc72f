/*
 * Lays out a camera surface. The first child is measured at its exact layout size when both its
 * width and height params are positive. Every visible child is placed centred in the container.
 * The container's size from the first layout pass with a nonzero size is kept as the fixed width
 * and height.
 */
package com.ralviria.recordlib.service.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class CameraSurfaceContainerView extends ViewGroup {

	private int mFixWidth = 0;
	private int mFixHeight = 0;

	public CameraSurfaceContainerView(Context context) {
		super(context);
	}

	public CameraSurfaceContainerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View#onMeasure(int, int)
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int mode, width;
		mode = MeasureSpec.getMode(widthMeasureSpec);
		width = MeasureSpec.getSize(widthMeasureSpec);

		if (getChildCount() > 0) {
			View childView = getChildAt(0);
			final LayoutParams lp = childView.getLayoutParams();
			// Only positive pixel sizes count here; MATCH_PARENT and WRAP_CONTENT are negative
			// constants, so they take the other branch.
			if (lp.width > 0 && lp.height > 0) {
				childView.measure(MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY));
			} else {
				childView.measure(MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(heightMeasureSpec, MeasureSpec.EXACTLY));
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.ViewGroup#onLayout(boolean, int, int, int, int)
	 */
	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				LayoutParams lp = child.getLayoutParams();
				int w = child.getMeasuredWidth();
				int h = child.getMeasuredHeight();
				int l2, t2, r2, b2;
				l2 = (getWidth() - w) / 2;
				t2 = (getHeight() - h) / 2;
				r2 = l2 + w;
				b2 = t2 + h;

				// For example, a 1080-wide container with a 720-wide child gives left (1080-720)/2
				// = 180 and right (1080+720)/2 = 900. A child wider than the container gets a
				// negative left edge.
				l2 = (getWidth() - w) / 2;
				t2 = (getHeight() - h) / 2;
				r2 = (getWidth() + w) / 2;
				b2 = (getHeight() + h) / 2;

				child.layout(l2, t2, r2, b2);
			}
		}
		// Set only while still zero, so these keep the first nonzero size and later resizes don't
		// change what getFixWidth and getFixHeight report.
		if (mFixWidth == 0) {
			mFixWidth = getWidth();
		}
		if (mFixHeight == 0) {
			mFixHeight = getHeight();
		}
	}

	public int getFixHeight() {
		return mFixHeight;
	}

	public int getFixWidth() {
		return mFixWidth;
	}
}
