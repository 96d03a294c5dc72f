/*
 * Inflates a fixed placeholder layout for a home-page slot and shows no entry data. The holder
 * only records itself as the view's plain tag. Binding checks the position against the shared
 * HomePageDataMgr list and reads the entry, but changes no view.
 */
package com.app.homepage.view.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.counter.VideoEntry;
import com.app.homepage.R;
import com.app.homepage.presenter.HomePageDataMgr;

public class QuavoRiaEmptyCard extends HomeCommonCard {
    public static class QuavoRiaEmptyCardHolder extends HomeCommonCardHolder {
        public QuavoRiaEmptyCardHolder(View view) {
            super(view);
            view.setTag(this);
        }
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, Context context, String classify) {
        if (holder == null || holder.itemView == null || context == null) {
            return;
        }
        int count = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, classify).size();
        // Positions outside the shared list return early. With an empty list, count - 1 is -1, so
        // every position returns here.
        if (position < 0 || position > count - 1) {
            return;
        }

        // The cast expects a VideoEntry; any other element type at this position would throw
        // ClassCastException.
        VideoEntry item = (VideoEntry) HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, classify).get(position);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Context context, String classify) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.video_follow_empty, parent, false);
        // The card goes under the R.id.card_id key, which is kept apart from the plain tag that
        // the holder sets on the same view.
        itemView.setTag(R.id.card_id, this);
        return new QuavoRiaEmptyCardHolder(itemView);
    }


}
