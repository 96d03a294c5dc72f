/*
 * Shows a list of share targets, each as an icon with a name, and reports a tap on an icon through
 * an integer callback that carries that target's id. setShareItems replaces the backing list and
 * refreshes the whole view. onCreateViewHolder inflates one row layout, and onBindViewHolder fills
 * that row from the target at its position. The listener and text color are public fields that are
 * read at bind or click time, so they can be set at any point before they are used.
 */
package com.app.user.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;

import app.push.IntCallback;

import com.app.live.utils.ShareTargets;
import com.app.livesdk.R;
import com.app.view.BaseImageView;

import java.util.LinkedList;

public class ShareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    public Context context;
    /**
     * Starts empty, so getItemCount returns 0 until items are set. setShareItems stores the
     * caller's list object itself.
     */
    public LinkedList<ShareTargets.ShareTarget> shareItems = new LinkedList<>();
    public IntCallback shareListener;
    @ColorInt
    public int textColor;

    public ShareAdapter(Context context) {
        this.context = context;
    }

    public void setShareItems(LinkedList<ShareTargets.ShareTarget> items) {
        // A null list is ignored, which leaves the current items and the view unchanged.
        if (items == null) {
            return;
        }
        
        shareItems = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return shareItems.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder == null || holder.itemView == null) {
            return;
        }
        if (holder instanceof ShareViewHolder) {
            if (position >= 0 && position < shareItems.size()) {
                ShareViewHolder viewHolder = (ShareViewHolder) holder;
                final ShareTargets.ShareTarget target = shareItems.get(position);
                if (target != null) {
                    viewHolder.icon.setImageResource(target.iconRes);
                    viewHolder.name.setText(target.nameRes);
                    // Zero means no color was set, so the layout's own color stays. A fully
                    // transparent color is also 0, so it cannot be applied this way.
                    if (textColor != 0) {
                        viewHolder.name.setTextColor(textColor);
                    }
                    // The listener is read on each click, not at bind time, so a listener set
                    // later still receives taps. Only the icon is clickable, not the name.
                    viewHolder.icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (shareListener != null) {
                                shareListener.onResult(target.id);
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShareViewHolder(LayoutInflater.from(context).inflate(R.layout.item_share, parent, false));
    }

    public static class ShareViewHolder extends RecyclerView.ViewHolder {
        public final BaseImageView icon;
        public final TextView name;

        public ShareViewHolder(View itemView) {
            super(itemView);
            icon = (BaseImageView) itemView.findViewById(R.id.share_icon);
            name = (TextView) itemView.findViewById(R.id.share_name_tv);
        }
    }
}
