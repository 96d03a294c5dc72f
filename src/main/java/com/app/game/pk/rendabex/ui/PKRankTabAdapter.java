/*
 * Outer adapter for a horizontally paged ranking view, where each item is a whole page with its
 * own vertical list of PkUser rows. The constructor fixes the pages to types 1 and 2. Type 1 pages
 * show firstTabItems and other types show secondTabItems, and callers fill both lists directly.
 * Each page wraps a NewPkRankAdapter that is handed its page's list on bind. updateUserState edits
 * rows in both lists and then rebinds.
 */
package com.app.game.pk.rendabex.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.game.pk.rendabex.NewPkRankAdapter;
import com.app.game.pk.rendabex.PkRankAdapter;
import com.app.livesdk.R;

import java.util.ArrayList;
import java.util.List;

import app.pk2.PkSupportAllRequest;

public class PKRankTabAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Maps position to page type, and getItemCount returns its size, so the two entries added in
     * the constructor give two pages.
     */
    public List<Integer> tabTypes = new ArrayList<>();
    public PkRankAdapter.PkRankListener itemListener;
    /**
     * A null list hides both the list and the empty text on its page. An empty list shows only the
     * empty text.
     */
    public List<PkSupportAllRequest.PkUser> firstTabItems;
    public List<PkSupportAllRequest.PkUser> secondTabItems;
    public boolean isHost;

    public PKRankTabAdapter(Context context, boolean isHost, PkRankAdapter.PkRankListener itemListener){
        this.context = context;
        this.itemListener = itemListener;
        this.isHost = isHost;

        tabTypes.add(1);
        tabTypes.add(2);

        notifyDataSetChanged();
    }

    /**
     * Sets isFollowed on every row whose uid matches, in both lists, because one user can appear
     * on both pages. TextUtils.equals treats two nulls as equal, so a null uid matches rows whose
     * uid is null.
     */
    public void updateUserState(String uid, boolean isFollow){
        if(firstTabItems != null){
            for (PkSupportAllRequest.PkUser item : firstTabItems){
                if(TextUtils.equals(item.uid, uid)){
                    item.isFollowed = isFollow;
                }
            }
        }
        if(secondTabItems != null){
            for(PkSupportAllRequest.PkUser item : secondTabItems){
                if(TextUtils.equals(item.uid, uid)) {
                    item.isFollowed = isFollow;
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return tabTypes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull  RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        int type = tabTypes.get(position);
        // Any type other than 1 reads secondTabItems.
        List<PkSupportAllRequest.PkUser> items = type == 1 ? firstTabItems : secondTabItems;
        if (items == null) {
            viewHolder.recyclerView.setVisibility(View.GONE);
            viewHolder.emptyView.setVisibility(View.GONE);
        } else if (items.isEmpty()) {
            viewHolder.recyclerView.setVisibility(View.GONE);
            viewHolder.emptyView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.recyclerView.setVisibility(View.VISIBLE);
            // The inner adapter gets this same list object, so in-place changes to the outer lists
            // reach it on its next notify.
            viewHolder.adapter.items = items;
            viewHolder.adapter.notifyDataSetChanged();
            viewHolder.emptyView.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_recylerview, parent, false);
        return new ViewHolder(context, itemView, itemListener);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public NewPkRankAdapter adapter;
        public RecyclerView recyclerView;
        public View emptyView;

        public ViewHolder(Context context, @NonNull View itemView, PkRankAdapter.PkRankListener itemListener) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            // isHost is read when the holder is built, so changing the field later does not affect
            // pages that already exist.
            adapter = new NewPkRankAdapter(context, isHost, false, itemListener);
            recyclerView.setAdapter(adapter);
            emptyView = itemView.findViewById(R.id.txt_empty);
        }
    }
}
