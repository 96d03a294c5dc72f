/*
 * Shows a user's family groups in one RecyclerView: the groups they own or joined, an optional
 * header built from a ChatState, and a section of sub groups. The handler accepts four result
 * messages, 101 to 104, with loadGroups posting 102. Each message sets a loaded flag and calls
 * refreshIfReady. That method first turns the group list into family rows once groups and user
 * infos are in, then rebuilds the whole display list and adapter once fam info and sub groups are
 * in too. On another user's page three loads are marked done up front and only groups are fetched.
 * On resume, resetIfNeeded clears everything and reloads when needsReload is set.
 */
package com.app.letter.view.chat;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.http.HttpManager;
import com.app.letter.data.DataController;
import com.app.letter.data.UserInfo;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.letter.view.BO.MyFamInfo;
import com.app.letter.view.adapter.MyFamAdapter;
import com.app.letter.view.adapter.MyFamItemDecoration;
import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.security.util.CustomAlertDialog;
import com.app.user.account.AccountManager2;
import com.torrovex.money.view.RechargeDialogFragment;

import app.api.ResultCallback;
import app.conversation2.ChatState;
import app.group.request.GroupListRequest;
import app.group.request.GroupQuotaRequest;
import app.group.request.GroupRecommendsRequest;
import app.letter.chat.LetterCallback;
import app.letter.chat.TaskHolder;
import app.letter.listener2.LetterViewUtils;
import app.letter.listeners.MyFamResultCallback;
import app.letter.listeners.MyFamResultPoster;
import app.letter.listeners.MyFamUserCallback;
import app.resources.ResourceProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 我的家族
 *
 */
