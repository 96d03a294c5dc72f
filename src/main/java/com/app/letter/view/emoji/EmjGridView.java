/*
 * Builds one emoji page: it inflates the emj_fragment layout and gives its RecyclerView an
 * 8-column grid with 9dp item spacing, and EmjPagerAdapter attaches the item adapter afterwards.
 */
package com.app.letter.view.emoji;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;

import com.app.chatcommon.R;

class EmjGridView extends FrameLayout {

	public RecyclerView recyclerView;
	public EmjGridView(@NonNull Context context) {
		super(context);
		inflate(context, R.layout.emj_fragment, this);
		recyclerView = findViewById(R.id.emj_recycler_view);
		GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 8);
		recyclerView.setLayoutManager(gridLayoutManager);

		// The spacing is converted from dp to pixels, so it keeps the same physical size on
		// screens of different density.
		int itemBoundWidth = DensityUtil.dpToPx(9.0f);
		GifItemOffsetDecoration spaceItemDecoration = new GifItemOffsetDecoration();
		spaceItemDecoration.spacing = itemBoundWidth;
		recyclerView.addItemDecoration(spaceItemDecoration);
	}

}
