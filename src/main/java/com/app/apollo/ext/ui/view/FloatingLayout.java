/*
 * Inflates layout_floating into itself and forwards icon, text, countdown and hide-time calls to
 * the FloatingContentLayout found there by id. init runs in the constructor, so
 * floating_content_fcl is set before any setter is called; the setters rely on the inflated layout
 * containing that id.
 */
package com.app.apollo.ext.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.apollo.ext.R;

public class FloatingLayout extends FrameLayout {

    private FloatingContentLayout floating_content_fcl;

    public FloatingLayout(@NonNull Context context) {
        this(context, null);
    }

    public FloatingLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public FloatingLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // Attaching the inflated views to this FrameLayout makes them its children, which the
        // findViewById lookup below depends on.
        LayoutInflater.from(context).inflate(R.layout.layout_floating, this);
        floating_content_fcl = findViewById(R.id.floating_content_fcl);
    }

    public void closeTime() {
        floating_content_fcl.closeTime();
    }

    public void setIcon(String icon) {
        floating_content_fcl.setIcon(icon);
    }

    public void setText(String text) {
        floating_content_fcl.setText(text);
    }

    public void setTimeProgress(long max, long current) {
        floating_content_fcl.setProgress(max, current);
    }
}
