/*
 * Pull-to-refresh list whose override of d creates a plain RecyclerView from the given context and
 * attributes.
 */
package com.torrovex.video.chat.guild.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class GuildBroadcasterRecyclerView extends PullToRefreshRecyclerView {
    public GuildBroadcasterRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns a new RecyclerView on each call, passing the attributes through unchanged.
     */
    @Override
    public View d(Context context, AttributeSet attrs) {
        return new RecyclerView(context, attrs);
    }
}
