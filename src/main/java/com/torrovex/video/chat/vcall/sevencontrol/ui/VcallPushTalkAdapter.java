/*
 * Binds the seat grid's PushTalkItem list to item_vcall_push_talk cells and passes each holder the
 * current highlight index. The first setItemList loads the list with a full refresh. Later calls
 * swap the items and notify position by position, using lastStatuses as a record of the last user
 * id and muted flag seen at each position. A click whose view carries a position tag becomes an
 * onItemSelected call with the item at that position.
 */
package com.torrovex.video.chat.vcall.sevencontrol.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import vcall.VcallItemList;
import com.torrovex.video.chat.vcall.sevencontrol.PushTalkItem;

import base.live.video.chat.vcall.control.ui.ItemSelectListener;

import com.app.common.adapter.BaseRecyclerAdapter;
import com.app.common.adapter.BaseRecyclerViewHolder;
import com.app.livesdk.R;

import java.util.HashMap;
import java.util.List;

public class VcallPushTalkAdapter extends BaseRecyclerAdapter {
    public int highlightIndex;
    /**
     * Maps a position to the uid followed by the muted flag; for example, uid u7 unmuted gives
     * "u7false". An empty string marks a seat without a user.
     */
    public HashMap<Integer, String> lastStatuses;
    /** The seat item picked in the grid, if any. */
    public PushTalkItem selectedItem;

    public VcallPushTalkAdapter(Context context, VcallItemList l) {
        super(context, l);
        lastStatuses = new HashMap<>();
    }

    /**
     * The mode is set from highlightIndex on every bind, so a new index appears only on cells that
     * are bound again.
     */
    public void bindHolder(VcallPushTalkHolder holder) {
        holder.setMode(highlightIndex);
    }

    /**
     * Only stores the index; cells pick it up the next time they are bound.
     */
    public void setHighlightIndex(int index) {
        this.highlightIndex = index;
    }

    /** A tapped seat goes to the seat grid's own listener (ItemSelectListener); other listeners take the base's click. */
    @Override
    public void onClick(View v) {
        Object tag = v.getTag(R.id.base_adapter_position);
        if (listener instanceof ItemSelectListener && tag instanceof Integer) {
            int position = (Integer) tag;
            // An out-of-range position, or an entry that is not a PushTalkItem, is passed on as
            // null together with the position.
            Object item = position >= 0 && position < items.size() ? items.get(position) : null;
            ((ItemSelectListener) listener).onItemSelected(item instanceof PushTalkItem ? (PushTalkItem) item : null, position);
            return;
        }
        super.onClick(v);
    }

    @Override
    public BaseRecyclerViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent);
    }

    public VcallPushTalkHolder createHolder(ViewGroup parent) {
        View inflate = inflater.inflate(R.layout.item_vcall_push_talk, parent, false);
        return new VcallPushTalkHolder(inflate, context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int pos) {
        super.onBindViewHolder(baseHolder, pos);
        VcallPushTalkHolder holder = (VcallPushTalkHolder) baseHolder;
        bindHolder(holder);
    }

    /**
     * When the adapter is empty, it records statuses, adds the items and sends one full data-set
     * change. Otherwise it replaces the items and checks each position. A seat with a user is
     * always notified, because its status ends with the muted flag and so is never empty. An empty
     * seat is notified only if a user was recorded there before.
     */
    public void setItemList(List allItems) {
        int oldCount = items.size();
        if (oldCount > 0) {
            items.clear();
            items.addAll(allItems);

            int newCount = allItems.size();
            for (int i = 0; i < newCount; i++) {
                PushTalkItem t = (PushTalkItem) allItems.get(i);
                String lastItem = lastStatuses.get(i);
                if (t != null && t.user != null) {
                    String status = t.user.uid + t.user.muted;

                    if (!TextUtils.isEmpty(lastItem) && !TextUtils.isEmpty(status)
                            && !lastItem.equals(status)
                            || TextUtils.isEmpty(lastItem) && !TextUtils.isEmpty(status)
                            || !TextUtils.isEmpty(lastItem) && !TextUtils.isEmpty(status)) {
                        notifyItemChanged(i);

                        String s = "11 lastStatus : " + lastItem + " status : " + status;
                    }

                    lastStatuses.put(i, status);
                } else {
                    if (!TextUtils.isEmpty(lastItem)) {
                        String s = "22 lastStatus : " + lastItem;
                        notifyItemChanged(i);
                    }

                    lastStatuses.put(i, "");
                }
            }
        } else {
            int newCount = allItems.size();
            for (int i = 0; i < newCount; i++) {
                PushTalkItem t = (PushTalkItem) allItems.get(i);
                if (t != null && t.user != null) {
                    String status = t.user.uid + t.user.muted;
                    lastStatuses.put(i, status);
                } else {
                    lastStatuses.put(i, "");
                }
            }

            items.addAll(allItems);
            super.notifyDataSetChanged();
        }


    }

    /**
     * The count is read before clearing so the removal notice covers every old row. lastStatuses
     * is emptied as well, and the empty items list sends the next setItemList down the
     * full-refresh path, which rebuilds the statuses.
     */
    public void clearItems() {
        this.selectedItem = null;
        int itemCount = items.size();
        items.clear();
        notifyItemRangeRemoved(0, itemCount);

        lastStatuses.clear();
    }
}
