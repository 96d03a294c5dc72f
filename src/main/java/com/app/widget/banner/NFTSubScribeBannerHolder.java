/*
 * Holds the title, description and image views of one banner item so an adapter can bind data
 * without searching the layout again.
 */
package com.app.widget.banner;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.livesdk.R;
import com.app.view.ServerFrescoImage;

/**
 * 轮播图viewholder
 */
public class NFTSubScribeBannerHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView descView;
    public ServerFrescoImage imageView;

    /**
     * Each view is looked up once here by id in the item layout.
     */
    public NFTSubScribeBannerHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        imageView = (ServerFrescoImage) itemView.findViewById(R.id.iv_show);
        descView = (TextView) itemView.findViewById(R.id.tv_desc);
    }
}
