/*
 * Shows a plain text heading row in the playground section. createViewHolder inflates the title
 * layout, and the holder stores itself as the view's plain tag. bindViewHolder takes the entry at
 * the given position in the channel's home page list. When that entry's payload is a String, it
 * writes the string into the title.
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

import java.util.ArrayList;

public class PlaygroundGameTitleCard extends HomeCommonCard {

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Context context, String channelName) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_playground_title_card, parent, false);
        view.setTag(R.id.card_id, this);
        return new PlaygroundGameTitleHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, Context context, String channelName) {
        if (holder == null) {
            return;
        }

        View cardView = holder.itemView;
        if (cardView == null || context == null) {
            return;
        }

        HomePageDataMgr homePageDataMgr = HomePageDataMgr.Holder.INSTANCE;
        ArrayList<VideoEntry> list = homePageDataMgr.getItemList(HomePageDataMgr.DataType.HOME_PAGE, channelName);

        // An empty list makes lastIndex -1, so every position returns here.
        int lastIndex = list.size() - 1;
        if (position < 0 || position > lastIndex) {
            return;
        }
        VideoEntry data = homePageDataMgr.getItemList(HomePageDataMgr.DataType.HOME_PAGE, channelName).get(position);
        // currentItem is set before the payload check, so it records the entry even when nothing
        // is shown.
        currentItem = data;

        // A payload that is not a String returns early and leaves a recycled view showing its
        // previous title.
        if (data == null || data.payload == null || !(data.payload instanceof String)) {
            return;
        }

        // This relies on the holder constructor storing itself as the plain tag. The card itself
        // sits under the separate card_id key.
        PlaygroundGameTitleHolder titleHolder = (PlaygroundGameTitleHolder) cardView.getTag();
        titleHolder.titleText.setText((String)currentItem.payload);
    }

    public static class PlaygroundGameTitleHolder extends RecyclerView.ViewHolder {

        public TextView titleText;

        public PlaygroundGameTitleHolder(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.tv_game_title);

            itemView.setTag(this);
        }
    }
}
