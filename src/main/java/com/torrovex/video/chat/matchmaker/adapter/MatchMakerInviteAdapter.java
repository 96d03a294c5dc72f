package com.torrovex.video.chat.matchmaker.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.context.AppState;
import app.callback.DensityUtil;
import core.debug.log.helper.Logger;
import com.torrovex.video.chat.matchmaker.bean.InviteUser;
import core.video.chat.live.matchmaker.ui.invite.InviteSelection;

import com.app.livesdk.R;
import com.app.user.view.RoundImageView;
import com.app.view.BaseImageView;
import com.app.util.UserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Invite list with per-user selection. A trailing null entry renders as an empty row.
 */
public class MatchMakerInviteAdapter extends RecyclerView.Adapter {

    public LayoutInflater inflater;
    public InviteSelectListener listener;
    public List<InviteUser> items = new ArrayList<InviteUser>();
    public int inviteType;

    public MatchMakerInviteAdapter(Context context, int type, InviteSelectListener listener) {
        this.inviteType = type;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    /**
     * Appends only users not already present, as judged by InviteUser.equals. Unlike setItems it
     * adds no trailing null, and an earlier null stays in place.
     */
    public void addItems(List<InviteUser> items) {
        for (int i = 0; i < items.size(); i++) {
            if (!this.items.contains(items.get(i))) {
                this.items.add(items.get(i));
            }
        }
        refreshSelectedState();
        notifyDataSetChanged();
    }

    /**
     * Replaces the list with the deduplicated input. A null is appended when the list is non-empty
     * and its last element is non-null, giving one blank row at the end.
     */
    public void setItems(List<InviteUser> items) {
        this.items.clear();
        for (int i = 0; i < items.size(); i++) {
            if (!this.items.contains(items.get(i))) {
                this.items.add(items.get(i));
            }
        }
        if (this.items.size() > 0 && Logger.getItem(this.items, -1) != null) {
            this.items.add(null);
        }
        refreshSelectedState();
        notifyDataSetChanged();
    }

    public void onBindViewHolder(final VcallInviteHolder holder, int position) {

        final InviteUser user = this.items.get(position);

        // A null entry is the blank row; its content is hidden and no listeners are bound.
        if (user == null) {
            holder.contentLayout.setVisibility(View.GONE);
        } else {
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.avatarView.displayImage(user.avatarUrl, R.drawable.default_icon);
            holder.nameView.setText(user.name);
            String levelStr = user.level;
            if (TextUtils.isEmpty(levelStr)) {
                levelStr = "0";
            }
            // A non-numeric level throws NumberFormatException; only null or empty falls back to
            // 0.
            int userLevel = Integer.parseInt(levelStr);
            UserUtils.setLevelImage(holder.levelView, userLevel);

            String anchorLevelStr = user.anchorLevel;
            int anchorLevel = 0;
            if (!TextUtils.isEmpty(anchorLevelStr)) {
                anchorLevel = Integer.parseInt(anchorLevelStr);
            }

            holder.anchorLevelLayout.setBackgroundResource(UserUtils.getAnchorLevelBackground(anchorLevel));
            holder.anchorLevelImage.setImageResource(UserUtils.getAnchorLevelIcon(anchorLevel));
            holder.anchorLevelText.setText(UserUtils.getAnchorLevelText(anchorLevel));

            // "0" is shown as female and any other value as male. A null sex throws here.
            if (user.sex.equals("0")) {
                holder.sexAgeLayout.setBackgroundResource(R.drawable.sex_female_bg);
                holder.sexImage.setBackgroundResource(R.drawable.female);
            } else {
                holder.sexAgeLayout.setBackgroundResource(R.drawable.sex_male_bg);
                holder.sexImage.setBackgroundResource(R.drawable.male);
            }

            holder.ageText.setText(user.age);

            // A disabled row keeps whatever name color the recycled holder last had, since only
            // the other branches set it.
            if (user.disabled) {
                holder.selectView.setImageResource(R.drawable.icon_select_unable);
                holder.contentLayout.setClickable(false);
            } else if (user.selected) {
                holder.selectView.setImageResource(R.drawable.group_select);
                holder.nameView.setTextColor(AppState.application.getResources().getColor(R.color.feature_card_reserve_time_text_color_normal));
                holder.contentLayout.setClickable(true);
            } else {
                holder.selectView.setImageResource(R.drawable.live_shot_post_unsave_icn);
                holder.nameView.setTextColor(AppState.application.getResources().getColor(R.color.feature_card_reserve_time_text_color_normal));
                holder.contentLayout.setClickable(true);
            }

            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is told before the flag flips, so it sees the old selected
                    // state.
                    if (user.disabled) {
                        return;
                    } else if (user.selected) {
                        listener.onDeselect(user);
                    } else {
                        listener.onSelect(user);
                    }
                    // The flag flips locally as well, so the listener must not toggle it again
                    // through toggleItemSelected.
                    user.selected = !user.selected;
                    notifyDataSetChanged();
                }
            });

