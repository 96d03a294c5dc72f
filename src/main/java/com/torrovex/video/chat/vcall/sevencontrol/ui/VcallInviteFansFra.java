/*
 * Lists fans for invite selection, loading them page by page with NiceListRequest. requestFans
 * sends searchText and the cursor pair nextCursor/lastId. Its callback forwards the return code
 * and result as message 1 to handler, which updates the list, the empty and loading views, and the
 * paging state. Each successful response passes remainCount to listener.onPageChanged. The adapter
 * is built in mode 2 with listener, so listener must be set before the view is first created.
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

import app.api.ResultCallback;
import app.friends.NiceListRequest;
import app.vcall.invite.InviteFansScrollListener;

public class VcallInviteFansFra extends BaseFra {
    public RecyclerView fansList;
    public VcallInviteAdapter adapter;
    public View loadingView;
    public View emptyView;
    public View rootView;
    /**
     * Never changed in this class, so while it stays 1 every successful response replaces the
     * adapter contents instead of appending.
     */
    public int page = 1;
    public boolean hasMore = false;
    /**
     * True from requestFans until its response is handled, whether that response succeeds or
     * fails.
     */
    public boolean loading = false;

    /**
     * Cursor pair for the next request. It starts at "1" and "0" and is replaced from result.role
     * and result.offset after each non-empty or later page.
     */
    public String nextCursor = "1";
    public String lastId = "0";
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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built and the first request sent only once. Later calls return the same
        // rootView, keeping loaded rows and paging state.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fra_vcall_invite_fans, container, false);
            loadingView = rootView.findViewById(R.id.layout_loading);
            emptyView = rootView.findViewById(R.id.layout_empty);
            fansList = (RecyclerView) rootView.findViewById(R.id.recycler_fans);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            fansList.setLayoutManager(layoutManager);
            adapter = new VcallInviteAdapter(getActivity(), 2, listener);
            fansList.setAdapter(adapter);
            fansList.addOnScrollListener(new InviteFansScrollListener(this));
            showLoading(true);
            requestFans();
        }
        return rootView;
    }

    /**
     * Built with no explicit Looper, so messages are handled on the thread that constructs the
     * fragment.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Responses that arrive after the activity is gone are dropped without touching views.
            if (!isActivityAlive()) {
                return;
            }
            if (msg.what == 1) { // fans data
                showLoading(false);
                loading = false;
                // arg1 of 1 counts as success. Any other code, or a result of another type, takes
                // the error branch.
                if (msg.arg1 == 1 && msg.obj != null && msg.obj instanceof NiceListRequest.NiceListResult) {
                    NiceListRequest.NiceListResult result = (NiceListRequest.NiceListResult) msg.obj;
                    listener.onPageChanged(result.remainCount);
                    // Only an empty first page shows the empty view. An empty later page keeps the
                    // list and still updates hasMore and the cursors.
                    if (page == 1 && result.items.size() == 0) { // empty data
                        fansList.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        hasMore = false;
                    } else {
                        fansList.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        hasMore = result.hasNext;
                        if (page == 1) {
                            adapter.setItems(result.items);
                        } else {
                            adapter.addItems(result.items);
                        }
                        nextCursor = result.role;
                        lastId = result.offset;
                    }
                } else { // data error
                    // On failure the list is hidden even if earlier pages were shown, while
                    // hasMore and the cursors keep their previous values.
                    fansList.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    public final void requestFans() {
        loading = true;
        NiceListRequest req = new NiceListRequest(searchText, nextCursor, lastId, new ResultCallback() {
            @Override
            public void onResult(int retCode, Object result) {
                // The result is passed through handler rather than handled here, so view updates
                // run on the handler's thread.
                Message msg = handler.obtainMessage();
                msg.what = 1; // 粉丝
                msg.arg1 = retCode;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        });

        HttpManager.getInstance().sendMessage(req);
    }
}
