/*
 * Pull-to-refresh recycler wrapper whose method a returns a LetterChatRecyclerView built from the
 * given context and attributes.
 */
package com.app.letter.view.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class PullToRefreshLetterChatRecyclerView
extends PullToRefreshRecyclerView{

	/**
	 * Passes null as the context to the parent constructor.
	 */
	protected PullToRefreshLetterChatRecyclerView() {
		super(null);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public LetterChatRecyclerView a(Context context,
			AttributeSet attrs) {
		return new LetterChatRecyclerView(context, attrs);
	}
}
