/*
 * Builds the bottom entry bar: it reads the liveBottomEntry styleable attributes, inflates
 * layout_anchor_bottom_entry into itself and keeps references to its root, left, left-match and
 * right containers. A separate fold container is inflated from the host or non-host fold layout
 * according to useFoldHost and left detached for other code to place.
 */
package com.torrovex.video.chat.manager.entry;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.livesdk.R;

public class LiveBottomEntryLayout extends FrameLayout {

    public ViewGroup foldContainer;

    public View rootView;

    public LinearLayout leftMatchLayout;

    public LinearLayout leftLayout;

    public LinearLayout rightLayout;

    public boolean useFoldHost = false;

    public LiveBottomEntryLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public LiveBottomEntryLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    public final void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.liveBottomEntry, defStyleAttr, 0);
        int count = typedArray.getIndexCount();
        // Each attribute present in the styleable set is read as a boolean into useFoldHost, so
        // with several set the last index wins; with none it stays false.
        useFoldHost = false;
        for (int i = 0; i < count; i++) {
            int key = typedArray.getIndex(i);
            useFoldHost = typedArray.getBoolean(key, false);
        }

        LayoutInflater.from(context).inflate(R.layout.layout_anchor_bottom_entry, this);
        rootView = findViewById(R.id.layout_root);
        leftLayout = findViewById(R.id.layout_left);
        leftMatchLayout = findViewById(R.id.layout_left_match);
        rightLayout = findViewById(R.id.layout_right);
        if (useFoldHost) {
            // A null root returns the layout's own top view unattached; the cast needs that view
            // to be a LinearLayout in both layouts.
            foldContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_anchor_fold_host, null);
        } else {
            foldContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_anchor_fold, null);
        }
    }
}
