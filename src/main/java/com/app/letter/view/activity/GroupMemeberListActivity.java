/*
 * Shows a group's member list with pull-to-refresh, a nickname search box and an empty-result
 * view, and hands the group or a chosen set of users back to the caller when it closes. On resume
 * it either takes members from GroupMemberCache or starts loading them page by page through
 * GroupRepository. Results arrive as Messages on messageHandler, which stores the group and
 * members, redraws or re-filters the list, and then either caches the list or requests the next
 * page. memberForm, read from the intent, picks the mode: value 1 hides the owner and the current
 * user from search results, uses adapter modes 4 and 5, and returns selected users instead of the
 * group.
 */
package com.app.letter.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.jsbridge.EventReporter;
import app.letter.chat2.GroupMemberCache;
import app.letter.chat2.GroupRepository;
import com.app.letter.data.UserInfo;
import app.letter.listener.GroupMemberRefreshListener;
import app.letter.listener.GroupMemberResultSenderOne;
import app.letter.listener.GroupMemberAdapterListener;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.letter.view.adapter.GroupMemberListAdapter;
import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.user.account.AccountManager2;
import app.user.callbacks.NetworkToastHelper;
import com.app.view.BaseImageView;
import com.app.view.ServerFrescoImage;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 成员列表
 */
