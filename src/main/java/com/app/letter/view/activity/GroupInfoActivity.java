/*
 * Shows a chat group's profile page: a header image, a list of sections chosen by the viewer's
 * role and group type, and join, admin-contact, edit or report actions. onCreate asks the group
 * repository for the detail and takes the member list from the member cache or the repository.
 * Both results come back through the handler, which records a per-request state. refreshIfReady
 * draws the page only once both requests have finished. Screens opened for a result hand back
 * changed fields, which are merged into groupDetail, redrawn and saved back to the repository.
 * finish always returns the current groupDetail to the caller as the "group" extra.
 */
package com.app.letter.view.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import app.callback.DensityUtil;
import app.config2.UrlConfig;
import app.group.request.GroupMoveConfigRequest;
import app.group.request.GroupPrefRequest;
import app.jsbridge.EventReporter;
import app.letter.chat.LetterCallback;
import app.letter.chat.TaskHolder;
import app.letter.chat2.GroupMemberCache;
import app.letter.chat2.GroupRepository;
import app.letter.chat2.NoDisturbManager;
import app.letter.listener.GroupInfoBannerCallback;
import app.letter.listener.GroupInfoResultCallback;
import app.letter.listener.GroupInfoResultSenderThree;
import app.letter.listener.GroupInfoResultSenderTwo;
import app.letter.listener.GroupInfoScrollListener;
import app.user.callbacks.NetworkToastHelper;

