/*
 * Vertical container inflated from a fixed layout that exposes its scroll_container child to
 * callers. It watches touches before its children get them. Once a move step is more horizontal
 * than vertical, it finds the nearest SearchLinearLayout ancestor and turns off its finish
 * behaviour. It then always hands the event on unchanged.
 */
package com.app.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.app.live.uicommon.R;
import com.app.view.SearchLinearLayout;

public class FeatureTagLayout extends LinearLayout {
    public Context context;
    public LinearLayout scrollContainer;
    public float lastX, lastY;

    public FeatureTagLayout(Context context) {
        super(context);
        initView(context);
    }

    public FeatureTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FeatureTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        LayoutInflater.from(context).inflate(R.layout.layout_feature_tag, this);
        scrollContainer = this.findViewById(R.id.scroll_container);
    }

    /**
     * Only observes: the result is whatever normal dispatch returns, so children still scroll and
     * take clicks as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float curX = ev.getX();
        float curY = ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = curX;
                lastY = curY;
                break;
            case MotionEvent.ACTION_MOVE:
                // Compares the step since the previous event, not the total since ACTION_DOWN,
                // because lastX and lastY are refreshed on every move; e.g. (100, 50) to (130, 55)
                // gives 30 > 5, a horizontal step.
                if (java.lang.Math.abs(lastX - curX) > java.lang.Math.abs(lastY - curY)) {
                    ViewParent num = this;
                    // Climbs one parent at a time and stops at the first SearchLinearLayout, or at
                    // the top of the hierarchy where getParent returns null.
                    while (true) {
                        if (num == null) {
                            break;
                        }
                        num = num.getParent();
                        if (num instanceof SearchLinearLayout) {
                            SearchLinearLayout linearLayout = (SearchLinearLayout) num;
                            linearLayout.setEnableFinish(false);
                            break;
                        }
                    }
                }

                lastX = curX;
                lastY = curY;
                break;
            // Nothing here turns finish back on, so it stays disabled after the gesture ends.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                break;

            default:
                break;
        }

        return super.dispatchTouchEvent(ev);
    }
}
