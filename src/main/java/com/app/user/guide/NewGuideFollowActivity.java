/*
 * Shows a new-user onboarding page of recommended anchors in a 3-column grid, paged nine at a
 * time. The adapter fills `recommendFriends` while binding, based on each friend's `ship` flag.
 * The bottom button sends a follow request for the uids of the selected friends, the change button
 * moves to the next page, and the close button leaves the page. The main-thread handler handles
 * message 10, which carries the recommendation list, and message 11, which carries the follow
 * result. Each user action reports a "kewl_interception" event with pagetype, source, type1 and
 * section values.
 */
package com.app.user.guide;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.jsbridge.StatReporter;

import com.app.common.http.HttpManager;
import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.user.account.AccountHttp;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.account.AnchorFriend;
import com.app.user.account.BasicUserInfo;

import app.user.callbacks.NetworkToastHelper;

import app.letter.chat.TaskHolder;

import app.live.callback.TextHolder;

import app.startup.LoginRouter;

import app.analytics.EventReporter;

import app.live.ui.AnalyticsReporter;

import app.util2.PrefsStore;

import app.context.AppState;

import app.user.social.HotAnchorRecommendRequest;

import app.events.EventDispatcher;

import guide.GuideFollowSuccessCallback;
import guide.GuideFollowErrorCallback;
import guide.SessionManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class NewGuideFollowActivity extends BaseActivity implements View.OnClickListener {
    public NewGuideFollowAdapter adapter;
    /**
     * The current selection. The adapter adds and removes entries during onBindViewHolder, and the
     * bottom button sends these uids.
     */
    public List<AnchorFriend> recommendFriends = new ArrayList<>();
    public RecyclerView recyclerView;
    public TextView changeButton;
    public TextView bottomButton;
    public View closeButton;
    public StatReporter reporter = null;
    public int pageType;
    public int source;
    /**
     * The comma-separated uids of the last follow request. After a successful result it is posted
     * as a TextHolder event.
     */
    public String selectedIds;
    public static final int UNUSED_FLAG = 0;

    /**
     * Runs on the main looper so it can update views. The guard drops messages that arrive after
     * the activity is finishing or destroyed.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (null == msg || isFinishing() || isDestroyed()) {
                return;
            }
            switch (msg.what) {
                // arg1 == 1 with a List in obj means the recommendations loaded; anything else
                // shows a network error toast.
                case 10:
                    dismissLoadingDialog();
                    if (msg.arg1 == 1 && msg.obj instanceof List) {
                        List<AnchorFriend> friends = (List<AnchorFriend>) msg.obj;
                        if (friends.size() > 0) {
                            // The old selection is cleared here; binding the new list adds back
                            // every friend whose ship flag is 1.
                            recommendFriends.clear();
                            if (!friends.isEmpty()) {
                                adapter.friends = friends;
                                adapter.pageIndex = 0;
                                // Ceiling division into pages of nine: 20 friends give 2 + 1 = 3
                                // pages, and 18 give exactly 2.
                                adapter.pageCount = friends.size() / 9 + (friends.size() % 9 != 0 ? 1 : 0);
                                adapter.reportExposure(friends, true);
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // Runs after a successful load even when the list is empty, so the button
                        // is turned off when nothing is selected.
                        updateBottomButton(NewGuideFollowActivity.this);
                    } else {
                        NetworkToastHelper.showNetworkError("NewGuideFollowActivity", "1");
                    }
                    break;
                // Follow result: arg1 == 1 means success. It is followed by per-friend reports,
                // the uid event and leaving the page.
                case 11:
                    dismissLoadingDialog();
                    if (msg.arg1 == 1) {
                        showToast(R.string.follow_select);
                        String tags;
                        if (recommendFriends != null && !recommendFriends.isEmpty()) {
                            for (int i = 0; i < recommendFriends.size(); i++) {
                                AnchorFriend friend = recommendFriends.get(i);
                                if (friend == null) {
                                    continue;
                                }
                                // Joins the friend's tags with commas, for example [a, b] becomes
                                // "a,b"; null tags become an empty string.
                                if (friend.tags != null) {
                                    StringBuilder builder = new StringBuilder();
                                    for (int j = 0; j < friend.tags.size(); j++) {
                                        builder.append(friend.tags.get(j));
                                        if (j != friend.tags.size() - 1) {
                                            builder.append(",");
                                        }
                                    }
                                    tags = builder.toString();
                                } else {
                                    tags = "";
                                }
                                // Page types other than 1 are reported as 3. The same mapping is
                                // used for every srcpage in this class.
                                final int srcpage = pageType == 1 ? 1 : 3;
                                AccountInfo info = friend.accountInfo;
                                // The last argument is 1 when showHidden is set and 2 otherwise.
                                SessionManager.reportFollowSuggestDetail(srcpage, info.uid, friend.newFans,
                                        tags, info.showHidden ? 1 : 2);
                            }
                        }
                        if (recommendFriends != null && !recommendFriends.isEmpty()) {
                            for (AnchorFriend friend : recommendFriends) {
                                if (friend == null) {
                                    break;
                                }
                                BasicUserInfo info = friend.accountInfo;
                                if (info == null) {
                                    break;
                                }
                                AnalyticsReporter.reportFollowIfLoggedIn(true, 9,
                                        info.uid);
                            }
                        }
                        // selectedIds is only assigned when a follow request was sent from
                        // onClick.
                        if (!TextUtils.isEmpty(selectedIds)) {
                            EventDispatcher.getDefault().post(new TextHolder(selectedIds));
                        }
                        // Called on follow success, just as the close button does.
                        LoginRouter.resetActivityStack(NewGuideFollowActivity.this);
                    } else {
                        NetworkToastHelper.showNetworkError("NewGuideFollowActivity", "0");
                    }
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        //Disable back action for common situation.
        if (pageType == 2) {
            // Back is ignored unless the page was opened with extra_type 2.
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newuser_guide);
        ((LinkedList) TaskHolder.getSecondaryInstance().payload).add(new WeakReference(this));
        // Both extras default to 1 when they are missing.
        pageType = getIntent().getIntExtra("extra_type", 1);
        source = getIntent().getIntExtra("extra_source", 1);
        // The preference key is the current user id followed by "new_user_follow_show", so the
        // flag is stored separately for each user.
        PrefsStore.getInstance(AppState.application.getApplicationContext()).setBoolean(
                AccountManager2.INSTANCE.getUserId() + "new_user_follow_show", true);

        // The listener wraps this activity. The adapter casts it back to reach recommendFriends,
        // pageType and source.
        adapter = new NewGuideFollowAdapter(new FollowAdapterClickListener(this));
        recyclerView = (RecyclerView) findViewById(R.id.new_guide_recyclerview);
        changeButton = (TextView) findViewById(R.id.new_user_recommend_change_tv);
        bottomButton = (TextView) findViewById(R.id.new_user_recommend_bottom_tv);
        closeButton = findViewById(R.id.new_user_recommend_close_iv);

        // Three columns and nine items per page give a 3x3 grid.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new RecommendFollowItemOffsetDecoration());
        recyclerView.setAdapter(adapter);

        // reporter is still null here; the adapter creates its own StatReporter on its first
        // exposure report.
        adapter.reporter = reporter;
        adapter.pageTag = "NewGuideFollowActivity";
        changeButton.setOnClickListener(this);
        bottomButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // The dialog stays up until the handler dismisses it on message 10 or 11.
        showLoadingDialog();
        SessionManager.getInstance();
        HotAnchorRecommendRequest request = new HotAnchorRecommendRequest(
                new GuideFollowSuccessCallback(this));
        HttpManager.getInstance().sendMessage(request);

        int srcpage = pageType == 1 ? 1 : 3;
        EventReporter event = EventReporter.create("kewl_interception");
        event.params.put("pagetype", srcpage);
        event.params.put("source", source);
        event.params.put("type1", 1);
        event.params.put("section", 0);
        event.report();
        int loginType = AccountManager2.INSTANCE.getCurrentAccount().loginType.code;
        boolean isNewUser = PrefsStore.getInstance(AppState.getContext()).isNewUser();
    }

    @Override
    public void onClick(View v) {
        // Builds a comma-separated uid list, for example "12,34,56". With no selection the string
        // stays empty and no request is sent, but the event below is still reported.
        if (v.getId() == R.id.new_user_recommend_bottom_tv) {
            String ids = "";
            for (int i = 0; i < recommendFriends.size(); i++) {
                ids = ids + recommendFriends.get(i).accountInfo.uid;
                if (i != recommendFriends.size() - 1) {
                    ids = ids + ",";
                }
            }
            if (!TextUtils.isEmpty(ids)) {
                selectedIds = ids;
                // A second loading dialog covers the follow request and is dismissed by message
                // 11.
                showLoadingDialog();
                AccountHttp.fetchFollowingUsers(String.valueOf(10001), ids, new GuideFollowErrorCallback(this));
            }
            int loginType = AccountManager2.INSTANCE.getCurrentAccount().loginType.code;
            boolean isNewUser = PrefsStore.getInstance(AppState.getContext()).isNewUser();
            int srcpage = pageType == 1 ? 1 : 3;
            int type1 = 2;
            int section = 3;
            EventReporter event = EventReporter.create("kewl_interception");
            event.params.put("pagetype", srcpage);
            event.params.put("source", source);
            event.params.put("type1", type1);
            event.params.put("section", section);
            event.report();
            // Reports the number of selected friends of type 1, and below of type 6, for this
            // page.
            SessionManager.buildFollowValues(srcpage, 1, 1,
                    SessionManager.countFriendsWithType(1, recommendFriends), false);

            final int ALLLIVING_TYPE = 6;
            SessionManager.buildFollowValues(srcpage, ALLLIVING_TYPE, 1,
                    SessionManager.countFriendsWithType(ALLLIVING_TYPE, recommendFriends), false);

            if (reporter == null) {
                reporter = new StatReporter();
            }
            // change = false makes the adapter report every selected friend with code 13.
            if (recommendFriends != null && recommendFriends.size() > 0) {
                adapter.reportExposure(recommendFriends, false);
            }
        } else if (v.getId() == R.id.new_user_recommend_change_tv) {
            if (adapter != null) {
                // Show the next page and drop the current selection.
                adapter.pageIndex++;
                // Clears the same list as this.recommendFriends, reached through the adapter's
                // listener. Rebinding then re-adds the friends with ship == 1 on the new page.
                NewGuideFollowAdapter.SelectionListener listener = adapter.listener;
                if (listener != null) {
                    List<AnchorFriend> selected = ((FollowAdapterClickListener) listener).activity.recommendFriends;
                    if (selected != null) {
                        selected.clear();
                    }
                }
                // change = true reports only the friends on the newly visible page, with code 11.
                adapter.reportExposure(adapter.friends, true);
                adapter.notifyDataSetChanged();
            }
            int loginType = AccountManager2.INSTANCE.getCurrentAccount().loginType.code;
            boolean isNewUser = PrefsStore.getInstance(AppState.getContext()).isNewUser();
            int srcpage = pageType == 1 ? 1 : 3;
            int type1 = 2;
            int section = 2;
            EventReporter event = EventReporter.create("kewl_interception");
            event.params.put("pagetype", srcpage);
            event.params.put("source", source);
            event.params.put("type1", type1);
            event.params.put("section", section);
            event.report();
        } else if (v.getId() == R.id.new_user_recommend_close_iv) {
            int srcpage = pageType == 1 ? 1 : 3;
            int type1 = 2;
            int section = 1;
            EventReporter event = EventReporter.create("kewl_interception");
            event.params.put("pagetype", srcpage);
            event.params.put("source", source);
            event.params.put("type1", type1);
            event.params.put("section", section);
            event.report();
            // Closing reports follow values with a type of 0 and a count of 0.
            SessionManager.buildFollowValues(srcpage, 0, 2, 0, false);
            int loginType = AccountManager2.INSTANCE.getCurrentAccount().loginType.code;
            boolean isNewUser = PrefsStore.getInstance(AppState.getContext()).isNewUser();
            LoginRouter.resetActivityStack(NewGuideFollowActivity.this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending 10 or 11 messages so none are handled after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The button is enabled only while at least one friend is selected; a null list disables it.
     */
    public static void updateBottomButton(NewGuideFollowActivity activity) {
        activity.bottomButton.setEnabled(activity.recommendFriends != null && !activity.recommendFriends.isEmpty());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (adapter != null) {
            // Rebinding recalculates each cell's height from the current screen width, which
            // changes with orientation.
            adapter.notifyDataSetChanged();
        }
    }
}