import com.app.common.http.HttpManager;
import com.app.letter.data.UserInfo;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.letter.view.BO.GroupTagInfo;
import com.app.letter.view.adapter.GroupInfoAdapter;
import com.app.letter.view.chat.LetterChatAct;
import com.app.live.activity.BaseActivity;
import com.app.live.activity.NetVideoStatUtils;
import com.app.live.uicommon.R;
import com.app.notification.ActivityAct;
import com.app.security.util.CustomAlertDialog;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.dialog.report.ReportAndAppealDialog;
import com.app.user.login.view.dialog.LoginGuideDialog;
import com.app.view.BaseImageView;
import com.app.view.LowMemImageView;
import com.google.gson.Gson;
import com.im.imlogic.LVIMSDK;
import com.torrovex.money.view.RechargeDialogFragment;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupInfoActivity extends BaseActivity implements View.OnClickListener {

    public static final int DEFAULT_STATE = 0;

    public View titleLayout;
    public BaseImageView leftButton;
    public ViewGroup kingdomLayout = null;
    public BaseImageView editButton;
    public View headerView;
    public LinearLayout container;
    public TextView dismissButton;
    public TextView adminButton;
    public ListView listView;
    public GroupInfoAdapter adapter;
    public LowMemImageView groupImage;
    public LowMemImageView kingdomInfoImage;
    public LowMemImageView bgImage;
    public LowMemImageView kingdomFontImage;

    public String groupId;
    public int source;
    public String reportImgUrls;

    public GroupDetailBo groupDetail;
    public List<Integer> itemTypes = new ArrayList<>();
    public Activity activity;
    public RechargeDialogFragment rechargeDialog;

    // 0: pending, 1: failed, 2: loaded
    public int detailState = DEFAULT_STATE;
    /**
     * Uses the same 0/1/2 codes as detailState, for the member list request.
     */
    public int membersState = DEFAULT_STATE;
    /**
     * Set only when the detail reply carries arg1 4; refreshIfReady then shows the disbanded toast
     * instead of the page.
     */
    public boolean disbanded = false;

    /**
     * Handles the two load results and one detail replacement on the main thread: what 1 carries
     * the group detail, what 2 the member list, and what 3 a full replacement detail; in every
     * case arg1 1 means success.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    // The fresh detail has no members of its own, so those already held in
                    // groupDetail are copied over. If the member reply came first, this keeps the
                    // members it filled in; if it comes later, it fills the new object.
                    if (msg.arg1 == 1 && msg.obj != null && msg.obj instanceof GroupDetailBo) {
                        detailState = 2;
                        GroupDetailBo detail = (GroupDetailBo) msg.obj;
                        GroupDetailBo old = groupDetail;
                        detail.members = new ArrayList<>();
                        detail.members.addAll(old.members);
                        groupDetail = detail;
                        EventReporter.report(groupId, groupDetail.role, 0, 1, 0);
                    } else if (msg.arg1 == 4) {
                        disbanded = true;
                        detailState = 1;
                    } else {
                        detailState = 1;
                    }
                    refreshIfReady(GroupInfoActivity.this);
                }
                break;
                case 2: {
                    if (msg.arg1 == 1 && msg.obj != null && msg.obj instanceof GroupDetailBo) {
                        GroupDetailBo detail = (GroupDetailBo) msg.obj;
                        // Members are replaced in place inside the current groupDetail rather than
                        // by swapping objects, so an earlier or later detail merge keeps them.
                        groupDetail.members.clear();
                        groupDetail.members.addAll(detail.members);
                        membersState = 2;
                    } else {
                        // Member failure dismisses the loading dialog at once, even while the
                        // detail request is still pending.
                        dismissLoadingDialog();
                        membersState = 1;
                    }
                    refreshIfReady(GroupInfoActivity.this);
                }
                break;
                case 3: {
                    if (msg.arg1 == 1) {
                        // A successful replacement skips refreshUi; addItemAndSave only appends
                        // section 7 and saves the object to the repository.
                        groupDetail = (GroupDetailBo) msg.obj;
                        addItemAndSave();
                    }
                }
                default:
                    break;

            }
        }
    };
    /**
     * Runs when the adapter reports that the user left the group: the TaskHolder payload is
     * notified three times with the group id. The page then clears groupDetail and closes, so the
     * caller receives a null "group" extra.
     */
    public GroupInfoAdapter.AdapterListener disbandListener = new GroupInfoAdapter.AdapterListener() {
        @Override
        public void onGroupExit() {
            LetterCallback ap = (LetterCallback) TaskHolder.getInstance().payload;
            ArrayList users = new ArrayList(Collections.singletonList(groupId));
            ap.fetchUsers(users, true, null);

            LetterCallback ap2 = (LetterCallback) TaskHolder.getInstance().payload;
            String userId = groupId;
            ap2.onAvatarLoaded(userId);

            LetterCallback ap3 = (LetterCallback) TaskHolder.getInstance().payload;
            String id = groupId;
            ap3.showToast(id);

            // Posting to the handler defers the clear and finish until after the current callback
            // returns.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    groupDetail = null;
                    finish();
                }
            });
        }
    };
    public CustomAlertDialog securityUtil;
    public ReportAndAppealDialog reportDialog;
    public String linkUrl = "";

    /**
     * Acts only after both requests have left DEFAULT_STATE. A disbanded group wins over a
     * failure, and any failure wins over success. For example, detail 2 with members 1 shows the
     * unstable-network toast, and only 2 with 2 draws the page. Members of the group, with role at
     * least 0, then also send a preference request.
     */
    public static void refreshIfReady(GroupInfoActivity groupInfoActivity) {
        if (groupInfoActivity.membersState == DEFAULT_STATE || groupInfoActivity.detailState == DEFAULT_STATE) {
            return;
        }
        groupInfoActivity.dismissLoadingDialog();
        if (groupInfoActivity.disbanded) {
            groupInfoActivity.showToast(R.string.group_disbanded);
        } else if (groupInfoActivity.membersState == 1 ||
                groupInfoActivity.detailState == 1) {
            NetworkToastHelper.showNetworkUnstable("GroupInfoActivity");
        } else if (groupInfoActivity.membersState == 2 &&
                groupInfoActivity.detailState == 2) {
            groupInfoActivity.refreshUi();
            if (groupInfoActivity.groupDetail.role >= 0) {
                GroupInfoResultSenderThree result =
                        new GroupInfoResultSenderThree(groupInfoActivity);
                GroupPrefRequest request =
                        new GroupPrefRequest(groupInfoActivity.groupDetail, result);
                HttpManager.getInstance()
                        .sendMessage(request);
            }
        }
    }

    // Maps a scroll offset to an alpha between 0 and 1 over the first 200 pixels.
    public static float calculateAlpha(GroupInfoActivity groupInfoActivity, int offset) {
        // The sign of the offset is ignored. For example, -100 gives 0.5, 0 gives 0, and 350 is
        // past 200 and stays at 1.
        int abs = Math.abs(offset);
        float alpha = 1.0F;
        if (abs == 0) {
            alpha = 0.0F;
        } else if (abs <= 200) {
            alpha = abs * 1.0F / 200.0F;
        }
        return alpha;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_info);
        // The "source" extra falls back to 1 when absent, and "REPORT_IMG_URLS" may be null, as
        // when the page is opened through start().
        groupId = getIntent().getStringExtra("gid");
        activity = this;
        source = getIntent().getIntExtra("source", 1);
        reportImgUrls = getIntent().getStringExtra("REPORT_IMG_URLS");
        // A placeholder detail holding only the id, so the handler can merge into it and finish or
        // the report can read it before any reply arrives.
        groupDetail = new GroupDetailBo();
        groupDetail.getUserInfo().userId = groupId;
        ContentValues values = new ContentValues();
        values.put("source", source);
        listView = (ListView) findViewById(R.id.group_info_list);
        dismissButton = (TextView) findViewById(R.id.group_info_dismiss);
        container = (LinearLayout) findViewById(R.id.ll_container);
        adminButton = (TextView) findViewById(R.id.group_info_admin);

        adapter = new GroupInfoAdapter(activity);
        titleLayout = findViewById(R.id.group_info_title_layout);
        leftButton = (BaseImageView) findViewById(R.id.img_left);
        leftButton.setOnClickListener(this);
        editButton = (BaseImageView) findViewById(R.id.group_info_edit);
        headerView = LayoutInflater.from(activity).inflate(R.layout.group_info_header, null);
        kingdomLayout = (ViewGroup) headerView.findViewById(R.id.kingdom_to_legion_act_layout);
        // Opens a web page only when linkUrl is non-empty; while linkUrl keeps its initial empty
        // value, taps do nothing. The URL is the host, then linkUrl, then "?gid=" and the group
        // id.
        kingdomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(linkUrl)) {
                    String legionLinkUrl = UrlConfig.hostUrl() + linkUrl + "?gid=" + groupId;
                    ActivityAct.launchSingleBack(GroupInfoActivity.this, legionLinkUrl, true);
                }
            }
        });
        groupImage = (LowMemImageView) headerView.findViewById(R.id.group_info_img);
        kingdomInfoImage = (LowMemImageView) headerView.findViewById(R.id.img_kingdom_info_img);
        bgImage = (LowMemImageView) headerView.findViewById(R.id.lv_bg);
        kingdomFontImage = (LowMemImageView) headerView.findViewById(R.id.img_kingdom_info_font);
        // The header image is sized to the full screen width and 240dp high;
        // onConfigurationChanged resizes it to a square.
        ViewGroup.LayoutParams lp = groupImage.getLayoutParams();
        lp.width = DensityUtil.getScreenWidth();
        lp.height = DensityUtil.dp2px(240.0F);
        groupImage.setLayoutParams(lp);
        // The header is added before the adapter is set, the order ListView expects for header
        // views.
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new GroupInfoScrollListener(this));
        // The loading dialog stays up until refreshIfReady sees both requests finished, or a
        // member failure dismisses it early.
        showLoadingDialog();
        GroupRepository repository = GroupRepository.GroupRepositoryHolder.instance;
        repository.requestInfo(groupId, new GroupInfoResultCallback(this));
        String gid = groupId;
        GroupInfoResultSenderTwo result = new GroupInfoResultSenderTwo(this);
        GroupDetailBo data = new GroupDetailBo();
        data.getUserInfo().userId = gid;
        GroupMemberCache cache = GroupMemberCache.GroupMemberCacheHolder.instance;
        // On a cache hit the result callback is called directly with the cached list, so the
        // members can be ready before the detail reply.
        if (cache.getMembers(gid).size() > 0) {
            data.members = cache.getMembers(gid);
            result.onResult(1, data);
        } else {
            repository.loadMembers(data, 1, result);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded only to a report dialog that exists and has not been
        // destroyed, since that dialog may have asked for them.
        if (reportDialog != null && !reportDialog.isDestroyed()) {
            reportDialog.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        data.putExtra("group", groupDetail);
        setResult(RESULT_OK, data);
        super.finish();
    }

    /**
     * A recharge dialog, if one was set, receives every result first; then each result code merges
     * only its own fields into the current groupDetail. Code 11 copies icon, name and description;
     * 12 members and count; 13 the invite policy; and 14 the tags. Every merge then redraws and
     * saves. A result with RESULT_OK is read as always carrying a "group" extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (rechargeDialog != null) {
            rechargeDialog.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 11 && resultCode == RESULT_OK) {
            GroupDetailBo detail = data.getParcelableExtra("group");
            GroupDetailBo old = groupDetail;
            String icon = detail.getUserInfo().icon;
            old.userInfo.icon = icon;
            GroupDetailBo old2 = groupDetail;
            String name = detail.getUserInfo().userNickName;
            old2.userInfo.userNickName = name;
            groupDetail.desc = detail.desc;
            refreshUi();
            addItemAndSave();
        } else if (requestCode == 12 && resultCode == RESULT_OK) {
            GroupDetailBo detail = data.getParcelableExtra("group");
            GroupDetailBo old = groupDetail;
            old.members = detail.members;
            old.memberCount = detail.memberCount;
            // The member cache is updated only for a member, with role at least 0, whose hasFlag
            // is set. Otherwise the new list lives only in this page's detail.
            if (old.role >= 0 && old.hasFlag) {
                GroupMemberCache cache = GroupMemberCache.GroupMemberCacheHolder.instance;
                String id = old.getUserInfo().userId;
                List<UserInfo> members = groupDetail.members;
                cache.membersByGroup.put(id, members);
            }
            refreshUi();
            addItemAndSave();
        } else if (requestCode == 13 && resultCode == RESULT_OK) {
            GroupDetailBo detail = data.getParcelableExtra("group");
            GroupDetailBo old = groupDetail;
            old.invitePolicy = detail.invitePolicy;
            refreshUi();
            addItemAndSave();
        } else if (requestCode == 14 && resultCode == RESULT_OK) {
            GroupDetailBo detail = data.getParcelableExtra("group");
            GroupDetailBo old = groupDetail;
            old.tags = detail.tags;
            refreshUi();
            addItemAndSave();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.group_info_dismiss) {
            // A logged-in check decides between the login guide and the join-request screen.
            if (AccountManager2.INSTANCE.hasValidAccount()) {
                LoginGuideDialog.launch(activity, "");
            } else {
                GroupApplyActivity.start(activity, groupId);
            }
            return;
        } else if (id == R.id.group_info_admin) {
            // Contacting the admin needs an owner id, so the button does nothing until a loaded
            // detail provides one.
            if (groupDetail == null || TextUtils.isEmpty(groupDetail.ownerUid)) {
                return;
            }
            UserInfo userInfo = new UserInfo();
            userInfo.userType = 1;
            userInfo.userId = groupDetail.ownerUid;
            userInfo.icon = groupDetail.ownerFace;
            userInfo.userNickName = groupDetail.ownerName;
            LetterChatAct.startWithFirstFlag(this, 203, userInfo, 11, false);
        } else if (id == R.id.group_info_edit) {
            // The tag is the role that refreshUi stored. Role 0 opens the edit screen with request
            // code 11, and any other role opens the report dialog.
            int member = ((int) v.getTag());
            if (member == 0) {
                Activity context = activity;
                String gid = groupId;
                Intent intent = new Intent();
                intent.setClass(context, GroupInfoEditActivity.class);
                intent.putExtra("gid", gid);
                context.startActivityForResult(intent, 11);
            } else {
                reportDialog = new ReportAndAppealDialog(this);
                JSONObject object = null;
                // The report extra starts from the intent's image URL JSON when given, or an empty
                // object, and the group's current fields are added to it. If parsing that JSON
                // throws, object stays null and the extra is sent as an empty string.
                try {
                    if (!TextUtils.isEmpty(reportImgUrls)) {
                        object = new JSONObject(reportImgUrls);
                    } else {
                        object = new JSONObject();
                    }
                    object.put("cmimDeviceId", "" + LVIMSDK.sharedInstance().getDeviceID());
                    if (LVIMSDK.sharedInstance().isGroupEnabled()) {
                        object.put("chatSystem", "3");
                    }
                    if (groupDetail != null) {
                        if (groupDetail.getUserInfo() != null && !TextUtils.isEmpty(groupDetail.getUserInfo().icon)) {
                            object.put("groupavatar", groupDetail.getUserInfo().icon);
                        }
                        if (!TextUtils.isEmpty(groupDetail.desc)) {
                            object.put("groupdesc", groupDetail.desc);
                        }
                        object.put("brdcst", groupDetail.broadcast);
                        object.put("groupname", groupDetail.userInfo.userNickName);
                        object.put("frozen", groupDetail.frozen);
                        object.put("invitepolicy", groupDetail.invitePolicy);
                        object.put("level", groupDetail.level);
                        object.put("mbrcnt", groupDetail.memberCount);
                        object.put("mbrlmt", groupDetail.memberLimit);
                        object.put("prime", groupDetail.prime);
                        object.put("role", groupDetail.role);
                        if (groupDetail.tags != null && groupDetail.tags.size() > 0) {
                            // Tags are serialized with Gson as one JSON string value, not as a
                            // nested array.
                            ArrayList<GroupTagInfo> tags = (ArrayList<GroupTagInfo>) groupDetail.tags;
                            object.put("tags", new Gson().toJson(tags));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String custom = "";
                if (object != null) {
                    custom = object.toString();
                }
                AccountInfo accountInfo = new AccountInfo();
                accountInfo.nickname = groupDetail.userInfo.userNickName;
                accountInfo.face = groupDetail.userInfo.icon;
                reportDialog.setReportData(accountInfo, groupId, groupDetail.ownerUid, NetVideoStatUtils.REPORT_TYPE.FAMILY.getValue(), "", null, 0, "");
                reportDialog.setCustomExtra(custom);
                FragmentManager mgr = this.getSupportFragmentManager();
                // Showing a dialog after the state has been saved would throw, so the report is
                // dropped in that case.
                if (mgr == null || mgr.isStateSaved()) {
                    return;
                }
                reportDialog.show(mgr, ReportAndAppealDialog.class.getName());
            }
        } else if (id == R.id.img_left) {
            // The back button reports an event only when a detail object is still held, then
            // returns the detail through finish.
            if (groupDetail != null) {
                EventReporter.report(groupId, groupDetail.role, 4, 2, 0);
            }
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On rotation the header image becomes a screen-width square, unlike the 240dp height set
        // in onCreate.
        if (this.groupImage != null) {
            ViewGroup.LayoutParams lp = groupImage.getLayoutParams();
            lp.width = lp.height = DensityUtil.getScreenWidth();
            groupImage.setLayoutParams(lp);
        }
    }

    /**
     * Non-members, with a negative role, get nothing. Each call appends one more 7 to both this
     * list and the adapter's own copy, and re-sorts them so it sits in order. For example,
     * [1,2,3,4,6,8,9,10] becomes [1,2,3,4,6,7,8,9,10]. The detail is then saved to the repository.
     */
    public final void addItemAndSave() {
        if (groupDetail.role < 0) {
            return;
        }
        itemTypes.add(7);
        Collections.sort(itemTypes);
        adapter.itemTypes.add(7);
        Collections.sort(adapter.itemTypes);
        adapter.notifyDataSetChanged();
        GroupRepository repository = GroupRepository.GroupRepositoryHolder.instance;
        repository.refreshGroup(groupDetail);
    }

    /**
     * Saves the detail, applies its no-disturb level, then sets the header, buttons and section
     * list from the role and type. The list is rebuilt from scratch, so a 7 added earlier is
     * dropped until addItemAndSave runs again, as each onActivityResult branch does right after.
     */
    public final void refreshUi() {
        if (groupDetail == null) {
            return;
        }
        GroupRepository repository = GroupRepository.GroupRepositoryHolder.instance;
        repository.refreshGroup(groupDetail);
        NoDisturbManager manager = NoDisturbManager.NoDisturbManagerHolder.instance;
        manager.setLevel(groupDetail.getUserInfo().userType, groupDetail.getUserInfo().userId, groupDetail.disturb);

        // Type-one groups hide the link area and request the move config, whose answer goes to the
        // banner callback.
        if (groupDetail.isTypeOne()) {
            kingdomLayout.setVisibility(View.GONE);
            GroupMoveConfigRequest groupMoveConfigRequest = new GroupMoveConfigRequest(groupId,
                    new GroupInfoBannerCallback(this));
            HttpManager.getInstance().sendMessage(groupMoveConfigRequest);
        }

        if (!TextUtils.isEmpty(groupDetail.getUserInfo().icon)) {
            if (groupDetail.isTypeOne()) {
                kingdomInfoImage.loadImageWithCallback(groupDetail.getUserInfo().icon, R.drawable.default_badge, null);
                groupImage.loadImageWithCallback(groupDetail.getUserInfo().icon, R.drawable.default_badge, null);
                bgImage.setImageResource(R.drawable.kingdom_info_bg);
                bgImage.setVisibility(View.VISIBLE);
                kingdomFontImage.setVisibility(View.VISIBLE);
            } else {
                groupImage.loadImageWithCallback(groupDetail.getUserInfo().icon, R.drawable.fam_defaule_cover, null);
                bgImage.setVisibility(View.GONE);
                kingdomFontImage.setVisibility(View.GONE);
            }
        } else {
            // A type-one group without an icon keeps whatever images it already shows.
            if (!groupDetail.isTypeOne()) {
                groupImage.setImageResource(R.drawable.fam_defaule_cover);
                bgImage.setVisibility(View.GONE);
                kingdomFontImage.setVisibility(View.GONE);
            }
        }

        // The role is stored on the button so onClick can choose between edit and report without
        // reading groupDetail again.
        editButton.setTag(groupDetail.role);
        if (groupDetail.role == 0) {
            if (groupDetail.getType() == 1) { //如果为联盟，禁用编辑
                editButton.setVisibility(View.GONE);
            } else {
                editButton.setVisibility(View.VISIBLE);
                editButton.setImageResource(R.drawable.mine_editor_white);
            }
        } else {
            editButton.setImageResource(R.drawable.report_white_ico);
        }
        editButton.setOnClickListener(this);

        // Role -1 is the non-member view: the join container is shown, and the admin-contact
        // button appears only for type-one groups.
        if (groupDetail.role == -1) {
            dismissButton.setVisibility(View.VISIBLE);
            container.setVisibility(View.VISIBLE);
            if (groupDetail.isTypeOne()) {
                adminButton.setVisibility(View.VISIBLE);
            } else {
                adminButton.setVisibility(View.GONE);
            }
            dismissButton.setOnClickListener(this);
            adminButton.setOnClickListener(this);
        } else {
            container.setVisibility(View.GONE);
            dismissButton.setVisibility(View.GONE);
            adminButton.setVisibility(View.GONE);
        }

        // Sections 1 to 3 always appear. Then 4 appears for members, 5 for type-1 groups, and the
        // role adds the rest. For example, role 0 with type 0 gives [1,2,3,4,6,8,9,10]; role 1
        // with type 1 gives [1,2,3,4,5,10]; role -1 with type 0 gives [1,2,3].
        this.itemTypes.clear();
        adapter.groupDetail = groupDetail;
        this.itemTypes.add(1);
        this.itemTypes.add(2);
        this.itemTypes.add(3);
        if (groupDetail.role >= 0) {
            this.itemTypes.add(4);
        }
        if (groupDetail.getType() == 1) {
            this.itemTypes.add(5);
        }
        switch (groupDetail.role) {
            case 0:
                this.itemTypes.add(6);
                if (groupDetail.getType() != 1) {
                    this.itemTypes.add(8);
                    this.itemTypes.add(9);
                }
                this.itemTypes.add(10);
                break;
            case 1:
            case 2:
                this.itemTypes.add(10);
                break;
        }
        adapter.listener = disbandListener;
        // The adapter holds its own list, so it is cleared and refilled rather than shared with
        // this page's list.
        adapter.itemTypes.clear();
        adapter.itemTypes.addAll(this.itemTypes);
        adapter.notifyDataSetChanged();
    }

    public static void start(Context context, String gid, int source) {
        Intent intent = new Intent();
        intent.setClass(context, GroupInfoActivity.class);
        intent.putExtra("gid", gid);
        intent.putExtra("source", source);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The page a security dialog of the group info belongs to, for its button listeners. */
    public static class GroupInfoDialogHost {
        public final GroupInfoActivity activity;

        public GroupInfoDialogHost(GroupInfoActivity activity) {
            this.activity = activity;
        }
    }
}
