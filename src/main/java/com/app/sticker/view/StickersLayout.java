/*
 * Lays sticker cells out in one horizontal row meant to sit in a scrolling parent. setStickersList
 * rebuilds the children from a list. Each cell gets a click callback that forwards to the current
 * ItemClickListener, and a starting status of 2 or 1 taken from the download manager. Selection
 * lives only in the cells' status: setSelected gives 5 to the matching id and drops other 5s to 1,
 * and getSelected returns the first id holding 5. onMeasure sizes cells from the row height, and
 * onLayout places them left to right after a leading inset.
 */
package com.app.sticker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.callback.DensityUtil;

import com.app.livesdk.R;
import com.app.show.pages.photo.camera.face.StickerBean;

import app.download.DownloadManager;

import app.resources.ResourceProvider;

import java.util.List;

public class StickersLayout extends ViewGroup {

	/**
	 * spacing is the gap between cells, padding the inset before the first cell and extra measured
	 * width, minContentSize the screen width used as a floor; all stay 0 with a null context.
	 */
	public int  spacing;
	public int  padding;
	public int  minContentSize;
	public Context context          = null;

	public interface ItemClickListener {

		void onItemClick(View v);
	}

	/**
	 * Read at click time rather than captured, so replacing it affects cells already built;
	 * cleared on detach.
	 */
	public ItemClickListener onItemClickListener = null;

	public StickersLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StickersLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		if (null != context) {
			ResourceProvider res = ResourceProvider.getInstance();
			spacing = (int) res.getDimension(R.dimen.spacing_8);
			padding = (int) res.getDimension(R.dimen.padding_10);
			minContentSize = DensityUtil.getScreenWidth();
		}
	}

	/**
	 * Only StickersItemView children are checked; returns "0" when none has status 5.
	 */
	public String getSelected() {
		for (int i = 0; i < getChildCount(); i++) {
			View view = getChildAt(i);
			if (null != view && view instanceof StickersItemView) {
				StickersItemView item = (StickersItemView) view;
				StickerBean data = item.getData();
				if (item.getStatus() == 5){
					return data.id;
				}
			}
		}
		return "0";
	}

	/**
	 * Dropping the listener here stops cell clicks from reaching it once the row has left the
	 * window.
	 */
	@Override
	public void onDetachedFromWindow() {
		onItemClickListener = null;
		super.onDetachedFromWindow();
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < this.getChildCount(); i++) {
			View childView = this.getChildAt(i);
			if (childView.getVisibility() != View.GONE) {
				int width = childView.getMeasuredWidth();
				int height = childView.getMeasuredHeight();

				// Position by index, so hidden children still keep their slot
				int currentX = (spacing + width) * i + padding;
				// Example: with spacing 8, padding 10 and 60-px cells, child 2 spans x 146 to 206;
				// every cell is pinned to top 0.
				childView.layout(currentX, 0, width + currentX,
						height + 0);
			}
		}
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

		float contentWidth = 0f;
		for (int i = 0; i < getChildCount(); i++) {
			View childView = getChildAt(i);
			if (childView.getVisibility() != View.GONE) {
				// Both child specs use the row height, so with EXACTLY modes each cell is a
				// height-by-height square. contentWidth grows by height plus spacing per visible
				// child.
				measureChild(
						childView,
						MeasureSpec.makeMeasureSpec(height,
								childWidthMeasureSpecMode),
						MeasureSpec.makeMeasureSpec(height,
								childHeightMeasureSpecMode));

				contentWidth += height + spacing;
			}
		}

		// Takes the largest of the spec size, the summed content and the screen width; for
		// example, 10 cells of height 60 with spacing 8 give 680. padding is added only when the
		// width mode is not EXACTLY, as with the UNSPECIFIED spec StickersScrollView passes.
		width = (int) Math.max(Math.max(width, contentWidth), minContentSize);

		setMeasuredDimension(
				(MeasureSpec.EXACTLY == childWidthMeasureSpecMode) ? childWidthMeasureSpecSize
						: padding + width,
				(MeasureSpec.EXACTLY == childHeightMeasureSpecMode) ? childHeightMeasureSpecSize
						: height);
	}

	/**
	 * Applies to every child whatever its type. GONE children are skipped by measure and layout,
	 * while INVISIBLE ones keep their slot.
	 */
	public void setGridChildViewVisibility(int visibility) {
		int count = getChildCount();
		if (count <= 0) {
			return;
		}
		for (int index = 0; index < count; index++) {
			View item = getChildAt(index);
			if (null != item) {
				item.setVisibility(visibility);
			}
		}
	}

	public void setOnClickItemListener(ItemClickListener listener) {
		onItemClickListener = listener;
	}

	/**
	 * Matching cells get 5, and a non-matching cell that held 5 goes back to 1, clearing the old
	 * selection in the same pass. Non-matching cells with other statuses such as 2 or 3 are left
	 * alone.
	 */
	public void setSelected(String id) {
		for (int i = 0; i < getChildCount(); i++) {
			View view = getChildAt(i);
			if (null != view && view instanceof StickersItemView) {
				StickersItemView item = (StickersItemView) view;

				if (item.getData().id.equals(id)) {
					item.setStatus((byte) 5);
				} else if (5 == item.getStatus()) {
					item.setStatus((byte) 1);
				}
			}
		}
	}

	/**
	 * Old cells are removed first, so a null or empty list leaves the row empty.
	 */
	public void setStickersList(List<StickersItem> data) {
		this.removeAllViews();
		if (null == data || data.isEmpty()) {
			return;
		}

		for (final StickersItem item : data) {
			final StickersItemView itemView = new StickersItemView(context, null);
			this.setLayoutParams(new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			itemView.setupView(item);
			// The listener receives the cell itself, so it can read that cell's data and status.
			itemView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (null != onItemClickListener) {
						onItemClickListener.onItemClick(itemView);
					}
				}
			});

			byte status;

			Context appContext = DownloadManager.context;
			// Status 2 is given only to an item whose url the download manager reports as not
			// downloaded for "stickerSrc" and whose id is not "0"; all others start at 1.
			if (!DownloadManager.getInstance().isDownloaded(item.url, "stickerSrc", false)
					&& !"0".equals(item.id)) {
				status = 2;
			} else {
				status = 1;
			}
			itemView.setStatus(status);

			addView(itemView);
		}
	}
}
