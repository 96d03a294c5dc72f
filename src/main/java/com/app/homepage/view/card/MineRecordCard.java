/*
 * Shows a record tile that starts the short-video recorder when tapped. createViewHolder inflates
 * the tile and sets its height, and bindViewHolder only attaches the click handler, since the tile
 * shows no item data.
 */
package com.app.homepage.view.card;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;
import core.debug.log.helper.Logger;

import com.app.live.activity.ShortVideoRecorderActivity;
import com.app.live.uicommon.R;

public class MineRecordCard extends BaseCard {
    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, final Context context, String pageKey) {
        View view = LayoutInflater.from(context).inflate(R.layout.anchor_card_record, parent, false);
        view.setTag(R.id.card_id, MineRecordCard.this);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The height comes from the screen width through Logger.computeSize rather than from the
        // layout, so the tile scales with the device.
        layoutParams.height = Logger.computeSize(60.0F, DensityUtil.getScreenWidth(), 3);
        MineRecordHolder holder = new MineRecordHolder(view);
        return holder;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, final Context context, String pageKey) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context passed to bindViewHolder must be an Activity, or this cast throws
                // when the tile is tapped.
                ShortVideoRecorderActivity.startRecording((Activity) context, 1, 0, "");
            }
        });
    }

    public static class MineRecordHolder extends RecyclerView.ViewHolder {

        public MineRecordHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
