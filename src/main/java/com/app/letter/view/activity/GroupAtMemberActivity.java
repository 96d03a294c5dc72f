/*
 * Presents a searchable member list of one group for picking someone to @-mention, and returns the
 * pick in the "userinfo" result extra when the activity finishes. Loading runs in two steps
 * through uiHandler. Message 2 carries the group detail: it comes from LegionManager directly for
 * a legion, or from a FamilyInfoRequest otherwise, and it triggers loadMembers. loadMembers
 * answers from GroupMemberCache when it can; otherwise it asks LegionMemberListRequest or
 * GroupRepository for page pageIndex. Each answer is posted back as message 1, which either shows
 * the members, converts legion results, or moves on to the next page.
 */
package com.app.letter.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import app.api.ResultCallback;
import app.gif.model.GifInfo;
import app.group.request.FamilyInfoRequest;
import app.jsbridge.EventReporter;
import app.legion.LegionManager;
import app.legion.api.LegionMemberListRequest;
import app.letter.chat2.GroupMemberCache;
import app.letter.chat2.GroupRepository;
import app.letter.listener.GroupAtMemberAdapterListener;
import app.letter.listener.GroupAtMemberResultCallback;
import app.user.callbacks.NetworkToastHelper;

import com.app.common.http.HttpManager;
import com.app.legionmodel.LegionBasicInfo;
import com.app.letter.data.UserInfo;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.letter.view.adapter.GroupMemberListAdapter;
import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.view.BaseImageView;

import java.util.ArrayList;
import java.util.List;

public class GroupAtMemberActivity extends BaseActivity {
    public static final int ZERO_VALUE = 0;
    public String groupId;
    public boolean isLegion = false;
    public GroupDetailBo detailBo;
    public GroupAtMemberSearchTask searchTimerTask;
    /**
     * Returned to the caller under "userinfo" by finish, whatever it holds at that moment,
     * including null.
     */
    public UserInfo himInfo;
    /**
     * Starts at page 1. It increments each time a GroupDetailBo arrives with hasFlag false, so the
     * next loadMembers asks for the following page.
     */
    public int pageIndex = 1;
    public List<UserInfo> useInfoList = new ArrayList<>();
    public GroupMemberListAdapter adapter;
    public View emptyView;
    public EditText searchEdit;
    public ListView memberList;
    public String searchKeyword;
    /**
     * Keeps the most recent full member list loaded into the adapter.
     */
    public List<UserInfo> tempList = new ArrayList<>();

