/*
 * Lists invitees with avatar, name, level badge and a select icon, whose image and name colour
 * follow the row's expired and accepted flags. Rows are bound only while position lies inside
 * invitees. Each bound row's content view gets a ClickDispatcher holding this adapter and the
 * row's model.
 */
package com.app.legion.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;
import app.listener2.ClickDispatcher;

import com.app.legion.fragment.LegionShareFragment;
import com.app.legionmodel.LegionInviteModel;
import com.app.live.uicommon.R;
import com.app.util.UserUtils;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;

import java.util.ArrayList;

import app.resources.ResourceProvider;

public class LegionInviteAdapter extends RecyclerView.Adapter {
    /**
     * getItemCount reports this list's size directly, so the adapter has to be notified whenever
     * the list changes.
     */
    public final ArrayList<LegionInviteModel> invitees = new ArrayList<>();
    public final LayoutInflater inflater;
    public final LegionShareFragment.InviteListener listener;

    public LegionInviteAdapter(Context context, LegionShareFragment.InviteListener listener) {
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root's layout_ attributes from the XML, so the
        // row's layout params come from the RecyclerView's layout manager.
        View view = inflater.inflate(R.layout.item_legion_invite_user, null);
        return new InviteViewHolder(view);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        InviteViewHolder viewHolder = (InviteViewHolder) holder;
        if (invitees.size() > position) {
            LegionInviteModel model = invitees.get(position);
            // A null entry hides the content view and returns before the click listener is set.
            if (model == null) {
                viewHolder.contentLayout.setVisibility(View.GONE);
                return;
            }
            viewHolder.contentLayout.setVisibility(View.VISIBLE);
            UserUtils.setLevelImage(viewHolder.levelIcon, model.legionLevel);
            viewHolder.avatar.loadImageWithCallback(model.legionName, R.drawable.default_icon, null);
            viewHolder.nameText.setText(model.inviterName);
            // Holders are reused, so each branch sets icon, clickability and text colour together.
            // An expired row gets the disabled icon and the normal tab colour; accepted and
            // pending rows differ only by icon.
            if (model.expired) {
                viewHolder.selectIcon.setImageResource(R.drawable.icon_select_unable);
                viewHolder.contentLayout.setClickable(false);
                viewHolder.nameText.setTextColor(ResourceProvider.getInstance().getColor(R.color.topic_tab_text_color_normal));
            } else {
                if (model.accepted) {
                    viewHolder.selectIcon.setImageResource(R.drawable.group_select);
                    viewHolder.nameText.setTextColor(ResourceProvider.getInstance().getColor(R.color.feature_card_reserve_time_text_color_normal));
                    viewHolder.contentLayout.setClickable(true);
                } else {
                    viewHolder.selectIcon.setImageResource(R.drawable.live_shot_post_unsave_icn);
                    viewHolder.nameText.setTextColor(ResourceProvider.getInstance().getColor(R.color.feature_card_reserve_time_text_color_normal));
                    viewHolder.contentLayout.setClickable(true);
                }

            }
            viewHolder.contentLayout.setOnClickListener(new ClickDispatcher(this, model, 3));
        }
    }

    @Override
    public int getItemCount() {
        return invitees.size();
    }

    public static class InviteViewHolder extends RecyclerView.ViewHolder {
        public LMCommonImageView avatar;
        public TextView nameText;
        public BaseImageView selectIcon;
        public BaseImageView levelIcon;
        public View contentLayout;
        public InviteViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.img_user);
            nameText = itemView.findViewById(R.id.txt_name);
            selectIcon =itemView.findViewById(R.id.img_select);
            levelIcon = itemView.findViewById(R.id.img_level);
            contentLayout = itemView.findViewById(R.id.layout_content);
            // Name width is capped at screen width minus 200dp; on a 1080px-wide screen at density
            // 3 that is 1080 - 600 = 480px.
            nameText.setMaxWidth(DensityUtil.getScreenWidth() - DensityUtil.dp2px(200.0F));
        }
    }
}
