/*
 * Shows a row of share-target icons whose selected flags live in shareItems, filled by the caller.
 * Each tap edits those flags in place and calls notifyDataSetChanged, so every icon rebinds and
 * setSelected follows its flag.
 */
package com.app.dynamic.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import helper.common.text.StringUtil;

import com.app.live.uicommon.R;
import com.app.live.utils.ShareTargets;
import com.app.view.BaseImageView;

import java.util.ArrayList;
import java.util.List;

public class DynamicPublishShareAdapter extends RecyclerView.Adapter {
    public List<ShareTargets.ShareTarget> shareItems = new ArrayList<>();

    @Override
    public int getItemCount() {
        return this.shareItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder shareHolder = (ViewHolder) holder;
        shareHolder.shareImage.setImageResource(this.shareItems.get(position).iconRes);
        shareHolder.shareImage.setSelected(this.shareItems.get(position).selected);
        shareHolder.shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtil.isFastClick()) {
                    // Tapping the selected icon only clears it; tapping another icon first clears
                    // every flag, so it ends up the only one selected. Example: flags [true,
                    // false, false], tap index 2 gives [false, false, true]; a second tap on index
                    // 2 gives all false.
                    if (shareItems.get(position).selected) {
                        shareItems.get(position).selected = false;
                    } else {
                        for (int i = 0; i < DynamicPublishShareAdapter.this.shareItems.size(); i++) {
                            shareItems.get(i).selected = false;
                        }
                        shareItems.get(position).selected = true;
                    }
                    notifyDataSetChanged();
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_publish_share, null));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public BaseImageView shareImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.shareImage = (BaseImageView) itemView.findViewById(R.id.img_share);
        }
    }
}
