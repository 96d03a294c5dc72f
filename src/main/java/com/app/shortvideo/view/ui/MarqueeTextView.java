/*
 * A TextView that always reports itself as focused, so any TextView behaviour that needs focus,
 * such as marquee scrolling, works without it.
 */
package com.app.shortvideo.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {
	public MarqueeTextView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
	}
	public MarqueeTextView(Context context,
			AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	@Override
	public boolean isFocused() {
		return true;
	}		
}
