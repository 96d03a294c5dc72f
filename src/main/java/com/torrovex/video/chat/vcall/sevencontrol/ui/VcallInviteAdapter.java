/*
 * Backs a RecyclerView of invitees that can be checked for sharing, in recent mode (1) or fans
 * mode (2). setItems replaces the rows with a first page and addItems appends later pages. Both
 * drop users whose uid is already listed, recompute locked from ShareVideoFragment.sharedIds and
 * redraw. Tapping an unlocked row reports it to the InviteListener as removed or selected, based
 * on checked before the tap, and then flips checked. toggleChecked lets other code flip a row by
 * uid, and in recent mode a trailing null entry is drawn as a text row.
 */
package com.torrovex.video.chat.vcall.sevencontrol.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.LiveMeCommonFlavor;
import com.app.livesdk.R;
import com.app.user.account.AccountInfo;
import com.app.util.UserUtils;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;

import app.callback.DensityUtil;
import app.resources.ResourceProvider;
import app.pay.CommonUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VcallInviteAdapter extends RecyclerView.Adapter {
    public Context context;
    public int mode; // 1 最近通话 2 粉丝
    public LayoutInflater inflater;

    /**
     * May end with one null in recent mode. refreshSelected and toggleChecked skip it, and
     * onBindViewHolder draws it as text.
     */
    public List<InviteUser> items = new ArrayList<>();
    /**
     * Called only from the row click handler in this adapter. It is stored at construction, so
     * later changes to the owner's listener field do not reach it.
     */
    public ShareVideoFragment.InviteListener listener;

    public VcallInviteAdapter(Context ctx, int mode, ShareVideoFragment.InviteListener listener) {
        context = ctx;
        this.mode = mode;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    /**
     * Dedup uses InviteUser.equals, so an incoming user whose uid is already present is dropped
     * and the existing object keeps its checked flag.
     */
    public void addItems(List<InviteUser> addedItems) {
        for (int i = 0; i < addedItems.size(); i++) {
            if (!items.contains(addedItems.get(i))) {
                items.add(addedItems.get(i));
            }
        }
        refreshSelected();
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents and also dedups within newItems by uid: incoming uids [a, b, a] become
     * [a, b].
     */
    public void setItems(List<InviteUser> newItems) {
        items.clear();
        for (int i = 0; i < newItems.size(); i++) {
            if (!items.contains(newItems.get(i))) {
                items.add(newItems.get(i));
            }
        }
        // Only setItems adds the footer, and only when the list is non-empty and the element
        // getFromEnd picks is not null. addItems never adds one.
        if (mode == 1 && items.size() > 0 && CommonUtils2.getFromEnd(items, 1) != null) {
            items.add(null);
        }
        refreshSelected();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Runs after every list change, so a user whose uid is in sharedIds is locked even if it
     * arrived checked. Locked rows ignore taps.
     */
    public final void refreshSelected() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) == null) {
                continue;
            }
            items.get(i).locked = ShareVideoFragment.sharedIds.contains(items.get(i).uid);
        }
    }

    /**
     * Flips only the first non-null row whose uid equals id and redraws just that position. An
     * unknown id changes nothing.
     */
    public void toggleChecked(String id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) == null) {
                continue;
            }
            if (items.get(i).uid.equals(id)) {
                items.get(i).checked = !items.get(i).checked;
                notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_vcall_invite_user, null);
        return new VcallInviteHolder(view);
    }

    public static class VcallInviteHolder extends RecyclerView.ViewHolder {
        public LMCommonImageView avatarView;
        public TextView nameView;
        public BaseImageView selectIcon;
        public TextView inviteView;
        public View textLayout;
        public View contentLayout;
        public BaseImageView friendIcon; // only for fans
        public BaseImageView levelIcon;

        public View anchorLevelLayout;
        public TextView anchorLevelView;
        public BaseImageView anchorLevelIcon;

        public VcallInviteHolder(View itemView) {
            super(itemView);
            avatarView = (LMCommonImageView) itemView.findViewById(R.id.img_user);
            nameView = (TextView) itemView.findViewById(R.id.txt_name);
            inviteView = (TextView) itemView.findViewById(R.id.txt_invite);
            friendIcon = (BaseImageView) itemView.findViewById(R.id.img_friend);
            selectIcon = (BaseImageView) itemView.findViewById(R.id.img_select);
            contentLayout = itemView.findViewById(R.id.layout_content);
            textLayout = itemView.findViewById(R.id.layout_txt);
            levelIcon = itemView.findViewById(R.id.img_level);
            anchorLevelLayout = itemView.findViewById(R.id.layout_anchorlevel);
            anchorLevelView = (TextView) itemView.findViewById(R.id.txt_anchorlevel);
            anchorLevelIcon = (BaseImageView) itemView.findViewById(R.id.img_anchorlevel);
            // Name width is capped at the screen width less dpToPx(200). If that gives 600 px on a
            // 1080 px screen, names get at most 480 px.
            int maxWidth = DensityUtil.getScreenWidth() - DensityUtil.dpToPx(200.0f);
            nameView.setMaxWidth(maxWidth);
        }
    }

    public static class InviteUser {

        public String uid;
        public String nickname;
        public String avatarUrl;
        public int role;
        public int userLevel;
        public int anchorLevel;
        public boolean locked;
        public boolean checked;

        /**
         * Returns null for null input. Missing string keys become empty strings and missing levels
         * become 0, through optString and optInt.
         */
        public static InviteUser fromJson(JSONObject uinfo) {
            if (uinfo == null) {
                return null;
            }
            InviteUser user = new InviteUser();
            user.uid = uinfo.optString("uid");
            user.avatarUrl = uinfo.optString("face");
            user.nickname = uinfo.optString("nickname");
            // When role is present, 1 maps to 50008 and any other value to 50003. Otherwise
            // followStatus is used, defaulting to 50008. For example role 2 gives 50003, and an
            // object with neither key gives 50008.
            if (uinfo.has("role")) {
                user.role = uinfo.optInt("role") == 1 ? 50008 : 50003;
            } else {
                user.role = uinfo.optInt("followStatus", 50008);
            }
            user.userLevel = uinfo.optInt("userlevel");
            user.anchorLevel = uinfo.optInt("anchorlevel");
            return user;
        }

        /**
         * Equality is by uid alone, so lists of InviteUser find, dedupe and remove users by uid
         * across different objects. A String equal to uid also compares equal when this object is
         * the receiver.
         */
        @Override
        public boolean equals(Object o) {
            if (!(o instanceof InviteUser)) {
                if (o instanceof String) {
                    return ((String) o).equals(uid);
                }
                return false;
            }
            return ((InviteUser) o).uid.equals(uid);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        final VcallInviteHolder h = (VcallInviteHolder) holder;
        final InviteUser user = items.get(i);
        if (user == null) { // it's the last one in recent list, show text
            h.contentLayout.setVisibility(View.GONE);
            h.textLayout.setVisibility(View.VISIBLE);
        } else {
            h.textLayout.setVisibility(View.GONE);
            h.contentLayout.setVisibility(View.VISIBLE);

            if (LiveMeCommonFlavor.isOverseas()) {
                h.anchorLevelLayout.setBackgroundResource(UserUtils.getAnchorLevelBg(user.anchorLevel));
                h.anchorLevelIcon.setImageResource(UserUtils.getAnchorLevelIcon(user.anchorLevel));
                h.anchorLevelView.setText(UserUtils.formatLevelLabel(user.anchorLevel));
                h.anchorLevelLayout.setVisibility(View.VISIBLE);
            } else {
                h.anchorLevelLayout.setVisibility(View.GONE);
            }
            UserUtils.setLevelImage(h.levelIcon, user.userLevel);
            h.avatarView.displayImage(user.avatarUrl, R.drawable.default_icon, null);
            h.nameView.setText(user.nickname);
            // Locked wins over checked: a locked row shows the unavailable icon and the invite
            // label, and is not clickable whatever checked holds.
            if (user.locked) {
                h.selectIcon.setImageResource(R.drawable.icon_select_unable);
                h.contentLayout.setClickable(false);
                h.inviteView.setVisibility(View.VISIBLE);
                h.nameView.setTextColor(ResourceProvider.getInstance().getColor(R.color.topic_tab_text_color_normal));
            } else {
                if (user.checked) { // selected to share to this user
                    h.selectIcon.setImageResource(R.drawable.group_select);
                    h.nameView.setTextColor(ResourceProvider.getInstance().getColor(R.color.feature_card_reserve_time_text_color_normal));
                    h.inviteView.setVisibility(View.GONE);
                    h.contentLayout.setClickable(true);
                } else { // not selected
                    h.selectIcon.setImageResource(R.drawable.live_shot_post_unsave_icn);
                    h.nameView.setTextColor(ResourceProvider.getInstance().getColor(R.color.feature_card_reserve_time_text_color_normal));
                    h.inviteView.setVisibility(View.GONE);
                    h.contentLayout.setClickable(true);
                }
            }
            // A new listener is set on every bind and captures this row's user object rather than
            // its position.
            h.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (user.locked) {
                        return;
                    }
                    // The listener gets the state before the tap and checked is flipped
                    // afterwards, so a checked row reports onInviteRemoved and ends unchecked.
                    if (user.checked) {
                        listener.onInviteRemoved(user);
                    } else {
                        listener.onInviteSelected(user);
                    }
                    user.checked = !user.checked;
                    // Redraws every row, not just the tapped position.
                    notifyDataSetChanged();
                }
            });
            // The friend icon shows only in fans mode, and only for roles that
            // AccountInfo.isGameCoverTypeTwo accepts.
            if (mode == 2 && AccountInfo.isGameCoverTypeTwo(user.role)) {
                h.friendIcon.setVisibility(View.VISIBLE);
            } else {
                h.friendIcon.setVisibility(View.GONE);
            }
        }
    }

}
