/*
 * ScrollView that forwards every scroll-position change to one optional listener, passing itself
 * along with the new and old offsets.
 */
package com.app.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class LMScrollView extends ScrollView {

	public interface ScrollListener {
		void onScrolled(LMScrollView view, int x, int y, int oldX, int oldY);
	}

	public ScrollListener scrollListener;

    public LMScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LMScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
	public void onScrollChanged(int newX, int newY, int oldX, int oldY) {
		// The platform handler runs first, then the listener; with no listener set, scrolling
		// behaves like a plain ScrollView.
		super.onScrollChanged(newX, newY, oldX, oldY);
		if (scrollListener != null) {
			scrollListener.onScrolled(this, newX, newY, oldX, oldY);
		}
	}

	public void setScrollChangedListener(ScrollListener listener) {
		scrollListener = listener;
	}
}