    @Override
    public void finish() {
        Intent i = new Intent();
        i.putExtra("userinfo", himInfo);
        setResult(RESULT_OK, i);
        super.finish();
        // After finishing, focus goes to the search field and the soft keyboard is forced open.
        // Any exception is only printed.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            searchEdit.requestFocus();
            imm.showSoftInput(searchEdit, InputMethodManager.SHOW_FORCED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_at);
        groupId = getIntent().getStringExtra("gid");
        // The "islegion" extra must be exactly 1 to take the legion path; a missing extra reads as
        // 0.
        isLegion = getIntent().getIntExtra("islegion", 0) == 1;
        // A placeholder detail that holds only the group id, so the event report below and
        // loadMembers have an id before any result arrives.
        detailBo = new GroupDetailBo();
        UserInfo groupInfo = new UserInfo();
        groupInfo.userId = groupId;
        detailBo.userInfo = groupInfo;
        emptyView = findViewById(R.id.at_no_result);
        BaseImageView back = (BaseImageView) findViewById(R.id.at_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchEdit = (EditText) findViewById(R.id.at_search_content);
        memberList = (ListView) findViewById(R.id.grouo_at_list);
        //适配搜索、@模式
        adapter = new GroupMemberListAdapter(this, -1, null);
        // Mode 2 and the host listener are set before the adapter is attached to the list.
        adapter.listMode = 2;
        adapter.host = new GroupAtMemberAdapterListener(this);
        memberList.setAdapter(adapter);
        searchEdit.addTextChangedListener(new GroupAtMemberSearchWatcher(this));
        showLoadingDialog();
        // The legion path skips the network for the detail. It posts message 2 with arg1 1 to
        // uiHandler, so both paths continue the same way.
        if (isLegion) {
            GroupDetailBo bo = LegionManager.getGroupDetail();
            Message msg = Message.obtain();
            msg.what = 2;
            msg.obj = bo;
            msg.arg1 = 1;
            uiHandler.sendMessage(msg);
        } else {
            FamilyInfoRequest request = new FamilyInfoRequest(groupId, new GroupAtMemberResultCallback(this));
            HttpManager.getInstance().sendMessage(request);
        }
        // sendMessage only queues, so this report still sees the placeholder detail and its
        // default myRole.
        EventReporter.report(detailBo.getUserInfo().userId, "", detailBo.myRole, 0, 1);
    }

    /**
     * Bound to the main looper, so results posted from callbacks on other threads are applied to
     * the views on the UI thread.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    dismissLoadingDialog();
                    if (msg.arg1 == 1) {
                        if (msg.obj instanceof GroupDetailBo) {
                            detailBo = (GroupDetailBo) msg.obj;
                            if (detailBo.hasFlag) {
                                // One member or fewer shows the empty view instead of the list.
                                if (detailBo.members.size() <= 1) {
                                    emptyView.setVisibility(View.VISIBLE);
                                    memberList.setVisibility(View.GONE);
                                } else {
                                    emptyView.setVisibility(View.GONE);
                                    memberList.setVisibility(View.VISIBLE);
                                    adapter.setGroupDetail(detailBo);
                                    // Roles 0 and 1 also get the extra at-all entry.
                                    if (detailBo.role == 1 || detailBo.role == 0) {
                                        adapter.addAtAllItem();
                                    }
                                }
                                tempList = detailBo.members;
                                // Cached under the detail's user id so a later loadMembers can
                                // answer without a request.
                                GroupMemberCache.Holder.INSTANCE.memberMap.put(detailBo.getUserInfo().userId, tempList);
                            } else {
                                // hasFlag false means this page gave no usable member set, so the
                                // next page is requested.
                                pageIndex++;
                                loadMembers();
                            }
                        } else if (msg.obj instanceof LegionMemberListRequest.MemberListResult) {
                            LegionMemberListRequest.MemberListResult result = (LegionMemberListRequest.MemberListResult) msg.obj;
                            ArrayList<UserInfo> mUserinfo = new ArrayList<>();
                            if (result.members != null) {
                                // Each legion entry is copied field by field into a new UserInfo
                                // with userType 1. When legion info exists, its slogan and icon
                                // are also copied in.
                                for (int i = 0; i < result.members.size(); i++) {
                                    UserInfo userinfo = new UserInfo();
                                    GifInfo gifInfo = result.members.get(i);
                                    userinfo.userId = gifInfo.rawJson;
                                    userinfo.level = gifInfo.level;
                                    userinfo.icon = gifInfo.url;
                                    userinfo.userNickName = gifInfo.tenorId;
                                    userinfo.role = gifInfo.role;
                                    userinfo.userSex = gifInfo.sex;
                                    userinfo.userType = 1;
                                    LegionBasicInfo legionInfo = LegionManager.legionInfo;
                                    if (legionInfo != null) {
                                        userinfo.primeGname = legionInfo.slogan;
                                        userinfo.primeGavatar = legionInfo.icon;
                                    }
                                    mUserinfo.add(userinfo);
                                }
                            }
                            tempList = mUserinfo;
                            detailBo.members = mUserinfo;
                            // Cached under groupId, while the GroupDetailBo branch caches under
                            // the detail's user id.
                            GroupMemberCache.Holder.INSTANCE.memberMap.put(groupId, mUserinfo);
                            // Legion results are always shown as a list, even an empty one; the
                            // one-member check above applies only to the GroupDetailBo branch.
                            emptyView.setVisibility(View.GONE);
                            memberList.setVisibility(View.VISIBLE);
                            adapter.setGroupDetail(detailBo);
                            if (detailBo.role == 1 || detailBo.role == 0) {
                                adapter.addAtAllItem();
                            }
                        } else {
                            NetworkToastHelper.showNetworkUnstable("GroupAtMemberActivity", "0");
                        }
                    } else {
                        NetworkToastHelper.showNetworkUnstable("GroupAtMemberActivity", "0");
                    }
                    break;
                case 2:
                    // On success the loading dialog stays open until the message 1 that
                    // loadMembers eventually posts.
                    if (msg.arg1 == 1 && msg.obj instanceof GroupDetailBo) {
                        detailBo = (GroupDetailBo) msg.obj;
                        loadMembers();
                    } else {
                        dismissLoadingDialog();
                        NetworkToastHelper.showNetworkUnstable("GroupAtMemberActivity", "1");
                    }
                    break;
            }
        }
    };

    public void loadMembers() {
        GroupMemberCache memberCache = GroupMemberCache.Holder.INSTANCE;
        List<UserInfo> userInfos = memberCache.getMembers(groupId);
        // On a cache hit the detail's members are taken from the cache and hasFlag is set to true.
        // The result is posted as message 1 with arg1 1, so the handler shows the list without any
        // request.
        if (userInfos.size() > 0) {
            detailBo.members = memberCache.getMembers(detailBo.getUserInfo().userId);
            detailBo.hasFlag = true;
            Message message = Message.obtain();
            message.arg1 = 1;
            message.what = 1;
            message.obj = detailBo;
            uiHandler.sendMessage(message);
        } else if (isLegion) {
            // Requests page pageIndex of the legion's members. The result code goes into arg1 and
            // the payload into obj of a message 1.
            LegionMemberListRequest request = new LegionMemberListRequest(groupId, pageIndex, new ResultCallback() {
                @Override
                public void onResult(final int result, final Object objResult) {
                    Message message = Message.obtain();
                    message.arg1 = result;
                    message.what = 1;
                    message.obj = objResult;
                    uiHandler.sendMessage(message);
                }
            });
            HttpManager.getInstance().sendMessage(request);
        } else {
            // Non-legion groups load through the shared GroupRepository for the same page, and the
            // answer is posted the same way.
            GroupRepository.Holder.INSTANCE.loadMembers(detailBo, pageIndex, new ResultCallback() {
                @Override
                public void onResult(final int result, final Object objResult) {
                    Message message = Message.obtain();
                    message.obj = objResult;
                    message.what = 1;
                    message.arg1 = result;
                    uiHandler.sendMessage(message);
                }
            });
        }
    }

    /**
     * A Runnable that carries a search name. Subclasses supply run().
     */
    public abstract static class GroupAtMemberSearchTask implements Runnable {
        public String name;

        public GroupAtMemberSearchTask(String name) {
            this.name = name;
        }

    }
}
