/*
 * Wraps another LegionBaseRecyclerAdapter and, when hasLoadMore is set, appends a footer row whose
 * text follows loadState. Layout lookup, view-model creation, item binding and view types pass to
 * the delegate everywhere except the footer position. The rows shown come from the delegate's
 * items, not this wrapper's own.
 */
package com.app.legion.adapter;

import android.annotation.SuppressLint;

import androidx.databinding.ViewDataBinding;

import com.app.legion.viewmodel.LegionListLoadMoreViewModel;
import com.app.live.uicommon.R;
import com.app.live.uicommon.databinding.ListLoadMoreLayoutBinding;

import java.util.List;

import app.resources.ResourceProvider;

public class LegionRefreshLoadMoreAdapter<T> extends LegionBaseRecyclerAdapter<T> {
    public final int loadMoreLayoutId;
    public final int LOAD_MORE_VIEW_TYPE;
    public boolean hasLoadMore = false;
    public int loadState;
    public final LegionBaseRecyclerAdapter<T> delegate;

    public LegionRefreshLoadMoreAdapter(LegionBaseRecyclerAdapter<T> delegate) {
        this.delegate = delegate;
        loadMoreLayoutId = R.layout.list_load_more_layout;
        LOAD_MORE_VIEW_TYPE = Integer.MAX_VALUE;
        // Starts in state 2. setHasStableIds must be called before any observer is registered,
        // which the constructor guarantees.
        loadState = 2;
        setHasStableIds(true);
    }

    @Override
    public int getLayoutId(int viewType) {
        if (viewType == LOAD_MORE_VIEW_TYPE) {
            return loadMoreLayoutId;
        }
        return this.delegate.getLayoutId(viewType);
    }

    @Override
    public void bindItem(ViewDataBinding binding, int position, List<Object> payloads) {
        int itemViewType = getItemViewType(position);
        if (itemViewType != LOAD_MORE_VIEW_TYPE) {
            this.delegate.bindItem(binding, position, payloads);
        } else {
            // load states: 1 loading, 2 no more data, 3 connection error
            String loadMoreText = "";
            // A loadState outside 1 to 3 leaves the footer text empty.
            switch (loadState) {
                case 3:
                    loadMoreText = ResourceProvider.getInstance().getString(R.string.tips_connection_error);
                    break;
                case 1:
                    loadMoreText = ResourceProvider.getInstance().getString(R.string.video_list_end_loading);
                    break;
                case 2:
                    loadMoreText = ResourceProvider.getInstance().getString(R.string.video_list_end_no_more);
                    break;
            }
            ((ListLoadMoreLayoutBinding) binding).viewModel.loadMoreText.set(loadMoreText);
        }
    }

    @Override
    public void bindViewModel(ViewDataBinding binding, int viewType, int position) {
        // The footer's view model is created fresh on each bind and is not kept in any
        // ViewModelStore.
        if (viewType != LOAD_MORE_VIEW_TYPE) {
            this.delegate.bindViewModel(binding, viewType, position);
        } else {
            ((ListLoadMoreLayoutBinding) binding).setViewModel(new LegionListLoadMoreViewModel());
        }
    }

    @Override
    public int getItemCount() {
        // With 10 delegate items and hasLoadMore set, there are 11 rows and the footer sits at
        // position 10.
        return hasLoadMore ? this.delegate.getItemCount() + 1 : this.delegate.getItemCount();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer; every other position keeps the delegate's view
        // type, so the delegate binds positions 0 to its count minus 1.
        if (this.hasLoadMore && position == getItemCount() - 1) {
            return LOAD_MORE_VIEW_TYPE;
        }
        return this.delegate.getItemViewType(position);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void refresh() {
        // Both are notified because the delegate is a separate adapter with its own observers.
        notifyDataSetChanged();
        this.delegate.notifyDataSetChanged();
    }
}
