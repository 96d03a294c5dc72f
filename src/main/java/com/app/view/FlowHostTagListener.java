package com.app.view;

import android.view.View;

/**
 * Receives item clicks from FlowHostTagLayout.
 */
public interface FlowHostTagListener {
    /**
     * Click events for the tab callback
     *
     * @param parent   FlowHostTagLayout
     * @param view     the view of item
     * @param position the position of item
     */
    void onItemClick(FlowHostTagLayout parent, View view, int position);
}
