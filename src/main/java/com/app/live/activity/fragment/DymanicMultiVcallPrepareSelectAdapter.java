/*
 * RecyclerView adapter for a row of selectable FoldItemInfo thumbnails. Each row loads the item's
 * image and dims it to half opacity unless its expanded flag is set. Tapping a thumbnail makes it
 * the only expanded item, passes it to the host fragment through the listener and redraws the
 * whole list. The items list is assigned from outside and may be null, which shows an empty list.
 */
package com.app.live.activity.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.livesdk.R;
import com.app.view.LMCommonImageView;

import app.layout.FoldItemInfo;

import java.util.ArrayList;

public class DymanicMultiVcallPrepareSelectAdapter extends RecyclerView.Adapter {
    public ArrayList<FoldItemInfo> items;

    public interface SelectListener{
    }

    public SelectListener selectListener;
    public DymanicMultiVcallPrepareSelectAdapter(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHoder hoder = (ViewHoder) holder;
        // Positions past the list, and null entries, leave the recycled row as it was.
        if (this.items == null || this.items.size() <= position || this.items.get(position) == null) {
            return;
        }
        FoldItemInfo item = items.get(position);
        hoder.item = item;
        if (hoder.imageView != null && item != null) {
            hoder.imageView.loadImageWithCallback(item.imgRes, R.drawable.dy_multi_select_def_icon, null);
            if (!item.expanded) {
                hoder.imageView.setAlpha(0.5f);
            }else {
                hoder.imageView.setAlpha(1.0f);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (parent.getContext() == null) {
            return null;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(com.app.livesdk.R.layout.
                layout_uplive_prepare_dy_vcall_select_item, parent, false);
        return new ViewHoder(view);
    }

    public class ViewHoder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final LMCommonImageView imageView;
        public FoldItemInfo item;

        public ViewHoder(@NonNull View itemView) {
            super(itemView);
             imageView = (LMCommonImageView) itemView.findViewById(com.app.livesdk.R.id.img);
             // The listener is on the image rather than the whole row, so only taps on the
             // thumbnail select.
             imageView.setOnClickListener(v -> onClick(v));
        }

        @Override
        public void onClick(View v) {
            if (v == imageView && item != null && v != null) {
                // Single selection: every flag is cleared, then this row's flag is set; items must
                // hold no nulls here, unlike onBindViewHolder, which tolerates them.
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).expanded = false;
                }
                item.expanded = true;
                // The listener is cast to UpLivePrepareAdapterListener, so any other
                // SelectListener throws ClassCastException; its fragment's dynamicLayout becomes
                // the tapped item.
                if (selectListener != null) {
                    getLayoutPosition();
                    ((UpLivePrepareAdapterListener) selectListener).fragment.dynamicLayout = item;
                }
                // A full refresh re-binds every row, so the previous selection drops back to half
                // opacity.
                notifyDataSetChanged();

            }
        }
    }

}
