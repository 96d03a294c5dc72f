/*
 * Lists the user's fans for legion invitations, fetched page by page with FriendListRequest.
 * onViewCreated finds the loading, empty and list views, and attaches a LegionInviteAdapter with
 * the share listener and an InviteScrollListener. It then shows the loading view and requests the
 * current page. Responses come back through a CallbackRouter tagged 10. A Handler driven by
 * LegionInviteCallback is built in the constructor. The page, requesting and loaded fields are
 * public state; in this class only loadFans sets requesting.
 */
package com.app.legion.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.apollo.ext.CallbackRouter;
import com.app.common.http.HttpManager;
import com.app.legion.adapter.LegionInviteAdapter;
import com.app.live.uicommon.R;
import com.app.user.fra.BaseFra;
import app.legion.listener.InviteScrollListener;
import app.legion.listener.LegionInviteCallback;
import app.legion.api.FriendListRequest;

public class LegionInviteFragment extends BaseFra {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Page numbers start at 1 and are sent to the request unchanged.
     */
    public int page = 1;

    public final Handler handler;

    public RecyclerView recyclerView;

    public View emptyView;

    public View loadingView;

    public final LegionShareFragment.InviteListener shareListener;

    public LegionInviteAdapter adapter;

    public boolean requesting;

    public boolean loaded;

    public LegionInviteFragment(LegionShareFragment.InviteListener listener) {
        shareListener = listener;
        LegionInviteCallback callback = new LegionInviteCallback(this);
        // Handler(Callback) binds to the constructing thread's Looper, so the fragment must be
        // created on a thread that has one.
        handler = new Handler(callback);
    }

    /**
     * Requires onViewCreated to have found the views first. Showing the loading view hides the
     * empty view, and hiding it leaves the empty view as it was.
     */
    public final void setLoadingVisible(boolean visible) {
        loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            emptyView.setVisibility(View.GONE);
        }
    }

    public final void loadFans() {
        // Marks a request as in flight before sending; this method never clears the flag.
        requesting = true;
        FriendListRequest message = new FriendListRequest(page, new CallbackRouter(this, 10));
        HttpManager.getInstance().sendMessage(message);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_legion_share_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadingView = view.findViewById(R.id.layout_loading);
        emptyView = view.findViewById(R.id.layout_empty);
        recyclerView = view.findViewById(R.id.recycler_fans);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new LegionInviteAdapter(getContext(), shareListener);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new InviteScrollListener(this));

        // The loading view is shown before the first fetch, so the empty view stays hidden while
        // it runs.
        setLoadingVisible(true);
        loadFans();
    }
}
