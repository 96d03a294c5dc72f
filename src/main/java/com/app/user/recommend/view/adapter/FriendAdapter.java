/*
 * Binds a list of RecFriendBO entries to a single row layout with an avatar, a level badge, a
 * source description and a follow button. getView inflates the layout only when no convert view is
 * given and otherwise reads the cached FriendHolder from the tag, which works because there is one
 * row kind. Tapping the button disables it and passes the friend to sendFollow, which reads the
 * drawable id stored in the button's tag to choose follow or unfollow. Tapping the row opens the
 * friend's profile by uid.
 */
package com.app.user.recommend.view.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.recommend.follow.FriendFollowCallback;
import app.common.helper.AppHelper;
import app.context.AppState;
import app.dialog.bind.FollowManager;
import app.resources.ResourceProvider;

import com.app.live.uicommon.R;
import com.app.user.BaseAnchorAct;
import com.app.user.recommend.presenter.BO.RecFriendBO;
import com.app.util.UserUtils;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;

import java.util.List;

public class FriendAdapter extends BaseAdapter {
    public Activity activity = null;
    public List<RecFriendBO> friends = null;


    public FriendAdapter(@NonNull List<RecFriendBO> activities, Activity activity) {
        friends = activities;
        this.activity = activity;
    }


    @Override
    public int getCount() {
        // A null list yields zero rows, so getView, which reads friends unchecked, is never asked
        // for one.
        return friends != null ? friends.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return friends != null ? friends.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final FriendHolder holder;

        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(AppState.application);
            view = inflater.inflate(R.layout.item_recommend_friends, null);
            holder = new FriendHolder();
            holder.avatar = view.findViewById(R.id.img_avatar);
            holder.nameText = view.findViewById(R.id.txt_name);
            holder.levelBadge = view.findViewById(R.id.img_level);
            holder.descText = view.findViewById(R.id.txt_desc);
            holder.followButton = view.findViewById(R.id.btn_follow);
            holder.dividerView = view.findViewById(R.id.divider_start);
            TextView dividerEnd = view.findViewById(R.id.divider_end);
            view.setTag(holder);
        } else {
            holder = (FriendHolder) view.getTag();
        }

        holder.avatar.loadImageWithCallback(
                friends.get(position).nickname, R.drawable.default_icon, null);
        holder.nameText.setText(AppHelper.ellipsize(friends.get(position).avatarUrl));
        holder.descText.setText(getDescriptionText(friends.get(position).source));
        // The location field is fed to the level badge; when non-empty it must parse as an
        // integer, or parseInt throws NumberFormatException.
        if (!TextUtils.isEmpty(friends.get(position).location))
            UserUtils.setLevelImage(holder.levelBadge, Integer.parseInt(
                    friends.get(position).location));

        // The tag mirrors the drawable so sendFollow can tell the current state: followed stores
        // icon_list_following, otherwise follow.
        if (friends.get(position).followed) {
            holder.followButton.setImageResource(R.drawable.icon_list_following);
            holder.followButton.setTag(R.drawable.icon_list_following);
        } else {
            holder.followButton.setImageResource(R.drawable.follow);
            holder.followButton.setTag(R.drawable.follow);
        }

        holder.followButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.followButton.setEnabled(false);
                sendFollow(friends.get(position), holder.followButton);
            }
        });

        // Only the final row shows its start divider.
        if (position == friends.size() - 1)
            holder.dividerView.setVisibility(View.VISIBLE);
        else
            holder.dividerView.setVisibility(View.INVISIBLE);

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the friend's profile by uid only when an activity was supplied.
                if (activity != null) {
                    BaseAnchorAct.openAnchorWithVideo(activity, friends.get(position).uid,null, 0, true);
                }

            }
        });

        return view;
    }

    public static class FriendHolder {
        public LMCommonImageView avatar;
        public TextView nameText;
        public BaseImageView levelBadge;
        public TextView descText;
        public BaseImageView followButton;
        public TextView dividerView;
    }

    /**
     * Matches the source case-insensitively: "contacts" or "CONTACTS" give the contact tip and
     * "fb" gives the facebook label. Null, empty or any other value gives an empty string.
     */
    private String getDescriptionText(String source) {
        String text = "";

        if (!TextUtils.isEmpty(source)) {
            if ("contacts".equalsIgnoreCase(source)) {
                text = ResourceProvider.getInstance().getString(R.string.recommend_card_tip_contact);
            } else if ("fb".equalsIgnoreCase(source)) {
                text = ResourceProvider.getInstance().getString(R.string.facebook);
            }
        }

        return text;
    }

    /**
     * Follow is sent only when the tag equals R.drawable.follow; icon_list_following or any other
     * Integer tag sends an unfollow. A null friend, or a tag that is missing or not an Integer,
     * sends nothing. FriendFollowCallback receives the adapter, the button and the friend.
     */
    private void sendFollow(final RecFriendBO freind, final BaseImageView followButton) {
        if (freind == null)
            return;

        int resId;
        if (followButton.getTag() == null)
            return;

        if (followButton.getTag() instanceof Integer)
            resId = (Integer) followButton.getTag();
        else
            return;

        boolean follow = false;
        if (resId == R.drawable.follow)
            follow = true;

        FollowManager.sendFollowDefault(freind.uid, follow, new FriendFollowCallback(this, followButton, freind));
    }
}
