/*
 * Backs a group member list with a flat list of typed ListItem rows, which buildItems rebuilds
 * from a member list according to listMode. Mode 1 groups members under master, admin and member
 * header rows. Modes 4 and 5 show check-box rows whose taps toggle users in the caller's
 * selectedUsers list. Mode 2 is a picker whose rows close the host activity, and other modes show
 * plain member rows. setGroupDetail fills the group, the viewer's role (maxRole) and the handler,
 * and must run before buildItems in modes 4 and 5, which read groupDetail directly. getView
 * inflates a layout per row type and routes taps to onClick, which opens profiles or chats,
 * toggles follows, or shows the member-management dialog.
 */
package com.app.letter.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.common.http.HttpManager;
import com.app.letter.data.MessageTableNames;
import com.app.letter.data.UserInfo;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.letter.view.activity.GroupMemeberListActivity;
import com.app.letter.view.chat.LetterChatAct;
import com.app.live.uicommon.R;
import com.app.user.BaseAnchorAct;
import com.app.user.account.AccountManager2;
import com.app.user.dialog.DialogUtils;
import com.app.user.view.UserAvartView;
import com.app.util.UserUtils;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;

import java.util.ArrayList;
import java.util.List;

import app.jsbridge.EventReporter;
import app.letter.listener2.GroupMemberOperationCallback;
import app.letter.listener2.GroupMemberUpdateCallback;
import app.callback.DensityUtil;
import app.dialog.bind.FollowManager;
import app.common.helper.AppHelper;
import app.letter.listener.GroupMemberAdapterListener;
import app.util2.PrefsStore;
import app.group.request.FamilyQuitRequest;
import app.resources.ResourceProvider;
import app.pay.CommonUtils2;
import app.user.callbacks.UiHelper;
import app.letter.chat.LetterCallback;
import app.letter.chat.TaskHolder;

public class GroupMemberListAdapter extends BaseAdapter implements View.OnClickListener {
    public Context context;
    /**
     * Group shown by the list; several paths check it for null, and modes 4 and 5 of buildItems
     * need it set.
     */
    public GroupDetailBo groupDetail;
    /**
     * Rows in display order; getCount and getView index into this list directly.
     */
    public List<ListItem> items = new ArrayList();
    public Handler handler;
    public static final int defaultMode = 0;
    /**
     * Cast to GroupAtMemberAdapterListener by the picker click handlers to reach the activity that
     * receives the chosen user.
     */
    public ActivityHost host;
    /**
     * Cast to GroupMemberAdapterListener when modes 4 or 5 produce no rows, so that its activity
     * can show the empty state.
     */
    public EmptyStateListener emptyListener;
    /**
     * Viewer's own role copied from groupDetail.role; getView compares it with each member's role
     * to decide which buttons appear.
     */
    public int maxRole;
    /**
     * The caller's list, stored by reference; check-box taps in onClick add and remove entries in
     * this same list.
     */
    public ArrayList<UserInfo> selectedUsers;
    /**
     * Starts at 1, the grouped-by-role layout; set it before buildItems runs, because buildItems
     * reads it on every rebuild.
     */
    public int listMode = 1;

    public interface EmptyStateListener {

    }

    public interface ActivityHost {

    }

    // type: 2 = member row, 3/4/5 = master/admin/member headers, 6 = "@all" row, 7 = invite candidate
    public static class ListItem {
        public Object data;
        public int type;

        public ListItem(int type, Object data) {
            this.type = type;
            this.data = data;
        }

        @Override
        public boolean equals(Object o) {
            ListItem rule = (ListItem) o;
            if (this.type != 2) {
                return this.type == rule.type;
            }
            return ((UserInfo) this.data).equals((UserInfo) rule.data);
        }
    }

    /**
     * Keeps the caller's list rather than a copy, so selections made in this adapter are visible
     * to the caller.
     */
    public GroupMemberListAdapter(Context context, int tableType, ArrayList<UserInfo> checkedServers) {
        this.context = context;

        this.selectedUsers = checkedServers;
    }

