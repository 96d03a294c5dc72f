/*
 * Shows the user's footprints in a pull-to-refresh list that loads page by page, 30 items per
 * request. loadFootprints sends a request, and its callback posts the result code, requested page
 * and item list to the handler as message 546. The handler then updates the list on its own
 * thread. The loading flag keeps requests from overlapping, and page advances only when a page
 * comes back non-empty.
 */
package com.app.user.personal.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

import app.api.ResultCallback;
import app.menu.ItemInfo;
import app.player.manager.PlayerConfigManager;
import com.app.common.http.HttpManager;
import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.user.login.view.ui.ActCustomTitleLayout;
import com.app.user.personal.adapter.MyFootprintsAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import app.resources.ResourceProvider;
import app.ui.listener.PullRefreshListener;
import app.ui.listener.TitleClickListener;
import app.request.FootprintsRequest;

public class MyFootprintsActivity extends BaseActivity {
    public static final int DEFAULT_CODE = 0;
    public ActCustomTitleLayout titleLayout;
    public PullToRefreshListView listView;
    public ProgressBar progressBar;
    public View emptyView;

    public int page = 1;
    public boolean loading;
    public MyFootprintsAdapter adapter;

    /**
     * Created without an explicit looper, so the handler is bound to the thread that constructs
     * the activity, and results are applied on that thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) return;
            // Results that arrive after the activity closes are dropped.
            if (isFinishing() || isDestroyed()) return;
            switch (msg.what) {
                case 546:
                    progressBar.setVisibility(View.GONE);
                    listView.onRefreshComplete();

                    // Any code other than 1 only hides the spinner and ends the refresh.
                    if (msg.arg1 == 1) { // 请求成功
                        List<ItemInfo> items = (List<ItemInfo>) msg.obj;
                        if (items == null) return;
                        if (!items.isEmpty()) {
                            page++; // 返回的消息如果不为空，下次请求次数+1
                        }
                        // arg2 is the page that was requested, so a reply to page 1 replaces the
                        // list instead of extending it. For example, the first load sends page 1
                        // and gets 30 items; page becomes 2, and the list is cleared and then
                        // filled.
                        if (msg.arg2 == 1) {
                            // 第一次请求，清空集合
                            adapter.items.clear();
                        }

                        // The count is taken after any clearing, so an empty first page with
                        // nothing kept shows the empty view.
                        int allListCount = items.size() + adapter.getCount();
                        if (allListCount == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.INVISIBLE);
                        }

                        for (ItemInfo item : items) {
                            // Items already in the adapter, compared by equals, are skipped, so
                            // overlapping pages add no duplicates.
                            if (!adapter.items.contains(item)) {
                                adapter.items.add(item);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_footprints);

        titleLayout = (ActCustomTitleLayout) findViewById(R.id.layout_title);
        titleLayout.applyTitleBack();
        titleLayout.applyTitleText();
        titleLayout.setTitleText(ResourceProvider.getInstance().getString(R.string.personal_item_my_footprints));
        titleLayout.setOnComponentClicked(new TitleClickListener(this));

        listView = (PullToRefreshListView) findViewById(R.id.footprints_list);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullRefreshListener(this));
        progressBar = (ProgressBar) findViewById(R.id.footprints_progress_wait);
        emptyView = findViewById(R.id.layout_no_footprints);

        adapter = new MyFootprintsAdapter(this);
        listView.setAdapter(adapter);
        progressBar.setVisibility(View.VISIBLE);

        // loading starts false, so the first screen always requests page 1.
        if (!loading) {
            page = 1;
            loadFootprints();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.items.clear();
            adapter.notifyDataSetChanged();
        }
    }

    public final void loadFootprints() {
        // Repeat calls while a request is pending are ignored; the callback clears loading before
        // posting its message.
        if (loading) return;
        loading = true;
        PlayerConfigManager.getInstance();
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(int code, Object data) {
                loading = false;
                Message message = handler.obtainMessage();
                message.what = 546;
                message.arg1 = code;
                // page is read when the reply arrives, before the handler increments it, so it
                // still names the page that was requested.
                message.arg2 = page;
                message.obj = data;
                handler.sendMessage(message);
            }
        };
        HttpManager.getInstance().sendMessage(new FootprintsRequest(callback, page, 30));
    }
}
