/*
 * Plain View subclass offering only the two XML constructors, so it can be inflated from layouts
 * but not built in code from a Context alone; it adds no drawing or state.
 */
package com.app.live.boost.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 多张图片旋转效果
 */
public class ThreeImageRotationView extends View {


    public ThreeImageRotationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ThreeImageRotationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
