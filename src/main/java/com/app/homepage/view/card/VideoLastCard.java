/*
 * Renders a full-width end-of-list footer whose content follows the public bottomStatus field.
 * Status 1 shows a no-more-videos text, 2 shows the connection-error text, 0 shows the load-more
 * view with empty text, and any other value hides the row. bottomStatus is read only during bind,
 * so a change shows after the next bind.
 */
package com.app.homepage.view.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.common.helper.AppHelper;
import com.app.homepage.R;

public class VideoLastCard extends BaseCard {
    public VideoLastCard() {
    }

    /**
     * Starts at 1, so a footer bound before any update shows the end-of-list text.
     */
    public int bottomStatus = 1;

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int pos, Context context, String guid) {
        if (viewHolder == null || viewHolder.itemView == null || context == null) {
            return;
        }

        View itemView = viewHolder.itemView;
        ViewGroup.LayoutParams layoutParam = itemView.getLayoutParams();
        // Full span makes the footer cross every column, but only under
        // StaggeredGridLayoutManager; other layout params are left alone.
        if (layoutParam instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams)viewHolder.itemView.getLayoutParams()).setFullSpan(true);
        }
        itemView = viewHolder.itemView;
        // For guid 67 the footer is always hidden, whatever bottomStatus is.
        if (AppHelper.equalsInt(guid, 67)) {
            itemView.setVisibility(View.GONE);
            return;
        }

        TextView stateText = (TextView) itemView.findViewById(R.id.txt_loading_state);
        LinearLayout loadMoreImage = (LinearLayout) itemView.findViewById(R.id.img_load_more);
        // Every status sets both the text and the load-more view, so a recycled footer keeps
        // nothing from its previous status.
        if (bottomStatus == 1) {
            itemView.setVisibility(View.VISIBLE);
            stateText.setText(R.string.video_list_end_no_more);
            loadMoreImage.setVisibility(View.GONE);
        } else if (bottomStatus == 2) {
            itemView.setVisibility(View.VISIBLE);
            stateText.setText(R.string.tips_connection_error);
            loadMoreImage.setVisibility(View.GONE);
            itemView.setVisibility(View.VISIBLE);
        } else if (bottomStatus == 0) {
            itemView.setVisibility(View.VISIBLE);
            stateText.setText("");
            loadMoreImage.setVisibility(View.VISIBLE);
            itemView.setVisibility(View.VISIBLE);
        } else {
            // Any value other than 0, 1 or 2 hides the whole row.
            itemView.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Context context, String guid) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_info_lat_loadmore, parent, false);
        view.setTag(R.id.card_id, this);
        return new VideoLastCard.VideoLastCardHolder(view);
    }

    public static class VideoLastCardHolder extends RecyclerView.ViewHolder {
        public VideoLastCardHolder(View itemView) {
            super(itemView);
        }
    }

}
