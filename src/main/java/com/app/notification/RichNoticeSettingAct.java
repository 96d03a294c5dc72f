/*
 * Settings page listing rich notice entries, each with a remind switch. onCreate wires the title,
 * the tip icon, the swipe refresh, a vertical list with a scroll listener and the adapter, then
 * posts a reload task. Network results arrive on the handler as messages: what 100 carries a page
 * of the list, with arg1 as the success flag and arg2 as the refresh flag. What 101 carries a
 * remind-state change for one entry. The fields page, hasMore and loading are the paging state
 * shared by loadNotices, the handler and the listeners.
 */
package com.app.notification;

import android.content.ContentValues;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.common.http.HttpManager;
import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.notification.adapter.RichNoticeAdapter;
import com.app.security.util.CustomAlertDialog;
import com.app.user.account.AccountManager2;
import com.app.user.login.view.ui.ActCustomTitleLayout;

import app.social2.RemindStateRequest;
import app.social2.UserListRequest;
import app.notification.listener.RichNoticeAdapterListener;
import app.notification.listener.RichNoticeMessageResultHandler;
import app.notification.listener.RichNoticeRefreshListener;
import app.notification.listener.RichNoticeReloadTask;
import app.notification.listener.RichNoticeScrollListener;
import app.notification.listener.RichNoticeTitleBackListener;
import app.resource.ResourceItem;
import app.user.callbacks.NetworkToastHelper;

import java.util.ArrayList;

import app.resources.ResourceProvider;

