/*
 * Lists share targets in a RecyclerView, showing at most eight until showAll is set. A tap on a
 * row reports that target's id through an IntCallback.
 */
package com.app.live.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.live.utils.ShareTargets.ShareTarget;
import com.app.livesdk.R;
import com.facebook.drawee.view.SimpleDraweeView;

import app.push.IntCallback;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class OtherShareAdapter extends RecyclerView.Adapter {
    /**
     * While false, getItemCount stops at 8. A new value shows only after the adapter is notified
     * or laid out again.
     */
    public boolean showAll = false;
    public IntCallback listener;
    public List<ShareTarget> shareItems = new ArrayList<>();

    /**
     * The targets are copied into this adapter's own list. A null argument leaves the list empty.
     */
    public OtherShareAdapter(LinkedList<ShareTarget> otherShareList) {
        if (otherShareList == null) {
            return;
        }
        this.shareItems.addAll(otherShareList);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout params set on the item's root in XML are not
        // applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_other_share, null);
        return new ShareViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ShareViewHolder shareViewHolder = (ShareViewHolder) holder;
        shareViewHolder.nameView.setText(shareItems.get(position).nameRes);
        shareViewHolder.iconView.setImageResource(shareItems.get(position).iconRes);
        // The tap reports the id of the target at this position. Without a listener, nothing
        // happens.
        shareViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onResult(shareItems.get(position).id);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (showAll) {
            return shareItems.size();
        }

        // Example: 11 targets show 8 until showAll is true; 5 targets show all 5.
        if (shareItems.size() > 8) {
            return 8;
        }

        return shareItems.size();
    }

    public static class ShareViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView iconView;
        public TextView nameView;

        public ShareViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.item_other_icon);
            nameView = itemView.findViewById(R.id.item_other_name);
        }
    }
}
