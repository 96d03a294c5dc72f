/*
 * Paged, pull-to-refresh list of tags for short-video publishing that a search key can filter.
 * requestTags sends an ActionListRequest for the current pageIndex and posts the outcome to a
 * main-looper Handler. The handler merges the items into both tags and adapter.tags, decides
 * whether pull-up paging is offered and broadcasts "hasData". On a failure or an empty page it
 * broadcasts "finish" when the host is a VideoEditActivity. onCreateView must run before any
 * result is handled, because the handler uses adapter and listView.
 */
package com.app.live.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;

import app.jump.TagAdapter2;
import app.api.ResultCallback;
import app.live.listener.ConsumeTouchListener;
import app.live.listener.ShortPublishTagItemClickListener;
import app.shortvideo.ActionListRequest;
import com.app.common.http.HttpManager;
import com.app.live.activity.VideoEditActivity;
import com.app.live.uicommon.R;
import com.app.user.fra.BaseFra;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ShortPublishTagFra extends BaseFra implements PullToRefreshBase.OnRefreshListener2 {
    public static final int DEFAULT_CODE = 0;

    public View rootView = null;
    public int pageIndex = 1;
    /**
     * Each request asks for 20 items of page pageIndex, and pageIndex starts at 1.
     */
    public int pageSize = 20;
    public TagAdapter2 adapter = null;
    public List<ActionListRequest.ActionItem> tags = new ArrayList<>();
    public ActionListRequest tagRequest;
    public PullToRefreshListView listView = null;
    public OnTagSelectListener tagSelectListener;

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        this.tagSelectListener = listener;
    }

    /** Reloads the list from its first page with the tags whose title matches key. */
    public void searchTag(String key) {
        pageIndex = 1;
        // Every request this fragment makes uses type "1".
        requestTags("1", key);
    }

    public final void requestTags(String type, String key) {
        // The callback does no UI work itself; it only sorts the outcome into a message. what is 1
        // for a result with items, -2 for a result whose list is empty or null, and -1 for any
        // other code or object.
        tagRequest = new ActionListRequest(pageIndex, pageSize, type, key, new ResultCallback() {
            @Override
            public void onResult(int retCode, Object obj) {
                Message msg = handler.obtainMessage();
                if (retCode == 1 && obj instanceof  ActionListRequest.ActionListResult) {
                    ActionListRequest.ActionListResult result = (ActionListRequest.ActionListResult) obj;
                    List<ActionListRequest.ActionItem> list = result.items;
                    if (list != null && list.size() > 0) {
                        msg.what = 1;
                        msg.obj = obj;
                    } else {
                        msg.what = -2;
                    }
                } else {
                    msg.what = -1;
                }
                handler.sendMessage(msg);
            }
        });
        HttpManager.getInstance().sendMessage(tagRequest);
    }

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    ActionListRequest.ActionListResult result = (ActionListRequest.ActionListResult) msg.obj;
                    List<ActionListRequest.ActionItem> list = result.items;
                    // The first page replaces the list and later pages append to it. Items already
                    // present, compared with contains, are skipped, so an item repeated across
                    // pages appears once; tags and adapter.tags are deduplicated separately.
                    if (pageIndex == 1) {
                        tags.clear();
                        adapter.tags.clear();
                    }
                    if (list != null) {
                        for (ActionListRequest.ActionItem item : list) {
                            if (!tags.contains(item)) {
                                tags.add(item);
                            }
                        }
                    }
                    if (list != null) {
                        for (ActionListRequest.ActionItem item : list) {
                            if (!adapter.tags.contains(item)) {
                                adapter.tags.add(item);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    listView.onRefreshComplete();
                    hideLoading();
                    // A hasNext above 0 allows pulling up for the next page. Otherwise only
                    // pull-down remains, so pageIndex stops growing.
                    if (result.hasNext > 0) {
                        listView.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }

                    Intent intentData = new Intent("hasData");
                    getContext().sendBroadcast(intentData);
                    // Scrolls back to the first row after every successful page, including
                    // appended ones.
                    if (adapter.getCount() > 0) {
                        ((ListView)listView.getRefreshableView()).setSelection(0);
                    }
                    break;
                case -1:
                case -2:
                    // An empty or failed page closes a VideoEditActivity host through the "finish"
                    // broadcast, and this also happens when a later page comes back empty. For
                    // other hosts only the refresh and loading indicators end.
                    if (act != null && act instanceof VideoEditActivity) {
                        //无数据则退出
                        Intent intent = new Intent("finish");
                        getContext().sendBroadcast(intent);
                    } else {
                        listView.onRefreshComplete();
                        hideLoading();
                    }
                    break;
                default:
                    break;
            }

        }
    };


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down restarts from page 1 with an empty key, so any searchTag filter is dropped.
        pageIndex = 1;
        requestTags("1", "");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull-up requests the next page with an empty key, for example page 2 after the first. A
        // failed request leaves pageIndex already advanced.
        pageIndex++;
        requestTags("1", "");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_short_publish_tag, null);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.list_view);
        // The list starts in BOTH mode until the first result sets the mode from hasNext.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(new ShortPublishTagItemClickListener(this));
        // The close button's empty handler only consumes the click.
        rootView.findViewById(R.id.short_publish_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the click is only consumed here
            }
        });

        rootView.setOnTouchListener(new ConsumeTouchListener(this));
        adapter = new TagAdapter2(getContext());
        listView.setAdapter(adapter);
        pageIndex = 1;
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops messages that are already queued, so that a late result does not update the
            // views after destroy.
            handler.removeCallbacksAndMessages(null);
        }
        hideLoading();
    }

    /** Told which tag of the list the user picked. */
    public interface OnTagSelectListener {
        void onTagSelected(ActionListRequest.ActionItem item);
    }
}
