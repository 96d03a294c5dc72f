/*
 * Shows users for group inviting in a BaseAdapter, with a tick icon for each user and a trailing
 * placeholder row. addUsers merges new users into the users list and keeps one placeholder entry,
 * whose userId is EMPTY_ID, at the end. getView draws that entry from its own layout and every
 * other entry from invite_member_list. Check state is not stored here but read from the hosting
 * activity's list. Tapping the tick calls OnUserCheckedListener and then refreshes all rows so the
 * host's change shows, while taps on an avatar or nickname open that user's anchor page.
 */
package com.app.letter.view.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.callback.DensityUtil;

import com.app.letter.data.MessageTableNames;
import com.app.letter.data.UserInfo;
import com.app.letter.view.activity.GroupFindFriendActivity;
import com.app.letter.view.activity.GroupInviteActivity;
import com.app.live.uicommon.R;
import com.app.user.BaseAnchorAct;
import com.app.user.account.AccountManager2;
import com.app.util.UserUtils;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;

import java.util.ArrayList;
import java.util.List;

public class InviteUserListAdapter extends BaseAdapter implements View.OnClickListener {

    public Context context;
    /**
     * Ends with one placeholder entry after any non-empty addUsers call. clearUsers removes it
     * along with every user.
     */
    public List<UserInfo> users = new ArrayList<>();
    public OnUserCheckedListener listener;
    public int mode = 1;

    public InviteUserListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null or empty input changes nothing. Otherwise the old trailing placeholder is removed and
     * users not yet present, as judged by contains and so by UserInfo.equals, are appended in
     * order. A fresh placeholder then goes at the end. Example: users [A, B, empty] plus [B, C]
     * gives [A, B, C, empty].
     */
    public void addUsers(List<UserInfo> allusers) {
        if (allusers != null && allusers.size() > 0) {
            if (users.size() > 0) {
                UserInfo u = users.get(users.size() - 1);
                if (TextUtils.equals(u.userId, EMPTY_ID)) {
                    users.remove(u);
                }
            }
            for (int i = 0; i < allusers.size(); i++) {
                if (!users.contains(allusers.get(i))) {
                    users.add(allusers.get(i));
                }
            }
            UserInfo u = new UserInfo();
            u.userId = EMPTY_ID;
            users.add(u);
            notifyDataSetChanged();
        }
    }

    public void clearUsers() {
        users.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Type 1 marks the placeholder and type 0 a normal user, matching the two types declared
     * above, so ListView recycles the two kinds separately.
     */
    @Override
    public int getItemViewType(int position) {
        return TextUtils.equals(users.get(position).userId, EMPTY_ID) ? 1 : 0;
    }

    /**
     * Reassigned on each getView, so it only refers to the holder of the row bound last.
     */
    public UserItemHolder viewHolder;
    private final String EMPTY_ID = "empty_id";

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserInfo user = users.get(position);
        // The placeholder is inflated fresh on every call and does not reuse convertView.
        if (TextUtils.equals(user.userId, EMPTY_ID)) {
            return LayoutInflater.from(context).inflate(R.layout.invite_user_list_fra_item_empty, null);
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.invite_member_list, null);
            viewHolder = new UserItemHolder();
            viewHolder.avatar = (LMCommonImageView) convertView.findViewById(R.id.group_invite_avater);
            viewHolder.genderIcon = (BaseImageView) convertView.findViewById(R.id.group_invite_gender);
            viewHolder.checkIcon = (BaseImageView) convertView.findViewById(R.id.member_check_in);
            viewHolder.nicknameText = (TextView) convertView.findViewById(R.id.group_invite_nickname);
            viewHolder.levelIcon = (BaseImageView) convertView.findViewById(R.id.group_invite_level);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (UserItemHolder) convertView.getTag();
        }

        // set data
        viewHolder.avatar.loadImageWithCallback(user.icon, R.drawable.default_icon, null);
        viewHolder.avatar.setVirefiedImg(user.wornBadge);
        // Caps the nickname width at the screen width less 174 dp, leaving that much of the row
        // for the other views.
        viewHolder.nicknameText.setMaxWidth(DensityUtil.getScreenWidth() - DensityUtil.dpToPx(174.0F));
        viewHolder.nicknameText.setText(user.userNickName);
        // onClick reads these userId tags back to choose whose page to open.
        viewHolder.avatar.setTag(user.userId);
        viewHolder.nicknameText.setTag(user.userId);

        // level
        UserUtils.setLevelImage(viewHolder.levelIcon, user.level);

        // sex
        int sex = user.userSex;
        // MessageTableNames.ONE shows the male icon and ZERO the female one. Any other value hides
        // the icon.
        if (sex == MessageTableNames.ONE) {
            viewHolder.genderIcon.setVisibility(View.VISIBLE);
            viewHolder.genderIcon.setImageResource(R.drawable.ic_dialog_male);
        } else if (sex == MessageTableNames.ZERO) {
            viewHolder.genderIcon.setVisibility(View.VISIBLE);
            viewHolder.genderIcon.setImageResource(R.drawable.ic_dialog_female);
        } else {
            viewHolder.genderIcon.setVisibility(View.GONE);
        }

        viewHolder.avatar.setOnClickListener(this);
        viewHolder.nicknameText.setOnClickListener(this);
        // The check icon carries the whole UserInfo, which onClick passes to the listener.
        viewHolder.checkIcon.setTag(user);
        // Selection comes from the host activity's list. In any other context the empty list
        // leaves every row unticked.
        List<UserInfo> selectedUsers = new ArrayList<UserInfo>();
        if (context instanceof GroupInviteActivity) {
            selectedUsers = ((GroupInviteActivity) context).selectedUsers;
        } else if (context instanceof GroupFindFriendActivity) {
            selectedUsers = ((GroupFindFriendActivity) context).userList;
        }

        if (selectedUsers.contains(user)) {
            viewHolder.checkIcon.setImageResource(R.drawable.group_select);
        } else {
            viewHolder.checkIcon.setImageResource(R.drawable.group_unselect);
        }
        viewHolder.checkIcon.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        if (viewId == R.id.group_invite_avater || viewId == R.id.group_invite_nickname) {
            String flag = (String) v.getTag();
            // Taps on the current account's own avatar or name do nothing.
            if (flag.equals(AccountManager2.INSTANCE.getUserId())) {
                return;
            }
            BaseAnchorAct.openAnchorWithVideo(context, flag, null, 0, true);
        } else if (viewId == R.id.member_check_in) {
            UserInfo user = (UserInfo) v.getTag();
            // The refresh runs only when a listener is set, and it lets the host's updated
            // selection redraw the tick icons.
            if (listener != null) {
                listener.onUserChecked(user);
                notifyDataSetChanged();
            }

            ContentValues values = new ContentValues();
            values.put("kid", 2);
            values.put("tag", mode);
        }
    }

    public static class UserItemHolder {
        public BaseImageView checkIcon;
        public LMCommonImageView avatar;
        public BaseImageView genderIcon;
        public TextView nicknameText;
        public BaseImageView levelIcon;
    }

    public interface OnUserCheckedListener {
        void onUserChecked(UserInfo user);
    }

}