public class MyFamAct extends BaseActivity implements View.OnClickListener {
    public static final int DEFAULT_FAM_TYPE = 0;
    /**
     * Each loaded flag turns true when its message arrives, even for a failed result, so
     * refreshIfReady does not wait on a failed load.
     */
    public boolean famLoaded = false;
    public boolean subGroupsLoaded = false;
    public boolean groupsLoaded = false;
    public boolean userInfosLoaded = false;
    /**
     * Set once the group list has been turned into famItems. It keeps refreshIfReady from grouping
     * twice, which would duplicate rows because addGroupItems appends.
     */
    public boolean groupsProcessed = false;
    /**
     * True from onCreate until the first resetIfNeeded, so the onResume right after creation does
     * not reload what onCreate just requested.
     */
    public boolean fromCreate = false;
    /**
     * Read and cleared by resetIfNeeded. When it is true on a later resume, a full reload starts.
     */
    public boolean needsReload = false;
    public ChatState famInfo;
    /**
     * Family rows built by addGroupItems, kept sorted newest first by updateTime. displayItems is
     * refilled from this list on each rebuild.
     */
    public List<MyFamInfo> famItems = new ArrayList<MyFamInfo>();
    public List<MyFamGroup> groupEntries = new ArrayList<MyFamGroup>();
    /**
     * The list handed to the adapter. refreshIfReady clears and refills it in a fixed order:
     * header, then family rows or a placeholder, then sub groups.
     */
    public List<MyFamInfo> displayItems = new ArrayList<MyFamInfo>();
    public List<GroupDetailBo> allGroups;
    /**
     * Split out of allGroups by group type, and only when a fam type was given.
     */
    public List<GroupDetailBo> ownedGroups;
    public List<GroupDetailBo> joinedGroups;
    public List<GroupDetailBo> subGroups;
    public List<UserInfo> userInfos;
    public RecyclerView recyclerView;
    public MyFamAdapter famAdapter;
    public LinearLayout emptyView;
    public View progressView;
    /**
     * True only when the intent carried a fam type of 0 or more; otherwise famType stays -1.
     */
    public boolean hasFamType = false;
    public String userId = "";
    public String userName = "";
    public int famType = -1;
    public RechargeDialogFragment rechargeDialog;
    public CustomAlertDialog securityHelper;
    /**
     * Created in a field initializer without a Looper argument, so it is bound to the thread that
     * constructs the activity, and all results are applied there.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Results that arrive after the activity is destroyed are dropped, so no views are
            // touched.
            if (MyFamAct.this.destroyed) {
                return;
            }
            switch (msg.what) {
                case 101:
                    // Only the first 101 after a reset counts. Later ones are ignored until
                    // resetIfNeeded clears the flag.
                    if (!MyFamAct.this.famLoaded) {
                        MyFamAct.this.famLoaded = true;
                        // The ChatState is kept only when arg1 is 1. Otherwise famInfo stays null
                        // and no header row is built.
                        if (msg.arg1 == 1 && msg.obj != null && msg.obj instanceof ChatState) {
                            MyFamAct.this.famInfo = (ChatState) msg.obj;
                        }

                        refreshIfReady(MyFamAct.this);
                    }
                    break;
                case 102:
                    if (!MyFamAct.this.groupsLoaded) {
                        MyFamAct.this.groupsLoaded = true;
                        // On failure allGroups keeps its earlier value, which after a reset is the
                        // cleared, empty list, so no group rows are added.
                        if (msg.arg1 == 1 && msg.obj != null && msg.obj instanceof List) {
                            MyFamAct.this.allGroups = (List) msg.obj;
                        }

                        refreshIfReady(MyFamAct.this);
                    }
                    break;
                case 103:
                    if (!MyFamAct.this.subGroupsLoaded) {
                        MyFamAct.this.subGroupsLoaded = true;
                        if (msg.arg1 == 1 && msg.obj != null && msg.obj instanceof List) {
                            MyFamAct.this.subGroups = (List) msg.obj;
                        }

                        refreshIfReady(MyFamAct.this);
                    }
                    break;
                case 104:
                    // Unlike the other three cases, 104 is not guarded by its flag, so a repeated
                    // message replaces userInfos and triggers another rebuild.
                    MyFamAct.this.userInfosLoaded = true;
                    if (msg.obj != null && msg.obj instanceof List) {
                        MyFamAct.this.userInfos = (List) msg.obj;
                    }

                    refreshIfReady(MyFamAct.this);
                    break;
                default:
                    break;
            }

        }
    };
    public MyFamAdapter.ActionListener adapterListener = new FamDialogHolder(this);

    /**
     * Called after every result message. Depending on which flags are set, it may do nothing, only
     * the grouping step, or the grouping and the full rebuild.
     */
    public static void refreshIfReady(MyFamAct t) {
        // 刷新部分
        if(!t.groupsProcessed) {
            // Grouping needs both the group list, to pick the rows, and the user infos, whose
            // lastMsgTime gives each row its sort time.
            if(t.userInfosLoaded && t.groupsLoaded) {
                List alls = t.allGroups;
                groupsBlock:
                if(alls != null && !alls.isEmpty()) {
                    List groups;
                    // With a fam type, groups are split by getType: 0 goes to ownedGroups, 1 to
                    // joinedGroups, and any other type is dropped. For example, types 0, 1, 0 with
                    // famType 0 give two owned groups, and only those become rows.
                    if(t.famType >= 0) {
                        if(t.ownedGroups == null) {
                            t.ownedGroups = new ArrayList();
                        }

                        t.ownedGroups.clear();
                        if(t.joinedGroups == null) {
                            t.joinedGroups = new ArrayList();
                        }

                        t.joinedGroups.clear();

                        for(GroupDetailBo joined : t.allGroups) {
                            // a null entry stops the grouping without adding any items
                            if(joined == null) {
                                break groupsBlock;
                            }

                            if(joined.getType() == 0) {
                                t.ownedGroups.add(joined);
                                continue;
                            }

                            if(joined.getType() == 1) {
                                t.joinedGroups.add(joined);
                            }
                        }

                        // A famType other than 0 or 1, or an empty matching list, leaves groups
                        // null, so no rows are added.
                        groups = null;
                        if(t.famType == 0 && t.ownedGroups != null && t.ownedGroups.size() > 0) {
                            groups = t.ownedGroups;
                        } else if(t.famType == 1 && t.joinedGroups != null && t.joinedGroups.size() > 0) {
                            groups = t.joinedGroups;
                        }

                        if(groups != null) {
                            t.addGroupItems(groups);
                        }
                    } else {
                        t.addGroupItems(t.allGroups);
                    }
                }

                // Set even when the group list was null, empty or stopped at a null entry, so the
                // rebuild below is not held back.
                t.groupsProcessed = true;
            }
        }

        // Runs on every call once all three inputs are ready, so a late 104 rebuilds the list
        // again even though grouping does not rerun.
        if(t.famLoaded && t.groupsProcessed && t.subGroupsLoaded) {
            Byte kind = (byte) 1;
            boolean hasFetcherGuild = false;
            // The list is cleared and the current adapter, if any, is notified before the list is
            // refilled below.
            t.displayItems.clear();
            if(t.famAdapter != null) {
                t.famAdapter.notifyDataSetChanged();
            }

            if(t.famInfo != null) {
                if(t.famAdapter != null) {
                    t.famAdapter.editable = t.famInfo.retryCount > 0;
                    t.famAdapter.notifyDataSetChanged();
                }

                // A header row with state 2 is added when unreadCount is 1, or 2 with a status
                // text, or 0 with skippedCount 1. For example, unreadCount 2 with an empty
                // statusText gives no header.
                if(t.famInfo.unreadCount == 1 || t.famInfo.unreadCount == 2 && !TextUtils.isEmpty(t.famInfo.statusText) || t.famInfo.unreadCount == 0 && t.famInfo.skippedCount == 1) {
                    MyFamInfo headerInfo = new MyFamInfo();
                    headerInfo.state = 2;
                    headerInfo.extra = t.famInfo;
                    t.displayItems.add(0, headerInfo);
                    hasFetcherGuild = true;
                }
            }

            ContentValues cv1;
            ContentValues cv2;
            if(hasFetcherGuild) {
                cv1 = new ContentValues();
                cv1.put("kid", kind);
            }

            // Family rows come next. With no rows, another user's page with a fam type shows the
            // empty view; otherwise the empty view is hidden and a state 1 placeholder row is
            // added unless the header row is already there.
            if(t.famItems != null && !t.famItems.isEmpty()) {
                t.displayItems.addAll(t.famItems);
                cv2 = new ContentValues();
                cv2.put("kid", kind);
            } else if(t.hasFamType && !TextUtils.equals(t.userId, AccountManager2.INSTANCE.getUserId())) {
                t.emptyView.setVisibility(View.VISIBLE);
            } else {
                t.emptyView.setVisibility(View.GONE);
                if(!hasFetcherGuild) {
                    MyFamInfo loadProfile = new MyFamInfo();
                    loadProfile.state = 1;
                    loadProfile.extra = t.famInfo;
                    t.displayItems.add(loadProfile);
                }
            }

            // Sub groups get a state 4 section row followed by one state 5 row per group that has
            // user info. Groups without user info are skipped.
            if(t.subGroups != null && !t.subGroups.isEmpty()) {
                MyFamInfo i = new MyFamInfo();
                i.state = 4;
                t.displayItems.add(i);

                for(Iterator iterator = t.subGroups.iterator(); iterator.hasNext(); ) {
                    GroupDetailBo guild = (GroupDetailBo) iterator.next();
                    if(guild != null && guild.getUserInfo() != null) {
                        MyFamInfo info = new MyFamInfo();
                        info.detail = guild;
                        info.state = 5;
                        t.displayItems.add(info);
                    }
                }

                cv2 = new ContentValues();
                cv2.put("kid", kind);
            }

            // A new adapter is built on each rebuild, so editable is set again from retryCount,
            // because the value set above went to the previous adapter.
            t.famAdapter = new MyFamAdapter(t, t.displayItems);
            t.famAdapter.listener = t.adapterListener;
            t.recyclerView.setAdapter(t.famAdapter);
            if(t.famInfo != null) {
                t.famAdapter.editable = t.famInfo.retryCount > 0;
            }

            t.progressView.setVisibility(View.GONE);
            // Each family item asks for its group's members; the index is kept so the callback can
            // update that row.
            if(t.famItems != null) {
                for(int index = 0; index < t.famItems.size(); ++index) {
                    // addGroupItems adds only groups whose getUserInfo() is non-null, and this
                    // lookup relies on that.
                    String profileUserId = ((MyFamInfo) t.famItems.get(index)).detail.getUserInfo().userId;
                    DataController.getInstance().fetchGroupMembers(profileUserId, new FamInfoLoadCallback(t, index));
                }
            }
        }
    }

