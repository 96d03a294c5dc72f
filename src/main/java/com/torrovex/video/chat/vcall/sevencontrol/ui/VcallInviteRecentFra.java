/*
 * Lists recent call partners for invite selection, loaded by a single TqavListRequest built from
 * page and searchText. handler takes message 1 carrying a TqavListResult. It hides the loading
 * view and reports remainCount to listener, then either shows the empty view or fills the mode-1
 * adapter, whose setItems appends the trailing text row. There is no hasMore or loading state, so
 * the request from initData is the only one made here.
 */
package com.torrovex.video.chat.vcall.sevencontrol.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.http.HttpManager;
import com.app.livesdk.R;
import com.app.user.fra.BaseFra;

import app.friends.TqavListRequest;
import app.vcall.invite.InviteRecentResultListener;

public class VcallInviteRecentFra extends BaseFra {
    public RecyclerView recentList;
    public VcallInviteAdapter adapter;
    public View loadingView;
    public View emptyView;
    /**
     * Never changed here, so every successful response goes through setItems and replaces the
     * rows.
     */
    public int page = 1;
    public String searchText;
    public ShareVideoFragment.InviteListener listener;
    /** The live the invites are for. */
    public String liveId;

    public void showLoading(boolean isLoading) {
        loadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        if (isLoading) {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Built once. A later call reuses rootView and does not request again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fra_vcall_invite_recent, container, false);
            loadingView = rootView.findViewById(R.id.layout_loading);
            emptyView = rootView.findViewById(R.id.layout_empty);
            recentList = (RecyclerView) rootView.findViewById(R.id.recycler_recent);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recentList.setLayoutManager(layoutManager);
            // Mode 1 makes setItems add the footer row after a non-empty page. The adapter keeps
            // the listener reference given here, so listener must be set before this runs.
            adapter = new VcallInviteAdapter(getActivity(), 1, listener);
            recentList.setAdapter(adapter);
            initData();
        }
        return rootView;
    }

    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Results are ignored once the activity is gone.
            if (!isActivityAlive()) {
                return;
            }
            if (msg.what == 1) {
                showLoading(false);
                // Only arg1 of 1 with a TqavListResult counts as success. Anything else hides the
                // list and shows the empty view.
                if (msg.arg1 == 1 && msg.obj != null && msg.obj instanceof TqavListRequest.TqavListResult) {
                    TqavListRequest.TqavListResult result = (TqavListRequest.TqavListResult) msg.obj;
                    listener.onPageChanged(result.remainCount);
                    // An empty first page shows the empty view but leaves any rows already in the
                    // adapter untouched.
                    if (page == 1 && result.items.size() == 0) {
                        recentList.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        recentList.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        if (page == 1) {
                            adapter.setItems(result.items);
                        } else {
                            adapter.addItems(result.items);
                        }
                    }
                } else {
                    recentList.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    public final void initData() {
        // Showing the loading view also hides the empty view until the response is handled.
        showLoading(true);
        TqavListRequest req = new TqavListRequest(page, searchText, new InviteRecentResultListener(this));
        HttpManager.getInstance().sendMessage(req);
    }
}
