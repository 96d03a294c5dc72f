/*
 * Shows up to three overlapping avatars from avatarItems, each 12dp narrower than the one before
 * and stacked so that earlier avatars draw on top. Each item's label is passed to loadAvatar as
 * the image, and its selected flag picks the HIVE_AVART scene over DEFAULT.
 */
package com.app.user.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;

import com.app.homepage.R;
import com.app.user.view.UserAvartView;

import java.util.List;

import app.model4.SearchResult;

public class NearByIntersUserAdapter extends RecyclerView.Adapter {
    public List<SearchResult.SearchItem> avatarItems;

    public NearByIntersUserAdapter() {
    }

    @Override
    public int getItemCount() {
        if (avatarItems == null) {
            return 0;
        }
        // Only the first three items are ever shown, however long the list is.
        return Math.min(avatarItems.size(), 3);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        AvatarViewHolder holder = (AvatarViewHolder) viewHolder;
        if(avatarItems==null || avatarItems.size()==0){
            return;
        }
        //为了适配3个图片大小不一样的UI
        int imageWidth = DensityUtil.dpToPx(60.0f) - (DensityUtil.dpToPx(12.0f)*position);
        holder.avatarView.setImageWidthHeight(imageWidth);
        // A 1dp opaque white border is drawn around each avatar.
        holder.avatarView.setBorder(DensityUtil.dpToPx(1.0f), Color.parseColor("#FFFFFFFF"));
        // A Z of 20, 19 and 18 puts each earlier avatar above the later ones where they overlap.
        holder.avatarView.setTranslationZ(20-position);
        SearchResult.SearchItem avatarItem = avatarItems.get(position);
        if (avatarItem != null) {
            holder.avatarView.loadAvatar(avatarItem.label, R.drawable.default_icon,avatarItem.selected?UserAvartView.Scene.HIVE_AVART:UserAvartView.Scene.DEFAULT);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_near_by_user_head, parent, false);
        AvatarViewHolder h = new AvatarViewHolder(view);
        return h;
    }

    public static class AvatarViewHolder extends RecyclerView.ViewHolder {
        public final UserAvartView avatarView;

        public AvatarViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.ri_head);
        }
    }
}
