/*
 * Recycler adapter that builds every row, whatever its viewType, as an EntryHolder inflated from
 * layout_entry_root using the presenter's context; onCreateViewHolder just forwards to
 * createItemViewHolder.
 */
package com.torrovex.video.chat.manager.entry;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.adapter.BaseRecyclerAdapter;
import com.app.common.adapter.BaseRecyclerViewHolder;
import com.app.livesdk.R;

class LiveBottomEntryPresenter$3 extends BaseRecyclerAdapter {
    public final LiveBottomEntryPresenter2 presenter;

    public LiveBottomEntryPresenter$3(LiveBottomEntryPresenter2 presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public BaseRecyclerViewHolder createItemViewHolder(
            @NonNull ViewGroup parent, int viewType) {
        // The row is inflated against parent for its layout parameters but left unattached, since
        // the RecyclerView adds it when binding.
        return new EntryHolder(this.inflater.inflate(
                R.layout.layout_entry_root, parent, false), this.presenter.getContext());
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType) {
        return this.createItemViewHolder(parent, viewType);
    }
}
