/*
 * Binds the header row of a search section. createViewHolder inflates the head layout and stores
 * the card under card_id. The holder caches the title, more container and bottom layout and stores
 * itself as the plain tag. bindViewHolder finds the entry by channel and index and, when its
 * payload is a Marker2, attaches SearchHeadCard$1 to the more container. That listener opens the
 * interest video list.
 */
package com.app.homepage.view.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.uicommon.R;
import app.counter.VideoEntry;
import app.model2.Marker2;

import java.util.ArrayList;

public class SearchHeadCard extends BaseCard {

    /**
     * This holds the time of the last accepted tap from any row this card bound. It starts at 0
     * and is written only by SearchHeadCard$1.
     */
    public long lastClickTime;

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int index, final Context context, final String channelName) {
        if (holder == null) {
            return;
        }
        View cardView = holder.itemView;
        if (cardView == null || context == null) {
            return;
        }
        final HomePageDataMgr homePageDataMgr = HomePageDataMgr.Holder.INSTANCE;
        ArrayList<VideoEntry> list = homePageDataMgr.getItemList(HomePageDataMgr.DataType.HOME_PAGE, channelName);
        int listSize = list.size();
        // With an empty list the upper bound is -1, so any index returns here.
        if (index < 0 || index > (listSize - 1)) {
            return;
        }
        VideoEntry data = homePageDataMgr.getItemList(HomePageDataMgr.DataType.HOME_PAGE, channelName).get(index);
        // currentItem is set before the tag and payload checks, so it records the entry even when
        // nothing is attached.
        currentItem = data;
        Object tag = cardView.getTag();
        if ((tag == null) || !(tag instanceof SearchHeadCardHolder)) {
            return;
        }

        // Only a Marker2 payload attaches a listener. Any other payload leaves the more container
        // with whatever listener an earlier bind set.
        if (data.payload != null && data.payload instanceof Marker2) {
            SearchHeadCardHolder holder2 = (SearchHeadCardHolder) tag;
            Marker2 title = (Marker2) data.payload;
            holder2.moreContainer.setOnClickListener(new SearchHeadCard$1(this, context));
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Context context, String channelName) {
        // The holder constructor stores itself as the plain tag, and the card goes under the
        // separate card_id key just after.
        SearchHeadCardHolder holder = new SearchHeadCardHolder(
                LayoutInflater.from(context).inflate(R.layout.view_search_head, parent, false));
        holder.itemView.setTag(R.id.card_id, this);
        return holder;
    }

    public static class SearchHeadCardHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final View moreContainer;
        public final View bottomLayout;

        public SearchHeadCardHolder(View itemView) {
            super(itemView);
            this.titleText = (TextView) itemView.findViewById(R.id.head_title_tv);
            this.moreContainer = itemView.findViewById(R.id.more_container);
            this.bottomLayout = itemView.findViewById(R.id.bottom_layout);
            itemView.setTag(this);
        }
    }

}