            holder.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onUserClick(user.userId, user.name, user.avatarUrl);
                }
            });
        }
    }

    /**
     * Flips selection for the first non-null entry with this userId and redraws only that row.
     */
    public void toggleItemSelected(String userId) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) != null && items.get(i).userId.equals(userId)) {
                items.get(i).selected = !items.get(i).selected;
                notifyItemChanged(i);
                break;
            }
        }
    }

    public VcallInviteHolder createHolder() {
        // Inflated with no parent, so layout params from the row's root are not applied.
        View view = inflater.inflate(R.layout.item_match_maker_invite_user, null);
        return new VcallInviteHolder(view);
    }

    /**
     * Marks as disabled users whose ids are already held for this invite type: 2, 1, or the
     * default set for any other value. It is re-run on every list change.
     */
    public final void refreshSelectedState() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) == null) {
                continue;
            }
            items.get(i).disabled = inviteType == 2 ? InviteSelection.typeTwoIds.contains(items.get(i).userId) : (inviteType == 1 ? InviteSelection.typeOneIds.contains(items.get(i).userId) : InviteSelection.defaultIds.contains(items.get(i).userId));
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((VcallInviteHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder();
    }

    public static class VcallInviteHolder extends RecyclerView.ViewHolder {

        public RoundImageView avatarView;
        public ImageView selectView;
        public TextView nameView;
        public View contentLayout;
        public BaseImageView levelView;
        public View anchorLevelLayout;
        public TextView anchorLevelText;
        public ImageView anchorLevelImage;
        public ImageView sexImage;
        public TextView ageText;
        public final LinearLayout sexAgeLayout;

        public VcallInviteHolder(View view) {

            super(view);

            avatarView = (RoundImageView) view.findViewById(R.id.img_user);
            nameView = (TextView) view.findViewById(R.id.txt_name);
            ImageView friendView = (ImageView) view.findViewById(R.id.img_friend);
            selectView = (ImageView) view.findViewById(R.id.img_select);
            contentLayout = view.findViewById(R.id.layout_content);
            View txtLayout = view.findViewById(R.id.layout_txt);
            levelView = (BaseImageView) view.findViewById(R.id.img_level);

            anchorLevelLayout = view.findViewById(R.id.layout_anchor_level);
            anchorLevelText = (TextView) view.findViewById(R.id.txt_anchor_level);
            anchorLevelImage = (ImageView) view.findViewById(R.id.img_anchor_level);
            sexAgeLayout = (LinearLayout) view.findViewById(R.id.layout_sex_age);
            sexImage = view.findViewById(R.id.img_sex);
            ageText = view.findViewById(R.id.txt_age);
            Logger.fitTextWidth(200f, DensityUtil.getScreenWidth(), nameView);
        }
    }

    public interface InviteSelectListener {
        void onSelect(InviteUser user);

        void onDeselect(InviteUser user);

        void onUserClick(String userId, String name, String iconUrl);
    }

}
