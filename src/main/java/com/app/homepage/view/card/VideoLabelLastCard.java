/*
 * Renders a full-width footer row at the end of a list, with content chosen from the public
 * loadState field. State 1 shows the go-see row, whose button forwards taps to clickListener; 2
 * shows the connection-error text; 0 shows the load-more view; any other value hides the row.
 * loadState is read only during bind, so a change shows after the next bind. For guid 67 the row
 * is hidden whatever loadState holds.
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

public class VideoLabelLastCard extends BaseCard {
    /**
     * Starts at 1, so a footer bound before any update shows the go-see row.
     */
    public int loadState = 1;
    public View.OnClickListener clickListener;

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
        // Returns before the button listener is attached, so a hidden footer gets none.
        if (AppHelper.equalsInt(guid, 67)) {
            itemView.setVisibility(View.GONE);
            return;
        }

        TextView stateText = (TextView) itemView.findViewById(R.id.txt_loading_state);
        LinearLayout loadMoreImage = (LinearLayout) itemView.findViewById(R.id.img_load_more);
        LinearLayout llGoSee = (LinearLayout) itemView.findViewById(R.id.ll_go_see);
        TextView tvGoSee = itemView.findViewById(R.id.tv_go_see);
        // clickListener is read at tap time, so assigning it later works without rebinding; while
        // it is null, taps do nothing.
        tvGoSee.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        });
        // Each state sets the text, the load-more view and the go-see row, so a recycled footer
        // keeps nothing from its previous state.
        if (loadState == 1) {
            itemView.setVisibility(View.VISIBLE);
            stateText.setText("");
            loadMoreImage.setVisibility(View.GONE);
            llGoSee.setVisibility(View.VISIBLE);

        } else if (loadState == 2) {
            itemView.setVisibility(View.VISIBLE);
            stateText.setText(R.string.tips_connection_error);
            loadMoreImage.setVisibility(View.GONE);
            itemView.setVisibility(View.VISIBLE);
            llGoSee.setVisibility(View.GONE);
        } else if (loadState == 0) {
            itemView.setVisibility(View.VISIBLE);
            stateText.setText("");
            loadMoreImage.setVisibility(View.VISIBLE);
            itemView.setVisibility(View.VISIBLE);
            llGoSee.setVisibility(View.GONE);
        } else {
            // Any value other than 0, 1 or 2 hides the whole row.
            itemView.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Context context, String guid) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_label_last, parent, false);
        view.setTag(R.id.card_id, this);
        return new VideoLabelLastCard.VideoLastCardHolder(view);
    }

    public static class VideoLastCardHolder extends RecyclerView.ViewHolder {
        public VideoLastCardHolder(View itemView) {
            super(itemView);
        }
    }

}
