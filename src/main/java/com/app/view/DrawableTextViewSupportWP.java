/*
 * Inflates a fixed layout with an image and a text view into this LinearLayout. Both constructors
 * run init, which looks up the two children but keeps no reference to them.
 */
package com.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.livesdk.R;

public class DrawableTextViewSupportWP extends LinearLayout {

	public DrawableTextViewSupportWP(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DrawableTextViewSupportWP(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public final void init(Context context){
		// Passing this as the root attaches the inflated views directly to this layout.
		View root = View.inflate(context, R.layout.custom_drawable_textview_support_wp, this);
		LMCommonImageView imgStart=(LMCommonImageView) root.findViewById(R.id.custom_img_start);
		TextView customTxt= (TextView) root.findViewById(R.id.custom_txt);
	}

}
