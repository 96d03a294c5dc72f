/*
 * Shows a mixed list in which String entries act as section headers and AnchorFriend entries as
 * followable user rows. getItemViewType picks the row kind from each item's runtime class, and
 * getView uses it to choose between the hint and follow layouts. A convert view is reused only
 * when its tag holds the matching holder. Each follow row labels the friend with the platform name
 * from getPlatformStr and shows the nickname, level and follow state. Button taps go through
 * sendFollow to FollowManager, and the list position is handed to the callback.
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

import app.common.helper.AppHelper;
import app.context.AppState;
import app.dialog.bind.FollowManager;
import app.pay.CommonUtils2;
import app.resources.ResourceProvider;

import com.app.live.uicommon.R;
import com.app.user.BaseAnchorAct;
import com.app.user.account.AnchorFriend;
import com.app.util.UserUtils;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;

import java.util.HashSet;
import java.util.List;

public class NewFriendsAdapter extends BaseAdapter {
    public Activity activity = null;
    /**
     * Holds String headers and AnchorFriend rows in display order; elements of any other type fall
     * into view type 2.
     */
    public List<Object> items = null;
    public HashSet<String> sentKeys = new HashSet<>();
    public HashSet<String> inviteKeys = new HashSet<>();
    public HashSet<String> followKeys = new HashSet<>();
    public ListItem listener = null;

    public NewFriendsAdapter(@NonNull List<Object> activities, Activity activity) {
        items = activities;
        this.activity = activity;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return items != null ? items.get(i) : null;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions outside the list, and items that are neither String nor AnchorFriend, map to
        // type 2. The result therefore always stays within the three types declared by
        // getViewTypeCount.
        if (position >= 0 && items != null && position < items.size()) {
            Object o = items.get(position);
            if (o instanceof String) {
                return 0;
            } else if (o instanceof AnchorFriend) {
                return 1;
            }
        }
        return 2;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // The type is derived from the item's class, so the list needs no separate type field.
        int itemType = getItemViewType(position);
        switch (itemType) {
            case 0:
                final NewFriendsHintHolder tHintHolder;
                if (view != null && view.getTag() instanceof NewFriendsHintHolder) {
                    tHintHolder = (NewFriendsHintHolder) view.getTag();
                } else {
                    LayoutInflater inflater = LayoutInflater
                            .from(AppState.application);
                    view = inflater.inflate(R.layout.item_contacts_hint, null);
                    tHintHolder = new NewFriendsHintHolder();
                    tHintHolder.dividerLayout = view.findViewById(R.id.layout_divider);
                    tHintHolder.hintText = view.findViewById(R.id.tv_hint);
                    view.setTag(tHintHolder);
                }

                // The first header hides its divider so the list does not start with a separator.
                if (position == 0)
                    tHintHolder.dividerLayout.setVisibility(View.GONE);
                else
                    tHintHolder.dividerLayout.setVisibility(View.VISIBLE);

                // Headers are shown through toString, which for a String is the text itself.
                tHintHolder.hintText.setText(items.get(position).toString());
                break;

            case 1:
                final NewFriendsFollowHolder tFollowHolder;
                if (view != null && view.getTag() instanceof NewFriendsFollowHolder) {
                    tFollowHolder = (NewFriendsFollowHolder) view.getTag();
                } else {
                    LayoutInflater inflater = LayoutInflater.from(AppState.application);
                    view = inflater.inflate(R.layout.item_contacts_follow, null);
                    tFollowHolder = new NewFriendsFollowHolder();
                    tFollowHolder.avatar = view.findViewById(R.id.img_avatar);
                    tFollowHolder.nameText = view.findViewById(R.id.txt_contact_name);
                    tFollowHolder.levelBadge = view.findViewById(R.id.img_level);
                    tFollowHolder.nicknameText = view.findViewById(R.id.txt_nickname);
                    tFollowHolder.followButton = view.findViewById(R.id.btn_follow);

                    tFollowHolder.dividerView = view.findViewById(R.id.divider_start);
                    TextView dividerEnd = view.findViewById(R.id.divider_end);
                    view.setTag(tFollowHolder);
                }

                final AnchorFriend anchorFriend = (AnchorFriend) items.get(position);
                tFollowHolder.avatar.loadImageWithCallback(anchorFriend.accountInfo.face, R.drawable.default_icon, null);
                // The platform label for the login type code is passed with a single space to
                // CommonUtils2.concatTwoStrings. When the code is unknown, getPlatformStr returns
                // an empty string and the name text is set to empty.
                tFollowHolder.nameText.setText(!TextUtils.isEmpty(getPlatformStr(anchorFriend.accountInfo.loginType.code)) ? CommonUtils2.concatTwoStrings(getPlatformStr(anchorFriend.accountInfo.loginType.code), " ") : "");
                tFollowHolder.nicknameText.setText(AppHelper.ellipsize(anchorFriend.accountInfo.nickname));
                UserUtils.setLevelImage(tFollowHolder.levelBadge, (int)anchorFriend.accountInfo.level);

                // A ship value of 1 is treated as already following, and any other value shows the
                // follow icon. The tag mirrors the drawable so sendFollow can read the state back.
                if (anchorFriend.ship == 1) {
                    tFollowHolder.followButton.setImageResource(R.drawable.icon_list_following);
                    tFollowHolder.followButton.setTag(R.drawable.icon_list_following);
                } else {
                    tFollowHolder.followButton.setImageResource(R.drawable.follow);
                    tFollowHolder.followButton.setTag(R.drawable.follow);
                }

                tFollowHolder.followButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tFollowHolder.followButton.setEnabled(false);
                        sendFollow(anchorFriend, tFollowHolder.followButton, position);
                    }
                });

                // Marks the last row of each section: the divider shows when this is the final
                // item or the next item is a header. The size check comes first, so position + 1
                // is never read past the end. For items ["A", f1, f2, "B", f3], f2 and f3 show the
                // divider and f1 hides it.
                if (position == items.size() - 1 || items.get(position + 1) instanceof String)
                    tFollowHolder.dividerView.setVisibility(View.VISIBLE);
                else
                    tFollowHolder.dividerView.setVisibility(View.INVISIBLE);

                // Opens the friend's profile by account uid; nothing happens without an activity.
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (activity != null) {
                            BaseAnchorAct.openAnchorWithVideo(activity, anchorFriend.accountInfo.uid, null, 0, true);
                        }
                    }
                });

                break;

        }

        return view;
    }

    /**
     * Caches a header row's divider container and text view.
     */
    public static class NewFriendsHintHolder {
        public ViewGroup dividerLayout;
        public TextView hintText;
    }


    /**
     * Caches the views of an item_contacts_follow row so rebinding skips findViewById.
     */
    public static class NewFriendsFollowHolder {
        public LMCommonImageView avatar;
        public TextView nameText;
        public BaseImageView levelBadge;
        public TextView nicknameText;
        public BaseImageView followButton;
        public TextView dividerView;
    }

    /**
     * Stops without a request when the friend is null or the button tag is missing or not an
     * Integer. Any Integer tag except icon_list_following sends follow=true, so a row with ship 1
     * unfollows and every other row follows. The position is passed to NewFriendsFollowCallback
     * along with the adapter, the friend and the button.
     */
    private void sendFollow(final AnchorFriend freind, final BaseImageView followButton, final int position) {
        if (freind == null)
            return;

        int resId;
        if (followButton.getTag() == null)
            return;

        if (followButton.getTag() instanceof Integer) {
            resId = (Integer) followButton.getTag();
        } else {
            return;
        }

        boolean follow = false;
        if (resId != R.drawable.icon_list_following) {
            follow = true;
        }

        FollowManager.sendFollowDefault(freind.accountInfo.uid, follow, new NewFriendsFollowCallback(this, freind, followButton, position));
    }

    // Maps the account platform code to the label shown before the contact name.
    private String getPlatformStr(int type) {
        // Unknown codes go to the default branch and return this empty string.
        String platform = "";
        switch (type) {
            case 101:
                platform = ResourceProvider.getInstance().getString(R.string.facebook_friends);
                break;

            case 102:
                platform = ResourceProvider.getInstance().getString(R.string.googleplus);
                break;

            case 103:
                platform = ResourceProvider.getInstance().getString(R.string.twitter);
                break;

            case 104:
                platform = ResourceProvider.getInstance().getString(R.string.phone_contacts);
                break;

            case 105:
                platform = ResourceProvider.getInstance().getString(R.string.instagram);
                break;

            // These codes share the phone contacts label with 104.
            case 106:
            case 107:
                platform = ResourceProvider.getInstance().getString(R.string.phone_contacts);
                break;

            // Both codes map to the email sign-in label.
            case 108:
            case 109:
                platform = ResourceProvider.getInstance().getString(R.string.sign_in_email);
                break;

            case 110:
                platform = ResourceProvider.getInstance().getString(R.string.line);
                break;

            default:
                break;
        }

        return platform;
    }

    public interface ListItem {

    }
}
