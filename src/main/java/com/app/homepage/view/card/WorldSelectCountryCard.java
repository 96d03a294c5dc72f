/*
 * Shows the currently selected country's name and flag for a home-page entry whose payload is a
 * CountryResponse. The card builds on HomeCommonCard, and its holder extends HomeCommonCardHolder.
 * setListener writes into the listener field inherited from HomeCommonCard. Entries are resolved
 * from HomePageDataMgr's HOME_PAGE list for the passed eventGroupId, and the holder is found
 * through the view's plain tag.
 */
package com.app.homepage.view.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.homepage.R;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.user.World.bean.CountryBean;
import com.app.view.LMCommonImageView;

import app.global.CountryCodes;
import app.counter.VideoEntry;
import app.homepage.card.ResultCallback;
import app.global.main.CountryResponse;

public class WorldSelectCountryCard extends HomeCommonCard {

    @Override
    public void bindViewHolder(
            RecyclerView.ViewHolder holder, int position, Context context, String eventGroupId) {
        if (holder == null || holder.itemView == null || context == null) {
            return;
        }

        int cnt = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, eventGroupId).size();
        // Positions outside 0..cnt-1 are ignored. An empty list makes every position invalid.
        if (position < 0 || position > cnt - 1) {
            return;
        }

        VideoEntry entry = (VideoEntry) HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, eventGroupId).get(position);
        View itemView = holder.itemView;
        currentItem = entry;

        Object object = itemView.getTag();
        if (object instanceof SelectHolder) {
            SelectHolder sh = (SelectHolder) object;
            // The cast is unchecked: a payload of any other type throws ClassCastException, and
            // only null is handled by returning.
            CountryResponse currentCountry = (CountryResponse) entry.payload;
            if (currentCountry == null)
                return;
            CountryBean countryBean = currentCountry.getCurrentCountry();
            // With no current country or an empty name, neither the text nor the flag is updated.
            if (countryBean == null || TextUtils.isEmpty(countryBean.name)) {
                return;
            }
            sh.countryNameText.setText(countryBean.name);
            // The flag URL is derived from the country code, and default_bmp is the placeholder
            // drawable passed with it.
            sh.countryImg.displayImage(CountryCodes.getCountryFlagUrl(countryBean.code), R.drawable.default_bmp, null);
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Context context, String eventGroupId) {
        View itemView =
                LayoutInflater.from(context)
                        .inflate(
                                R.layout.card_world_select_country,
                                parent,
                                false);
        itemView.setTag(R.id.card_id, this);
        RecyclerView.ViewHolder holder = new SelectHolder(itemView);
        return holder;
    }

    @Override
    public void setListener(ResultCallback listener) {
        // Stores into the inherited listener field. bindViewHolder here does not read it.
        this.listener = listener;
    }


    /**
     * Adds the flag image and name text to the common holder, then sets itself as the plain tag
     * that bindViewHolder checks.
     */
    public static class SelectHolder extends HomeCommonCardHolder {

        public LMCommonImageView countryImg;
        public TextView countryNameText;

        public SelectHolder(View itemView) {
            super(itemView);
            countryImg = itemView.findViewById(R.id.world_select_img);
            countryNameText = itemView.findViewById(R.id.world_select_txt);
            TextView filterText = itemView.findViewById(R.id.world_select_filter);
            this.itemView.setTag(this);
        }
    }

}
