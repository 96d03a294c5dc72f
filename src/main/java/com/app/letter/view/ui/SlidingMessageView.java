/*
 * Turns a message row into a swipe-to-reveal menu built on horizontal scrolling. On the first
 * measure it finds up to three action views by id. After each layout, a posted runnable sums the
 * widths of the visible ones into menuWidth and scrolls to the closed offset. Touches report down
 * and move to buttonListener; on release the row snaps open or closed depending on whether it
 * passed half of menuWidth. In RTL layouts with needAdapterRTC set, the open and closed offsets
 * are swapped (0 and menuWidth). buttonListener is called without a null check, so it must be set
 * before touches or openMenu.
 */
package com.app.letter.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import app.jsbridge.LocaleState;

import com.app.livesdk.R;

public class SlidingMessageView extends HorizontalScrollView {
	public View deleteView = null;	
	public View topView = null;	
	public View packView = null;	
	/**
	 * Total width of the visible action views, recomputed after every layout; it is 0 until the
	 * first posted run.
	 */
	public int menuWidth;
	public boolean menuOpen = false;
	public boolean viewsFound = false;
	// set is need adapter to RTL
	public boolean needAdapterRTC = true;

	public SlidingButtonListener buttonListener = null;

	public SlidingMessageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlidingMessageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOverScrollMode(OVER_SCROLL_NEVER);
	}

	public void setSlidingButtonListener(SlidingButtonListener buttonListener) {
		this.buttonListener = buttonListener;
	}

	/**
	 * Example: delete 120 px and top 100 px visible, pack gone, gives a menuWidth of 220.
	 */
	public Runnable scrollRunnable = new Runnable() {
		@Override
		public void run() {
			int deleteWidth = 0;
			if (SlidingMessageView.this.deleteView != null && SlidingMessageView.this.deleteView.getVisibility() == View.VISIBLE) {
				deleteWidth = SlidingMessageView.this.deleteView.getWidth();
			}
			int topWidth = 0;
			if (SlidingMessageView.this.topView != null && SlidingMessageView.this.topView.getVisibility() == View.VISIBLE) {
				topWidth = SlidingMessageView.this.topView.getWidth();
			}
			int packWidth = 0;
			if (SlidingMessageView.this.packView != null && SlidingMessageView.this.packView.getVisibility() == View.VISIBLE) {
				packWidth = SlidingMessageView.this.packView.getWidth();
			}

			SlidingMessageView.this.menuWidth = deleteWidth + topWidth + packWidth;
			// The closed offset is menuWidth in RTL mode and 0 otherwise; menuOpen is not changed
			// here.
			if (LocaleState.isRtlLayout() && needAdapterRTC)
				SlidingMessageView.this.scrollTo(SlidingMessageView.this.menuWidth, 0);
			else
				SlidingMessageView.this.scrollTo(0, 0);
		}
	};

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// Drops any pending scroll run, so it cannot run after the view has left the window.
		removeCallbacks(this.scrollRunnable);
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		
		// Posting defers the width read until the layout pass has finished, when the action views'
		// widths are final.
		post(this.scrollRunnable);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The lookup runs only once, so action views added after the first measure are not picked
		// up.
		if(!this.viewsFound) {			
			this.deleteView = findViewById(R.id.txt_delete);
			this.topView = findViewById(R.id.txt_top);
			this.packView = findViewById(R.id.txt_pack);
			this.viewsFound = true;
		}
	}


	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Both down and move notify the listener, letting it react to this row being
				// touched, such as by closing other rows.
				this.buttonListener.onDownOrMove(this);
				break;
			case MotionEvent.ACTION_MOVE:
				this.buttonListener.onDownOrMove(this);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// With menuWidth 220 the threshold is 110 (integer division, so 221 also gives
				// 110).
				if (LocaleState.isRtlLayout() && needAdapterRTC){
					if (getScrollX() <= this.menuWidth / 2) {
						this.smoothScrollTo(0, 0);
						this.menuOpen = true;
						this.buttonListener.onMenuIsOpen(this);
					} else {
						this.smoothScrollTo(this.menuWidth, 0);
						this.menuOpen = false;
					}
				}else {
					// For example, scrollX 130 opens the menu to 220, while scrollX 100 closes it
					// to 0.
					if (getScrollX() >= this.menuWidth / 2) {
						this.smoothScrollTo(this.menuWidth, 0);
						this.menuOpen = true;
						this.buttonListener.onMenuIsOpen(this);
					} else {
						this.smoothScrollTo(0, 0);
						this.menuOpen = false;
					}
				}

				// Up and cancel are consumed without calling super, so the scroll view's own fling
				// does not fight the snap.
				return true;
		}
		return super.onTouchEvent(ev);
	}
	
	/**
	 * Already-open rows are left alone; this always scrolls to menuWidth and tells the listener
	 * the menu is open.
	 */
	public void openMenu() {
		if(this.menuOpen) {
			return;
		}
		this.smoothScrollTo(this.menuWidth, 0);
		this.menuOpen = true;
		this.buttonListener.onMenuIsOpen(this);
	}
	
	public void closeMenu() {
		if(!this.menuOpen) {
			return;
		}
		// The closed offset mirrors the one scrollRunnable uses, so close and relayout agree on
		// where the row rests.
		if (LocaleState.isRtlLayout() && needAdapterRTC){
			this.smoothScrollTo(this.menuWidth, 0);
		}else {
			this.smoothScrollTo(0,0);
		}

		this.menuOpen = false;
	}

	/**
	 * Read by the runnable and by touch handling, so a change applies on the next layout or
	 * release.
	 */
	public void setNeedAdapterRTC(boolean needAdapterRTC) {
		this.needAdapterRTC = needAdapterRTC;
	}

	/**
	 * onMenuIsOpen fires after a snap or openMenu opens the row; onDownOrMove fires on every down
	 * and move event.
	 */
	public static interface SlidingButtonListener {

		void onMenuIsOpen(View paramView);

		void onDownOrMove(SlidingMessageView slidingMessageView);
	}
}
