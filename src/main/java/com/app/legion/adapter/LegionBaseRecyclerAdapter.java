/*
 * Base for data-bound list adapters. Each holder wraps a binding inflated from the layout a
 * subclass picks for the view type. Binding runs in the payload overload of onBindViewHolder,
 * which calls bindViewModel before bindItem so that bindItem can read the view model just
 * attached.
 */
package com.app.legion.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class LegionBaseRecyclerAdapter<T> extends RecyclerView.Adapter {
    public List<T> items;

    public T getItem(int position) {
        // Returns null when items is unset or position is past the end; negative positions are not
        // checked.
        if (items != null && getItemCount() > position) {
            return items.get(position);
        } else {
            return null;
        }
    }

    public abstract int getLayoutId(int viewType);

    public abstract void bindItem(ViewDataBinding binding, int position, List<Object> payloads);

    public abstract void bindViewModel(ViewDataBinding binding, int viewType, int position);

    @Override
    public int getItemCount() {
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), getLayoutId(viewType), parent, false);
        return new LegionBindingHolder(binding);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when it moves.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        LegionBindingHolder bindingHolder = (LegionBindingHolder) holder;
        bindViewModel(bindingHolder.binding, getItemViewType(position), position);
        bindItem(bindingHolder.binding, position, payloads);
    }

    /**
     * RecyclerView binds through the payload overload, so this two-argument version is left
     * without work.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LegionBindingHolder bindingHolder = (LegionBindingHolder) holder;
    }

    public interface ItemCallback<T> {

    }
}
