/*
 * Inflates and binds one award tile, showing its name, count and image, sized as a square a third
 * of the grid's width. createViewHolder tags the item view with the card itself so the adapter can
 * recover it when binding. bindViewHolder relies on awards and gridLayoutManager having been set
 * by the caller; while either is null, or the holder is of another type, it leaves the views
 * untouched.
 */
package com.app.homepage.newcomer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;

import com.app.homepage.R;
import com.app.homepage.newcomer.bean.NewcomerAwardInfo;
import com.app.homepage.view.card.BaseCard;
import com.app.view.LMCommonImageView;

import java.util.List;

public class NewcomerCard extends BaseCard {

    public List<NewcomerAwardInfo> awards;
    public GridLayoutManager gridLayoutManager;

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, Context context, String sceneStr) {

        if (holder instanceof ViewHolder && awards != null) {
            ViewHolder vh = (ViewHolder)holder;

            // position indexes awards directly, so it must be below the list's size or get throws;
            // a null entry skips binding.
            NewcomerAwardInfo model = this.awards.get(position);
            if (model != null && gridLayoutManager != null) {
                // three columns with 8dp spacing on both sides
                int itemWidth = (gridLayoutManager.getWidth() - DensityUtil.dp(8.0F) * 2) / 3;
                vh.nameView.setText(model.getName());
                vh.countView.setText(model.getCount());
                // The image is a square half the tile's side: with a 1080 px grid and dp(8) giving
                // 24 px, itemWidth is (1080 - 48) / 3 = 344, so the image is 172 px.
                ViewGroup.LayoutParams lp = vh.imageView.getLayoutParams();
                lp.width = itemWidth / 2;
                lp.height = itemWidth / 2;
                vh.imageView.setLayoutParams(lp);
                vh.imageView.loadImage(model.getImg(), -1, null);

                // The same params variable is reused for the whole tile, which becomes an
                // itemWidth square.
                lp = vh.itemView.getLayoutParams();
                lp.width = itemWidth;
                lp.height = itemWidth;
                vh.itemView.setLayoutParams(lp);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Context context, String sceneStr) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.new_comer_item, parent, false);
        // The adapter's onBindViewHolder reads this keyed tag to find the card that should bind
        // the row.
        itemView.setTag(R.id.card_id, this);
        ViewHolder vh = new ViewHolder(itemView);
        return vh;
    }

    /**
     * Caches the tile's count, image and name views once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView countView;
        public final LMCommonImageView imageView;
        public final TextView nameView;

        public ViewHolder(View vItem) {
            super(vItem);
            this.countView = (TextView)vItem.findViewById(R.id.tv_new_comer_gift_num);
            this.imageView = (LMCommonImageView)vItem.findViewById(R.id.liv_new_comer_gift);
            this.nameView = (TextView)vItem.findViewById(R.id.tv_new_comer_gift_name);
            // Stores the holder as the view's plain tag, separate from the card stored under the
            // card_id key.
            vItem.setTag(this);
        }
    }

}
