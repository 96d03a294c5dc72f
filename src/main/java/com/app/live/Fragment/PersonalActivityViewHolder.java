/*
 * Shows a banner of activities inside a list item. When bound to a ListHolder, bindData turns its
 * ActivityInfo2 entries into BannerData, gives it to the RecyclerViewBanner with auto play on, and
 * refreshes the banner's adapter if one exists.
 */
package com.app.live.Fragment;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torrovex.tasksystem.banner.BannerData;
import com.torrovex.tasksystem.banner.BannerItemData;
import com.app.widget.banner.RecyclerViewBanner;

import app.activity.ActivityInfo2;

import java.util.ArrayList;
import java.util.List;

import app.menu.ListHolder;
import app.menu.DataHolder;

public class PersonalActivityViewHolder extends MyAttributeAdapter.PersonalBaseViewHolder {
    public RecyclerViewBanner banner;

    public PersonalActivityViewHolder(@NonNull View itemView, Context context) {
        super(itemView, context);

        // The item view itself is the banner, so the inherited rootView is cast instead of being
        // looked up by id.
        banner = (RecyclerViewBanner) rootView;
    }

    @Override
    public void bindData(@NonNull RecyclerView.ViewHolder viewHolder, DataHolder data, boolean hasTab) {
        // Data of any other type is skipped, and the banner keeps whatever it showed before.
        if (viewHolder != null && data != null && data instanceof ListHolder) {

            ListHolder listData = (ListHolder) data;

            banner.setAutoPlaying(true);
            banner.setBannerData(getBannerData(listData.entries));
            banner.setBannerClickListener(new RecyclerViewBanner.BannerClickListener() {
                @Override
                public void onBannerClick(int position) {
                }
            });

            if (null != banner.adapter) {
                banner.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds one banner item per entry, in list order, with an empty id, keeping only each entry's
     * image and url; an empty list gives BannerData holding an empty list.
     */
    private BannerData getBannerData(List<ActivityInfo2> entries) {
        BannerData data = new BannerData();
        int num = entries.size();
        List<BannerItemData> list = new ArrayList<>();

        for (int i = 0; i < num; i++) {
            ActivityInfo2 item = entries.get(i);
            list.add(new BannerItemData("", null, item.image, item.url, null, null, null));
        }
        data.data = new ArrayList<>(list);
        return data;
    }
}
