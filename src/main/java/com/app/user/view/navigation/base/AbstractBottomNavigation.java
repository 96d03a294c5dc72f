/*
 * Base class for bottom navigation bars: a ConstraintLayout that stores its context and click
 * listener and gives empty defaults for badge, new-tag and refresh calls, so subclasses override
 * only what they show. Both constructors go through initContext, where subclasses build their
 * views.
 */
package com.app.user.view.navigation.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import navigation.BottomNavigation;
import navigation.BottomNavigationClickListener;

public abstract class AbstractBottomNavigation extends ConstraintLayout implements BottomNavigation {

    public Context context;
    public BottomNavigationClickListener navigationListener;

    public AbstractBottomNavigation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
    }

    public AbstractBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    /**
     * Runs inside the superclass constructor, before subclass field initializers, so a subclass
     * field set here must have no initializer or it would be reset.
     */
    public void initContext(Context context) {
        this.context = context;
    }

    @Override
    public void setOnNavigationClickListener(BottomNavigationClickListener onNavigationBtnClickListener) {
        navigationListener = onNavigationBtnClickListener;
    }

    @Override
    public void updateBadge(int total, int update, boolean isOpenInitiative) {

    }

    @Override
    public void clearBadge() {

    }

    @Override
    public void setNewTagVisible(boolean isVisible, int type) {

    }

    @Override
    public void refresh() {

    }

}
