/*
 * Inflates a head-border layout, makes its icon visible and adds the result as a child of this
 * FrameLayout. Both constructors store the context before calling init, because init inflates with
 * it. When attributes are present, a headwidth dimension is read from the levelhead styleable,
 * defaulting to 0.
 */
package com.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.homepage.R;

public class DynamicHeadBorderView extends FrameLayout {
	public View contentView = null;
	public Context context = null;

	public DynamicHeadBorderView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init(attrs);
	}

	public final void init(AttributeSet attrs) {
		// Inflating with a null root drops the layout params of the root element, so addView
		// applies FrameLayout's defaults.
		contentView = LayoutInflater.from(context).inflate(R.layout.layout_dynamic_head_border, null);
		FrescoImageWarpper imgHeadFront = (FrescoImageWarpper) contentView.findViewById(R.id.level_head_front_bg);
		LMCommonImageView imgHeadIcon = (LMCommonImageView) contentView.findViewById(R.id.level_head_icon);
		imgHeadIcon.setVisibility(View.VISIBLE);
		this.addView(contentView);
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.levelhead);
			int headWidth = a.getDimensionPixelSize(R.styleable.levelhead_headwidth, 0);
			// The TypedArray is recycled as soon as the one value is read.
			a.recycle();
		}
	}

	public DynamicHeadBorderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		init(attrs);
	}


}
