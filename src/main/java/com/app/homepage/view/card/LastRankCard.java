/*
 * Supplies a low-data card. createViewHolder inflates the card_world_low_data layout, tags the
 * view with this card under card_id and attaches a LowDataHolder as the default tag.
 * bindViewHolder only checks the position against the home-page list for the given type and
 * records that entry as currentItem.
 */
package com.app.homepage.view.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.counter.VideoEntry;
import app.homepage.card.ResultCallback;

import com.app.homepage.R;
import com.app.homepage.presenter.HomePageDataMgr;

public class LastRankCard extends HomeCommonCard {
    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, Context context, String type) {
        if (holder == null || holder.itemView == null || context == null) {
            return;
        }
        int dataCount = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, type).size();
        // With an empty list the bound is -1, so every position returns early.
        if (position < 0 || position > dataCount - 1) {
            return;
        }
        VideoEntry entry = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, type).get(position);
        final View convertView = holder.itemView;
        this.currentItem = entry;
        Object tag = convertView.getTag();
        if (tag instanceof LowDataHolder){

        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int position, Context context, String type) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.card_world_low_data, parent, false);
        convertView.setTag(R.id.card_id, this);
        LowDataHolder holder = new LowDataHolder(convertView);
        return holder;
    }

    @Override
    public void setCallback(ResultCallback callback) {

    }

    /**
     * Caches no child views; its tag lets bindViewHolder tell that the view belongs to a low-data
     * card.
     */
    public static class LowDataHolder extends HomeCommonCard.HomeCommonCardHolder {
        public LowDataHolder(View itemView) {
            super(itemView);
            itemView.setTag(this);
        }
    }

}
