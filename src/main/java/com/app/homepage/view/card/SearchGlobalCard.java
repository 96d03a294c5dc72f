/*
 * Fills the search country module. createViewHolder builds a SearchGlobalView as the item view,
 * passing the card flag and load state as bytes. bindViewHolder looks up the entry by channel and
 * index and, for a CountryList payload, replaces the adapter's countries and refreshes it. No
 * title is set here.
 */
package com.app.homepage.view.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.uicommon.R;
import com.app.search.adapter.SearchGlobalAdapter;
import com.app.search.view.SearchGlobalView;
import com.app.user.global.presenter.bo.CountryBo;
import app.counter.VideoEntry;
import app.model2.CountryList;

import java.util.ArrayList;

public class SearchGlobalCard extends BaseCard {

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
        // With an empty list the upper bound is -1, so any index returns here.
        if (index < 0 || index > (listSize - 1)) {
            return;
        }
        final VideoEntry data = homePageDataMgr.getItemList(HomePageDataMgr.DataType.HOME_PAGE, channelName).get(index);
        SearchGlobalView view = (SearchGlobalView)cardView;
        // This returns before the adapter is touched, so a non-CountryList payload leaves the
        // previous countries showing.
        if (data == null || data.payload == null || !(data.payload instanceof CountryList)) {
            return;
        }

        CountryList countryList = (CountryList)data.payload;
        SearchGlobalAdapter adapter = view.adapter;
        if (adapter != null) {
            ArrayList<CountryBo> countries = countryList.countries;
            // The adapter's own list is cleared, then refilled from the payload. A null or empty
            // countries list ends with an empty adapter.
            if (adapter.countries != null) {
                adapter.countries.clear();
            }
            if (countries != null && countries.size() > 0) {
                adapter.countries.addAll(countries);
            }
            // A full refresh is used because every country may have changed.
            view.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Context context, String channelName) {
        // cardFlag and loadState are narrowed to byte for the view's constructor.
        final SearchGlobalView view = new SearchGlobalView(context, (byte) cardFlag, (byte) loadState);
        view.setTag(R.id.card_id, this);
        SearchGlobalCardHolder holder = new SearchGlobalCardHolder(view);
        return holder;
    }

    public static class SearchGlobalCardHolder extends RecyclerView.ViewHolder {

        public SearchGlobalCardHolder(View itemView) {
            super(itemView);
        }
    }
}
