/*
 * Lets the user apply to join the group whose id arrives in the "gid" extra. onCreate shows a
 * loading dialog and sends a FamilyInfoRequest for that group. resultHandler handles two kinds of
 * message: case 1 carries the group detail, which fills in the name and avatar and shows the
 * submit button, and case 2 carries the outcome of a join request, which maps to a toast.
 * Submitting builds a GroupAddMemberRequest from the edit text, and it relies on groupDetail
 * having been set by a successful case 1.
 */
package com.app.letter.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.group.request.FamilyInfoRequest;
import app.group.request.GroupAddMemberRequest;
import app.letter.listener.GroupApplyRejectCallback;
import app.letter.listener.GroupApplyResultCallback;
import app.ui.toast.ToastUtils;
import app.user.callbacks.NetworkToastHelper;

import com.app.common.http.HttpManager;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.user.account.AccountManager2;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;

public class GroupApplyActivity extends BaseActivity implements View.OnClickListener {
    public BaseImageView backButton;
    public LMCommonImageView groupAvatar;
    public TextView groupName;
    public TextView submitButton;
    public EditText applyEdit;
    public String groupId;
    public GroupDetailBo groupDetail;

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that is
     * not an Activity, such as an application context.
     */
    public static void start(Context context, String groupId) {
        Intent intent = new Intent();
        intent.setClass(context, GroupApplyActivity.class);
        intent.putExtra("gid", groupId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_left) {
            finish();
        } else if (id == R.id.apply_group_submit) {
            // A request is sent only when the loaded detail has role -1. Any other role shows the
            // already-in toast instead.
            if (groupDetail.role == -1 && applyEdit.getText() != null) {
                showLoadingDialog();
                // Line breaks become spaces and the ends are trimmed, so "hi\nthere\n" is sent as
                // "hi there".
                String content = applyEdit.getText().toString().replaceAll("\n", " ").trim();
                GroupAddMemberRequest request = new GroupAddMemberRequest(groupId, content, AccountManager2.INSTANCE.getUserId(), new GroupApplyRejectCallback(this));
                HttpManager.getInstance().sendMessage(request);
            } else {
                showToast(R.string.apply_already_in);
            }
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * messages are handled on that thread.
     */
    public Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    dismissLoadingDialog();
                    // arg1 1 means the detail loaded. Any other value leaves groupDetail unset and
                    // shows the unstable-network toast.
                    if (msg.arg1 == 1) {
                        groupDetail = (GroupDetailBo) msg.obj;
                        submitButton.setVisibility(View.VISIBLE);
                        groupName.setText(groupDetail.getUserInfo().userNickName);
                        groupAvatar.displayImage(groupDetail.getUserInfo().icon, R.drawable.default_group_avatar, null);
                    } else {
                        NetworkToastHelper.showNetworkUnstable("GroupApplyActivity");
                    }
                    break;
                case 2:
                    dismissLoadingDialog();
                    if (msg.arg1 == 1) {
                        ToastUtils.showResource(GroupApplyActivity.this, R.string.group_apply_ok, 1);
                        // Finishing is delayed by 1000 ms through the base class's mainHandler so
                        // the success toast is seen first.
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1000);
                    } else if (msg.arg1 == 4) {
                        ToastUtils.showResource(GroupApplyActivity.this, R.string.group_apply_sensitive, 1);
                    } else if (msg.arg1 == 8) {
                        ToastUtils.showResource(GroupApplyActivity.this, R.string.apply_failed_friend, 1);
                    } else if (msg.arg1 == 7) {
                        ToastUtils.showResource(GroupApplyActivity.this, R.string.apply_failed_none, 1);
                    } else if (msg.arg1 == 11) {
                        ToastUtils.showResource(GroupApplyActivity.this, R.string.blocked_by_group_master, 1);
                    } else if (msg.arg1 == 51002) {
                        ToastUtils.showResource(GroupApplyActivity.this, R.string.only_join_kingdom, 1);
                    } else {
                        ToastUtils.showResource(GroupApplyActivity.this, R.string.group_apply_failed, 1);
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_apply);
        // A missing extra leaves groupId null, and it is passed to the requests as is.
        groupId = getIntent().getStringExtra("gid");
        backButton = (BaseImageView) findViewById(R.id.img_left);
        groupAvatar = (LMCommonImageView) findViewById(R.id.apply_group_avater);
        groupName = (TextView) findViewById(R.id.apply_group_name);
        submitButton = (TextView) findViewById(R.id.apply_group_submit);
        applyEdit = (EditText) findViewById(R.id.apply_group_edit);
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // The dialog is dismissed in resultHandler case 1 once the detail result arrives.
        showLoadingDialog();
        FamilyInfoRequest request = new FamilyInfoRequest(groupId, new GroupApplyResultCallback(this));
        HttpManager.getInstance().sendMessage(request);
    }
}