    /**
     * Sets maxRole before any row is drawn, passes the members to the LetterCallback held by
     * TaskHolder, and then builds rows from the same list.
     */
    public void setGroupDetail(GroupDetailBo groupDetail) {
        this.groupDetail = groupDetail;
        this.maxRole = groupDetail.role;
        this.handler = AppHelper.getHandler(context);
        List<UserInfo> members = groupDetail.members;
        ((LetterCallback) TaskHolder.getInstance().payload).showUserList((ArrayList) members, false);
        buildItems(members);
    }

    /**
     * Replaces all rows and ends with notifyDataSetChanged in every mode. A group that has no
     * members yields no rows, and in modes 4 and 5 it also shows the empty state.
     */
    public void buildItems(List<UserInfo> users) {
        this.items.clear();
        if (this.listMode == 1) {
            for (int i = 0; i < users.size(); i++) {
                // Every master gets its own header 3. Admins and members get a header only at the
                // start of each run of the same role. For example, roles [0,1,1,2] give
                // 3,M,4,M,M,5,M. Members with any other role are left out.
                if (users.get(i).role == 0) {
                    this.items.add(new ListItem(3, null));
                    this.items.add(new ListItem(2, users.get(i)));
                } else if (users.get(i).role == 1) {
                    if (i >= 1 && users.get(i - 1).role == 1) {
                        this.items.add(new ListItem(2, users.get(i)));
                    } else {
                        this.items.add(new ListItem(4, null));
                        this.items.add(new ListItem(2, users.get(i)));
                    }
                } else if (users.get(i).role == 2) {
                    if (i >= 1 && users.get(i - 1).role == 2) {
                        this.items.add(new ListItem(2, users.get(i)));
                    } else {
                        this.items.add(new ListItem(5, null));
                        this.items.add(new ListItem(2, users.get(i)));
                    }
                }
            }
            // Rebuilds the rows so that masters, admins and members appear in that order whatever
            // the input order. This drops the per-run headers added above, so admins split by
            // other roles end up under one header.
            sortItemsByRole();
        } else if (this.listMode == 4 || this.listMode == 5) {
            for (int i = 0; i < users.size(); i++) {
                // Leaves out the group owner and the current user, so neither can appear as a
                // check-box row.
                if (!this.groupDetail.ownerUid.equals(users.get(i).userId)
                        && !users.get(i).userId.equals(AccountManager2.INSTANCE.getUserId())) {
                    this.items.add(new ListItem(7, users.get(i)));
                }
            }
            // Shows the activity's empty-state image and text and hides the list and invite title
            // when no candidate remains.
            if ((this.items.size() == 0) && (this.emptyListener != null)) {
                GroupMemberAdapterListener listener = (GroupMemberAdapterListener) this.emptyListener;
                listener.activity.noResultView.setVisibility(View.VISIBLE);
                UiHelper.loadFrescoImage(listener.activity.noDataImage, 3,
                        "blankpages_norecord_img.webp", listener.activity.noDataImage
                                .buildUrl("blankpages_norecord_img.webp"));
                listener.activity.noDataText.setText(R.string.no_content);
                listener.activity.memberListView.setVisibility(View.GONE);
                listener.activity.inviteTitle.setVisibility(View.GONE);
            }
        } else {
            for (int i = 0; i < users.size(); i++) {
                // Other modes list every member as a plain row, but leave out the current user
                // unless the context is a GroupMemeberListActivity.
                if (!(users.get(i).userId.equals(AccountManager2.INSTANCE.getUserId())) || this.context instanceof GroupMemeberListActivity) {
                    this.items.add(new ListItem(2, users.get(i)));
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Makes three passes over items, one each for roles 0, 1 and 2, and keeps only data rows,
     * which drops headers because their data is null. Order within a role is kept. In mode 1 it
     * adds a header 3 before every master and one header each before the first admin and the first
     * member. For example, [5,M2,4,M1,3,M0] becomes [3,M0,4,M1,5,M2].
     */
    public final void sortItemsByRole() {
        List<ListItem> listItems = new ArrayList();
        boolean isAdminAdded = false;
        for (int i = 0; i < this.items.size(); i++) {
            if ((this.items.get(i).data != null) && (((UserInfo) this.items.get(i).data).role == 0)) {
                if (this.listMode == 1) {
                    listItems.add(new ListItem(3, null));
                }
                listItems.add(this.items.get(i));
            }
        }
        for (int i = 0; i < this.items.size(); i++) {
            if ((this.items.get(i).data != null) && (((UserInfo) this.items.get(i).data).role == 1)) {
                // isAdminAdded flips after the first admin, so later admins get no further header
                // even if the input split them into separate runs.
                if ((!isAdminAdded) && (this.listMode == 1)) {
                    listItems.add(new ListItem(4, null));
                }
                listItems.add(this.items.get(i));
                isAdminAdded = true;
            }
        }
        boolean isMemberAdded = false;
        for (int i = 0; i < this.items.size(); i++) {
            if ((this.items.get(i).data != null) && (((UserInfo) this.items.get(i).data).role == 2)) {
                if ((!isMemberAdded) && (this.listMode == 1)) {
                    listItems.add(new ListItem(5, null));
                }
                listItems.add(this.items.get(i));
                isMemberAdded = true;
            }
        }
        // Swaps contents in place so that the items reference held by the adapter stays the same
        // list object.
        this.items.clear();
        this.items.addAll(listItems);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable across rebuilds.
        return (long) position;
    }

    public void addAtAllItem() {
        if (!this.items.contains(new ListItem(6, null))) {
            int atCount;
            if (groupDetail != null) {
                // Keys join the group's user-info id with the current user's id, so counts are
                // kept per group and per viewer.
                long time = PrefsStore.getInstance(context).getLong("at_time" + groupDetail.getUserInfo()
                        .userId + AccountManager2.INSTANCE.getUserId(), 0L);
                // If more than 86,400,000 ms (24 hours) have passed since the stored at_time,
                // at_count is reset to 2. A missing at_time reads as 0, so the first visit resets
                // it.
                if (System.currentTimeMillis() - time > 24 * 60 * 60 * 1000) {
                    PrefsStore.getInstance(context).putInt("at_count" + groupDetail.getUserInfo()
                            .userId + AccountManager2.INSTANCE.getUserId(), 2);
                }
                atCount = PrefsStore.getInstance(context).getAtCount(groupDetail.getUserInfo()
                        .userId, AccountManager2.INSTANCE.getUserId());
                this.items.add(0, new ListItem(6, atCount));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        UserInfo user;
        UserInfo user2;
        AtAllHolder atHolder;
        RoleHolder roleHolder;
        InviteHolder inviteHolder;
        switch (this.items.get(position).type) {
            case 2:
                boolean isSeperateShow;
                // The divider shows only when the next row is also a member row. For example, in
                // [3,M,4,M,M] only the first admin row, at position 3, gets one; the row before a
                // header and the last row get none.
                if ((position == this.items.size() - 1) || (this.items.get(position + 1).type != 2)) {
                    isSeperateShow = false;
                } else {
                    isSeperateShow = true;
                }
                ListItem listItem = this.items.get(position);
                // A recycled header or @all view has a different tag class, so it is replaced
                // rather than reused as a member row.
                if ((convertView == null) || (!(convertView.getTag() instanceof ViewHolder))) {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_group_member_user, null);
                    holder.username = (TextView) convertView.findViewById(R.id.layout_member_username);
                    holder.avatar = (UserAvartView) convertView.findViewById(R.id.layout_member_user_avater);
                    holder.set = (BaseImageView) convertView.findViewById(R.id.img_member_user_set);
                    holder.chat = (BaseImageView) convertView.findViewById(R.id.img_member_user_follow);
                    holder.level = (BaseImageView) convertView.findViewById(R.id.layout_member_level);
                    holder.seperator = convertView.findViewById(R.id.line_member_user);
                    holder.gender = (BaseImageView) convertView.findViewById(R.id.layout_member_gender);
                    holder.admin = (BaseImageView) convertView.findViewById(R.id.layout_member_user_icon);
                    holder.mainContainer = (LinearLayout) convertView.findViewById(R.id.ll_member_main_container);
                    holder.mainIcon = (LMCommonImageView) convertView.findViewById(R.id.img_member_main_icon);
                    holder.mainIcon.setPaddingRadius(1, Color.parseColor("#FFD59E"));
                    holder.mainName = (TextView) convertView.findViewById(R.id.txt_member_main_name);
                    holder.root = convertView;
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                user = (UserInfo) listItem.data;
                // Picker mode shows the same details but hides the settings and chat buttons. The
                // whole row, not the avatar or name, picks the user through
                // GroupMemberListAdapter$2 and returns early.
                if (this.listMode == 2) {
                    holder.username.setText(user.userNickName);
                    if (user.extraLevel == 1) {
                        holder.avatar.loadAvatar(user.icon, R.drawable.default_icon, UserAvartView.Scene.HIVE_AVART);
                    } else {
                        holder.avatar.loadAvatar(user.icon, R.drawable.default_icon, UserAvartView.Scene.DEFAULT);
                    }
                    holder.avatar.setTag(user.userId);
                    holder.avatar.setBadgeUrl(user.wornBadge);
                    holder.username.setTag(user.userId);
                    holder.username.setMaxWidth(DensityUtil.getScreenWidth() - DensityUtil.dpToPx(220.0f));
                    UserUtils.setLevelImage(holder.level, user.level);
                    String mainName = user.primeGname;
                    String mainIcon = user.primeGavatar;
                    // The badge block for the member's main group appears only when primeGname is
                    // non-empty; primeGavatar is shown without a check of its own.
                    if (TextUtils.isEmpty(mainName)) {
                        holder.mainContainer.setVisibility(View.GONE);
                    } else {
                        holder.mainContainer.setVisibility(View.VISIBLE);
                        holder.mainName.setText(mainName);
                        holder.mainIcon.displayImage(mainIcon, R.drawable.default_icon, null);
                    }
                    // userSex is matched against MessageTableNames.ONE and ZERO; any other value
                    // hides the gender icon.
                    if (user.userSex == MessageTableNames.ONE) {
                        holder.gender.setVisibility(View.VISIBLE);
                        holder.gender.setImageResource(R.drawable.ic_dialog_male);
                    } else if (user.userSex == MessageTableNames.ZERO) {
                        holder.gender.setVisibility(View.VISIBLE);
                        holder.gender.setImageResource(R.drawable.ic_dialog_female);
                    } else {
                        holder.gender.setVisibility(View.GONE);
                    }
                    // The role icon appears only for role 0, the role that sorts under the master
                    // header.
                    if (user.role == 0) {
                        holder.admin.setVisibility(View.VISIBLE);
                    } else {
                        holder.admin.setVisibility(View.GONE);
                    }

                    if (!isSeperateShow) {
                        holder.seperator.setVisibility(View.GONE);
                    } else{
                        holder.seperator.setVisibility(View.VISIBLE);
                    }

                    holder.set.setVisibility(View.GONE);
                    holder.chat.setVisibility(View.GONE);
                    // A fresh listener is set on each bind, so a recycled row always picks its
                    // current user.
                    holder.root.setOnClickListener(new GroupMemberListAdapter$2(this, user));
                    return convertView;
                }
                holder.username.setText(user.userNickName);
                if (user.extraLevel == 1) {
                    holder.avatar.loadAvatar(user.icon, R.drawable.default_icon, UserAvartView.Scene
                            .HIVE_AVART);
                } else {
                    holder.avatar.loadAvatar(user.icon, R.drawable.default_icon, UserAvartView.Scene
                            .DEFAULT);
                }
                // The avatar and name carry the user id as their tag; onClick's profile branch
                // reads it back as a String.
                holder.avatar.setTag(user.userId);
                holder.avatar.setBadgeUrl(user.wornBadge);
                holder.username.setTag(user.userId);
                holder.username.setTag(user.userId);
                holder.avatar.setOnClickListener(this);
                holder.username.setOnClickListener(this);
                holder.username.setMaxWidth(DensityUtil.getScreenWidth() - DensityUtil.dpToPx(220.0f));
                UserUtils.setLevelImage(holder.level, user.level);

                String mainName = user.primeGname;
                String mainIcon = user.primeGavatar;
                if (TextUtils.isEmpty(mainName)) {
                    holder.mainContainer.setVisibility(View.GONE);
                } else {
                    holder.mainContainer.setVisibility(View.VISIBLE);
                    holder.mainName.setText(mainName);
                    holder.mainIcon.displayImage(mainIcon, R.drawable.default_icon, null);
                }

                if (user.userSex == MessageTableNames.ONE) {
                    holder.gender.setVisibility(View.VISIBLE);
                    holder.gender.setImageResource(R.drawable.ic_dialog_male);
                } else if (user.userSex == MessageTableNames.ZERO) {
                    holder.gender.setVisibility(View.VISIBLE);
                    holder.gender.setImageResource(R.drawable.ic_dialog_female);
                } else {
                    holder.gender.setVisibility(View.GONE);
                }
                // these follow states show a message button instead of a follow button
                if ((user.followStatus == 50001) || (user.followStatus == 50008)) {
                    holder.chat.setImageResource(R.drawable.red_message);
                } else {
                    holder.chat.setImageResource(R.drawable.follow);
                }
                if (user.role == 0) {
                    holder.admin.setVisibility(View.VISIBLE);
                } else {
                    holder.admin.setVisibility(View.GONE);
                }

                if (!isSeperateShow) {
                    holder.seperator.setVisibility(View.GONE);
                } else {
                    holder.seperator.setVisibility(View.VISIBLE);
                }

                // Button rules, where lower role numbers rank higher: the viewer's own row has no
                // buttons. When maxRole is at least the member's role, or negative, only the
                // chat/follow button shows. Otherwise the settings button shows too. For example,
                // an admin (1) gets settings on a member (2) because 1 >= 2 is false, but gets
                // only chat on another admin or on the master.
                if (user.userId.equals(AccountManager2.INSTANCE.getUserId())) {
                    holder.set.setVisibility(View.GONE);
                    holder.chat.setVisibility(View.GONE);
                    return convertView;
                } else if ((this.maxRole >= user.role) || (this.maxRole < 0)) {
                    // The chat button's tag is the whole UserInfo, which onClick needs for the
                    // follow status and id.
                    holder.chat.setTag(user);
                    holder.set.setVisibility(View.GONE);
                    holder.chat.setVisibility(View.VISIBLE);
                    holder.chat.setOnClickListener(this);
                    return convertView;
                } else {
                    holder.set.setTag(user);
                    holder.set.setOnClickListener(this);
                    holder.chat.setTag(user);
                    holder.chat.setOnClickListener(this);
                    holder.chat.setVisibility(View.VISIBLE);
                    holder.set.setVisibility(View.VISIBLE);
                    return convertView;
                }
            case 3:
            case 4:
            case 5:
                ListItem roleItem = this.items.get(position);
                // Headers reuse any view tagged with a RoleHolder, so the three header types share
                // one layout.
                if ((convertView != null) && ((convertView.getTag() instanceof RoleHolder))) {
                    roleHolder = (RoleHolder) convertView.getTag();
                } else {
                    roleHolder = new RoleHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_group_member_role, null);
                    roleHolder.roleText = (TextView) convertView.findViewById(R.id.layout_member_role_txt);
                    convertView.setTag(roleHolder);
                }
                // Kingdom wording is used when groupDetail reports isTypeOne; with no groupDetail
                // the group wording applies.
                boolean isKingdom = (this.groupDetail != null) && this.groupDetail.isTypeOne();
                switch (roleItem.type) {
                    case 3:
                        roleHolder.roleText.setText(isKingdom ? R.string.kingdom_master : R.string.group_master);
                        break;
                    case 4:
                        roleHolder.roleText.setText(isKingdom ? R.string.kingdom_admin : R.string.group_admin);
                        break;
                    case 5:
                        roleHolder.roleText.setText(isKingdom ? R.string.kingdom_invite_member : R.string.group_member);
                        break;
                }
                return convertView;
            case 6:
                final ListItem atAllItem = this.items.get(position);
                if ((convertView != null) && ((convertView.getTag() instanceof AtAllHolder))) {
                    atHolder = (AtAllHolder) convertView.getTag();
                } else {
                    atHolder = new AtAllHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_group_atall, null);
                    atHolder.atAllTextView = (TextView) convertView.findViewById(R.id.layout_atall_number);
                    convertView.setTag(atHolder);
                }
                // Unboxes the Integer count that addAtAllItem stored in the row's data.
                int atCount = (int) atAllItem.data;
                atHolder.atAllTextView.setText(ResourceProvider.getInstance().formatString(R.string.at_all_last, CommonUtils2
                        .concatIntString(atCount, "")));
                // The row is tappable only while uses remain. At zero or below it clears both
                // clickability and the listener, so a recycled view cannot keep an old handler.
                if (atCount > 0) {
                    convertView.setClickable(true);
                    convertView.setOnClickListener(new GroupMemberListAdapter$1(this));
                    return convertView;
                } else {
                    convertView.setClickable(false);
                    convertView.setOnClickListener(null);
                    return convertView;
                }
            case 7:
                // Check-box rows reuse any non-null convertView and take its tag as an
                // InviteHolder.
                user2 = (UserInfo) this.items.get(position).data;
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.invite_member_list, null);
                    inviteHolder = new InviteHolder();
                    inviteHolder.avatar = (LMCommonImageView) convertView.findViewById(R.id.group_invite_avater);
                    inviteHolder.gender = (BaseImageView) convertView.findViewById(R.id.group_invite_gender);
                    inviteHolder.check = (BaseImageView) convertView.findViewById(R.id.member_check_in);
                    inviteHolder.nickname = (TextView) convertView.findViewById(R.id.group_invite_nickname);
                    inviteHolder.level = (BaseImageView) convertView.findViewById(R.id.group_invite_level);
                    convertView.setTag(inviteHolder);
                } else {
                    inviteHolder = (InviteHolder) convertView.getTag();
                }
                inviteHolder.avatar.displayImage(
                        user2.icon, R.drawable.default_icon, null);
                inviteHolder.avatar.setVirefiedImg(user2.wornBadge);
                // The nickname width is capped at screen width minus 174 dp, leaving that space to
                // the other views on the row.
                inviteHolder.nickname.setMaxWidth(DensityUtil.getScreenWidth() - DensityUtil.dpToPx(174.0f));
                inviteHolder.nickname.setText(user2.userNickName);
                inviteHolder.avatar.setTag(user2.userId);
                inviteHolder.nickname.setTag(user2.userId);

                UserUtils.setLevelImage(inviteHolder.level, user2.level);

                if (user2.userSex == MessageTableNames.ONE) {
                    inviteHolder.gender.setVisibility(View.VISIBLE);
                    inviteHolder.gender.setImageResource(R.drawable.ic_dialog_male);
                } else if (user2.userSex == MessageTableNames.ZERO) {
                    inviteHolder.gender.setVisibility(View.VISIBLE);
                    inviteHolder.gender.setImageResource(R.drawable.ic_dialog_female);
                } else {
                    inviteHolder.gender.setVisibility(View.GONE);
                }

                inviteHolder.avatar.setOnClickListener(this);
                inviteHolder.nickname.setOnClickListener(this);
                // The check icon carries the UserInfo, which onClick toggles in selectedUsers.
                inviteHolder.check.setTag(user2);
                // Selection is tested with contains on selectedUsers, so it follows
                // UserInfo.equals; no selection list means every box shows unselected.
                if ((this.selectedUsers != null) && (this.selectedUsers.contains(user2))) {
                    inviteHolder.check.setImageResource(R.drawable.group_select);
                } else {
                    inviteHolder.check.setImageResource(R.drawable.group_unselect);
                }
                inviteHolder.check.setOnClickListener(this);
                return convertView;
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // One handler serves the buttons on every row type, told apart by view id; each branch
        // reads the tag that getView set on the tapped view.
        int id = v.getId();
        if (id == R.id.img_member_user_set) {
            UserInfo user = (UserInfo) v.getTag();
            // Opens the member dialog with the viewer's and the member's roles;
            // GroupMemberOperationCallback receives the adapter and the member for whatever is
            // chosen.
            DialogUtils.showGroupMemberDialog((Activity) this.context, this.maxRole,
                    user.role, new GroupMemberOperationCallback(this, user)).show();
        } else if (id == R.id.img_member_user_follow) {
            // Without group info there is no id to report the event against, so the tap does
            // nothing.
            if ((this.groupDetail == null) || (this.groupDetail.getUserInfo() == null)) {
                return;
            }
            UserInfo user = (UserInfo) v.getTag();
            // Matches the follow states for which getView shows a message icon: the tap opens a
            // chat with the member instead of changing the follow state.
            if ((user.followStatus == 50001) || (user.followStatus == 50008)) {
                LetterChatAct.startWithFirstFlag((Activity) context,
                        101, user,
                        3, false);
                EventReporter.report(this.groupDetail.getUserInfo().userId, user.userId,
                        this.groupDetail.myRole, 4, 2);
                return;
            }
            boolean follow;
            // Only followStatus 1 counts as following; sendFollowDefault receives the opposite of
            // that state, and GroupMemberUpdateCallback gets the adapter and the member.
            if (user.followStatus == 1) {
                follow = true;
            } else {
                follow = false;
            }
            FollowManager.sendFollowDefault(user.userId, !follow, new GroupMemberUpdateCallback
                    (this, user));
            EventReporter.report(this.groupDetail.getUserInfo().userId, user.userId,
                    this.groupDetail.myRole, 3, 2);
        } else if (id == R.id.layout_member_username || id == R.id.layout_member_user_avater) {
            String userId = (String) v.getTag();
            // Tapping one's own avatar or name opens nothing.
            if (userId.equals(AccountManager2.INSTANCE.getUserId())) {
                return;
            }
            BaseAnchorAct.openAnchorWithVideo(this.context, userId, null, 0,
                    true);
            // The profile opens even without group info; only the event report needs groupDetail
            // and its user info.
            if ((this.groupDetail != null) && (this.groupDetail.getUserInfo() != null)) {
                EventReporter.report(this.groupDetail.getUserInfo().userId, userId,
                        this.groupDetail.myRole, 5, 2);
            }
        } else if (id == R.id.member_check_in) {
            UserInfo user = (UserInfo) v.getTag();
            // Toggles the member in the shared list and redraws, so the check icon updates on the
            // next bind.
            if (this.selectedUsers.contains(user)) {
                this.selectedUsers.remove(user);
            } else {
                this.selectedUsers.add(user);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Sends a FamilyQuitRequest for user in the adapter's group. Requires groupDetail and its user
     * info to be set; the result goes to RemoveMemberCallback.
     */
    public static void sendUserRequest(final GroupMemberListAdapter adapter, final UserInfo
            user) {
        HttpManager.getInstance().sendMessage(new FamilyQuitRequest(adapter.groupDetail.getUserInfo
                ().userId, user.userId, new RemoveMemberCallback(adapter, user)));
    }

    /**
     * Cached views of a member row, kept as the row's tag so recycling can skip repeated
     * findViewById calls.
     */
    public static class ViewHolder {
        public UserAvartView avatar;
        public BaseImageView chat;
        public View root;
        public BaseImageView level;
        public TextView username;
        public BaseImageView set;
        public BaseImageView gender;
        public View seperator;
        public BaseImageView admin;

        public LinearLayout mainContainer;
        public TextView mainName;
        public LMCommonImageView mainIcon;
    }

    /**
     * Cached views of a check-box row used in modes 4 and 5.
     */
    public static class InviteHolder {
        public LMCommonImageView avatar;
        public BaseImageView check;
        public BaseImageView gender;
        public TextView nickname;
        public BaseImageView level;
    }

    /**
     * Cached label of a header row, shared by header types 3, 4 and 5.
     */
    public static class RoleHolder {
        public TextView roleText;
    }

    public static class AtAllHolder {
        public TextView atAllTextView;
    }
}
