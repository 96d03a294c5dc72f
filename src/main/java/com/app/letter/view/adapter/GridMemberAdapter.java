/*
 * Shows group members as a grid of avatars, each with its worn badge, plus an extra icon for
 * members with role 0. Each cell binds straight from the items list, which the constructor sets to
 * an empty list.
 */
package com.app.letter.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;
import com.app.letter.data.UserInfo;
import com.app.live.uicommon.R;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import com.app.view.RoundedImageStyle;

import java.util.ArrayList;
import java.util.List;

public class GridMemberAdapter extends RecyclerView.Adapter {

    public LayoutInflater inflater;
    public List<UserInfo> items;
    public Context context;

    public GridMemberAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder itemholder = (ViewHolder) holder;
        UserInfo item = items.get(position);
        itemholder.avatarImg.loadImageWithCallback(item.icon, R.drawable.default_icon, null);
        itemholder.avatarImg.setVirefiedImg(item.wornBadge);
        // The badge width written into the avatar's shape options is 16dp converted to pixels;
        // when shapeOptions is null the width is left alone.
        int verifiedSize = DensityUtil.dipToPx(16.0F);
        DensityUtil.dipToPx(16.0F);
        RoundedImageStyle style = itemholder.avatarImg.shapeOptions;
        if (style != null) {
            style.imageWidth = verifiedSize;
        }
        // Role 0 shows the icon and every other role hides it, so a recycled holder is reset
        // either way.
        if (item.role == 0) {
            itemholder.iconImg.setVisibility(View.VISIBLE);
        } else {
            itemholder.iconImg.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's XML layout params are not applied.
        View convertView = inflater.inflate(R.layout.item_info_member, null);
        ViewHolder holder = new ViewHolder(convertView);
        return holder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LMCommonImageView avatarImg;
        public BaseImageView iconImg;

        public ViewHolder(View itemView) {
            super(itemView);
            avatarImg = itemView.findViewById(R.id.group_info_member_img);
            iconImg = itemView.findViewById(R.id.group_info_member_icon);
        }
    }

}