    @Override
    public boolean initParams() {
        Intent intent = this.getIntent();
        if(intent != null) {
            // getStringExtra returns null when an extra is absent, which is why later checks test
            // userId and userName for null as well as empty.
            this.userId = intent.getStringExtra("msg_user_id");
            this.userName = intent.getStringExtra("msg_user_name");
            this.famType = intent.getIntExtra("msg_fam_type", -1);
            if(this.famType >= 0) {
                this.hasFamType = true;
            }
        }

        return super.initParams();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.act_my_fam);
        // Set before loading so the onResume that follows onCreate does not start a second load.
        this.fromCreate = true;
        this.initParams();

        this.findViewById(R.id.left_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyFamAct.this.onBackPressed();
            }
        });

        this.findViewById(R.id.title_left).setVisibility(View.INVISIBLE);

        TextView titleText = (TextView) this.findViewById(R.id.title_text);
        titleText.setVisibility(0);

        TextView rightView = (TextView) this.findViewById(R.id.title_right);
        rightView.setVisibility(View.GONE);
        // Names longer than 10 characters are cut to their first 10 plus three dots, so a
        // 12-character name shows 10 characters and the dots. With a name but a fam type other
        // than 0 or 1, the title keeps the layout's text.
        if(this.userName != null && !TextUtils.isEmpty(this.userName)) {
            if(this.userName.length() > 10) {
                this.userName = this.userName.substring(0, 10) + "...";
            }

            if(this.famType == 0) {
                titleText.setText(ResourceProvider.getInstance().getFormattedString(R.string.temp_groupname, this.userName));
            } else if(this.famType == 1) {
                StringBuilder builder = new StringBuilder().append(this.userName);
                LetterViewUtils.setTextFromResource(ResourceProvider.getInstance(), R.string._Kingdom, builder, titleText);
            }
        } else {
            titleText.setText(ResourceProvider.getInstance().getString(R.string.action_my_fam));
        }

        this.recyclerView = (RecyclerView) this.findViewById(R.id.my_fam_list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // 1 is LinearLayoutManager.VERTICAL.
        manager.setOrientation(1);
        this.recyclerView.setLayoutManager(manager);
        this.recyclerView.addItemDecoration(new MyFamItemDecoration());
        this.progressView = this.findViewById(R.id.progress_wait);
        this.emptyView = (LinearLayout) this.findViewById(R.id.ll_empty);
        // The progress view stays visible until the rebuild in refreshIfReady hides it.
        this.progressView.setVisibility(View.VISIBLE);
        this.loadAll();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the recharge dialog when one has been set.
        if(this.rechargeDialog != null) {
            this.rechargeDialog.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }

    }

    public final void loadAll() {
        // On another user's page only the group list is requested. Fam info, sub groups and user
        // infos are marked loaded up front, so refreshIfReady needs only message 102.
        if(this.userId != null && !TextUtils.isEmpty(this.userId) && !this.userId.equals(AccountManager2.INSTANCE.getUserId())) {
            this.famLoaded = true;
            this.subGroupsLoaded = true;
            this.userInfosLoaded = true;
            this.loadGroups();
        } else {
            // On the user's own page, or when no user id was given, the code requests the quota,
            // the groups and the recommendations, and registers for letter data.
            GroupQuotaRequest quotaReq = new GroupQuotaRequest(new MyFamResultPoster(this));
            HttpManager.getInstance().sendMessage(quotaReq);

            this.loadGroups();
            String userId;
            if(this.userId != null && !TextUtils.isEmpty(this.userId)) {
                userId = this.userId;
            } else {
                userId = AccountManager2.INSTANCE.getUserId();
            }

            GroupRecommendsRequest req = new GroupRecommendsRequest(userId, new MyFamResultCallback(this));
            HttpManager.getInstance().sendMessage(req);
            // TaskHolder's payload is cast to LetterCallback, so it must be one when this page
            // loads.
            LetterCallback os = (LetterCallback) TaskHolder.getInstance().payload;
            os.onLetterData(new MyFamUserCallback(this));
        }
    }

    public final void loadGroups() {
        String userId;
        // Falls back to the signed-in account when the intent carried no user id.
        if(this.userId != null && !TextUtils.isEmpty(this.userId)) {
            userId = this.userId;
        } else {
            userId = AccountManager2.INSTANCE.getUserId();
        }

        GroupListRequest req = new GroupListRequest(userId, new ResultCallback() {
            @Override
            public void onResult(int ret, Object obj) {
                // The result goes to the handler as message 102, with the result code in arg1 and
                // the data in obj, so state changes happen on the handler's thread.
                Message msg = MyFamAct.this.handler.obtainMessage();
                msg.what = 102;
                msg.arg1 = ret;
                msg.obj = obj;
                MyFamAct.this.handler.sendMessage(msg);
            }
        });
        HttpManager.getInstance().sendMessage(req);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.resetIfNeeded();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public final void resetIfNeeded() {
        // Reloads only on a resume that is not the first after onCreate, and only when needsReload
        // was set. Every flag is reset so the handler accepts fresh results, and famItems is
        // cleared so addGroupItems does not append to old rows.
        if(!this.fromCreate && this.needsReload) {
            this.needsReload = false;
            this.famLoaded = false;
            this.subGroupsLoaded = false;
            this.groupsLoaded = false;
            this.userInfosLoaded = false;
            this.groupsProcessed = false;
            this.famInfo = null;
            if(this.userInfos != null) {
                this.userInfos.clear();
            }

            if(this.allGroups != null) {
                this.allGroups.clear();
            }

            if(this.subGroups != null) {
                this.subGroups.clear();
            }

            if(this.famItems != null) {
                this.famItems.clear();
            }

            if(this.groupEntries != null) {
                this.groupEntries.clear();
            }

            this.loadAll();
        }

        // Cleared on every resume, so from the second resume on a set needsReload can trigger a
        // reload.
        this.fromCreate = false;
    }

    /**
     * Appends one state 3 row per group that has user info, taking updateTime from the first user
     * info with the same user id, then re-sorts all of famItems.
     */
    public final void addGroupItems(List<GroupDetailBo> groups) {
        if(groups != null && !groups.isEmpty()) {
            Iterator groupIterator = groups.iterator();

            while(groupIterator.hasNext()) {
                GroupDetailBo g = (GroupDetailBo) groupIterator.next();
                if(g != null && g.getUserInfo() != null) {
                    MyFamInfo info = new MyFamInfo();
                    info.detail = g;
                    info.state = 3;
                    // Groups with no matching user info keep the updateTime that a new MyFamInfo
                    // starts with.
                    if(this.userInfos != null && !this.userInfos.isEmpty()) {
                        Iterator userIterator = this.userInfos.iterator();

                        while(userIterator.hasNext()) {
                            UserInfo u = (UserInfo) userIterator.next();
                            if(u != null && TextUtils.equals(u.userId, g.getUserInfo().userId)) {
                                info.updateTime = u.lastMsgTime;
                                break;
                            }
                        }
                    }

                    this.famItems.add(info);
                }
            }

            // Sorts newest first by updateTime, so times 5, 9 and 2 come out as 9, 5, 2. Equal
            // times and null items compare as 0, and because Collections.sort is stable those keep
            // their order.
            Collections.sort(this.famItems, new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    int ret = 0;
                    MyFamInfo li = (MyFamInfo) lhs;
                    MyFamInfo ri = (MyFamInfo) rhs;
                    if(li != null && ri != null) {
                        if(li.updateTime > ri.updateTime) {
                            ret = -1;
                        } else if(li.updateTime < ri.updateTime) {
                            ret = 1;
                        }
                    }

                    return ret;
                }
            });
        }
    }

    /**
     * A named list of members. groupEntries holds these, and resetIfNeeded clears that list.
     */
    public static class MyFamGroup {
        public List<UserInfo> members;
        public String groupName;

        public MyFamGroup() {
        }
    }

    /** The family list adapter's listener: the page its create row and security dialog belong to. */
    public static class FamDialogHolder implements MyFamAdapter.ActionListener {
        public final MyFamAct owner;

        public FamDialogHolder(MyFamAct activity) {
            this.owner = activity;
        }
    }
}
