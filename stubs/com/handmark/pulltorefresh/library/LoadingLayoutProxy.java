/*
 * Stand-in for the pull-to-refresh widget library (com.handmark.pulltorefresh), which no registry here
 * serves: passes each label to several loading layouts at once (header and footer).
 */
package com.handmark.pulltorefresh.library;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class LoadingLayoutProxy implements ILoadingLayout {

    private final List<LoadingLayout> layouts = new ArrayList<>();

    void add(LoadingLayout layout) {
        layouts.add(layout);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        for (LoadingLayout l : layouts) l.setLastUpdatedLabel(label);
    }

    @Override
    public void setLoadingDrawable(Drawable drawable) {
        for (LoadingLayout l : layouts) l.setLoadingDrawable(drawable);
    }

    @Override
    public void setPullLabel(CharSequence label) {
        for (LoadingLayout l : layouts) l.setPullLabel(label);
    }

    @Override
    public void setRefreshingLabel(CharSequence label) {
        for (LoadingLayout l : layouts) l.setRefreshingLabel(label);
    }

    @Override
    public void setReleaseLabel(CharSequence label) {
        for (LoadingLayout l : layouts) l.setReleaseLabel(label);
    }
}
