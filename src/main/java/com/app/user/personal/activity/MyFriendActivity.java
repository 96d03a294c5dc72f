/*
 * Shows a paged list of AnchorFriend entries with pull-to-refresh and a local search box.
 * loadFriends asks PlayerConfigManager for one page, and its callback packs the code, page and
 * result into a message with what 85 for the handler field. The handler merges that page into the
 * adapter and copies the merged items into allFriends. SearchTextWatcher filters allFriends into
 * filteredFriends and posts its SearchTask on the same handler, so loading and searching both
 * rewrite the adapter's items. The loading flag stops a second request from starting while one is
 * still pending.
 */
package com.app.user.personal.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.api.ResultCallback;
import app.player.manager.PlayerConfigManager;
import app.ui.listener.FriendRefreshListener;

import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.user.account.AnchorFriend;
import com.app.user.personal.adapter.MyFriendAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MyFriendActivity extends BaseActivity {
    public MyFriendAdapter adapter;
    public PullToRefreshListView friendList;
    public EditText searchInput;
    public ProgressBar progressBar;
    /**
     * The next page to request: onCreate sets it to 1, and the handler adds one after each
     * non-empty response.
     */
    public int page = INITIAL_STATE;
    /**
     * True from the moment loadFriends starts a request until its callback runs; the callback
     * clears it before posting the message.
     */
    public boolean loading;
    public TextView noResultView;
    public List<AnchorFriend> filteredFriends = new ArrayList<>(); // 搜索后的数据
    public List<AnchorFriend> allFriends = new ArrayList<>(); // 搜索前保留的原数据

    public String searchKeyword; // 搜索的关键字
    public SearchTask searchTask; // 搜索任务

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithAnimation();
            }
        });

        noResultView = (TextView) findViewById(R.id.friend_no_result);

        searchInput = (EditText) findViewById(R.id.friend_search_content);

        friendList = (PullToRefreshListView) findViewById(R.id.friend_list);
        // BOTH lets the list be pulled from the top and from the bottom; the refresh listener is
        // given this activity.
        friendList.setMode(PullToRefreshBase.Mode.BOTH);
        friendList.setOnRefreshListener(new FriendRefreshListener(this));
        adapter = new MyFriendAdapter(this);
        friendList.setAdapter(adapter);

        progressBar = (ProgressBar) findViewById(R.id.friend_progress_wait);
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        // The bar stays visible until the first response reaches the handler, which hides it.
        progressBar.setVisibility(View.VISIBLE);
        if (!loading) {
            // Starting at page 1 makes the first response carry arg2 == 1, so the handler clears
            // the adapter before adding.
            page = 1;
            loadFriends();
        }
    }

    public final void loadFriends() {
        // Returns at once while a request is pending, so overlapping pulls don't fetch the same
        // page twice.
        if (loading)
            return;
        loading = true;
        PlayerConfigManager.getInstance().fetchBonus(new ResultCallback() {

            @Override
            public void onResult(int code, Object result) {
                loading = false;
                Message message = handler.obtainMessage();
                message.what = 85;
                message.arg1 = code;
                // arg2 holds page as read when the callback runs, and the handler clears the list
                // only when it is 1.
                message.arg2 = page;
                message.obj = result;
                handler.sendMessage(message);
            }
        }, page, 20, "");
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * handleMessage and the posted SearchTasks run on that thread.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the activity is finishing or destroyed are dropped, so no
            // view is touched after teardown.
            if (msg == null || isFinishing() || isDestroyed())
                return;
            switch (msg.what) {
                case 85:
                    progressBar.setVisibility(View.GONE);
                    friendList.o();
                    // Only code 1 counts as success; any other code shows the network error text
                    // and leaves page and items unchanged.
                    if (msg.arg1 == 1) {
                        noResultView.setVisibility(View.GONE);
                        List<AnchorFriend> result = (List<AnchorFriend>) msg.obj;
                        // A null result returns here with the progress bar and empty view already
                        // hidden, so page and items stay as they were.
                        if (result == null) {
                            return;
                        }
                        // Example: the first response brings 20 friends, so page goes from 1 to 2
                        // and arg2 1 clears the old items. An empty later page leaves page
                        // unchanged, so the next pull asks for the same page again.
                        if (!result.isEmpty())
                            page++;
                        if (msg.arg2 == 1)
                            adapter.items.clear();
                        int resultSize = result.size();
                        int itemSize = adapter.getCount();
                        // itemSize is read before addFriends runs, so the empty text shows only
                        // when the list is empty and this page brought nothing.
                        boolean noData = (itemSize + resultSize) == 0;
                        if (noData) {
                            noResultView.setText(R.string.not_mutual_friend);
                            noResultView.setVisibility(View.VISIBLE);
                        } else {
                            noResultView.setVisibility(View.GONE);
                        }
                        adapter.addFriends(result);
                        allFriends.clear();
                        // allFriends is rebuilt after every merge, so the search runs over every
                        // page loaded so far.
                        allFriends.addAll(adapter.items);
                        adapter.notifyDataSetChanged();
                    } else {
                        noResultView.setVisibility(View.VISIBLE);
                        noResultView.setText(R.string.notwork_error);
                    }
                    break;
            }
        }
    };

    /**
     * A Runnable that keeps the keyword it was built for; the watcher compares that keyword with
     * new text to skip reposting the same search.
     */
    public static abstract class SearchTask implements Runnable {
        public String keyword;

        public SearchTask(String keyword) {
            this.keyword = keyword;
        }
    }

    /**
     * The value page holds before onCreate sets it to 1.
     */
    public static final int INITIAL_STATE = 0;
}