public class RichNoticeSettingAct extends BaseActivity {
    public static final int UNSET_VALUE = 0;
    // what == 100: a page of the notice list was loaded; what == 101: a remind switch was changed
    public Handler handler = new Handler() {
        @Override // android.os.Handler
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the activity is finishing or destroyed are dropped, so
            // their views are never touched.
            if (msg != null && !RichNoticeSettingAct.this.isFinishing() && !RichNoticeSettingAct.this.isDestroyed()) {
                switch (msg.what) {
                    case 100:
                        // page still holds the number just requested because it is only advanced
                        // below: page 1 stops the pull-to-refresh spinner, and later pages dismiss
                        // the loading dialog.
                        if (RichNoticeSettingAct.this.page == 1) {
                            RichNoticeSettingAct.this.refreshLayout.setRefreshing(false);
                        } else {
                            RichNoticeSettingAct.this.dismissLoadingDialog();
                        }
                        RichNoticeSettingAct.this.loading = false;
                        int successFlag = msg.arg1;
                        int refresh = msg.arg2;
                        Object o = msg.obj;
                        // On failure page is left unchanged and hasMore is set true, so the next
                        // load asks for the same page again.
                        if (successFlag != 1 || o == null || !(o instanceof UserListRequest.UserListResult)) {
                            RichNoticeSettingAct.this.hasMore = true;
                            NetworkToastHelper.showNetworkError("RichNoticeSettingAct", "0");
                            return;
                        }
                        UserListRequest.UserListResult ur = (UserListRequest.UserListResult) o;
                        // Example: page 1 returns hasNextPage true, so page becomes 2; if false,
                        // page stays 1 and hasMore is false.
                        RichNoticeSettingAct.this.hasMore = ur.hasNextPage;
                        if (RichNoticeSettingAct.this.hasMore) {
                            RichNoticeSettingAct.this.page++;
                        }
                        // A refresh that returns no users shows the empty view (0 is View.VISIBLE)
                        // and leaves the adapter's current items in place.
                        if (refresh == 1 && ur.users.isEmpty()) {
                            RichNoticeSettingAct.this.emptyView.setVisibility(0);
                            return;
                        } else {
                            ArrayList<ResourceItem> users = ur.users;
                            if (users != null) {
                                // A refresh replaces the list; a later page is appended to it.
                                if (refresh == 1) {
                                    RichNoticeSettingAct.this.adapter.notices.clear();
                                }
                                RichNoticeSettingAct.this.adapter.notices.addAll(users);
                                RichNoticeSettingAct.this.adapter.notifyDataSetChanged();
                            }
                            // 8 is View.GONE, which hides the empty view once entries exist.
                            RichNoticeSettingAct.this.emptyView.setVisibility(8);
                            return;
                        }
                    case 101:
                        RichNoticeSettingAct.this.dismissLoadingDialog();
                        int actCode = msg.arg1;
                        Object o2 = msg.obj;
                        // Only a result code of 1 together with a RemindStateResult object is
                        // applied.
                        if (actCode != 1 || o2 == null || !(o2 instanceof RemindStateRequest.RemindStateResult)) {
                            NetworkToastHelper.showNetworkError("RichNoticeSettingAct", "1");
                            return;
                        }
                        RemindStateRequest.RemindStateResult result = (RemindStateRequest.RemindStateResult) o2;
                        int remindState = result.remindState;
                        if (TextUtils.isEmpty(result.targetId)) {
                            return;
                        }
                        ArrayList<ResourceItem> notices = RichNoticeSettingAct.this.adapter.notices;
                        if (notices == null) {
                            return;
                        }
                        for (int i = 0; i < notices.size(); i++) {
                            ResourceItem item = notices.get(i);
                            // An entry is matched by comparing targetId with item.title, and
                            // item.index holds its remind state; only the first match is updated.
                            if (item != null && TextUtils.equals(result.targetId, item.title)) {
                                item.index = remindState;
                                // State 1 reports act 2 and any other state reports act 3, with
                                // the entry's title as ruid and its type under diamond.
                                RichNoticeSettingAct.this.reportAction(remindState == 1 ? 2 : 3, item.title, item.type);
                                break;
                            }
                        }
                        // Called even when no entry matched, so the list always redraws after a
                        // valid result.
                        RichNoticeSettingAct.this.adapter.notifyDataSetChanged();
                        return;
                    default:
                        return;
                }
            }
        }
    };
    public View tipIcon;
    /**
     * Non-null after the tip icon is clicked, which stops RichNoticeSettingAct$3 from building
     * another dialog.
     */
    public CustomAlertDialog tipDialog;
    public View emptyView;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView contentList;
    public RichNoticeAdapter adapter;
    /**
     * Next page number to request, starting at 1 and advanced only after a successful page that
     * has more.
     */
    public int page = 1;
    public boolean hasMore;
    /**
     * Set true by loadNotices and back to false when a what-100 message is handled.
     */
    public boolean loading;

    @Override // com.app.live.activity.BaseActivity, android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_notification_setting_rich);
        ActCustomTitleLayout title = findViewById(R.id.layout_title);
        title.applyTitleBack();
        title.applyTitleText();
        title.setupMenuView(this);
        title.setTitleText(ResourceProvider.getInstance().getString(R.string.rich_notice_title));
        title.setOnComponentClicked(new RichNoticeTitleBackListener(this));
        this.tipIcon = findViewById(R.id.notice_tip_icon);
        this.tipIcon.setOnClickListener(new RichNoticeSettingAct$3(this));
        this.emptyView = findViewById(R.id.empty_layout);
        this.refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        this.refreshLayout.setOnRefreshListener(new RichNoticeRefreshListener(this));
        this.contentList = findViewById(R.id.content_layout);
        this.contentList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        this.contentList.addOnScrollListener(new RichNoticeScrollListener(this));
        this.adapter = new RichNoticeAdapter(this);
        this.adapter.switchListener = new RichNoticeAdapterListener(this);
        this.contentList.setAdapter(this.adapter);
        // Posting defers the first load until the layout's queue runs it on the UI thread, after
        // onCreate returns.
        this.refreshLayout.post(new RichNoticeReloadTask(this));
        // Act 1 marks opening this page; empty ruid and type 0 because no entry is involved.
        reportAction(1, "", 0);
    }

    @Override // com.app.live.activity.BaseActivity, android.app.Activity
    public void onDestroy() {
        super.onDestroy();
        // Clears messages still queued for the handler once the activity is destroyed.
        this.handler.removeCallbacksAndMessages(null);
    }

    public final void loadNotices() {
        this.loading = true;
        // Requests the current page; RichNoticeMessageResultHandler receives the response.
        UserListRequest req = new UserListRequest(this.page, new RichNoticeMessageResultHandler(this));
        HttpManager.getInstance().sendMessage(req);
    }

    // Collects the report fields of a rich notice action; '&' in user ids is replaced by '_'
    public final void reportAction(int act, String uid, int type) {
        ContentValues values = new ContentValues();
        values.put("act", Integer.valueOf(act));
        String myuid = AccountManager2.INSTANCE.getUserId();
        if (myuid == null) {
            myuid = "";
        }
        if (!TextUtils.isEmpty(myuid)) {
            myuid = myuid.replace("&", "_");
        }
        values.put("uid", myuid);
        // A null target id becomes an empty string before the replacement.
        String myruid = uid == null ? "" : uid;
        if (!TextUtils.isEmpty(myruid)) {
            myruid = myruid.replace("&", "_");
        }
        values.put("ruid", myruid);
        // The type argument is stored under the key diamond.
        values.put("diamond", Integer.valueOf(type));
    }
}
