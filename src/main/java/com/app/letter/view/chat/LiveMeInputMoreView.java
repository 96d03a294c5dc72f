/*
 * A FrameLayout panel that fills itself with a RecyclerView laid out as a three-column grid on a
 * fixed background colour, and reports the height the panel should take from the last recorded
 * keyboard height.
 */
package com.app.letter.view.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.view.KeyboardVisibilityHelper;

import app.callback.DensityUtil;

public class LiveMeInputMoreView extends FrameLayout {

    public RecyclerView recyclerView;

    public LiveMeInputMoreView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initRecyclerView();
    }

    public LiveMeInputMoreView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRecyclerView();
    }

    /**
     * Each call adds another RecyclerView child and repoints the field to it, so it runs once per
     * instance, from the constructors.
     */
    public final void initRecyclerView() {
        recyclerView = new RecyclerView(getContext());
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setBackgroundColor(0xFFFFE3E3);
        addView(recyclerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Keyboard height minus 50dp, so 800 px at density 2 gives 800 minus 100, 700 px; with no
     * height recorded, 0 or less, it falls back to 200dp.
     */
    public int getPanelHeight() {
        return KeyboardVisibilityHelper.keyboardHeight > 0 ? KeyboardVisibilityHelper.keyboardHeight - DensityUtil.dp2px(50) : DensityUtil.dp2px(200);
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }
}
