/*
 * Page that lists applications for one invite, built through newInstance, which copies the invite
 * id, start id, sex, online flag, count and listener into fields. On the first view creation it
 * builds an ApplyListAdapter from those values, shows the loading view and sends one ApplyRequest
 * whose result listener wraps this fragment. messageHandler handles only message what 1: it hides
 * loading, clears isLoading, and on a reply with code "200" leaves the list as is. Any other code,
 * a failed result or a null payload replaces the list with the empty view.
 */
package com.torrovex.video.chat.matchmaker.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import core.debug.log.helper.Logger;
import core.live.video.chat.matchmaker.bean.ApplyItem;
import core.live.video.chat.matchmaker.bean.ApplyResponse;
import core.live.video.chat.matchmaker.request.ApplyRequest;
import core.live.video.chat.matchmaker.ui.fragment.ApplyResultListener;

import com.app.common.http.HttpManager;
import com.app.livesdk.R;
import com.app.user.fra.BaseFra;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.torrovex.video.chat.matchmaker.adapter.ApplyListAdapter;
import com.torrovex.video.chat.matchmaker.ui.dialog.ApplyListDialog;

import java.util.ArrayList;
import java.util.List;

public class ApplyFemaleMaleFra extends BaseFra {

    public RecyclerView recyclerView;

    public ApplyListAdapter adapter;

    public View loadingView;
    public View rootView;
    public View emptyView;

    public boolean isLoading;

    /**
     * Page counter starting at 1; it is not changed anywhere in this class.
     */
    public int page = 1;

    public int sex;
    public int count;
    /**
     * Id the request starts from; it stays "0" unless newInstance supplies another.
     */
    public String lastId = "0";
    public String nextId = "0";
    public String inviteId;

    public List<ApplyItem> applyList = new ArrayList<>();
    public ApplyListDialog.ApplyListListener listener;
    public TextView waitNumView;
    public boolean isOnline;

    /**
     * Values go into plain fields, not fragment arguments, so only this instance holds them.
     */
    public static ApplyFemaleMaleFra newInstance(int sex, String inviteId, String lastId, boolean isOnline, int count, ApplyListDialog.ApplyListListener listener) {
        ApplyFemaleMaleFra instance = new ApplyFemaleMaleFra();
        instance.inviteId = inviteId;
        instance.lastId = lastId;
        instance.sex = sex;
        instance.listener = listener;
        instance.isOnline = isOnline;
        instance.count = count;
        return instance;
    }

    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Returns early once the host activity is gone, so no view is touched after teardown.
            if (!isActivityAlive()) return;
            switch (msg.what) {
                case 1: {
                    showLoading(false);
                    isLoading = false;
                    // arg1 equal to 1 marks a successful reply carrying an ApplyResponse in obj;
                    // every other arg1 falls through to the empty view below.
                    if (msg.arg1 == 1) {
                        Object response = msg.obj;
                        if (response != null) {
                            try {
                                ApplyResponse applyResponse = (ApplyResponse) response;
                                // A "200" reply returns and leaves the current views untouched; no
                                // items are added to the adapter here.
                                if ("200".equals(applyResponse.code)) {
                                    return;
                                }
                                // 获取邀请数据为空
                                recyclerView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                                return;
                            } catch (Exception e) {
                                // A payload of another type fails the cast above and is only
                                // logged, leaving the views unchanged.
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

    /**
     * Showing loading also hides the empty view, while hiding loading leaves the empty view as it
     * is.
     */
    public void showLoading(boolean visiable) {
        loadingView.setVisibility(visiable ? View.VISIBLE : View.GONE);
        if (visiable)
            emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // rootView is kept across view recreation, so the views are built and the request is sent
        // once per instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fra_match_apple, container, false);

            loadingView = rootView.findViewById(R.id.layout_loading);

            emptyView = rootView.findViewById(R.id.layout_empty);

            waitNumView = (TextView) rootView.findViewById(R.id.tv_waite_num);

            recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter = new ApplyListAdapter(getActivity(), sex, isOnline, count, listener);

            recyclerView.setAdapter(adapter);

            // 刷新
            showLoading(true);
            // Sends inviteId and lastId; the ApplyResultListener gets the reply for this fragment.
            HttpManager.getInstance().sendMessage(new ApplyRequest(inviteId, lastId, "0", new ApplyResultListener(this)));
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
