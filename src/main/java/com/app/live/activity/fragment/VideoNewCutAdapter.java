/*
 * Binds a horizontal strip of thumbnail images, one per file path in items. Each thumbnail is
 * drawn at a fixed width except the last, whose width is scaled from the part of duration left
 * after the full PER_TIME slices. Views are inflated from item_video_new_cut and held by the
 * nested ViewHolder.
 */
package com.app.live.activity.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.app.live.uicommon.R;
import com.app.view.LowMemImageView;

import java.util.ArrayList;

import app.pay.CommonUtils2;
import app.callback.DensityUtil;

public class VideoNewCutAdapter extends RecyclerView.Adapter {
    public ArrayList<String> items;
    public int itemWidth;
    public long duration;
    /**
     * The span each non-last thumbnail stands for, in the same unit as duration.
     */
    public static final int PER_TIME = 6000;

    public VideoNewCutAdapter(ArrayList<String> imgs,long duration) {
        super();
        items = imgs;
        this.duration = duration;
        // One tenth of DensityUtil.k(), fixed at construction.
        itemWidth = DensityUtil.k() / 10;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = ((ViewHolder) holder);
        // Example: 4 items and duration 20000 give lastTime = 20000 - 3*6000 = 2000. The width is
        // then 2000/20000*itemWidth, a tenth of itemWidth, rounded up.
        if (position == items.size() - 1) {
            float numbers = (items.size() - 1);
            float lastTime = duration - numbers*PER_TIME;
            float finalWidth = (lastTime / (float)duration) * itemWidth;
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewHolder.image
                    .getLayoutParams();
            lp.width = (int) Math.ceil(finalWidth);
            viewHolder.image.setLayoutParams(lp);
        } else {
            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) viewHolder.image
                    .getLayoutParams();
            lp1.width = itemWidth;
            viewHolder.image.setLayoutParams(lp1);
        }
        String pathName = items.get(position);
        if (!pathName.startsWith("file:/"))
            pathName = CommonUtils2.concatTwoStrings("file://", pathName);
        viewHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        viewHolder.image.loadImageWithCallback(pathName,R.drawable.default_bmp,null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(),R.layout.item_video_new_cut,null);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LowMemImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (LowMemImageView)itemView.findViewById(R.id.item_video_new_img);
        }
    }

}
