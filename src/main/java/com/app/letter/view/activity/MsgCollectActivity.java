/*
 * Shows the user's collected messages in a list with pull to refresh. Each load goes through
 * HttpManager as a LetterMsgCollectListMessage, and its reply reaches ResultHandler on the main
 * thread as message 2: with the list on success, with nothing on failure. showList then replaces
 * the adapter's data and toggles the empty view. The handler holds the activity, so onDestroy
 * clears its queue and handleMessage also checks isAlive.
 */
package com.app.letter.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.common.http.HttpManager;
import com.app.letter.message.LetterMsgCollectListMessage;
import com.app.letter.view.adapter.MsgCollectListAdapter;
import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.user.login.view.ui.ActCustomTitleLayout;

import java.util.ArrayList;

import app.letter.listener.MsgCollectAdapterListener;
import app.letter.listener.MsgCollectRefreshListener;
import app.letter.listener.MsgCollectResultHandler;
import app.resources.ResourceProvider;

/**
 * The messages the user collected, newest list from the server on open and on pull to refresh.
 */
public class MsgCollectActivity extends BaseActivity {
    /** Message 2 carries the collected list the server sent, or nothing on a failure. */
    public final Handler handler = new ResultHandler(this);

    public SwipeRefreshLayout refreshLayout;
    public MsgCollectListAdapter adapter;
    /**
     * Shown only when the adapter has no items after a reply.
     */
    public TextView emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_collect);
        ActCustomTitleLayout titleLayout = findViewById(R.id.layout_title);
        titleLayout.applyTitleBack();
        titleLayout.applyTitleText();
        titleLayout.setTitleText(ResourceProvider.getInstance().getString(R.string.letter_collect_list_title));
        titleLayout.setOnComponentClicked(new TitleListener(this));

        emptyView = findViewById(R.id.collect_empty);
        refreshLayout = findViewById(R.id.collect_refresh);
        refreshLayout.setOnRefreshListener(new MsgCollectRefreshListener(this));
        RecyclerView list = findViewById(R.id.collect_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MsgCollectListAdapter(this, new MsgCollectAdapterListener(this));
        list.setAdapter(adapter);
        // The first load starts as soon as the views are set up.
        initData();
    }

    @Override
    public void onDestroy() {
        // Removes a queued message 2 so showList cannot touch the views of a destroyed page.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** Asks the server for the collected messages. */
    public void initData() {
        // The spinner is shown by hand because setting it in code does not fire the refresh
        // listener; showList stops it.
        refreshLayout.setRefreshing(true);
        HttpManager.getInstance().sendMessage(new LetterMsgCollectListMessage(true, new CollectResultCallback(this)));
    }

    void showList(Object data) {
        refreshLayout.setRefreshing(false);
        // Any reply that is not a CollectListData, such as the null sent after a failed request,
        // leaves the adapter's current items in place.
        if (data instanceof LetterMsgCollectListMessage.CollectListData) {
            ArrayList<LetterMsgCollectListMessage.MsgCollectResult> list = ((LetterMsgCollectListMessage.CollectListData) data).list;
            // A null list becomes an empty one, so the adapter is given an empty list rather than
            // null.
            adapter.results = list != null ? list : new ArrayList<LetterMsgCollectListMessage.MsgCollectResult>();
            adapter.notifyDataSetChanged();
        }
        // Worked case: a failure after a load of 5 items keeps those 5 and hides the empty view; a
        // success with no items shows it.
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    public static class ResultHandler extends Handler {
        public final MsgCollectActivity activity;

        public ResultHandler(MsgCollectActivity activity) {
            // Bound to the main looper, so showList runs on the UI thread whatever thread sends
            // the message.
            super(Looper.getMainLooper());
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // Other message codes, or a page that is no longer alive, are ignored.
            if (msg.what == 2 && activity.isAlive()) {
                activity.showList(msg.obj);
            }
        }
    }

    /**
     * Hands the list on as MsgCollectResultHandler does; a failed reply, which that handler drops,
     * comes as message 2 without a list, so the spinner stops.
     */
    public static class CollectResultCallback extends MsgCollectResultHandler {
        public CollectResultCallback(MsgCollectActivity activity) {
            super(activity);
        }

        @Override
        public void onResult(int code, Object obj) {
            // The parent runs first, so the success path is unchanged.
            super.onResult(code, obj);
            // Code 1 is taken as success; any other code, for example 2, posts message 2 with
            // null, which stops the spinner in showList.
            if (code != 1) {
                activity.handler.sendMessage(activity.handler.obtainMessage(2, null));
            }
        }
    }

    /** The title's back button closes the page. */
    public static class TitleListener implements ActCustomTitleLayout.OnComponentClickListener {
        public final MsgCollectActivity activity;

        public TitleListener(MsgCollectActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onComponentClicked(View view, byte action) {
            // Any other title action is ignored.
            if (action == 2) {
                activity.finish();
            }
        }
    }
}
