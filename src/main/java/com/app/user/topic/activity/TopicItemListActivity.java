/*
 * Shows a list of topics in a RecyclerView with pull-to-refresh and a share button, and records
 * page events through SessionManager. onCreate wires the layout, queues a TopicRefreshTask on the
 * refresh layout and attaches a TopicScrollListener. Both receive this activity, so they can reach
 * the public fields (adapter, swipeRefreshLayout, shareUrl, emptyView). The share dialog is
 * created lazily on the first share click, reused afterwards, and receives forwarded activity
 * results until onDestroy dismisses it.
 */
package com.app.user.topic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.topic2.TopicRefreshTask;
import app.topic2.TopicScrollListener;

import com.app.live.activity.BaseActivity;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.fragment.ShareDialogFragment;
import com.app.live.uicommon.R;
import com.app.user.account.MySwipeRefreshLayout;
import com.app.user.topic.adapter.TopicItemListAdapter;
import com.app.view.BaseImageView;

import guide.SessionManager;

public class TopicItemListActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Opens this screen with the caller's page-origin code narrowed to a byte. getFromType later
     * reads that code back through pageFrom.
     */
    public static void start(Context context, int from) {
        Intent newIntentWithPageFrom = BaseActivity.newIntentWithPageFrom(context, TopicItemListActivity.class, (byte) from);
        context.startActivity(newIntentWithPageFrom);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results go to the share dialog only while its Dialog exists. This lets the dialog finish
        // any share flow it started with startActivityForResult.
        ShareDialogFragment shareDialogFragment = this.shareDialog;
        if (shareDialogFragment != null && shareDialogFragment.getDialog() != null) {
            this.shareDialog.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_topic_item_list);
        this.initParams();
        View view = this.findViewById(R.id.topBack);
        view.setOnClickListener(new BackClickListener());
        view = this.findViewById(R.id.layout_refresh);

        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout)view;
        this.swipeRefreshLayout = refreshLayout;
        // For the custom layout, setRefreshEnable(false) is applied to the custom flag while the
        // standard enabled flag stays true. The two calls control different things and should not
        // be merged.
        if (refreshLayout instanceof MySwipeRefreshLayout) {
            ((MySwipeRefreshLayout)view).setRefreshEnable(false);
            this.swipeRefreshLayout.setEnabled(true);
        }

        // post defers the refresh task to the main thread's queue. It runs after onCreate returns,
        // when the rest of the views assigned below already exist.
        this.swipeRefreshLayout.post(new TopicRefreshTask(this));
        RecyclerView recycler = (RecyclerView)this.findViewById(R.id.recycler_view);
        this.recyclerView = recycler;
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // A null animator turns off the default change and move animations when the adapter's data
        // is updated.
        this.recyclerView.setItemAnimator(null);
        this.adapter = new TopicItemListAdapter(this);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addOnScrollListener(new TopicScrollListener(this));
        this.emptyView = (TextView)this.findViewById(R.id.topic_empty);
        ((BaseImageView)this.findViewById(R.id.topic_share_iv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                // A second tap while the dialog is already added does not show it again. When
                // shareUrl is null or empty, nothing opens. In both cases the click is still
                // reported at the end.
                if (TopicItemListActivity.this.shareDialog == null || !TopicItemListActivity.this.shareDialog.isAdded()) {
                    if (!TextUtils.isEmpty(TopicItemListActivity.this.shareUrl)) {
                        if (TopicItemListActivity.this.shareDialog == null) {
                            TopicItemListActivity.this.shareDialog = ShareDialogFragment.newInstance(223, 0, 21, 0);
                        }

                        ShareDialogFragment dialog = TopicItemListActivity.this.shareDialog;
                        dialog.shareSource = 224;
                        dialog.extraSource = 0;
                        VideoDataInfo info = new VideoDataInfo("");
                        // The share URL is carried by a blank VideoDataInfo, which becomes the
                        // dialog's videoInfo.
                        info.proxy.access_shareurl(TopicItemListActivity.this.shareUrl, 2);
                        dialog.videoInfo = info;
                        dialog.show(TopicItemListActivity.this.getSupportFragmentManager(), "ShareDialog");
                    }
                }

                SessionManager.reportTopicPage(3, 302, "0", "0", 0, TopicItemListActivity.this.getFromType(), "0");
            }
        });
        this.titleLayout = this.findViewById(R.id.title_layout);
        SessionManager.reportTopicPage(3, 301, "0", "0", 0, this.getFromType(), "0");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed only if state was not saved. It is also nulled, so a later share
        // click builds a fresh instance.
        if (!this.stateSaved) {
            if (this.shareDialog != null && this.shareDialog.isAdded() && this.shareDialog.getFragmentManager() != null) {
                this.shareDialog.dismissAllowingStateLoss();
                this.shareDialog = null;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public SwipeRefreshLayout swipeRefreshLayout;

    public ShareDialogFragment shareDialog;

    public RecyclerView recyclerView;

    public TopicItemListAdapter adapter;

    /**
     * Read by the share button on each click. The dialog can open only when this value is
     * non-empty.
     */
    public String shareUrl;

    public TextView emptyView;

    class BackClickListener implements View.OnClickListener {
        BackClickListener() {
        }

        @Override
        public void onClick(View clickedView) {
            TopicItemListActivity.this.finishWithAnimation();
        }
    }

    public View titleLayout;

    /**
     * Maps the page origin to a report code. For example, pageFrom 1 gives 302, and any other
     * value, 0 included, gives 303.
     */
    public int getFromType() {
        return this.pageFrom == 1 ? 302 : 303;
    }
}
