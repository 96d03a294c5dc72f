/*
 * Shows background images from a list of URLs, one per row item. Each item is sized on bind to a
 * third of the display width after an 18dp allowance, or to 114dp when no width is available. The
 * holder is a bare anonymous ViewHolder, so the image view is looked up by id on every bind.
 */
package com.app.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.homepage.R;
import com.app.view.LowMemImageView;

import app.device.DeviceInfo;

import java.util.List;

public class NearByIntersUserBgAdapter extends RecyclerView.Adapter {
    public List<String> bgItems;
    /**
     * Recomputed on every bind from the current display, so any value set from outside is
     * overwritten.
     */
    public int itemWidth;

    public NearByIntersUserBgAdapter() {
    }

    @Override
    public int getItemCount() {
        if (bgItems == null) {
            return 0;
        }
        return bgItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if(bgItems==null){
            return;
        }
        String url = bgItems.get(position);
        WindowManager mWm = (WindowManager) viewHolder.itemView.getContext().getSystemService(Context.WINDOW_SERVICE);
        if (mWm != null) {
            // The default display's width in pixels.
            itemWidth = mWm.getDefaultDisplay().getWidth();
        }
        // Example: a 1080px display at density 3 allows 54px for the 18dp, giving (1080 - 54) / 3
        // = 342px per item.
        if (itemWidth == 0) {
            itemWidth = DeviceInfo.dpToPx(114.0f);
        } else {
            itemWidth = (itemWidth - DeviceInfo.dpToPx(18.0f)) / 3;
        }
        LowMemImageView imageView = viewHolder.itemView.findViewById(R.id.li_user_bg);
        // A layout without this view gets no sizing or image.
        if (imageView==null){
            return;
        }
        //为了适配屏幕大小，直接设置宽度
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width= itemWidth;
        imageView.setLayoutParams(layoutParams);

        imageView.loadImageWithCallback(url, 0,null);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_near_by_bg, parent, false);
        // RecyclerView.ViewHolder is abstract, so an anonymous subclass is needed to wrap the
        // inflated view.
        RecyclerView.ViewHolder h = new RecyclerView.ViewHolder(view) {
            @Override
            public String toString() {
                return super.toString();
            }
        };
        return h;
    }
}
