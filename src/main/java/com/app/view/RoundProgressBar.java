package com.app.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The round progress of the gift combo and the outside gift countdown: the ring that
 * ChatRoundProgressBar draws, with its ring width settable from code.
 */
public class RoundProgressBar extends ChatRoundProgressBar {

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Like the colour setters, this takes effect on the next draw.
	 */
	public void setRoundWidth(float roundWidth) {
		this.roundWidth = roundWidth;
	}
}
