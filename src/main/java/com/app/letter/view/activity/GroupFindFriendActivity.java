/*
 * Shows a pull-to-refresh list of people to pick from, either phone contacts or Facebook friends
 * depending on the intent's "type" extra, and hands the "list" extra back to the caller on finish.
 * onCreate reads the extras, sets up the title bar and adapter, then calls loadData, which either
 * asks the repository once for contacts or sends a paged Facebook request. The handler takes
 * message 11 for a Facebook page and 12 for contacts. In both, arg1 of 1 with a payload appends
 * converted UserInfo rows, 3 shows the loading dialog, and anything else ends loading. The page
 * and hasMore fields are shared by loadData and the handler to drive paging.
 */
package com.app.letter.view.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.letter.listener.GroupFindFriendMsgCallback;
import app.letter.listener.GroupFindFriendRefreshListener;
import app.letter.listener.GroupFindFriendResultCallback;
import app.letter.listener.InviteUserSelectListener;

import com.app.common.http.HttpManager;
import com.app.letter.data.UserInfo;
import com.app.letter.view.adapter.InviteUserListAdapter;
import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.user.recommend.presenter.BO.RecContactBO;
import com.app.user.recommend.presenter.BO.RecFbFriendBO;
import com.app.view.BaseImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import contact.RecommendApi;
import recommend.FbFriendsCallback;
import recommend.RecommendRepository;
import model.RecFbFriendsResult;

import java.util.ArrayList;
import java.util.List;

public class GroupFindFriendActivity extends BaseActivity {
    /**
     * Filled from the "list" extra and returned in finish(); it is null when the caller sent no
     * such extra.
     */
    public ArrayList<UserInfo> userList;
    /**
     * 1 (the default) means phone contacts; loadData treats any other value as Facebook, while the
     * title checks for exactly 2.
     */
    public int type;

