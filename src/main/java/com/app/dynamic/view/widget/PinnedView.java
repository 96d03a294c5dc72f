/*
 * Builds a two-tab strip for comments and likes, showing their counts, with a cursor image under
 * the selected tab. init inflates the layout, forces left-to-right and routes tab clicks to
 * selectTab. selectTab sizes and places the cursor from the texts' measured widths and the screen
 * width, picks the cursor image and text colors by colorScheme, records the index and notifies
 * callback. Before the texts are measured their widths read as 0, so the cursor is only sized
 * correctly after layout.
 */
package com.app.dynamic.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.callback.DensityUtil;
import app.context.AppState;
import com.app.livesdk.R;

/**
 * 顶部“评论、点赞”
 */
public class PinnedView extends FrameLayout {

	public ViewGroup commentLayout = null;
	public ViewGroup likeLayout = null;
	public TextView commentText = null;
	public TextView likeText = null;
	public ImageView cursorView = null;
	public int currentIndex = 0;
	/**
	 * 0 gives a white background, 1 a transparent one with extra side padding; other values change
	 * neither background nor colors.
	 */
	public int colorScheme = 0;
	public OnTabChangeListener callback = null;
	public Context context = null;
	/**
	 * When set, the cursor gets 12dp wider and its start moves 6dp back, keeping it centered, and
	 * it gains a 4dp bottom margin.
	 */
	public boolean compact = false;

	public long commentNum;
	public long likeNum;

	public PinnedView(Context context) {
		super(context);
		init(context);
	}

	public PinnedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PinnedView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public final void init(Context context){
		this.context = context;
		// The cursor margins below are computed as offsets from the left edge, with the comment
		// tab on the left, so the direction is fixed.
		setLayoutDirection(LAYOUT_DIRECTION_LTR);
		LayoutInflater.from(context).inflate(R.layout.layout_comments_likes, this);
		OnClickListener listener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				int widgetID = v.getId();
				if (widgetID == R.id.layout_comment){
					selectTab(0);
				}else if (widgetID == R.id.layout_like){
					selectTab(1);
				}
			}
		};
		commentLayout = findViewById(R.id.layout_comment);
		commentLayout.setOnClickListener(listener);
		commentText = findViewById(R.id.txt_comments);
		likeLayout = findViewById(R.id.layout_like);
		likeLayout.setOnClickListener(listener);
		likeText = findViewById(R.id.txt_likes);
		cursorView = findViewById(R.id.img_cursor);
	}

	private void setCursorAnimation(int index){
		FrameLayout.LayoutParams lp = (LayoutParams) cursorView.getLayoutParams();
		// centers the cursor under the selected tab's text, each tab taking half the screen width
		switch (index){
			case 0:
				// Centers the cursor under the comment text in the left half. Example: a 1080px
				// screen, padding 0 and 200px text give (540 + 0 - 200) / 2 = 170.
				lp.setMarginStart((int) ((AppState.getScreenWidth() / 2 + commentLayout.getPaddingStart() - commentText.getMeasuredWidth()) / 2));
				break;
			case 1:
				// Centers the cursor under the like text in the right half. Example: a 1080px
				// screen, padding 0 and 200px text give 540 + (540 - 0 - 200) / 2 = 710.
				lp.setMarginStart((int) (AppState.getScreenWidth() / 2 + (AppState.getScreenWidth() / 2 - likeLayout.getPaddingEnd() - likeText.getMeasuredWidth()) / 2));
				break;
		}
		if (compact){
			lp.setMarginStart(lp.getMarginStart() - DensityUtil.dpToPx(6));
			lp.bottomMargin  = DensityUtil.dpToPx(4);
		}
		cursorView.setLayoutParams(lp);
	}

	private void setCursorWidth(int index){
		ViewGroup.LayoutParams lp = cursorView.getLayoutParams();
		switch (index) {
			case 0:
				// The cursor matches the selected text's width; an index other than 0 or 1 keeps
				// the previous width.
				lp.width = commentText.getMeasuredWidth();
				break;
			case 1:
				lp.width = likeText.getMeasuredWidth();
				break;
		}
		if (compact){
			lp.width = lp.width + DensityUtil.dpToPx(12);
		}
		cursorView.setLayoutParams(lp);
	}

	public int getCurrentIndex(){
		return currentIndex;
	}

	public void setCallback(OnTabChangeListener callback) {
		this.callback = callback;
	}

	/**
	 * Call this before selectTab, which reads colorScheme; scheme 1 also adds padding that changes
	 * the cursor math.
	 */
	public void setColorScheme(int colorScheme) {
		this.colorScheme = colorScheme;
		if (this.colorScheme == 0){
			setBackgroundColor(Color.WHITE);
		}else if(this.colorScheme == 1){
			setBackgroundColor(Color.TRANSPARENT);
			commentLayout.setPaddingRelative(DensityUtil.dpToPx(40),0,0,0);
			likeLayout.setPaddingRelative(0,0,DensityUtil.dpToPx(50),0);
		}
	}

	public void setCommentNum(long commentNum){
		this.commentNum = commentNum;
		// Shows the localized label followed by a space and the count, e.g. "Comments 12" when the
		// label is "Comments".
		commentText.setText(context.getString(R.string.comments)+" "+this.commentNum);
	}

	public void setLikeNum(long likeNum){
		this.likeNum = likeNum;
		likeText.setText(context.getString(R.string.likes)+" "+this.likeNum);
	}

	/**
	 * Fires the callback even when the tab is already selected, and before the text colors change.
	 * An index outside 0 and 1 is still stored, but it changes no colors and fires no callback.
	 */
	public void selectTab(int tabIndex){
		setCursorWidth(tabIndex);
		setCursorAnimation(tabIndex);
		if (colorScheme == 0){
			cursorView.setImageResource(R.drawable.cursor_dynamic_detail);
		}else if (colorScheme == 1){
			cursorView.setImageResource(R.drawable.cursor_replay);
		}
		this.currentIndex = tabIndex;
		switch (currentIndex){
			case 0:
				if (callback != null){
					callback.onTabChanged(0);
				}
				if (colorScheme == 0){
					// The selected tab uses the theme color and the other tab a translucent dark
					// gray; scheme 1 uses a cyan and white pair instead.
					commentText.setTextColor(AppState.application.getResources().getColor(R.color.color_theme_ff));
					likeText.setTextColor(Color.parseColor("#99333333"));
				}else if (colorScheme == 1){
					commentText.setTextColor(Color.parseColor("#FF00FEFF"));
					likeText.setTextColor(Color.parseColor("#FFFFFFFF"));
				}
				break;
			case 1:
				if (callback != null){
					callback.onTabChanged(1);
				}
				if (colorScheme == 0){
					commentText.setTextColor(Color.parseColor("#99333333"));
					likeText.setTextColor(AppState.application.getResources().getColor(R.color.color_theme_ff));
				}else if (colorScheme == 1){
					commentText.setTextColor(Color.parseColor("#FFFFFFFF"));
					likeText.setTextColor(Color.parseColor("#FF00FEFF"));
				}
				break;
		}
	}

	public interface OnTabChangeListener{
		void onTabChanged(int tabIndex);
	}
}
