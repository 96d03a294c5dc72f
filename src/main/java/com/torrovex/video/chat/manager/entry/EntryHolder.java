/*
 * Binds one ConfigEntry into a recycler row by placing the entry's own prebuilt view inside the
 * row's entry_root container, detaching it from any earlier parent first.
 */
package com.torrovex.video.chat.manager.entry;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.app.common.adapter.BaseRecyclerViewHolder;
import com.app.livesdk.R;
import entry.model.ConfigEntry;

public class EntryHolder extends BaseRecyclerViewHolder<ConfigEntry> {

    public RelativeLayout entryRoot;

    public EntryHolder(View itemView, Context ctx) {
        super(itemView, ctx);
        entryRoot = itemView.findViewById(R.id.entry_root);
    }

    @Override
    public void bindData(int position) {
        // Cleared even when data or its view is null, so a rebound row never keeps the previous
        // entry's view.
        entryRoot.removeAllViews();
        if (data != null) {
            View view = data.view;
            if (view != null) {
                ViewGroup prav = (ViewGroup) view.getParent();
                if (prav != null) {
                    // An Android view can have only one parent, so without this addView would
                    // throw when the view moves between rows.
                    prav.removeView(view);
                }
                entryRoot.addView(view);
            }
        }
    }

    @Override
    public void recycle() {

    }
}
