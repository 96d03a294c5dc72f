/*
 * Lists group members for the recharge invite with avatar, nickname, a select mark and, on
 * overseas builds, an anchor-level badge. Tapping a row flips that user's isSelect flag on the
 * model itself, reports it to the ItemSelectListener and rebinds the row. Selection therefore
 * lives in the users list, not in the adapter or its views.
 */
package com.torrovex.video.chat.joingrouprecharge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceProvider;

import com.app.LiveMeCommonFlavor;
import com.app.livesdk.R;
import com.app.util.UserUtils;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;
import com.torrovex.video.chat.request.result.GroupRechargeUser;

import java.util.ArrayList;
import java.util.List;

public class ShareGroupRechargeAdapter extends RecyclerView.Adapter {
    public LayoutInflater inflater;
    public List<GroupRechargeUser> users = new ArrayList<>();

    public ItemSelectListener listener;

    public ShareGroupRechargeAdapter(Context context, ItemSelectListener listener) {
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ShareGroupRechargeViewHolder vh = (ShareGroupRechargeViewHolder) holder;
        final GroupRechargeUser user = users.get(position);


        vh.nameText.setText(user.nickName);
        // Falls back to the default group recharge user image.
        vh.avatar.displayImage(user.avatar, R.drawable.icon_group_recharge_user_default_img, null);

        // The level badge is filled only on overseas builds and hidden elsewhere.
        if (LiveMeCommonFlavor.isOverseas()) {
            vh.anchorLevelLayout.setBackgroundResource(UserUtils.getAnchorLevelBg(user.anchorLevel));
            vh.anchorLevelIcon.setImageResource(UserUtils.getAnchorLevelIcon(user.anchorLevel));
            vh.anchorLevelText.setText(UserUtils.formatLevelLabel(user.anchorLevel));
            vh.anchorLevelLayout.setVisibility(View.VISIBLE);
        } else {
            vh.anchorLevelLayout.setVisibility(View.GONE);
        }

        // This icon is set even when the badge row is gone.
        vh.anchorLevelIcon.setImageResource(UserUtils.getAnchorLevelIcon(user.anchorLevel));

        // Both branches set the icon and colour, because recycled holders keep whatever the
        // previous bind left.
        if (user.isSelect) {
            vh.selectIcon.setImageResource(R.drawable.group_select);
            vh.nameText.setTextColor(ResourceProvider.getInstance().getColor(R.color.feature_card_reserve_time_text_color_normal));

        } else {
            vh.selectIcon.setImageResource(R.drawable.live_shot_post_unsave_icn);
            vh.nameText.setTextColor(ResourceProvider.getInstance().getColor(R.color.feature_card_reserve_time_text_color_normal));

        }
        // A new click listener is made on every bind, capturing the position as it was at bind
        // time.
        vh.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before the listener is told, so it sees the new value.
                // listener is called without a null check, and notifyItemChanged rebinds the row
                // to show the new mark.
                user.isSelect = !user.isSelect;
                listener.onItemSelected(user, position);
                notifyItemChanged(position);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_share_group_recharge_layout, parent, false);
        return new ShareGroupRechargeViewHolder(view);
    }

    public interface ItemSelectListener {
        void onItemSelected(GroupRechargeUser user, int position);
    }

    /**
     * Looks up the row's views once per inflated row so that binds do not repeat findViewById.
     */
    public static class ShareGroupRechargeViewHolder extends RecyclerView.ViewHolder {
        public LMCommonImageView avatar;
        public TextView nameText;
        public LowMemImageView selectIcon;
        public View contentLayout;
        public View anchorLevelLayout;
        public TextView anchorLevelText;
        public LowMemImageView anchorLevelIcon;
        public ShareGroupRechargeViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_user_head_image);
            nameText = itemView.findViewById(R.id.tv_group_recharge_name);
            selectIcon = itemView.findViewById(R.id.iv_select_icon);
            contentLayout = itemView.findViewById(R.id.layout_content);
            anchorLevelLayout = itemView.findViewById(R.id.layout_anchor_level);
            anchorLevelText = itemView.findViewById(R.id.tv_anchor_level);
            anchorLevelIcon = itemView.findViewById(R.id.iv_anchor_level);
        }
    }
}
