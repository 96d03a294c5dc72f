/*
 * Binds a list of ApplyUser entries into rows that show an avatar, a name, a user level badge, an
 * anchor level badge and an optional preview button. The constructor's mode decides whether the
 * preview button appears. The VIP flag, kept as selectable, decides both the button's background
 * and whether a tap goes on to ApplyListDialog.ApplyListListener.onPreviewClick. RecyclerView's
 * onCreateViewHolder and onBindViewHolder hand off to the typed createHolder and onBindViewHolder.
 */
package com.torrovex.video.chat.matchmaker.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;
import core.debug.log.helper.Logger;
import com.torrovex.video.chat.matchmaker.bean.ApplyUser;

import com.app.livesdk.R;
import com.app.user.view.RoundImageView;
import com.app.util.UserUtils;
import com.torrovex.video.chat.matchmaker.ui.dialog.ApplyListDialog;

import java.util.ArrayList;
import java.util.List;

public class ApplyListAdapter extends RecyclerView.Adapter {

    public LayoutInflater inflater;
    /**
     * Filled directly by callers; the adapter neither copies nor deduplicates it, so callers must
     * notify the adapter after changing it.
     */
    public List<ApplyUser> items = new ArrayList<>();
    public ApplyListDialog.ApplyListListener listener;
    /**
     * 1 hides the preview button and 2 shows it; any other value leaves the button as the recycled
     * row had it.
     */
    public int mode;
    public boolean selectable;
    /**
     * Taken from matchTab; every branch in onBindViewHolder passes the same two drawables, so the
     * value does not change the result.
     */
    public int type;

    public ApplyListAdapter(Context context, int mode, boolean mIsVipUser, int matchTab, ApplyListDialog.ApplyListListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.mode = mode;
        this.selectable = mIsVipUser;
        this.type = matchTab;
    }

    public void onBindViewHolder(final VcallInviteHolder holder, int position) {

        final ApplyUser user = items.get(position);
        holder.avatarView.displayImage(user.avatarUrl, R.drawable.default_icon);
        holder.nameView.setText(user.name);

        // The level is turned into a string, set to "0" when that string is empty, then parsed
        // back to an int for the level image.
        String levelStr = String.valueOf(user.level);
        if (TextUtils.isEmpty(levelStr)) {
            levelStr = "0";
        }

        int userLevel = Integer.parseInt(levelStr);
        UserUtils.setLevelImage(holder.levelView, userLevel);

        holder.anchorLevelLayout.setBackgroundResource(UserUtils.getAnchorLevelBg(user.anchorLevel));
        holder.anchorLevelImage.setImageResource(UserUtils.getAnchorLevelIcon(user.anchorLevel));
        holder.anchorLevelText.setText(UserUtils.formatLevelLabel(user.anchorLevel));

        if (1 == mode) {
            holder.previewButton.setVisibility(View.GONE);

        } else if (2 == mode) {
            holder.previewButton.setVisibility(View.VISIBLE);

            if (1 == type) {
                setButtonBackground(holder, R.drawable.preview_un_btn_bg, R.drawable.preview_btn_bg);

            } else if (2 == type) {
                setButtonBackground(holder, R.drawable.preview_un_btn_bg, R.drawable.preview_btn_bg);

            } else if (3 == type) {
                setButtonBackground(holder, R.drawable.preview_un_btn_bg, R.drawable.preview_btn_bg);

            } else {
                setButtonBackground(holder, R.drawable.preview_un_btn_bg, R.drawable.preview_btn_bg);
            }

            // The tap reaches onPreviewClick only when selectable is true; otherwise the button
            // only shows the non-VIP background.
            holder.previewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectable) {
                        listener.onPreviewClick(user);
                    }
                }
            });

        }

        // In every mode, an avatar tap passes the id, name and avatar url to onUserClick when a
        // listener exists.
        holder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onUserClick(user.userId, user.name, user.avatarUrl);
                }
            }
        });

    }


    /**
     * Uses trueid for VIP users and falseid for everyone else.
     */
    public final void setButtonBackground(final VcallInviteHolder holder, int trueid, int falseid) {
        if (selectable) {
            holder.previewButton.setBackgroundResource(trueid);
        } else {
            holder.previewButton.setBackgroundResource(falseid);
        }

    }

    /**
     * Passes the parent for layout params but does not attach the row, which RecyclerView
     * requires.
     */
    public VcallInviteHolder createHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_match_maker_apply_user, parent, false);
        return new VcallInviteHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((VcallInviteHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent);
    }

    public static class VcallInviteHolder extends RecyclerView.ViewHolder {

        public RoundImageView avatarView;
        public TextView nameView;
        public TextView previewButton;
        public ImageView levelView;
        public View anchorLevelLayout;
        public ImageView anchorLevelImage;
        public TextView anchorLevelText;

        /**
         * Looks up the row's views; only the ones used during binding are kept as fields.
         */
        public VcallInviteHolder(View view) {

            super(view);

            avatarView = (RoundImageView) view.findViewById(R.id.img_user);
            nameView = (TextView) view.findViewById(R.id.txt_name);
            TextView inviteView = (TextView) view.findViewById(R.id.txt_invite);
            ImageView friendView = (ImageView) view.findViewById(R.id.img_friend);
            ImageView selectView = (ImageView) view.findViewById(R.id.img_select);
            levelView = (ImageView) view.findViewById(R.id.img_level);

            anchorLevelLayout = view.findViewById(R.id.layout_anchor_level);
            anchorLevelText = (TextView) view.findViewById(R.id.txt_anchor_level);
            anchorLevelImage = (ImageView) view.findViewById(R.id.img_anchor_level);
            previewButton = (TextView) view.findViewById(R.id.pre_view);
            Logger.fitTextWidth(200f, DensityUtil.getScreenWidth(), nameView);

        }
    }

}
