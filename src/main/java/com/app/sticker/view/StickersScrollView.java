/*
 * Wraps the sticker row in a horizontal scroller with a fixed background colour and vertical
 * padding. It forwards list, selection, visibility and click calls to the inner StickersLayout.
 * The constructor builds the scroller and then the row inside it, but only when the context is
 * non-null. The forwarding methods and onLayout use those children without null checks. onMeasure
 * gives both children the itemHeight, and onLayout makes the scroller fill this view.
 */
package com.app.sticker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.app.livesdk.R;

import java.util.List;

import app.common.helper.AppHelper;

import app.resources.ResourceProvider;

public class StickersScrollView extends ViewGroup {

	public Context              context             = null;
	public HorizontalScrollView scrollView          = null;
	public StickersLayout       stickersLayout      = null;
	/**
	 * Read from resources in the constructor. verticalPadding pads the scroller top and bottom,
	 * sidePadding is the row's start padding, and itemHeight is the child height in onMeasure.
	 */
	public int                  sidePadding         = 0;
	public int                  verticalPadding     = 0;
	public int                  itemHeight          = 0;
	public int                  backgroundColor     = 0;

	public StickersScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StickersScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		AppHelper.getHandler(this.context);

		if (null == this.context) {
			return;
		}

		ResourceProvider resource = ResourceProvider.getInstance();
		sidePadding = (int) resource.getDimension(R.dimen.padding_10);
		verticalPadding = (int) resource.getDimension(R.dimen.padding_14);
		resource.getDimension(R.dimen.size_88);
		itemHeight = (int) resource.getDimension(R.dimen.size_60);
		backgroundColor = resource.getColor(R.color.bg_stickers_scroll);

		if (null != context) {
			scrollView = new HorizontalScrollView(context);
			scrollView.setHorizontalScrollBarEnabled(false);
			scrollView.setBackgroundColor(backgroundColor);
			scrollView.setPaddingRelative(0, verticalPadding, 0,
					verticalPadding);
			scrollView.setAlpha(1f);
			addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT));

			stickersLayout = new StickersLayout(context, null);
			// StickersLayout places cells using its own padding field rather than this view
			// padding.
			stickersLayout.setPaddingRelative(sidePadding, 0, 0, 0);
			scrollView.addView(stickersLayout, new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
	}

	/**
	 * Returns "0", the same value StickersLayout uses for no selection, when the row was never
	 * created.
	 */
	public String getSelectedId() {
		if (null != stickersLayout) {
			return stickersLayout.getSelected();
		}
		return "0";
	}

	public float getStickerScrollX() {
		if (null != scrollView) {
			return scrollView.getScrollX();
		}
		return 0f;
	}

	/**
	 * Only the scroller is laid out; it positions the row itself.
	 */
	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		scrollView.layout(0, 0, width, height);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int childWidthMeasureSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int childWidthMeasureSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		int childHeightMeasureSpecMode = MeasureSpec
				.getMode(heightMeasureSpec);
		int childHeightMeasureSpecSize = MeasureSpec
				.getSize(heightMeasureSpec);

		int width = Math
				.max(getSuggestedMinimumWidth(), childWidthMeasureSpecSize);
		int height = Math.max(getSuggestedMinimumHeight(),
				childHeightMeasureSpecSize);

		// 根据行高定义子控件的大小
		int childWidth = width;
		// Taken from itemHeight rather than the incoming spec, so both children get the item
		// height whatever height this view is offered.
		int childHeight = itemHeight;
		// 测量滚动条控件
		measureChild(
				scrollView,
				MeasureSpec.makeMeasureSpec(childWidth, childWidthMeasureSpecMode),
				MeasureSpec.makeMeasureSpec(childHeight, childHeightMeasureSpecMode));

		// 测量对象控件
		measureChild(
				stickersLayout,
				MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(childHeight, childHeightMeasureSpecMode));

		// The row was measured with an UNSPECIFIED width, so its onMeasure adds its padding and
		// can grow past the screen; this view still reports the spec sizes.
		setMeasuredDimension(
				(MeasureSpec.EXACTLY == childWidthMeasureSpecMode) ? childWidthMeasureSpecSize
						: width,
				(MeasureSpec.EXACTLY == childHeightMeasureSpecMode) ? childHeightMeasureSpecSize
						: height);
	}

	public void setGridChildViewVisibility(int visibility) {
		stickersLayout.setGridChildViewVisibility(visibility);
	}

	public void setOnClickStickersItemListener(
			StickersLayout.ItemClickListener listener) {
		stickersLayout.setOnClickItemListener(listener);
	}

	/**
	 * An id with no matching cell just clears any current selection.
	 */
	public void setSelectedView(String id) {
		stickersLayout.setSelected(id);
	}

	public void setStickersList(List<StickersItem> data) {
		stickersLayout.setStickersList(data);
	}
}
