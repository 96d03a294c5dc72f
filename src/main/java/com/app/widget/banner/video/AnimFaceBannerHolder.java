/*
 * Holds the entrance layout of a face-animation banner item, found by id once when the holder is
 * created, so an adapter can bind it directly.
 */
package com.app.widget.banner.video;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.live.boost.view.AnimFaceEntranceLayout;
import com.app.livesdk.R;

/**
 * Description: 动态表情
 */
public class AnimFaceBannerHolder extends RecyclerView.ViewHolder {
    public AnimFaceEntranceLayout entranceLayout;

    public AnimFaceBannerHolder(@NonNull View itemView) {
        super(itemView);
        entranceLayout = itemView.findViewById(R.id.face_anim_entrance_layout);
    }
}
