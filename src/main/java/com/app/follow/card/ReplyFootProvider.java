/*
 * Binds the footer row under a reply list; its look is chosen by ReplyFootBean.getImgStatus.
 * Status 0 shows the "more" image with a "view all replies" tip filled with the bean's foot tip.
 * Status 1 shows "view more replies", and status 2 shows the up image with "collapse". Any other
 * value hides the image and text and shows the loading spinner. createViewHolder inflates the
 * footer layout, and the holder caches its three views.
 */
package com.app.follow.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.follow.bean.ReplyFootBean;
import com.app.homepage.R;
import com.app.view.CircleRotateLoadingView;
import com.app.view.LowMemImageView;

import app.dynamic.binder.ItemViewBinder;
import app.resources.ResourceProvider;

public class ReplyFootProvider extends ItemViewBinder {
    @Override
    public void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        ReplyFootProvider.ViewHolder viewHolder = (ReplyFootProvider.ViewHolder) holder;
        ReplyFootBean bean = (ReplyFootBean) item;
        // Visibilities are reset first because a recycled holder may still be in the spinner
        // state. Without this, a status 0, 1 or 2 row could keep its image and tip hidden.
        viewHolder.loadingView.setVisibility(View.GONE);
        viewHolder.footImage.setVisibility(View.VISIBLE);
        viewHolder.tipText.setVisibility(View.VISIBLE);
        if (bean.getImgStatus() == 0) {
            viewHolder.footImage.setPlaceholder(R.drawable.dynamic_reply_more);
            // formatString fills the view_all_replies format with getFootTip, so a tip such as
            // "12" appears wherever that string's placeholder sits.
            viewHolder.tipText.setText(ResourceProvider.getInstance().formatString(R.string.view_all_replies,bean.getFootTip()));
        } else if (bean.getImgStatus() == 1) {
            viewHolder.footImage.setPlaceholder(R.drawable.dynamic_reply_more);
            viewHolder.tipText.setText(ResourceProvider.getInstance().getString(R.string.view_more_replies));
        } else if (bean.getImgStatus() == 2) {
            viewHolder.footImage.setPlaceholder(R.drawable.dynamic_reply_up);
            viewHolder.tipText.setText(ResourceProvider.getInstance().getString(R.string.collapse));
        } else {
            // Example: status 3, or any negative value, reaches this branch and leaves only the
            // spinner visible.
            viewHolder.footImage.setVisibility(View.GONE);
            viewHolder.tipText.setVisibility(View.GONE);
            viewHolder.loadingView.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.reply_foot_provider, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Static nested class: it holds only view references and needs no provider state.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LowMemImageView footImage;
        public TextView tipText;
        public CircleRotateLoadingView loadingView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tipText = itemView.findViewById(R.id.reply_footer_tip);
            footImage = itemView.findViewById(R.id.reply_footer_img);
            loadingView = itemView.findViewById(R.id.loading_watch);
            itemView.setTag(this);
        }

    }
}
