/*
 * Footer card at the end of a video list. It inflates a load-more layout and tags the view with
 * the card. On each bind it shows an end-of-list message, a connection-error message or a loading
 * indicator, chosen by comparing the instance state with 1, 2 and the static loadingState. In a
 * staggered grid it spans every column. State changes show up only after the holder is rebound.
 */
package com.app.follow.recyadapter;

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
import com.app.homepage.view.card.BaseCard;

public class DynamicVideoLastCard extends BaseCard {
    /**
     * Static, so it is shared by all instances and defaults to 0. State 1 and 2 are checked first,
     * so if this is set to 1 or 2, the earlier branch wins.
     */
    public static int loadingState;
    public int state = 1;

    public static class VideoLastCardHolder extends RecyclerView.ViewHolder {
        public VideoLastCardHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup, int i, Context context, String str) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.load_more_provider, viewGroup, false);
        // The tag lets code holding only the view reach the card that created it.
        inflate.setTag(R.id.card_id, this);
        return new VideoLastCardHolder(inflate);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int i, Context context, String str) {
        if (viewHolder != null && viewHolder.itemView != null && context != null) {
            if (viewHolder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) viewHolder.itemView.getLayoutParams()).setFullSpan(true);
            }
            View view = viewHolder.itemView;
            // When str matches 67 through AppHelper.equalsInt, the footer is hidden and state is
            // ignored.
            if (AppHelper.equalsInt(str, 67)) {
                // 8 is View.GONE and 0 is View.VISIBLE.
                view.setVisibility(8);
                return;
            }
            TextView textView = (TextView) view.findViewById(R.id.txt_loading_state);
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.img_load_more);
            int currentState = this.state;
            if (currentState == 1) {
                view.setVisibility(0);
                textView.setText(R.string.video_list_end_no_more);
                linearLayout.setVisibility(8);
            } else if (currentState == 2) {
                view.setVisibility(0);
                textView.setText(R.string.tips_connection_error);
                linearLayout.setVisibility(8);
                view.setVisibility(0);
            } else if (currentState == loadingState) {
                view.setVisibility(0);
                textView.setText("");
                linearLayout.setVisibility(0);
                view.setVisibility(0);
            } else {
                // Any other state, for example 3 while loadingState is 0, hides the footer.
                view.setVisibility(8);
            }
        }
    }
}
