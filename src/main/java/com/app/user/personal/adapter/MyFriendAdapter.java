/*
 * Binds AnchorFriend entries to friend rows; a tap on a row opens that friend's profile, and a tap
 * on the letter button opens a private chat. MyFriendActivity and SearchTextWatcher clear and fill
 * items directly or through addFriends, then call notifyDataSetChanged. Each bind attaches a fresh
 * row-tap listener that holds that row's friend. The letter button uses this adapter as its
 * listener and reads an AccountInfo from its tag.
 */
package com.app.user.personal.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.letter.data.UserInfo;
import com.app.letter.view.chat.LetterChatAct;
import com.app.live.uicommon.R;
import com.app.user.BaseAnchorAct;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.account.AnchorFriend;
import com.app.util.UserUtils;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;

import java.util.ArrayList;
import java.util.List;

public class MyFriendAdapter extends BaseAdapter implements View.OnClickListener{

    public Activity activity;
    /**
     * Shared with MyFriendActivity and SearchTextWatcher, which clear it and refill it in place.
     */
    public List<AnchorFriend> items = new ArrayList<AnchorFriend>();

    public MyFriendAdapter(Activity activity) {
        this.activity = activity;
    }

    public void addFriends(List<AnchorFriend> friends) {
        // A null list adds nothing. Entries already present by equals are skipped and the rest
        // keep their order, so two pages that share a friend list it once.
        if (friends != null) {
            for (AnchorFriend anchorFriend : friends) {
                if (!items.contains(anchorFriend))
                    items.add(anchorFriend);
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return items.get(i).hashCode();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        View v = null;
        final AnchorFriend friend = items.get(i);
        FriendViewHolder viewHolder = null;
        // A view is inflated only when none can be reused. The letter button's listener is set
        // once here, and each bind only updates that button's tag.
        if (convertView == null) {
            viewHolder = new FriendViewHolder();
            v = LayoutInflater.from(activity).inflate(R.layout.item_my_friend, parent, false);
            viewHolder.itemRoot = v.findViewById(R.id.friend_item_root);
            viewHolder.avatar = (LMCommonImageView) v.findViewById(R.id.friend_image);
            viewHolder.nameView = (TextView) v.findViewById(R.id.friend_name_tv);
            viewHolder.genderImage = (BaseImageView) v.findViewById(R.id.friend_gender_iv);
            viewHolder.levelImage = (BaseImageView) v.findViewById(R.id.friend_level_iv);
            viewHolder.letterLayout = v.findViewById(R.id.friend_letter_layout);
            viewHolder.letterLayout.setOnClickListener(this);
            viewHolder.divider = (TextView) v.findViewById(R.id.friend_divider);
            v.setTag(viewHolder);
        } else {
            v = convertView;
            viewHolder = (FriendViewHolder) v.getTag();
        }
        // A row whose friend or accountInfo is null is returned without being rebound.
        if (viewHolder != null && friend != null && friend.accountInfo != null) {
            final AnchorFriend anchorFriend = friend;
            if (i == items.size() - 1) {
                viewHolder.divider.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.divider.setVisibility(View.VISIBLE);
            }
            viewHolder.avatar.displayImage(friend.accountInfo.face, R.drawable.default_icon, null);
            viewHolder.avatar.setVirefiedType(friend.accountInfo.verifiedState);
            // On the current user's own row the letter button is hidden and its tag is left
            // unchanged, so no chat with oneself can be started.
            if (TextUtils.equals(AccountManager2.INSTANCE.getUserId(), anchorFriend.accountInfo.uid)) {
                viewHolder.letterLayout.setVisibility(View.GONE);
            } else {
                viewHolder.letterLayout.setVisibility(View.VISIBLE);
                viewHolder.letterLayout.setTag(anchorFriend.accountInfo);
            }
            // A new listener is set on every bind and holds this position's friend, so a recycled
            // row opens the right profile.
            viewHolder.itemRoot.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    BaseAnchorAct.openAnchorWithVideo(activity, anchorFriend.accountInfo.uid, null, 17, true);
                }
            });
            viewHolder.nameView.setText(friend.accountInfo.nickname);
            // The account level is cast to int for the level icon.
            UserUtils.setLevelImage(viewHolder.levelImage, (int) friend.accountInfo.level);
            // sex "1" shows the male icon and "0" the female icon; any other value hides the
            // gender view.
            if (friend.accountInfo.sex.equals("1")) {
                //男
                viewHolder.genderImage.setVisibility(View.VISIBLE);
                viewHolder.genderImage.setImageResource(R.drawable.ic_dialog_male);
            } else if (friend.accountInfo.sex.equals("0")) {
                //女
                viewHolder.genderImage.setVisibility(View.VISIBLE);
                viewHolder.genderImage.setImageResource(R.drawable.ic_dialog_female);
            } else {
                //未知
                viewHolder.genderImage.setVisibility(View.GONE);
            }
        }
        return v;
    }

    @Override
    public void onClick(View view) {
        if (view == null) return;
        int vid = view.getId();
        if (vid == R.id.friend_letter_layout) {
            Object obj = view.getTag();
            if (obj != null && obj instanceof AccountInfo) {
                UserInfo userInfo = UserInfo.fromAccountInfo((AccountInfo) obj);
                LetterChatAct.startWithInfo(activity, 291, userInfo, 5);
            }
        }
    }

    /**
     * Caches one row's child views in the row's tag, for reuse when the list recycles that row.
     */
    public static class FriendViewHolder {
        public View itemRoot;
        public LMCommonImageView avatar;
        public TextView nameView;   //昵称
        public BaseImageView levelImage;  //等级图标
        public BaseImageView genderImage; //性别
        public View letterLayout; //私信图标
        public TextView divider; //分割线
    }
}