    /**
     * Every exit through finish(), including the back arrow, returns result code -1 with userList,
     * so the caller always gets the list back.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("list", userList);
        setResult(-1, intent);
        super.finish();
    }

    public PullToRefreshListView listView;
    public InviteUserListAdapter adapter;
    /**
     * One-based index of the next Facebook page to request; the handler compares it with 1 to
     * decide whether an empty result means an empty screen.
     */
    public int page = 1;
    public View emptyView;
    /**
     * Cleared after the single contacts load and on a failed Facebook page; otherwise set from the
     * server's more-flag.
     */
    public boolean hasMore = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_find_friend);
        initData();
        initView();
    }

    private void initData() {
        // A missing extra falls back to 1, so the screen opens as phone contacts.
        type = getIntent().getIntExtra("type", 1);
        userList = getIntent().getParcelableArrayListExtra("list");
        getIntent().getParcelableArrayListExtra("member");
        ContentValues params = new ContentValues();
        params.put("kid", 1);
        params.put("tag", type + 2);
    }

    private void initView() {
        listView = (PullToRefreshListView) findViewById(R.id.group_friend_listview);
        emptyView = findViewById(R.id.layout_empty_contact);
        TextView leftTitle = (TextView) findViewById(R.id.title_left);
        leftTitle.setVisibility(View.VISIBLE);
        if (type == 2) {
            leftTitle.setText(R.string.facebook_friends);
        } else {
            leftTitle.setText(R.string.phone_contacts);
        }
        BaseImageView leftImage = (BaseImageView) findViewById(R.id.img_left);
        leftImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView titleText = (TextView) findViewById(R.id.title_text);
        titleText.setVisibility(View.GONE);
        TextView rightText = (TextView) findViewById(R.id.title_right);
        rightText.setVisibility(View.GONE);
        adapter = new InviteUserListAdapter(this);
        listView.setAdapter(adapter);
        // Adapter mode is offset by two, e.g. type 2 (Facebook) gives mode 4 and type 1 gives mode
        // 3.
        adapter.mode = type + 2;
        // Only pulling at the bottom triggers a refresh, which suits lists that grow by appending
        // pages.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(new GroupFindFriendRefreshListener(this));
        adapter.listener = new InviteUserSelectListener(this);
        loadData();
    }

    // Contacts arrive in a single load; Facebook friends are requested page by page.
    public final void loadData() {
        if (type == 1) {
            RecommendRepository.SingletonHolder.INSTANCE.loadRecContacts(new GroupFindFriendMsgCallback(this));
            // Contacts are not paged, so no further loads are wanted once this request is issued.
            hasMore = false;
        } else {
            RecommendRepository repository = RecommendRepository.SingletonHolder.INSTANCE;
            GroupFindFriendResultCallback callback = new GroupFindFriendResultCallback(this);
            // Asks for 20 friends on the current page, e.g. page 1 on the first call and page 2
            // after one successful page.
            RecommendApi.FbFollowListRequest request = new RecommendApi.FbFollowListRequest(true, 20, page, new FbFriendsCallback(repository, callback));
            HttpManager.getInstance().sendMessage(request);
            // Result code 3 marks the request as started.
            callback.onResult(3, null);
        }
    }

    /**
     * Maps each element field by field into a new UserInfo. Elements of neither known type still
     * add an empty UserInfo, so the output has as many entries as the input.
     */
    public static ArrayList<UserInfo> convertToUsers(GroupFindFriendActivity activity, List<?> list) {
        ArrayList<UserInfo> result = new ArrayList<UserInfo>();
        for (int i = 0; i < list.size(); i++) {
            Object object = list.get(i);
            UserInfo info = new UserInfo();
            if (object instanceof RecFbFriendBO) {
                RecFbFriendBO fbFriend = (RecFbFriendBO) object;
                info.userId = fbFriend.uid;
                info.verifyType = fbFriend.mutualCount;
                // The location string is parsed into the integer level.
                info.level = Integer.valueOf(fbFriend.location);
                info.userNickName = fbFriend.nickname;
                info.icon = fbFriend.avatarUrl;
                info.userType = 1;
            } else if (object instanceof RecContactBO) {
                RecContactBO contactBO = (RecContactBO) object;
                info.userId = contactBO.key;
                info.verifyType = contactBO.rank;
                info.level = Integer.valueOf(contactBO.extraInfo);
                info.userNickName = contactBO.label;
                info.icon = contactBO.photoUri;
                info.userType = 1;
            }

            result.add(info);
        }
        return result;
    }


    /**
     * Handles both result streams on the main thread. arg1 carries the state, and obj carries the
     * payload only when arg1 is 1.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 11:
                    if (msg.arg1 == 1 && msg.obj instanceof RecFbFriendsResult) {
                        dismissLoadingDialog();
                        RecFbFriendsResult result = (RecFbFriendsResult) msg.obj;
                        List<RecFbFriendBO> friends = result.friends;
                        // A non-empty page is appended. An empty first page shows the empty view,
                        // and an empty later page leaves the list as it is.
                        if (friends.size() > 0) {
                            adapter.addUsers(convertToUsers(GroupFindFriendActivity.this, friends));
                        } else {
                            if (page == 1)
                                showEmptyView(GroupFindFriendActivity.this);
                        }
                        if (TextUtils.isEmpty(result.hasMoreFlag)) {
                            page = Integer.parseInt("");
                        } else {
                            // Only the flag "1" keeps paging on, but page advances either way,
                            // e.g. from 1 to 2 even when the flag is "0".
                            hasMore = result.hasMoreFlag.equals("1");
                            page++;
                        }
                    } else if (msg.arg1 == 3) {
                        showLoadingDialog();
                    } else {
                        dismissLoadingDialog();
                        hasMore = false;
                        if (page == 1)
                            showEmptyView(GroupFindFriendActivity.this);
                    }
                    break;
                case 12:
                    if (msg.arg1 == 1 && msg.obj instanceof List) {
                        dismissLoadingDialog();
                        List<?> msgList = (List<?>) msg.obj;
                        if (msgList.size() > 0) {
                            adapter.addUsers(convertToUsers(GroupFindFriendActivity.this, msgList));
                        } else {
                            // Contacts arrive in one batch, so an empty result shows the empty
                            // view without checking page.
                            showEmptyView(GroupFindFriendActivity.this);
                        }
                    } else if (msg.arg1 == 3) {
                        showLoadingDialog();
                    } else {
                        dismissLoadingDialog();
                        if (page == 1)
                            showEmptyView(GroupFindFriendActivity.this);
                    }
                    break;
            }
        }
    };

    /**
     * Only makes the empty view visible; nothing here hides it again once rows arrive.
     */
    public static void showEmptyView(GroupFindFriendActivity activity) {
        activity.emptyView.setVisibility(View.VISIBLE);
    }

}
