/*
 * Shows a grid of broadcasters under a description header, and each FondHomeData's total field
 * also serves as its view type: 0 is a broadcast cell, 1 a tag row, and any other value a text row
 * (the header uses 2). setItems adopts the list, counts the broadcasts that are already selected
 * into selectedCount, and inserts the header when needed. getItemViewType, the span lookup and
 * onCreateViewHolder all key off total, and onBindViewHolder fills each holder. Tapping a
 * broadcast's like icon toggles its select status, keeps selectedCount in step, caps it at seven
 * and reports each accepted change to _listener.
 */
package com.app.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.homepage.data.AdapterListener;
import app.homepage.model.FondHomeData;
import app.callback.DensityUtil;
import app.ui.toast.ToastUtils;

import com.app.homepage.FondTagView;
import com.app.homepage.bo.FondBroadcastBo;
import com.app.live.uicommon.R;
import com.app.view.BaseImageView;
import com.app.view.LowMemImageView;

import java.util.ArrayList;
import java.util.List;

public class FondListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Told of each accepted select toggle. If it is null, toggles still update the status, the
     * icon and the count.
     */
    public AdapterListener _listener;
    public Context context;
    /**
     * The backing list. setItems replaces it with the caller's own list object and may insert into
     * it, so the caller and the adapter share one list.
     */
    public List<FondHomeData> items = new ArrayList();
    /**
     * Number of broadcast cells whose select status reads 1. setItems recounts it, each icon tap
     * adjusts it, and a tap never leaves it above 7.
     */
    public int selectedCount = 0;
    /**
     * Fixed pixel height of every broadcast cell, computed once from the screen width when the
     * adapter is built.
     */
    public final int itemHeight = twitter4j.a_2.a(60.0f, DensityUtil.getScreenWidth(), 3);

    public FondListAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null argument is ignored and leaves the old list and count in place. Nothing here notifies
     * the RecyclerView, so the new rows appear only after a later data-change notification.
     */
    public void setItems(List<FondHomeData> newItems) {
        if (newItems == null) {
            return;
        }
        this.items = newItems;
        int count = 0;
        for (int i = 0; i < this.items.size(); i++) {
            FondHomeData item = this.items.get(i);
            // Only broadcast cells (total 0) with at least one broadcast are counted, and only
            // their first broadcast is checked, which is the same one onBindViewHolder shows.
            if (item != null && item.total == 0 && item.broadcasts.size() > 0) {
                FondBroadcastBo bo = item.broadcasts.get(0);
                if (bo != null) {
                    int selectStatus = bo.access_select_status(0, 1);
                    if (selectStatus == 1) {
                        count++;
                    }
                }
            }
        }
        this.selectedCount = count;
        // The header goes in front only when the list is empty or starts with a broadcast cell, so
        // a list already led by a header or tag row gets none. For example, [cell, cell] becomes
        // [header, cell, cell], and [] becomes [header].
        if (this.items.size() <= 0 || this.items.get(0).total == 0) {
            FondHomeData item2 = new FondHomeData();
            item2.total = 2;
            this.items.add(0, item2);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        // A null entry falls back to the base adapter's type, which is 0. It therefore gets a
        // broadcast holder, and its bind returns early.
        FondHomeData item = this.items.get(position);
        return item != null ? item.total : super.getItemViewType(position);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager gets the span rule. The lookup reads items each time it is
        // asked, so it follows later setItems calls.
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override // androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
                public int getSpanSize(int position) {
                    if (position >= 0 && position < FondListAdapter.this.items.size()) {
                        FondHomeData item = FondListAdapter.this.items.get(position);
                        // Broadcast cells take one span. Headers, tag rows, null entries and
                        // out-of-range positions take 3, which fills a row when the grid has three
                        // spans.
                        if (item != null && item.total == 0) {
                            return 1;
                        }
                    }
                    return 3;
                }
            });
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Skips positions outside the current list, which can occur when items was replaced
        // without a matching notification.
        if (holder == null || position < 0 || position >= this.items.size()) {
            return;
        }
        if (holder instanceof FondTextViewHolder) {
            FondTextViewHolder textHolder = (FondTextViewHolder) holder;
            FondHomeData item = this.items.get(position);
            if (item == null) {
                return;
            }
            // Only the header type sets text. Any other text-row type keeps whatever the layout or
            // an earlier bind left in the view.
            if (item.total == 2) {
                textHolder.titleView.setText(R.string.fond_setting_broadcaster_desc);
            }
        } else if (holder instanceof FondBroadcastViewHolder) {
            FondBroadcastViewHolder viewHolder = (FondBroadcastViewHolder) holder;
            FondHomeData item2 = this.items.get(position);
            if (item2 == null) {
                return;
            }
            List<FondBroadcastBo> boList = item2.broadcasts;
            if (boList == null || boList.isEmpty()) {
                return;
            }
            FondBroadcastBo broadcast = boList.get(0);
            if (broadcast == null) {
                return;
            }
            // -1 is MATCH_PARENT, so the cell fills its span's width and gets the fixed
            // itemHeight.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, this.itemHeight);
            // Picks side margins by column from the position. With the full-width header at 0 and
            // only cells after it, positions 1, 2 and 3 give modes 1, 2 and 0. These mean left
            // (16dp outer, 4dp inner), middle (10dp on each side) and right (4dp inner, 16dp
            // outer). The mapping assumes no other full-width row sits between the header and the
            // cells.
            int mode = position % 3;
            if (mode == 1) {
                layoutParams.setMargins(DensityUtil.dpToPx(16.0f), DensityUtil.dpToPx(5.0f), DensityUtil.dpToPx(4.0f), DensityUtil.dpToPx(5.0f));
                // Start and end margins are set as well, so the same gaps apply when the layout
                // runs right to left.
                layoutParams.setMarginStart(DensityUtil.dpToPx(16.0f));
                layoutParams.setMarginEnd(DensityUtil.dpToPx(4.0f));
            } else if (mode == 2) {
                layoutParams.setMargins(DensityUtil.dpToPx(10.0f), DensityUtil.dpToPx(5.0f), DensityUtil.dpToPx(10.0f), DensityUtil.dpToPx(5.0f));
                layoutParams.setMarginStart(DensityUtil.dpToPx(10.0f));
                layoutParams.setMarginEnd(DensityUtil.dpToPx(10.0f));
            } else {
                layoutParams.setMargins(DensityUtil.dpToPx(4.0f), DensityUtil.dpToPx(5.0f), DensityUtil.dpToPx(16.0f), DensityUtil.dpToPx(5.0f));
                layoutParams.setMarginStart(DensityUtil.dpToPx(4.0f));
                layoutParams.setMarginEnd(DensityUtil.dpToPx(16.0f));
            }
            viewHolder.itemView.setLayoutParams(layoutParams);
            String bgUrl = broadcast.access_cover_url("", 1);
            String nickName = broadcast.access_broadcast_name("", 1);
            // Used only for the initial icon. The click handler reads the status again, so
            // repeated taps on the same cell alternate correctly.
            final int selectStatus = broadcast.access_select_status(0, 1);
            viewHolder.coverImage.loadImageWithCallback(bgUrl, R.drawable.default_bg_new, null);
            viewHolder.nameText.setText(nickName);
            if (selectStatus == 1) {
                viewHolder.likeIcon.setImageResource(R.drawable.feed_liked_personal_icon);
            } else {
                viewHolder.likeIcon.setImageResource(R.drawable.feed_like_follow_icon);
            }
            viewHolder.likeIcon.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    // Currently selected: decrement the count and show the unselected icon. The
                    // (0, 2) call is the one paired with that icon.
                    if (broadcast.access_select_status(0, 1) == 1) {
                        FondListAdapter fondListAdapter = FondListAdapter.this;
                        fondListAdapter.selectedCount--;
                        broadcast.access_select_status(0, 2);
                        viewHolder.likeIcon.setImageResource(R.drawable.feed_like_follow_icon);
                    } else {
                        // Not selected: the count is raised first and rolled back if it passes
                        // seven. For example, with 7 selected a tap makes 8, shows the limit
                        // toast, restores 7 and returns without touching the broadcast or
                        // notifying _listener.
                        FondListAdapter fondListAdapter2 = FondListAdapter.this;
                        fondListAdapter2.selectedCount = fondListAdapter2.selectedCount + 1;
                        if (FondListAdapter.this.selectedCount > 7) {
                            ToastUtils.showResource(FondListAdapter.this.context, R.string.fond_select_limit, 0);
                            FondListAdapter fondListAdapter3 = FondListAdapter.this;
                            fondListAdapter3.selectedCount--;
                            return;
                        }
                        broadcast.access_select_status(1, 2);
                        viewHolder.likeIcon.setImageResource(R.drawable.feed_liked_personal_icon);
                    }
                    // Reached only when the status actually changed.
                    if (FondListAdapter.this._listener != null) {
                        FondListAdapter.this._listener.onSelectChanged(broadcast);
                    }
                }
            });
        } else if (holder instanceof FondTagViewHolder) {
            FondTagViewHolder viewHolder2 = (FondTagViewHolder) holder;
            FondHomeData item3 = this.items.get(position);
            if (item3 == null) {
                return;
            }
            View itemView = viewHolder2.itemView;
            // The item view of a tag holder is the FondTagView built in onCreateViewHolder, and
            // the item's tags are passed straight to it.
            if (itemView != null && (itemView instanceof FondTagView)) {
                ((FondTagView) itemView).setData(item3.tags);
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 inflates the broadcast layout, and 1 builds a FondTagView in code with no
        // layout params taken from parent. Every other type, including the header's 2, gets the
        // text layout.
        if (viewType == 0) {
            return new FondBroadcastViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_fond_broadcast, parent, false));
        }
        if (viewType == 1) {
            FondTagView tagView = new FondTagView(this.context);
            return new FondTagViewHolder(tagView);
        }
        return new FondTextViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_fond_text, parent, false));
    }

    /**
     * Caches the cover, like-icon and name views of item_fond_broadcast, so a bind does not look
     * them up again.
     */
    public static class FondBroadcastViewHolder extends RecyclerView.ViewHolder {
        public final LowMemImageView coverImage;
        public final BaseImageView likeIcon;
        public final TextView nameText;

        public FondBroadcastViewHolder(View itemView) {
            super(itemView);
            this.coverImage = (LowMemImageView) itemView.findViewById(R.id.fond_broadcast_cover_iv);
            this.likeIcon = (BaseImageView) itemView.findViewById(R.id.fond_broadcast_like_iv);
            this.nameText = (TextView) itemView.findViewById(R.id.fond_broadcast_name_tv);
        }
    }

    public static class FondTagViewHolder extends RecyclerView.ViewHolder {
        public FondTagViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the title view of item_fond_text, which the header row fills.
     */
    public static class FondTextViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;

        public FondTextViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.fond_title_tv);
        }
    }
}
