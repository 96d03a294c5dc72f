/*
 * Draws a header card holding a "nearby" selector and two tabs (user list and live) for the
 * home-page list keyed by title. createViewHolder inflates the layout and tags the view twice:
 * once with this card under card_id, and once with the holder as the plain tag. bindViewHolder
 * looks up the entry at the position and marks the selector selected. It then wires click handlers
 * that swap the tab styling and send an event code to the ResultCallback given through
 * setListener. The handlers read currentItem and listener only when clicked.
 */
package com.app.homepage.view.card;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.homepage.card.ResultCallback;
import app.counter.VideoEntry;
import app.jsbridge.StatReporter;

import com.app.homepage.R;
import com.app.homepage.presenter.HomePageDataMgr;

public class VideoNearBySelectCard extends BaseCard {
    /**
     * Caches the selector and the two tab views, then stores itself as the view's plain tag so
     * bindViewHolder can get it back from itemView.
     */
    public static class VideoNearBySelectCardHolder extends RecyclerView.ViewHolder {
        public final TextView nearbySelectView;
        public TextView userListTabView;
        public TextView liveTabView;

        public VideoNearBySelectCardHolder(View itemView) {
            super(itemView);
            this.nearbySelectView = (TextView) itemView.findViewById(R.id.nearby_select);
            this.liveTabView = (TextView) itemView.findViewById(R.id.tv_live);
            this.userListTabView = (TextView) itemView.findViewById(R.id.tv_user_list);
            itemView.setTag(this);
        }


    }

    /**
     * Gets the tab events; while it is null, clicks only restyle the tabs and send nothing.
     */
    public ResultCallback listener;

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, Context c, String title) {
        if(holder == null || holder.itemView == null || c == null) {
            return;
        }
        int size = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, title).size();
        // The position must lie in 0..size-1; with an empty list size-1 is -1, so nothing binds.
        if(position >=0 && position <= size-1){
            VideoEntry videoEntry = (VideoEntry) HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, title).get(position);
            View itemView = holder.itemView;
            // The cast expects the plain tag set by the holder's constructor; the card reference
            // sits under the separate card_id key.
            VideoNearBySelectCardHolder tag = (VideoNearBySelectCardHolder) itemView.getTag();

            tag.nearbySelectView.setSelected(true);
            tag.nearbySelectView.setEnabled(true);

            // The user-list tab takes the selected style (white text, bg_say_hi_bnt background),
            // the live tab goes back to black text, and event code 39 is sent.
            tag.userListTabView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    tag.userListTabView.setSelected(true);
                    tag.liveTabView.setSelected(false);
                    tag.userListTabView.setTextColor(Color.parseColor("#FFFFFF"));
                    tag.liveTabView.setTextColor(Color.parseColor("#000000"));
                    tag.liveTabView.setBackgroundResource(R.drawable.uplive_details_text_backgroud);
                    tag.userListTabView.setBackgroundResource(R.drawable.bg_say_hi_bnt);
                    if (listener != null) {
                        listener.onEvent((byte) 39, currentItem, currentItem.rank);
                    }

                }

            });

            // The live tab mirrors the user-list handler, with the styles swapped and event code
            // 38.
            tag.liveTabView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    tag.userListTabView.setSelected(false);
                    tag.liveTabView.setSelected(true);
                    tag.liveTabView.setTextColor(Color.parseColor("#FFFFFF"));
                    tag.userListTabView.setTextColor(Color.parseColor("#000000"));
                    tag.liveTabView.setBackgroundResource(R.drawable.bg_say_hi_bnt);
                    tag.userListTabView.setBackgroundResource(R.drawable.uplive_details_text_backgroud);
                    if (listener != null) {
                        listener.onEvent((byte) 38, currentItem, currentItem.rank);
                    }

                }
            });
            // The selector sends the same code 39 as the user-list tab; activity stat 17 is
            // reported only when a listener exists.
            tag.nearbySelectView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    tag.nearbySelectView.setSelected(true);
                    if (listener != null) {
                        StatReporter.reportActivity(17);
                        listener.onEvent((byte) 39, currentItem, currentItem.rank);
                    }
                }
            });
            // This is assigned after the handlers are wired, but they read the card's currentItem
            // at click time. A click therefore reports whichever entry this card bound most
            // recently.
            currentItem = videoEntry;
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Context c, String title) {
        View view = LayoutInflater.from(c).inflate(R.layout.item_video_nearby_select_card, parent, false);
        // The card is stored under card_id so the card can be found from the view, apart from the
        // holder tag.
        view.setTag(R.id.card_id, this);

        return new VideoNearBySelectCardHolder(view);
    }

    @Override
    public void setListener(ResultCallback listener) {
        // Because the handlers read the field when clicked, a new listener also takes effect on
        // views that are already bound.
        this.listener = listener;
    }
}
