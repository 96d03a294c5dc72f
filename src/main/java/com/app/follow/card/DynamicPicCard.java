/*
 * Shows one picture tile inside a post's picture grid: bindViewHolder loads picUrl into a rounded
 * image and sizes it to a square of picSize pixels. When picUrls is non-empty, a tap records a
 * tracking event for dynamicBean and opens the picture viewer on the whole list at this tile's
 * position. picUrl, picUrls, picSize and dynamicBean are public fields the caller fills before
 * binding.
 */
package com.app.follow.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.app.router.DefaultRouter;
import base.app.stats.EventTracker;
import base.app.service.ServiceLocator;

import com.app.follow.bean.DynamicBean;
import com.app.homepage.R;
import com.app.homepage.view.card.BaseCard;
import com.app.view.FrescoImageWarpper;

import java.util.ArrayList;
import java.util.List;

public class DynamicPicCard extends BaseCard {

    public View itemView;
    public String picUrl;
    public List<String> picUrls;
    public int picSize;
    public DynamicBean dynamicBean;

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Context context, String source) {
        itemView = LayoutInflater.from(context).inflate(R.layout.dynamic_pic_item, parent, false);
        itemView.setTag(R.id.card_id, this);
        return new ViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, final Context context, String source) {
        // The plain tag is the ViewHolder set in its constructor; any other tag or none leaves the
        // view as it was.
        Object tag = holder.itemView.getTag();
        if (tag == null) {
            return;
        }
        if (!(tag instanceof ViewHolder)) {
            return;
        }
        ViewHolder dynamicHolder = (ViewHolder) holder.itemView.getTag();
        // bg_img_e8e8e8 is the placeholder shown while picUrl loads.
        dynamicHolder.picImage.loadImage(picUrl, R.drawable.bg_img_e8e8e8);
        // Radius comes from the radius_6 dimen and is applied equally to all four corners.
        int cornerRadius = (int) (context.getResources().getDimension(R.dimen.radius_6));
        dynamicHolder.picImage.setRoundingRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
        // The click reads dynamicBean, so it must be set whenever picUrls is non-empty; picUrls
        // must also be an ArrayList for the cast passed to showPics.
        if (picUrls != null && picUrls.size() > 0) {
            final int pos = position;
            dynamicHolder.picImage.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reported before the viewer opens, with the post's feed and user ids, the
                    // bean's getC and getD values and fixed arguments.
                    EventTracker.reportConditionalEvent(dynamicBean.getFeed_id(), dynamicBean.getUser_id(), dynamicBean.getC(), dynamicBean.getD(), "DynamicChildFragment", 15, true, false);
                    ((DefaultRouter) ServiceLocator.getInstance().dialogProvider).showPics(context, (ArrayList<String>) picUrls, pos);
                }
            });
        }
        // The cast requires the tile to sit in a RecyclerView laid out by a GridLayoutManager;
        // width and height both take picSize, so every tile is square.
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) dynamicHolder.picImage.getLayoutParams();
        layoutParams.width = picSize;
        layoutParams.height = picSize;
        dynamicHolder.picImage.setLayoutParams(layoutParams);
    }

    /**
     * setTag(this) is what bindViewHolder's instanceof check looks for.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public FrescoImageWarpper picImage;

        public ViewHolder(View itemView) {
            super(itemView);
            picImage = itemView.findViewById(R.id.dynamic_pic);
            itemView.setTag(this);
        }
    }

}
