/*
 * Holds the avatar, title and description views of a private-live banner item, found by id once
 * when the holder is created so an adapter can bind them directly.
 */
package com.app.widget.banner.video;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.livesdk.R;
import com.app.view.LMCommonImageView;

/**
 * Description: NFT私密直播标签
 */
public class NFTPriBannerHolder extends RecyclerView.ViewHolder {

    public final LMCommonImageView avatarImage;
    public final TextView titleText;
    public final TextView descText;

    public NFTPriBannerHolder(@NonNull View itemView) {
        super(itemView);
        avatarImage = itemView.findViewById(R.id.iv_avatar_pri);
        titleText = itemView.findViewById(R.id.tv_title_pri);
        descText = itemView.findViewById(R.id.tv_pri_desc);
    }
}
