/*
 * Shows a paged list of accounts for either visits or shares, chosen by the "page_type" argument.
 * loadPage sends a StatisticsMsgListRequest through HttpManager, and its callback forwards the
 * result to the main-thread handler as message 201. The handler fills MsgVisitAdapter without
 * duplicates and switches between the list and an empty layout. Pulling down restarts at page 1,
 * pulling up asks for the next page, and the loading flag keeps one request in flight at a time.
 */
package com.app.letter.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.api.ResultCallback;
import app.group.request.StatisticsMsgListRequest;
import app.resources.ResourceProvider;

import com.app.common.http.HttpManager;
import com.app.letter.view.adapter.MsgVisitAdapter;
import com.app.live.activity.VideoListActivity;
import com.app.live.uicommon.R;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.fra.BaseFra;
import com.app.view.CommonEmptyLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class MsgVisitListFra extends BaseFra implements PullToRefreshBase.OnRefreshListener2, View.OnClickListener {
    public View rootView;
    public PullToRefreshListView listView;
    public View progressView;
    public MsgVisitAdapter adapter;
    public PageType pageType;
    /**
     * Last page asked for: set to 1 on creation and on pull-down, and incremented on pull-up.
     */
    public int pageIndex;

    /**
     * Set by loadPage and cleared inside the request callback before the result is posted.
     */
    public boolean loading = false;
    public CommonEmptyLayout emptyLayout;
    public TextView positiveButton;
    public ListView innerListView;

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 201:
                    progressView.setVisibility(View.GONE);
                    listView.onRefreshComplete();
                    if (msg.arg1 == 1) {
                        List<AccountInfo> accountList = (List<AccountInfo>) msg.obj;
                        if (accountList != null) {
                            // Page 1 replaces the adapter contents; later pages append to them.
                            if (pageIndex == 1) {
                                adapter.accounts.clear();
                            }
                            // contains relies on AccountInfo.equals, so an account already shown
                            // from an earlier page is not added twice.
                            for (AccountInfo info : accountList) {
                                if (!adapter.accounts.contains(info)) {
                                    adapter.accounts.add(info);
                                }
                            }
                            int accountSize;
                            if (adapter.accounts != null && adapter.accounts.size() > 0) {
                                accountSize = adapter.accounts.size();
                            } else {
                                accountSize = 0;
                            }
                            // The empty layout and its button appear only when the adapter holds
                            // no accounts after merging.
                            if (accountSize > 0) {
                                emptyLayout.setVisibility(View.GONE);
                                positiveButton.setVisibility(View.GONE);
                            } else {
                                if (emptyLayout != null) {
                                    emptyLayout.setVisibility(View.VISIBLE);
                                    emptyLayout.setText(ResourceProvider.getInstance().getString(R.string.empty_msg_visitor_history_tips));
                                    positiveButton.setVisibility(View.VISIBLE);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built once and reused, so the first load runs only on the first onCreateView.
        if (rootView == null) {
            this.rootView = inflater.inflate(R.layout.fra_msg_visit, container, false);

            listView = (PullToRefreshListView) rootView.findViewById(R.id.plv_visit_list);
            // BOTH enables pull-down and pull-up, which are handled by onPullDownToRefresh and
            // onPullUpToRefresh below.
            listView.setMode(PullToRefreshBase.Mode.BOTH);
            listView.setOnRefreshListener(this);

            progressView = rootView.findViewById(R.id.progress_wait);

            emptyLayout = (CommonEmptyLayout) this.rootView.findViewById(R.id.empty_card_error);
            positiveButton = (TextView) rootView.findViewById(R.id.tv_positive);
            positiveButton.setOnClickListener(this);
            innerListView = listView.getRefreshableView();
            adapter = new MsgVisitAdapter(act);
            innerListView.setAdapter(this.adapter);
            progressView.setVisibility(View.VISIBLE);
            this.pageIndex = 1;
            AccountManager2 accountManager2 = AccountManager2.INSTANCE;
            accountManager2.getCurrentAccount();
            loadPage(this.pageIndex);
        }

        return this.rootView;
    }

    public final void loadPage(int pageIndex) {
        if (this.loading) {
            return;
        }

        this.loading = true;
        // Request type is 1 for VISIT and 2 for SHARE or a null page type.
        StatisticsMsgListRequest request = new StatisticsMsgListRequest(pageType == PageType.VISIT ? 1 : 2, pageIndex, new ResultCallback() {
            @Override
            public void onResult(int result, Object resultData) {
                // loading is cleared on the callback's thread before the handler sees the result,
                // so a new request can start while the previous answer is still queued.
                loading = false;
                Message message = handler.obtainMessage(201);
                message.arg1 = result;
                message.obj = resultData;
                handler.sendMessage(message);
            }
        });
        HttpManager.getInstance().sendMessage(request);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        pageIndex = 1;
        loadPage(pageIndex);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        pageIndex++;
        loadPage(pageIndex);
    }

    @Override
    public void onClick(View v) {
        if (v == positiveButton) {
            Activity activity = getActivity();
            if (activity != null) {
                // Opens the video list and finishes the current activity, so going back does not
                // return here.
                VideoListActivity.launch(activity, 7, "5", 101);
                activity.finish();
            }
        }
    }

    public enum PageType {
        VISIT,
        SHARE
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments carrying "page_type". A missing value leaves pageType null, which
        // loadPage treats like SHARE.
        this.pageType = (PageType) this.getArguments().getSerializable("page_type");
    }
}
