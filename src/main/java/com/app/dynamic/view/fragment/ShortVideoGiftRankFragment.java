/*
 * Shows a short video's gift ranking in a pull-to-refresh list that loads further pages when
 * pulled from the end. requestGifts sends a GiftRankRequest for the current page, and its callback
 * posts message 1 to handler. The handler hides the progress bar, ends the refresh, replaces the
 * adapter items for page 1 or appends them for later pages, and stores hasMore. The feedid and vid
 * arguments supply the request key and the adapter's video id.
 */
package com.app.dynamic.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.ralviria.recordlib.service.util.KewlLiveLogger;
import base.core.gift.rank.request.GiftRankRequest;

import com.app.common.http.HttpManager;
import com.app.dynamic.view.adapter.ShortVideoGiftRankAdapter;
import com.app.live.uicommon.R;
import com.app.user.fra.BaseFra;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class ShortVideoGiftRankFragment extends BaseFra {
    public View rootView;
    public View backButton;
    public ProgressBar loadingBar;
    public PullToRefreshListView listView;
    public ShortVideoGiftRankAdapter adapter;
    public String feedId = "";
    public String videoId = "";
    public int page = 1;
    public boolean hasMore = true;
    /**
     * Built without a looper argument, so it binds to the thread that creates the fragment, and
     * handleMessage runs there and may touch views.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                loadingBar.setVisibility(View.GONE);
                listView.onRefreshComplete();
                // Any other status, or a missing or wrongly typed result, falls through to the log
                // call.
                if (msg.arg1 == 1) {
                    if (msg.obj != null && msg.obj instanceof GiftRankRequest.Result) {
                        GiftRankRequest.Result result = (GiftRankRequest.Result) msg.obj;
                        // arg2 is the page number current when the callback fired; page 1 rebuilds
                        // the list, and any other page appends.
                        if (msg.arg2 == 1) {
                            // First page replaces the list, skipping duplicates
                            List items = result.items;
                            adapter.items.clear();
                            for (int i = 0; i < items.size(); i++) {
                                // Uses equals through contains, so a result of A, B, A adds A and
                                // B once each.
                                if (!adapter.items.contains(items.get(i))) {
                                    ((List) adapter.items).add(items.get(i));
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.addItems(result.items);
                        }
                        // Paging continues only when the server sends exactly 1; 0 or any other
                        // value ends it.
                        hasMore = result.hasMore == 1;
                        return;
                    }
                }
                KewlLiveLogger.log("ShortVideoGiftRankFragm");
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both ids are read before the view is built, since onCreateView passes videoId to the
        // adapter and requestGifts sends feedId.
        feedId = getArguments().getString("feedid");
        videoId = getArguments().getString("vid");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept across view recreation; only the first call inflates, wires the
        // listeners and sends the first request.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_short_gift_rank_list, container, false);
            rootView.findViewById(R.id.layout_root).setOnClickListener(new ShortVideoGiftRankFragment$3(this));

            backButton = rootView.findViewById(R.id.img_back);
            backButton.setOnClickListener(new ShortVideoGiftRankFragment$4(this));

            listView = rootView.findViewById(R.id.gift_rank_list);
            adapter = new ShortVideoGiftRankAdapter(getActivity(), videoId);
            listView.setAdapter(adapter);
            // Only pulling from the end of the list triggers RefreshListener, which receives this
            // fragment.
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            listView.setOnRefreshListener(new RefreshListener(this));

            loadingBar = rootView.findViewById(R.id.progress_loading);
            // Stays visible until the first message-1 result hides it.
            loadingBar.setVisibility(View.VISIBLE);
            requestGifts();
        }
        return rootView;
    }

    public final void requestGifts() {
        // Sends whatever page holds at call time; page starts at 1.
        GiftRankRequest request = new GiftRankRequest(feedId, page, new ShortVideoGiftRankFragment$GiftRankCallback(this));
        HttpManager.getInstance().sendMessage(request);
    }
}
