package com.app.follow.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ResultCallback;
import app.dynamic.binder.LoadMoreBinder;
import app.dynamic.binder.OnItemClickListener;
import app.feed.NoticeListMessage;
import app.follow.listener.DynamicNoticeLoadMoreListener;

import com.app.common.http.HttpManager;
import com.app.dynamic.presenter.bo.FeedBO;
import com.app.dynamic.view.activity.DynamicDetailActivity;
import com.app.follow.bean.DynamicNoticeInfo;
import com.app.follow.card.NoticeProvider;
import com.app.follow.recyadapter.DynamicRecyclerAdapter;
import com.app.homepage.R;
import com.app.live.activity.BaseActivity;
import com.app.user.BaseAnchorAct;
import com.app.user.account.AccountManager2;
import com.app.view.CommonEmptyLayout;

import java.util.LinkedList;
import java.util.List;

/**
 * The notices of the moments feed (likes, comments, mentions of the user's posts), paged by the
 * last id of each page, with a load-more footer kept last in the list.
 */
public class DynamicNoticeActivity extends BaseActivity implements View.OnClickListener {

    public RecyclerView recyclerView;
    public DynamicRecyclerAdapter adapter;
    /**
     * The adapter reads this same list, so changes show after notifyDataSetChanged.
     */
    public final LinkedList<Object> items = new LinkedList<>();
    public CommonEmptyLayout emptyLayout;
    public LoadMoreBinder loadMoreFooter;
    public View backView;

    public boolean loading = false;
    /**
     * The server's has_more flag of the last page: 1 while more pages wait.
     */
    public int totalCount = 0;
    /**
     * Null on the first load; then the last id of each page, so the next request continues from it.
     */
    public String nextCursor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_notice);
        backView = findViewById(R.id.title_left);
        backView.setOnClickListener(this);
        emptyLayout = (CommonEmptyLayout) findViewById(R.id.notice_error);
        emptyLayout.setText(R.string.notice_no_dynamic);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DynamicRecyclerAdapter();
        NoticeProvider noticeProvider = new NoticeProvider();
        noticeProvider.itemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                openNotice((DynamicNoticeInfo) items.get(position));
            }
        };
        adapter.registerItemType(DynamicNoticeInfo.class, noticeProvider);
        loadMoreFooter = new LoadMoreBinder();
        adapter.registerItemType(LoadMoreBinder.LoadMoreItem.class, loadMoreFooter);
        adapter.items = items;
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new DynamicNoticeLoadMoreListener(this));
        loadNotices(nextCursor);
    }

    public final void loadNotices(String cursor) {
        loading = true;
        NoticeListMessage message = new NoticeListMessage(cursor, new ResultCallback() {
            @Override
            public void onResult(int code, Object data) {
                loading = false;
                if (code == 1 && data instanceof NoticeListMessage.NoticeListResult) {
                    NoticeListMessage.NoticeListResult result = (NoticeListMessage.NoticeListResult) data;
                    List<DynamicNoticeInfo> notices = result.notices;
                    if (notices != null) {
                        // The first page adds the footer after the rows; later pages go before it.
                        if (items.size() == 0 && notices.size() > 0) {
                            items.addAll(notices);
                            items.add(new LoadMoreBinder.LoadMoreItem());
                        } else if (items.size() > 0) {
                            items.addAll(items.size() - 1, notices);
                        }
                    }
                    nextCursor = result.lastId;
                    totalCount = result.hasMore;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (items.size() == 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                            loadMoreFooter.setLoadState(1);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
        HttpManager.getInstance().sendMessage(message);
    }

    /** A notice on a moment (its type a moment's) opens that moment of the user's; any other (a follow) its sender's page. */
    public final void openNotice(DynamicNoticeInfo notice) {
        for (FeedBO.FeedType type : FeedBO.FeedType.values()) {
            if (type.getValue().equals(notice.getObj_type())) {
                DynamicDetailActivity.startDetailById(this, notice.getObj_id(), AccountManager2.INSTANCE.getUserId(), null, type);
                return;
            }
        }
        BaseAnchorAct.launch(this, notice.getSender_uid());
    }

    @Override
    public void onClick(View v) {
        if (v == backView) {
            finish();
        }
    }
}
