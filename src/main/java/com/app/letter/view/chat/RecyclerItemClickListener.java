/*
 * Item touch listener that never claims a gesture: intercept always returns false, so touches keep
 * reaching the children, and the other two callbacks do nothing.
 */
package com.app.letter.view.chat;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

	@Override
	public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
		rv.findChildViewUnder(e.getX(), e.getY());
		return false;
	}

	@Override
	public void onTouchEvent(RecyclerView rv, MotionEvent e) {
		
	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
		
	}

}
