/*
 * Shows the signed-in user's follow list inside GroupInviteActivity as selectable users, either
 * followings or another follow type chosen by the serializable "followType" argument.
 * requestMembers fetches one 30-item page of follow relations, and its callback hands the result
 * to the handler. The handler converts each AnchorFriend into a UserInfo and appends it to
 * InviteUserListAdapter. The page and loading fields tie these together: page counts the last
 * requested page, loading blocks a second request while one is in flight, and the handler clears
 * loading and rolls page back on failure. Only the followings list loads when the view is built,
 * and it keeps requesting pages until an empty one arrives.
 */
package com.app.letter.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.api.ResultCallback;
import app.letter.listener3.InviteMemberRefreshListener;
import app.letter.listener3.InviteUserSelectListener;

import com.app.letter.data.MessageTableNames;
import com.app.letter.data.UserInfo;
import com.app.letter.view.activity.GroupInviteActivity;
import com.app.letter.view.adapter.InviteUserListAdapter;
import com.app.live.uicommon.R;
import com.app.user.account.AccountHttp;
import com.app.user.account.AccountManager2;
import com.app.user.account.AnchorFriend;
import com.app.user.fra.BaseFra;
import com.app.util.UserUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class InviteMemberFragment extends BaseFra {
    public static final int featureFlag = 0;
    public View rootView;
    public PullToRefreshListView listView;
    public View titleView;
    public TextView contentView;
    public InviteUserListAdapter adapter;
    public TextView emptyView;
    public GroupInviteActivity inviteActivity;
    /**
     * Replaced in onCreate by the "followType" argument, so it is null if that argument is
     * missing. FOLLOWING versus any other value decides the title, the adapter mode, the request
     * type and the empty text.
     */
    public UserUtils.FollowType followType = UserUtils.FollowType.FOLLOWING;

    /**
     * True from the start of requestMembers until the handler processes the answer; requestMembers
     * does nothing while it is set.
     */
    public boolean loading = false;
    /**
     * Number of the last page requested. 0 means nothing has been requested yet, which is the only
     * state in which initData starts a load.
     */
    public int page = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        // getArguments() must return a Bundle here, because it is dereferenced without a check.
        this.followType = (UserUtils.FollowType) bundle.getSerializable("followType");
        boolean isFromLegion = bundle.getBoolean("FROM_LEGION", false);
        if (!isFromLegion) {
            bundle.getParcelableArrayList("memberList");
        }

        // The host is cast to GroupInviteActivity only when a follow type was given. The search
        // click handler dereferences inviteActivity, so it depends on this cast.
        if (this.followType != null) {
            this.inviteActivity = (GroupInviteActivity) this.act;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view hierarchy is built once and reused on later onCreateView calls, so the list
        // contents and page carry over.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fra_invite_member_list, container, false);
            this.listView = (PullToRefreshListView) this.rootView.findViewById(R.id.invite_member_list);
            this.titleView = this.rootView.findViewById(R.id.invite_title);
            this.contentView = (TextView) this.rootView.findViewById(R.id.invite_content);
            this.adapter = new InviteUserListAdapter(this.act);
            this.adapter.listener = new InviteUserSelectListener(this);
            this.listView.setAdapter(this.adapter);
            // The adapter gets mode 1 for followings and mode 2 for every other type; the title
            // row is shown only for followings.
            if (this.followType == UserUtils.FollowType.FOLLOWING) {
                this.titleView.setVisibility(View.VISIBLE);
                this.adapter.mode = 1;
            } else {
                this.titleView.setVisibility(View.GONE);
                this.adapter.mode = 2;
            }

            // Only pull-up is enabled; the listener is given this fragment.
            this.listView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
            this.listView.setOnRefreshListener(new InviteMemberRefreshListener(this));

            this.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switches the host activity from the list to its search panel: search results
                    // emptied, content hidden, cancel shown, input focused and the soft keyboard
                    // toggled.
                    InviteMemberFragment.this.inviteActivity.searchLayout.setVisibility(View.VISIBLE);
                    InviteMemberFragment.this.inviteActivity.searchAdapter.clearUsers();
                    InviteMemberFragment.this.inviteActivity.contentLayout.setVisibility(View.GONE);
                    InviteMemberFragment.this.inviteActivity.cancelBtn.setVisibility(View.VISIBLE);
                    InviteMemberFragment.this.inviteActivity.searchInput.requestFocus();
                    InputMethodManager imm = (InputMethodManager) InviteMemberFragment.this.inviteActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            });

            this.emptyView = (TextView) this.rootView.findViewById(R.id.invite_member_empty);
            // Only the followings list loads at once. Any other type leaves page at 0, so a later
            // initData call can still start it.
            if (this.followType == UserUtils.FollowType.FOLLOWING) {
                this.initData();
            }
        }

        return this.rootView;
    }

    public void initData() {
        if (this.page == 0) {
            this.showLoading();
            this.requestMembers();
        }
    }

    /**
     * Builds a UserInfo from the account part of an AnchorFriend. Sex "0" and "1" map to the ZERO
     * and ONE table constants, and any other value leaves userSex at whatever UserInfo sets by
     * default. The level is narrowed to int, and userType is always 1.
     */
    public static UserInfo convertToUserInfo(AnchorFriend af) {
        UserInfo ui = new UserInfo();
        ui.userId = af.accountInfo.uid;
        if ("0".equals(af.accountInfo.sex)) {
            ui.userSex = MessageTableNames.ZERO;
        } else if ("1".equals(af.accountInfo.sex)) {
            ui.userSex = MessageTableNames.ONE;
        }

        ui.verifyType = af.accountInfo.verifiedState;
        ui.level = (int) af.accountInfo.level;
        ui.userNickName = af.accountInfo.nickname;
        ui.icon = af.accountInfo.face;
        ui.userType = 1;
        ui.followStatus = af.accountInfo.relation;
        ui.wornBadge = af.accountInfo.wornBadge;
        return ui;
    }

    public final void requestMembers() {
        if (!this.loading) {
            this.loading = true;
            // page is advanced before the request, so the server gets the new number. For example,
            // the first call from page 0 asks for page 1 and the next call asks for page 2.
            this.page++;
            int pageSize = 30;
            // The first argument is 2 for followings and 1 otherwise; the page size is fixed at
            // 30.
            AccountHttp.fetchFollowShip(this.followType == UserUtils.FollowType.FOLLOWING ? 2 : 1, AccountManager2.INSTANCE.getUserId(), this.page, pageSize, new ResultCallback() {
                @Override
                public void onResult(int code, Object result) {
                    Message msg = InviteMemberFragment.this.handler.obtainMessage(1);
                    msg.arg1 = code;
                    // arg2 of 2 tells the handler that obj holds AnchorFriend items that need
                    // conversion; any other arg2 makes it use the list as is.
                    msg.arg2 = 2;
                    msg.obj = result;
                    InviteMemberFragment.this.handler.sendMessage(msg);
                }
            });
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued result messages so that no handler work touches the views after
        // destruction.
        this.handler.removeCallbacksAndMessages((Object) null);
    }

    /**
     * Created without a Looper, so it runs on the looper of the thread that constructs the
     * fragment and processes replies there in order.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    InviteMemberFragment.this.hideLoading();
                    InviteMemberFragment.this.listView.onRefreshComplete();
                    InviteMemberFragment.this.loading = false;
                    // A result code other than 1, or a null body, takes the failure branch below.
                    if (msg.arg1 == 1 && msg.obj != null) {
                        List userList;
                        if (msg.arg2 == 2) {
                            userList = (List) msg.obj;
                            List users = new ArrayList<>();

                            for (int i = 0; i < userList.size(); ++i) {
                                AnchorFriend af = (AnchorFriend) userList.get(i);
                                users.add(InviteMemberFragment.convertToUserInfo(af));
                            }

                            userList = users;
                        } else {
                            userList = (List) msg.obj;
                        }

                        List user;
                        if (userList.size() > 0) {
                            user = userList;
                            // Page 1 replaces whatever the adapter held, so reloading from the
                            // start does not duplicate users.
                            if (InviteMemberFragment.this.page == 1) {
                                InviteMemberFragment.this.adapter.clearUsers();
                            }

                            InviteMemberFragment.this.adapter.addUsers(user);
                            // Followings are loaded page after page until an empty page arrives
                            if (InviteMemberFragment.this.followType == UserUtils.FollowType.FOLLOWING) {
                                InviteMemberFragment.this.requestMembers();
                            }
                        }

                        // An empty first page swaps the list for the empty text. An empty later
                        // page only ends the followings chain and leaves the earlier users shown.
                        if (InviteMemberFragment.this.page == 1) {
                            user = userList;
                            if (user.size() == 0) {
                                InviteMemberFragment.this.emptyView.setVisibility(View.VISIBLE);
                                InviteMemberFragment.this.listView.setVisibility(View.GONE);
                                if (InviteMemberFragment.this.followType == UserUtils.FollowType.FOLLOWING) {
                                    InviteMemberFragment.this.emptyView.setText(R.string.following_empty);
                                } else {
                                    InviteMemberFragment.this.emptyView.setText(R.string.fans_empty);
                                }
                            }
                        }
                    } else {
                        if (InviteMemberFragment.this.page == 1) {
                            InviteMemberFragment.this.emptyView.setVisibility(View.VISIBLE);
                            InviteMemberFragment.this.listView.setVisibility(View.GONE);
                            if (InviteMemberFragment.this.followType == UserUtils.FollowType.FOLLOWING) {
                                InviteMemberFragment.this.emptyView.setText(R.string.following_empty);
                            } else {
                                InviteMemberFragment.this.emptyView.setText(R.string.fans_empty);
                            }
                        }

                        // Undoes the increment made by requestMembers, so the next request retries
                        // the same page. For example, a failed page 3 leaves page at 2, and the
                        // next call asks for 3 again. A failed first page drops page back to 0,
                        // which lets initData start a load again.
                        InviteMemberFragment.this.page--;
                    }
            }

        }
    };
}
