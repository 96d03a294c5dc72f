/*
 * A ScrollView that makes pinnedView visible once the content scrolls past the header (less the
 * title's height) and reports each change through callback. If the header is an
 * AnchorHeaderLayout, pulling down at the top stretches it, and on touch release it animates back
 * to its recorded height. It tracks scrolledToEnd, and once the end is reached it stops
 * intercepting touches so children get them. Pinning needs both setHeaderView and setPinnedView;
 * release handling also needs a header.
 */
package com.app.dynamic.view.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import com.app.user.view.AnchorHeaderLayout;

/**
 * 1、头部View需要滚动
 * 2、滑动到“评论+点赞”時将其挂到顶部
 */
public class PinnedScrollView extends ScrollView {

	public View pinnedView = null;
	public View headerView = null;
	public View titleView = null;
	public boolean canScroll = true;
	public OnPinnedStateListener callback = null;
	/**
	 * Resting header height, recorded in setHeaderView; restoreHeaderHeight animates back to it.
	 */
	public int headerHeight;
	/**
	 * Header height measured during the last stretch step; restoreHeaderHeight starts its
	 * animation from it.
	 */
	public int overScrollHeight;

	public PinnedScrollView(Context context) {
		super(context);
	}

	public PinnedScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Returns at once if the header's layout height already equals headerHeight. Otherwise, for an
	 * AnchorHeaderLayout only, animates over 200 ms from overScrollHeight to headerHeight, writing
	 * each value into the layout params and calling onSizeChanged. headerView must be set before a
	 * touch is released.
	 */
	public final void restoreHeaderHeight(){
		if (headerView.getLayoutParams().height == headerHeight){
			return;
		}
		if (headerView instanceof AnchorHeaderLayout){
			ValueAnimator valueAnimator = ValueAnimator.ofInt(overScrollHeight, headerHeight);
			valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					headerView.getLayoutParams().height = (Integer) animation.getAnimatedValue();
					((AnchorHeaderLayout)headerView).onSizeChanged(
							headerView.getLayoutParams().width,
							headerView.getLayoutParams().height,
							0
					);
				}
			});
			valueAnimator.setDuration(200);
			valueAnimator.start();
		}
	}

	public void setOnScrollListener(OnScrollListener listener) {
	}

	/**
	 * Clears the end flag, then scrolls up by 1px so onScrollChanged recomputes scrolledToEnd from
	 * the real position.
	 */
	public void resetScrollState() {
		scrolledToEnd = false;
		smoothScrollBy(0, -1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// ACTION_DOWN re-enables scrolling and returns super's result. Later events are stolen
		// only if super wants them, the end is not reached and scrolling is enabled; otherwise
		// false lets children handle them, and UP or CANCEL re-enable scrolling.
		boolean intercept = super.onInterceptTouchEvent(ev);
		int action = ev.getAction();
		if(action == MotionEvent.ACTION_DOWN) {
			canScroll = true;
		}else if(intercept && !scrolledToEnd && canScroll) {
			return true;
		}else {
			if(action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
				canScroll = true;
			}
			return false;
		}
		return intercept;
	}

	public boolean scrolledToEnd;

	@Override
	public void onScrollChanged(int x, int y, int oldX, int oldY) {
		super.onScrollChanged(x, y, oldX, oldY);

		if(headerView != null && pinnedView != null) {
			// Example: header 600px and title 120px make the threshold 480, so the pinned view
			// shows from y = 480 down.
			int targetY = headerView.getMeasuredHeight();
			if(titleView != null) {
				targetY = headerView.getMeasuredHeight() - titleView.getMeasuredHeight();
			}

			if(y >= targetY) {
				// The visibility checks make the callback fire only when the state actually flips,
				// not on every scroll step.
				if (pinnedView.getVisibility() == GONE) {
					pinnedView.setVisibility(VISIBLE);
					if (callback != null) {
						callback.onPinnedChanged(true);
					}
				}
			} else {
				if(pinnedView.getVisibility() == VISIBLE) {
					pinnedView.setVisibility(GONE);
					if (callback != null) {
						callback.onPinnedChanged(false);
					}
				}
			}
		}

		ViewGroup container = (ViewGroup) this.getChildAt(0);
		if(container != null) {
			// Uses the measured height of the first child of the content container. Example: a
			// 800px child sets the flag from y = 799 on.
			if(y + 1 >= container.getChildAt(0).getMeasuredHeight()) {
				scrolledToEnd = true;
			}else {
				scrolledToEnd = false;
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		boolean consume = super.onTouchEvent(ev);
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				canScroll = true;
				break;
			case MotionEvent.ACTION_CANCEL:
				if(!canScroll) {
					canScroll = true;
					return canScroll;
				}
				restoreHeaderHeight();
				break;
			case MotionEvent.ACTION_UP:
				if(!canScroll) {
					canScroll = true;
					return canScroll;
				}
				restoreHeaderHeight();
				break;
		}
		return canScroll ? consume : canScroll;
	}

	// stretches the header by a third of the pull distance when overscrolling at the top
	@Override
	public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
	                               int scrollRangeX, int scrollRangeY, int maxOverScrollX,
	                               int maxOverScrollY, boolean isTouchEvent)        {
		// Only a touch-driven pull past the top (deltaY < 0) stretches the header. Example: deltaY
		// = -30 adds 10px to the layout height; the fraction is truncated by the int cast.
		if (headerView != null && headerView instanceof AnchorHeaderLayout && isTouchEvent && deltaY < 0){
			ViewGroup.LayoutParams lp = headerView.getLayoutParams();
			float curheight = lp.height;
			lp.height = (int) (curheight + Math.abs(deltaY / 3f));
			((AnchorHeaderLayout)headerView).onSizeChanged(
					headerView.getLayoutParams().width,
					headerView.getLayoutParams().height,
					0
					);
			// getHeight is the size from the last layout pass, so it can trail the height just
			// written into the params.
			overScrollHeight = headerView.getHeight();
		}
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
				scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
	}

	public void setPinnedView(@NonNull View pinnedView) {
		this.pinnedView = pinnedView;
	}

	public void setHeaderView(@NonNull View headerView) {
		this.headerView = headerView;
		// The header may not be laid out yet and report 0; the posted runnable reads its height
		// again after the next layout pass.
		headerHeight = headerView == null ? 0 : headerView.getHeight();
		if (headerHeight == 0 && this.headerView != null){
			this.post(new Runnable() {
				@Override
				public void run() {
					headerHeight = PinnedScrollView.this.headerView.getHeight();
				}
			});
		}
	}

	public void setTitleView(@NonNull View titleView) {
		this.titleView = titleView;
	}

	/**
	 * False disables touch scrolling and interception until the next ACTION_DOWN resets it.
	 */
	public void setIsCanScroll(boolean canScroll) {
		this.canScroll = canScroll;
	}

	public void setCallback(OnPinnedStateListener callback) {
		this.callback = callback;
	}

	public interface OnPinnedStateListener {
		void onPinnedChanged(boolean pinned);
	}

	public interface OnScrollListener {
	}
}
