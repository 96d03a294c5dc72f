/*
 * Horizontal strip of guide phrases with a close button, built from layout_speak_guide. init
 * inflates the layout, wires the close icon and installs a SpeakGuideAdapter. setData hands a list
 * to that adapter and shows the strip. setOnSpeakGuideListener shares one listener between the
 * layout and the adapter. Visibility changes made here go through setShown, which reports them to
 * the listener, and closing also sets the shared SpeakGuideState.dismissed flag.
 */
package com.torrovex.video.chat.speak;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;

import com.app.livesdk.R;
import com.app.view.BaseImageView;

import java.util.ArrayList;

public class SpeakGuideLayout extends LinearLayout implements View.OnClickListener {

    public Context context;

    public RecyclerView recyclerView;
    public BaseImageView closeIcon;
    public SpeakGuideAdapter adapter;
    /**
     * 3dp converted once to pixels and applied to both sides of every item, so neighbouring items
     * sit 6dp apart.
     */
    public static final int itemSpacing = DensityUtil.dpToPx(3.0f);

    public SpeakGuideListener listener;


    public SpeakGuideLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    public SpeakGuideLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Uses GONE rather than INVISIBLE, so the strip takes no space when hidden.
     */
    public void setShown(boolean show) {
        setVisibility(show ? VISIBLE : GONE);
        if (listener != null) {
            listener.onSpeakGuideShow(show);
        }
    }

    /**
     * Runs from both constructors and needs layout_speak_guide to contain close_icon and speak_rv;
     * otherwise the lookups return null and the calls on them throw.
     */
    public final void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_speak_guide, this);

        closeIcon = (BaseImageView) findViewById(R.id.close_icon);
        closeIcon.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.speak_rv);
        LinearLayoutManager manager = new LinearLayoutManager(this.context,
                LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(
                    @NonNull Rect outRect,
                    @NonNull View view,
                    @NonNull RecyclerView parent,
                    @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = itemSpacing;
                outRect.right = itemSpacing;
            }
        });
        adapter = new SpeakGuideAdapter(this.context);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {
        if (v == closeIcon) {
            setShown(false);
            // Set after hiding, on a flag held outside this view; this class never reads it.
            SpeakGuideState.dismissed = true;
        }
    }

    /**
     * A null list is ignored and leaves visibility unchanged; any other list, even an empty one,
     * shows the strip.
     */
    public void setData(ArrayList<String> data) {
        if (data == null) {
            return;
        }
        if (adapter != null) {
            // The adapter keeps the caller's list itself, so later changes to that list show on
            // the next bind.
            adapter.items = data;
        }
        setShown(true);
    }

    /**
     * Setting the listener here also gives it to the adapter, so row taps and show/hide events
     * reach the same object.
     */
    public void setOnSpeakGuideListener(SpeakGuideListener listener) {
        this.listener = listener;
        if (adapter != null) {
            adapter.listener = listener;
        }
    }


}
