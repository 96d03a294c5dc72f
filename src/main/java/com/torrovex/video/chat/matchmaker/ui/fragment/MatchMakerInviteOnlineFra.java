/*
 * Online-audience tab of the invite dialog. It registers with EventBus in onCreate and unregisters
 * in onDestroy. Its list arrives as an OnlineInviteEvent, which onEventMainThread forwards to
 * showInviteList. The view is built once with adapter mode 2 and the selection listener set by the
 * dialog, and the loading view stays up until a list or a reply comes in. messageHandler parses a
 * JSON string reply with Gson, and search only passes a keyword to the adapter.
 */
package com.torrovex.video.chat.matchmaker.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import core.debug.log.helper.Logger;
import com.torrovex.video.chat.matchmaker.bean.InviteResponse;
import com.torrovex.video.chat.matchmaker.bean.InviteUser;
import com.torrovex.video.chat.matchmaker.bean.OnlineInviteEvent;

import com.app.livesdk.R;
import com.app.user.fra.BaseFra;
import com.google.gson.Gson;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.torrovex.video.chat.matchmaker.adapter.MatchMakerInviteAdapter;

import java.util.List;
import de.greenrobot.event.EventBus;

/**
 * 在线观众Fragment
 */
public class MatchMakerInviteOnlineFra extends BaseFra {
    public RecyclerView recyclerView;
    public MatchMakerInviteAdapter adapter;
    public View loadingView;
    public View emptyView;
    public View rootView;
    public int page = 1;
    public boolean isLoading;
    /**
     * Must be set before onCreateView, because the adapter is created with it.
     */
    public MatchMakerInviteAdapter.InviteSelectListener listener;

    @SuppressLint({"WrongConstant", "HandlerLeak"})
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Returns early once the host activity is gone, so no views are touched.
            if (!isActivityAlive()) return;

            switch (msg.what) {
                case 1: {
                    showLoading(false);
                    isLoading = false;
                    if (msg.arg1 == 1) {

                        // obj is expected to hold the raw JSON string of the reply.
                        String response = (String) msg.obj;

                        if (response != null) {
                            try {
                                InviteResponse applyResponse = new Gson().fromJson(response, InviteResponse.class);
                                // A reply with code "200", or a null parse result such as from
                                // empty input, leaves the views as they are; Gson syntax errors
                                // reach the catch and are only logged.
                                if (applyResponse != null && !"200".equals(applyResponse.code)) {
                                    // 获取邀请数据为空
                                    recyclerView.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                }
                                return;
                            } catch (Exception e) {
                                KewlLiveLogger.log(Logger.errorBuilder(e, "获取邀请列表失败: error: ").append(e.toString()).toString());
                                return;
                            }
                        }
                    }

                    // 获取邀请列表失败,显示空列表页面
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each registration is undone in onDestroy, so the bus does not keep delivering to a
        // destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fra_match_invite_online_recent, container, false);

            loadingView = rootView.findViewById(R.id.layout_loading);
            emptyView = rootView.findViewById(R.id.layout_empty);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // Mode 2 sets this adapter apart from the recent tab, which passes 1.
            adapter = new MatchMakerInviteAdapter(getActivity(), 2, listener);

            recyclerView.setAdapter(adapter);

            // 刷新
            showLoading(true);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Showing loading hides the empty view; hiding it leaves the empty view alone.
     */
    public void showLoading(boolean visiable) {
        loadingView.setVisibility(visiable ? View.VISIBLE : View.GONE);
        if (visiable)
            emptyView.setVisibility(View.GONE);
    }

    public final void showInviteList(List<InviteUser> inviteList) {
        // The log line is written even when the activity check below stops the update.
        KewlLiveLogger.log(Logger.builder("在线观众:  ").append(inviteList.toString()).toString());

        if (!isActivityAlive()) return;

        showLoading(false);

        // 第一页申请列表为空,显示空列表
        if (page == 1 && inviteList.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            if (page == 1) {
                adapter.setItems(inviteList);
            } else {
                adapter.addItems(inviteList);
            }
        }

    }

    /**
     * greenrobot EventBus calls this on the main thread for each posted OnlineInviteEvent; a null
     * event is ignored.
     */
    public void onEventMainThread(OnlineInviteEvent event) {
        if (event != null) {
            List<InviteUser> users = event.users;
            showInviteList(users);
        }
    }

    /**
     * Only hands the keyword to the adapter's toggleItemSelected; it sends no request and does not
     * change the list.
     */
    public void search(String keyword) {
        adapter.toggleItemSelected(keyword);
    }
}
