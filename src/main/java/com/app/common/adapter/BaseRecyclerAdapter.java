/*
 * Generic RecyclerView adapter base that owns the item list and leaves holder creation to
 * subclasses. On bind it stores the item in the holder's data field and the position in a view
 * tag, then calls the holder's bindData. The shared onClick reads that tag back and reports the
 * position to the listener. setOrAddItem and replaceAll change the list and send the matching
 * change notifications.
 */
package com.app.common.adapter;

import vcall.VcallItemList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.common.R;

import app.groupaudio.GroupAudioVcallControl;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T, VH extends BaseRecyclerViewHolder> extends RecyclerView.Adapter implements View.OnClickListener {
    public ArrayList<T> items;
    public Context context;
    public VcallItemList listener;
    public final LayoutInflater inflater;
    /**
     * Read at each bind; turning it off does not remove a click listener already set on a view
     * bound earlier.
     */
    public boolean clickEnabled = true;

    public BaseRecyclerAdapter(Context context, VcallItemList listener) {
        this.context = context;
        items = new ArrayList<T>();
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
        items = new ArrayList<T>();
        inflater = LayoutInflater.from(context);
    }

    public abstract VH createItemViewHolder(ViewGroup parent, int viewType);

    /**
     * An index at or past the end appends instead of placing the item at that index. With 3 items,
     * index 5 adds the item at position 3 and notifies a change at position 3.
     */
    public void setOrAddItem(int index, T item) {
        if (index < items.size()) {
            items.set(index, item);
            notifyItemChanged(index);
        } else {
            items.add(item);
            notifyItemChanged(items.size() - 1 < 0 ? 0 : items.size() - 1);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Removal of the old range is notified before the insert. For example, 4 old and 2 new items
     * give removed(0,4) then inserted(0,2).
     */
    public void replaceAll(List<T> list) {
        int delCount = items.size();
        if (delCount > 0) {
            items.clear();
            notifyItemRangeRemoved(0, delCount);
        }
        this.items.addAll(list);
        notifyItemRangeInserted(0, this.items.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        VH holder = createItemViewHolder(parent, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH viewholder = (VH) holder;
        T item = (T) this.items.get(position);
        if (clickEnabled) {
            viewholder.itemView.setOnClickListener(this);
        }
        // The position is captured at bind time, and this is the value onClick later reports.
        viewholder.itemView.setTag(R.id.base_adapter_position, position);
        viewholder.data = item;
        viewholder.bindData(position);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        VH viewholder = (VH) holder;
        super.onViewRecycled(viewholder);
        viewholder.recycle();
    }

    /**
     * The listener is cast to GroupAudioVcallControl, so only that type may be passed as the
     * listener. The click is reported with both flags false, and views without an Integer tag are
     * ignored.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            Object valueObj = v.getTag(R.id.base_adapter_position);
            if (valueObj instanceof Integer) {
                GroupAudioVcallControl oi = (GroupAudioVcallControl) this.listener;
                oi.onItemClick(((Integer) valueObj).intValue(), false, false);
            }
        }
    }
}
