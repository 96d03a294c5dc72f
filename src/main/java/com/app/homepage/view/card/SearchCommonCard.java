/*
 * Fills a search module that shows a list of videos through its own adapter. createViewHolder
 * builds a SearchCommonVideoListView directly as the item view, passing the card flag and load
 * state narrowed to bytes. bindViewHolder casts the item view back and, for an ItemList payload,
 * sets the title by list type and stores the list on the view. It then replaces the adapter's
 * items and refreshes it.
 */
package com.app.homepage.view.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.uicommon.R;
import com.app.search.adapter.SearchCommonVideoListAdapter;
import com.app.search.view.SearchCommonVideoListView;
import app.counter.VideoEntry;
import app.resources.ResourceProvider;
import app.model2.ItemList;

import java.util.ArrayList;

public class SearchCommonCard extends BaseCard {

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
        // The cast holds because createViewHolder makes this view the holder's item view.
        SearchCommonVideoListView searchCommonVideoListView = (SearchCommonVideoListView)cardView;
        if (data != null && data.payload != null && data.payload instanceof ItemList) {
            ItemList itemList = (ItemList)data.payload;
            TextView titleText = searchCommonVideoListView.moduleName;
            if (titleText != null) {
                searchCommonVideoListView.data = itemList;
                // Type 2 shows the hotness title and type 3 the high-broadcaster title. Types 4
                // and 5 clear the title. Any other type leaves whatever text the recycled view
                // held.
                int type = itemList.type;
                if (type == 2) {
                    titleText.setText(ResourceProvider.getInstance().getString(R.string.search_hotness));
                } else if (type == 3) {
                    titleText.setText(ResourceProvider.getInstance().getString(R.string.search_high_broadcaster));
                } else if (type == 4 || type == 5) {
                    titleText.setText(null);
                }
            }
            SearchCommonVideoListAdapter adapter = searchCommonVideoListView.adapter;
            if (adapter != null) {
                // The adapter gets the list's type as sourceType and the ItemList itself as its
                // stat listener.
                adapter.sourceType = itemList.type;
                adapter.statListener = itemList;
                ArrayList<VideoEntry> newItems = itemList.items;
                // The adapter's own list is cleared and refilled, so it does not share the
                // payload's list. An empty or null items list leaves the adapter empty.
                if (adapter.items != null) {
                    adapter.items.clear();
                }
                if (newItems != null && newItems.size() > 0) {
                    adapter.items.addAll(newItems);
                }
                // A full refresh is used because every item may have changed.
                searchCommonVideoListView.adapter.notifyDataSetChanged();
            }
        }
        // This runs for every in-range index, whatever the payload.
        searchCommonVideoListView.setOnVideoClickListener(null);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Context context, String channelName) {
        // cardFlag and loadState are narrowed to byte for the view's constructor.
        final SearchCommonVideoListView searchCommonVideoListView = new SearchCommonVideoListView(context, (byte) cardFlag, (byte) loadState);
        searchCommonVideoListView.setTag(R.id.card_id, this);
        SearchCommonCardHolder searchCommonCardHolder = new SearchCommonCardHolder(searchCommonVideoListView);
        return searchCommonCardHolder;
    }

    public static class SearchCommonCardHolder extends RecyclerView.ViewHolder {

        /**
         * The holder only wraps the view. bindViewHolder reaches the view's fields through the
         * itemView cast.
         */
        public SearchCommonCardHolder(View itemView) {
            super(itemView);
        }
    }
}
