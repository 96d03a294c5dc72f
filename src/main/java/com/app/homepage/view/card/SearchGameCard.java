/*
 * Fills the search games module. createViewHolder builds a SearchGameView as the item view,
 * passing the card flag and load state as bytes. bindViewHolder casts it back and, for an ItemList
 * payload, stores the list on the view and sets the topic title. It then refills the
 * SearchGameAdapter with the list's items and refreshes it.
 */
package com.app.homepage.view.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.uicommon.R;
import com.app.search.adapter.SearchGameAdapter;
import com.app.search.view.SearchGameView;
import app.counter.VideoEntry;
import app.resources.ResourceProvider;
import app.model2.ItemList;

import java.util.ArrayList;

public class SearchGameCard extends BaseCard {

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int index, Context context, final String channelName) {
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
        if (index < 0 || index > (listSize - 1)) {
            return;
        }
        final VideoEntry data = homePageDataMgr.getItemList(HomePageDataMgr.DataType.HOME_PAGE, channelName).get(index);
        // The cast holds because createViewHolder uses this view as the item view.
        SearchGameView view = (SearchGameView)cardView;
        if (data != null && data.payload != null && data.payload instanceof ItemList) {
            ItemList itemList = (ItemList)data.payload;
            view.data = itemList;
            // Type 5 clears the topic title, and every other type shows the search-games string.
            if (itemList.type == 5) {
                view.topicName.setText(null);
            } else {
                view.topicName.setText(ResourceProvider.getInstance().getString(R.string.search_games));
            }
            SearchGameAdapter adapter = view.adapter;
            if (adapter != null) {
                // Unlike SearchCommonCard, only the stat listener is passed and no source type is
                // set on the adapter.
                adapter.statListener = itemList;
                ArrayList<VideoEntry> newItems = itemList.items;
                // Clearing before adding replaces the previous bind's items. An empty or null
                // items list leaves the adapter empty.
                if (adapter.items != null) {
                    adapter.items.clear();
                }
                if (newItems != null && newItems.size() > 0) {
                    adapter.items.addAll(newItems);
                }
                view.adapter.notifyDataSetChanged();
            }
        }
        // This runs for every in-range index, even when the payload is not an ItemList.
        view.setOnVideoClickListener(null);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Context context, String channelName) {
        final SearchGameView view = new SearchGameView(context, (byte) cardFlag, (byte) loadState);
        view.setTag(R.id.card_id, this);
        SearchGameCardHolder holder = new SearchGameCardHolder(view);
        return holder;
    }

    public static class SearchGameCardHolder extends RecyclerView.ViewHolder {

        public SearchGameCardHolder(View itemView) {
            super(itemView);
        }
    }
}