public class GroupMemeberListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Replaced by each loaded result in messageHandler; its getUserInfo().userId keys the member
     * cache, and it is returned to the caller unless memberForm is 1.
     */
    public GroupDetailBo groupDetail;
    /**
     * Points at groupDetail.members after each result, so it holds the full unfiltered list that
     * filterMembers searches; refreshMemberView treats null the same as empty.
     */
    public List<UserInfo> members = new ArrayList<>();
    public PullToRefreshListView memberListView; // 成员列表
    public GroupMemberListAdapter memberAdapter; // 成员适配器
    /**
     * Page number of the next member request: onResume resets it to 1 on a cache miss and
     * messageHandler pre-increments it for each follow-up page, so pages are fetched as 1, 2, 3
     * until a result has hasFlag set.
     */
    public int pageIndex;
    public static final int DEFAULT_MEMBER_FORM = 0;
    public EditText searchContent;  // 搜索文本框
    public View noResultView; // 没有结果
    public ServerFrescoImage noDataImage;
    public TextView noDataText;
    /**
     * Read from the intent extra group_memeber_form, and -1 when absent; only the value 1 changes
     * behaviour in this class.
     */
    public int memberForm = -1;
    public GroupAtMemberActivity.GroupAtMemberSearchTask atMemberCallback;
    /**
     * Passed straight to the adapter; it is null when the intent has no invite_choice_list.
     */
    public ArrayList<UserInfo> inviteChoiceList; // 被邀请者列表
    public String selectedGroupId;
    public LinearLayout inviteTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_memeber_list);
        // The intent supplies the group, the mode and an optional invite selection; the event
        // report below and onResume dereference groupDetail, so callers must pass a group.
        groupDetail = (GroupDetailBo) getIntent().getParcelableExtra("group");
        memberForm = getIntent().getIntExtra("group_memeber_form", -1);
        inviteChoiceList = getIntent().getParcelableArrayListExtra("invite_choice_list");

        TextView titleText = (TextView) findViewById(R.id.title_text);
        TextView titleLeft = (TextView) findViewById(R.id.title_left);
        titleLeft.setVisibility(View.GONE);

        titleText.setVisibility(View.VISIBLE);
        // Type-one groups get the kingdom title, and all other groups or a missing group get the
        // family title.
        if (groupDetail!=null && groupDetail.isTypeOne()){
            titleText.setText(R.string.kingdom_member);
        }else {
            titleText.setText(R.string.fam_member);
        }

        BaseImageView imgLeft = (BaseImageView) findViewById(R.id.img_left);
        imgLeft.setOnClickListener(this);
        TextView titleRight = (TextView) findViewById(R.id.title_right);
        titleRight.setVisibility(View.GONE);

        inviteTitle = (LinearLayout) findViewById(R.id.invite_title);
        memberListView = (PullToRefreshListView) findViewById(R.id.group_momber_listview);
        // The adapter is built before the mode check below, so in mode 1 its listMode is
        // overwritten with 4, the same value filterMembers sets for an empty search.
        memberAdapter = new GroupMemberListAdapter(GroupMemeberListActivity.this, memberForm, inviteChoiceList);
        memberListView.setAdapter(memberAdapter);
        if (memberForm == 1) {
            memberAdapter.emptyListener = new GroupMemberAdapterListener(this);
            memberAdapter.listMode = 4;
        }

        // Pull gestures at either end of the list are routed to GroupMemberRefreshListener.
        memberListView.setMode(PullToRefreshBase.Mode.BOTH);
        memberListView.setOnRefreshListener(new GroupMemberRefreshListener(this));
        searchContent = (EditText) findViewById(R.id.at_search_content);
        searchContent.addTextChangedListener(new GroupMemberSearchWatcher(this));
        noResultView = findViewById(R.id.member_no_result);
        noDataImage = (ServerFrescoImage) findViewById(R.id.iv_no_data);

        noDataText = (TextView) findViewById(R.id.tv_no_data);

        // Fires once per creation with the group's user-info id and groupDetail.myRole.
        EventReporter.report(groupDetail.getUserInfo().userId, "", groupDetail.myRole, 0, 1);
    }

    // 构建Message, 进行消息处理
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // what 1 is a page result, where arg1 == 1 with a GroupDetailBo object counts as
            // success and anything else shows the unstable-network toast; what 2 is the cached
            // list posted by onResume, which is always handled as success.
            switch (msg.what) {
                case 1:
                    dismissLoadingDialog();
                    memberListView.onRefreshComplete();
                    if (msg.arg1 == 1 && msg.obj instanceof GroupDetailBo) {
                        groupDetail = (GroupDetailBo) msg.obj;
                        members = groupDetail.members;
                        // A non-empty search box is reapplied to the new members, so a newly
                        // arrived page does not undo the user's filter.
                        if (TextUtils.isEmpty(searchContent.getText())){
                            refreshMemberView(GroupMemeberListActivity.this);
                        }else {
                            filterMembers(GroupMemeberListActivity.this, searchContent.getText().toString());
                        }

                        // hasFlag ends paging: the collected list is cached under the group's
                        // user-info id so the next onResume skips the network; otherwise the next
                        // page is requested, for example after page 1 pageIndex becomes 2.
                        if (groupDetail.hasFlag){
                            GroupMemberCache.Holder.INSTANCE.memberMap.put(groupDetail.getUserInfo().userId, members);
                        }else {
                            GroupRepository.Holder.INSTANCE.loadMembers(groupDetail, ++pageIndex, new GroupMemberResultSenderOne(GroupMemeberListActivity.this));
                        }
                    } else {
                        dismissLoadingDialog();
                        NetworkToastHelper.showNetworkUnstable("GroupMemeberListActivit");
                    }
                    break;
                case 2:
                    dismissLoadingDialog();
                    // When posted by onResume, this case carries members already taken from the
                    // cache, so nothing is cached or fetched here.
                    groupDetail = (GroupDetailBo) msg.obj;
                    members = groupDetail.members;
                    if (TextUtils.isEmpty(searchContent.getText())){
                        refreshMemberView(GroupMemeberListActivity.this);
                    }else {
                        filterMembers(GroupMemeberListActivity.this, searchContent.getText().toString());
                    }
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left://返回
                hideSoftKeyboard();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        GroupMemberCache cache = GroupMemberCache.Holder.INSTANCE;
        // A non-empty cached list goes through the handler as what 2 with hasFlag set, so it is
        // redrawn on the same path as network results; an empty one restarts paging at page 1 with
        // the loading dialog shown.
        if (cache.getMembers(groupDetail.getUserInfo().userId).size()>0){
            groupDetail.members = cache.getMembers(groupDetail.getUserInfo().userId);
            groupDetail.hasFlag = true;
            Message msg = Message.obtain();
            msg.obj = groupDetail;
            msg.what = 2;
            msg.arg1 = 1;
            messageHandler.sendMessage(msg);
        }else {
            pageIndex = 1;
            showLoadingDialog();
            GroupRepository.Holder.INSTANCE.loadMembers(groupDetail, pageIndex, new GroupMemberResultSenderOne(GroupMemeberListActivity.this));
        }
    }

    /**
     * Pull-down refresh: forgets this group's cached member list, so the list is fetched again
     * from page 1 (loadMembers) and cached anew once it is complete.
     */
    public void reloadData() {
        if (groupDetail != null) {
            GroupMemberCache.Holder.INSTANCE.memberMap.remove(groupDetail.getUserInfo().userId);
        }
    }

    /**
     * Shows the no-result view when there is no group or no members; otherwise it gives the
     * adapter the whole group rather than a member list, unlike filterMembers.
     */
    public static void refreshMemberView(GroupMemeberListActivity activity) {
        if (activity.groupDetail == null || activity.members == null || activity.members.size() == 0) {
            activity.noResultView.setVisibility(View.VISIBLE);
            activity.memberListView.setVisibility(View.GONE);
        } else {
            activity.noResultView.setVisibility(View.GONE);
            activity.memberListView.setVisibility(View.VISIBLE);
            activity.memberAdapter.setGroupDetail(activity.groupDetail);
        }
    }

    /**
     * 过滤成员
     *
     * @param activity
     * @param filterString
     */
    public static void filterMembers(GroupMemeberListActivity activity, String filterString) {
        ArrayList<UserInfo> filteringMembers = new ArrayList<UserInfo>();
        filteringMembers.clear();
        // Matching is a case-insensitive substring test on userNickName, so an empty filter keeps
        // every member; for example "AN" matches "Joanna". In mode 1 the group owner and the
        // signed-in user are left out even when they match.
        for (int i = 0; i < activity.members.size(); i++) {
            if (activity.memberForm == 1){
                if (!activity.groupDetail.ownerUid.equals(activity.members.get(i).userId) && !activity.members.get(i).userId.equals(AccountManager2.INSTANCE.getUserId()) && activity.members.get(i).userNickName.toLowerCase().contains((filterString.toLowerCase()))) {
                    filteringMembers.add(activity.members.get(i));
                }
            }else {
                if (activity.members.get(i).userNickName.toLowerCase().contains((filterString.toLowerCase()))) {
                    filteringMembers.add(activity.members.get(i));
                }
            }
        }
        // listMode depends on the mode and on whether a search is active: mode 1 uses 4 with no
        // search and 5 with one, and other modes use 1 and 3.
        if (TextUtils.isEmpty(filterString)){
            if (activity.memberForm == 1){
                activity.memberAdapter.listMode = 4;
            }else {
                activity.memberAdapter.listMode = 1;
            }
        }else {
            if (activity.memberForm == 1){
                activity.memberAdapter.listMode = 5;
            }else {
                activity.memberAdapter.listMode = 3;
            }
        }

        // With no match the list is hidden and the adapter keeps its previous items.
        if (filteringMembers.size() == 0) {
            activity.noResultView.setVisibility(View.VISIBLE);
            activity.memberListView.setVisibility(View.GONE);
        } else {
            activity.noResultView.setVisibility(View.GONE);
            activity.memberListView.setVisibility(View.VISIBLE);
            activity.memberAdapter.buildItems(filteringMembers);
        }
    }

    /**
     * 加载成员
     *
     * @param activity
     */
    public static void loadMembers(GroupMemeberListActivity activity) {
        // Requests the page at the current pageIndex without advancing it; only messageHandler
        // advances the page.
        GroupRepository.Holder.INSTANCE.loadMembers(activity.groupDetail, activity.pageIndex, new GroupMemberResultSenderOne(activity));
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        // Mode 1 returns the adapter's selectedUsers under "list", and other modes return the
        // latest groupDetail under "group"; both set RESULT_OK, including on a back press.
        if (memberForm == 1){
            intent.putExtra("list", memberAdapter.selectedUsers);
        }else {
            intent.putExtra("group", groupDetail);
        }
        setResult(RESULT_OK, intent);
        super.finish();
    }
}
