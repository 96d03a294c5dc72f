/*
 * Base top navigation bar: a ConstraintLayout holding its context and click listener, with no-op
 * defaults for the tab indicator, badge and ViewPager calls. Both constructors call initContext,
 * which subclasses can override to build their views during construction.
 */
package com.app.user.view.navigation.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import navigation.TopNavigation;
import navigation.TopNavigationClickListener;

public class AbstractTopNavigation extends ConstraintLayout implements TopNavigation {

    public Context context;

    public TopNavigationClickListener navigationListener;

    public AbstractTopNavigation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
    }

    public AbstractTopNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    /**
     * Called from the constructors before any subclass constructor body runs.
     */
    public void initContext(Context context) {
        this.context = context;
    }

    @Override
    public void setOnNavigationClickListener(TopNavigationClickListener onNavigationBtnClickListener) {
        this.navigationListener = onNavigationBtnClickListener;
    }

    @Override
    public void setCurrentIndicatorTab(int id) {

    }

    @Override
    public void updateBadge(int total, int update, boolean isOpenInitiative) {

    }

    @Override
    public void clearBadge() {

    }

    @Override
    public void setViewPager(ViewPager viewPager) {

    }

    /**
     * This base class has no tab views, so getTabView returns null for every type and callers must
     * handle null.
     */
    @Override
    public View getTabView(int type) {
        return null;
    }
}
