/*
 * Provides a grid layout manager whose left-to-right or right-to-left direction comes from the
 * app's LocaleState flag.
 */
package com.app.user.task;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

import app.jsbridge.LocaleState;

public class RTLLayoutManager extends GridLayoutManager {

    public RTLLayoutManager(Context context, int spanCount){
        super(context, spanCount);
    }

    public RTLLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,int defStyleRes){
        super(context,attrs,defStyleAttr,defStyleRes);
    }
    /**
     * Returns the app-wide RTL flag from LocaleState, whatever direction the view itself reports.
     */
    @Override
    public boolean isLayoutRTL() {

        if (LocaleState.isRtlLayout()) {
            return true;
        }
        return false;
    }

}
