/*
 * Long-click handler that returns true, so a long press on the view is consumed and nothing else
 * handles it.
 */
package com.app.follow.adapter;

import android.view.View;

public class ConsumeLongClickListener implements View.OnLongClickListener {
    public ConsumeLongClickListener(VideoViewpager2Adapter.ViewHolder viewHolder) {}

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
