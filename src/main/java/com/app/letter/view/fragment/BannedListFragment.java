/*
 * Lists a room's users by type: blocked users for 2, muted users for 1, and the manager list
 * otherwise. Each user can be removed, and there is a keyword search whose title bar shows only
 * for type 2. loadPage picks the request for the type, and every callback posts message 101 to
 * uiHandler. That message replaces the adapter's items on page 1 and appends them on later pages.
 * Typing runs through searchWatcher, where a 200 ms debounced SearchTask calls searchUsers;
 * results arrive as message 1 and fill searchAdapter. setViewState is the one switch for the list,
 * the search panels and the keyboard. Removal starts in searchByType, and onRemoveResult and
 * message 102 apply an outcome to the adapters.
 */
package com.app.letter.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ResultCallback;
import app.conversation2.GagInfo;
import app.group.request.GagListRequest;
import app.group.request.HostidBlacklistRequest;
import app.group.request.SearchBlockUserRequest;
import app.jsbridge.StatReporter;
import app.letter.chat.StatsReporter;
import app.ui.toast.ToastUtils;
import app.user.callbacks.NetworkToastHelper;

import com.app.common.http.HttpManager;
import com.app.letter.view.adapter.BannedAdapter;
import com.app.livesdk.R;
import com.app.user.fra.BaseFra;
import com.app.view.BaseImageView;
import com.app.view.CommonEmptyLayout;
import com.app.view.SearchLinearLayout;

import app.letter.listener3.BannedBanCallback;
import app.letter.listener3.BannedEditorActionListener;
import app.letter.listener3.BannedItemListener;
import app.letter.listener3.BannedListItemListener;
import app.letter.listener3.BannedListScrollListener;
import app.letter.listener3.BannedRemoveCallback;
import app.letter.listener3.BannedResultHandler;
import app.letter.listener3.BannedSearchFocusListener;
import app.letter.listener3.BannedTouchListener;
import app.letter.listener3.BannedUnbanCallback;
import app.letter.listener3.SearchScrollListener;

import live.manager.ManagerListRequest;

import java.util.List;
import java.util.Objects;

import app.util4.ConfigHelper;

public class BannedListFragment extends BaseFra {
    public View rootView;
    public RecyclerView bannedRecycler;
    public BannedAdapter adapter;
    /**
     * Selects the list: 2 is the block list, 1 the muted list, and any other value the manager
     * list. It also picks the empty text, the removal action and whether the search title shows.
     */
    public int type;
    /**
     * Set when loadPage sends a request and cleared only when message 101 is handled.
     */
    public boolean loading = false;
    /**
     * Page sent with block and mute list requests. A value of 1 makes message 101 replace the list
     * instead of appending.
     */
    public int page = 1;
    public View loadingView;
    public CommonEmptyLayout emptyLayout;
    public String ownerId = "";
    public String roomId;
    /**
     * True from ViewState.INIT until EXIT_SEARCH or LEAVE_SEARCH. While it is true,
     * updateEmptyState keeps the empty layout hidden.
     */
    public boolean searchMode;
    public EditText searchInput;
    public BaseImageView clearButton;

    public RecyclerView searchRecycler;
    public BannedAdapter searchAdapter;
    public View searchBeginView;
    public TextView cancelButton;
    public View searchLoadingView;
    public LinearLayout noResultLayout;
    /**
     * Reset to 1 by each new SearchTask, and advanced only when a page returns results.
     */
    public int searchPage = 1;
    /**
     * False once the box is cleared, which stops NO_RESULT from showing the no-result layout for
     * an empty query.
     */
    public boolean hasSearchText = true;
    /**
     * Trimmed text of the search box, written by searchWatcher. It stays null until the watcher
     * first runs, yet START_SEARCH and SHOW_RESULT read its length.
     */
    public String keyword;

    public final static int NO_MODE;

    static {
        NO_MODE = 0;
    }

    /**
     * Runs on the looper of the thread that built the fragment. Every message is dropped once
     * isActivityAlive is false, so late responses never reach the views.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!isActivityAlive()) {
                return;
            }

            int what = msg.what;
            switch (what) {
                case 101: {
                    loading = false;
                    loadingView.setVisibility(View.GONE);

                    // arg1 carries the request's result code, and only 1 counts as success. A
                    // success whose obj is not a List still ends in the network toast.
                    boolean requestSuccess = msg.arg1 == 1;
                    List<GagInfo> blocks = null;
                    if (requestSuccess && msg.obj != null && msg.obj instanceof List) {
                        blocks = (List<GagInfo>) msg.obj;
                        // Page 1 replaces the whole list and later pages append. For example, a
                        // reload at page 1 after three appended pages discards them all.
                        if (page == 1) {
                            adapter.items.clear();
                            adapter.items.addAll(blocks);
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.addItems(blocks);
                        }

                        if (adapter.getItemCount() == 0) {
                            bannedRecycler.setVisibility(View.GONE);
                        } else {
                            bannedRecycler.setVisibility(View.VISIBLE);
                        }
                        // The recycler's final visibility and the empty layout come from this
                        // call, based on the item count after the update.
                        setListVisible(true);
                    } else {
                        NetworkToastHelper.showNetworkUnstable("BannedListFragment");
                    }
                }
                break;
                case 102: {
                    loadingView.setVisibility(View.GONE);
                    boolean requestSuccess = msg.arg1 == 1;
                    if (requestSuccess) {
                        // obj must be the removed user's id string.
                        String userId = (String) msg.obj;
                        adapter.removeUser(userId);
                        if (adapter.getItemCount() == 0) {
                            bannedRecycler.setVisibility(View.GONE);
                        } else {
                            bannedRecycler.setVisibility(View.VISIBLE);
                        }
                        updateEmptyState();
                    }
                }
                break;
                // Search page result. obj must be a SearchBlockUserResult that carries the keyword
                // it was made for.
                case 1: {
                    boolean requestSuccess = msg.arg1 == 1;
                    List<GagInfo> blocks = null;
                    if (requestSuccess && msg.obj != null && msg.obj instanceof SearchBlockUserRequest.SearchBlockUserResult) {

                        SearchBlockUserRequest.SearchBlockUserResult result = (SearchBlockUserRequest.SearchBlockUserResult) msg.obj;
                        blocks = result.blocks;
                        String keyword = result.keyword;

                        // Drops stale replies: if the box now reads "abc", a late reply for "ab"
                        // is ignored, so a slow request cannot overwrite newer results.
                        if (!TextUtils.equals(BannedListFragment.this.keyword, keyword)) {
                            return;
                        }

                        if (searchPage == 1) {
                            searchAdapter.items.clear();
                            searchAdapter.items.addAll(blocks);
                            searchAdapter.notifyDataSetChanged();
                        } else {
                            searchAdapter.addItems(blocks);
                        }

                        // An empty page leaves searchPage unchanged, so the next load asks for the
                        // same page again.
                        if (!blocks.isEmpty()) {
                            searchPage++;
                        }

                        if (searchAdapter.getItemCount() == 0) {
                            setViewState(ViewState.NO_RESULT);
                        } else {
                            setViewState(ViewState.SHOW_RESULT);
                        }
                    } else {
                        // On failure, results already shown are kept. The no-result state appears
                        // only if nothing has loaded.
                        if (searchAdapter.getItemCount() == 0) {
                            setViewState(ViewState.NO_RESULT);
                        }
                    }
                }
                break;
            }
        }
    };

    /**
     * True shows the main list and leaves the empty layout to updateEmptyState. False hides both,
     * which the search states use to clear the area.
     */
    public final void setListVisible(boolean b) {
        if (b) {
            bannedRecycler.setVisibility(View.VISIBLE);
            updateEmptyState();
        } else {
            bannedRecycler.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The null checks let it run before the views exist. The empty layout shows only for zero
     * items outside search mode.
     */
    public final void updateEmptyState() {
        if (adapter != null) {
            int itemCount = adapter.getItemCount();
            if (emptyLayout != null) {
                emptyLayout.setVisibility(itemCount == 0 && !searchMode ? View.VISIBLE : View.GONE);
            }
        }
    }

    public TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            keyword = s.toString();
            String keywordCopy = BannedListFragment.this.keyword;
            // 开始尝试搜索
            BannedListFragment.this.keyword = keywordCopy.trim().toString();

            if (!TextUtils.isEmpty(keyword)) {
                hasSearchText = true;
                clearButton.setVisibility(View.VISIBLE);
                // Debounce: if the pending task already holds this keyword, nothing new is posted;
                // otherwise the old task is cancelled and a new one runs after 200 ms. Typing "a",
                // "ab" and "abc" within that time runs one search, for "abc". pendingSearch is
                // kept after it has run, so typing "abc " right after "abc" posts nothing.
                SearchTask searchTask = pendingSearch;
                if (searchTask != null) {
                    if (TextUtils.equals(searchTask.keyword, keyword)) {
                        return;
                    } else {
                        mBaseHandler.removeCallbacks(pendingSearch);
                    }
                }
                pendingSearch = new SearchTask(keyword) {
                    @Override
                    public void run() {
                        // Each new keyword restarts paging from the first page.
                        searchPage = 1;
                        searchUsers(BannedListFragment.this, keyword);
                    }
                };
                mBaseHandler.postDelayed(pendingSearch, 200);
            } else {
                // Clearing cancels any pending search and stamps the task with the empty keyword.
                // Typing the previous text again then no longer matches the task, so it searches
                // anew.
                hasSearchText = false;
                mBaseHandler.removeCallbacks(pendingSearch);
                if (pendingSearch != null) {
                    pendingSearch.keyword = keyword;
                }
                setViewState(ViewState.CLEAR_KEYWORD);
            }
        }
    };

    /**
     * A null fragment throws, and empty or whitespace-only keywords return before any request.
     * Only page 1 enters the loading state, so later pages load without hiding the results already
     * shown. The reply is handed to BannedResultHandler.
     */
    public static void searchUsers(BannedListFragment fragment, String keyword) {
        Objects.requireNonNull(fragment);
        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        keyword = keyword.trim();

        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        // 第一页的时候新开始搜索
        if (fragment.searchPage == 1) {
            fragment.setViewState(ViewState.START_SEARCH);
        }

        StatsReporter reporter = StatsReporter.getInstance();
        String roomId = fragment.roomId;
        int page = fragment.searchPage;
        BannedResultHandler handler = new BannedResultHandler(fragment);
        Objects.requireNonNull(reporter);

        SearchBlockUserRequest request = new SearchBlockUserRequest(roomId, keyword, page, handler);
        HttpManager.getInstance().sendMessage(request);
    }

    /**
     * resultCode 1 removes the user from both the main and the search adapter, so the two lists
     * stay in step. Any other code keeps both lists and shows a toast: the mute message when
     * banOrMute is true, the block message otherwise.
     */
    public static void onRemoveResult(BannedListFragment fragment, int resultCode, String userId, boolean banOrMute) {
        fragment.loadingView.setVisibility(View.GONE);
        if (resultCode == 1) {
            // 删除
            fragment.adapter.removeUser(userId);
            fragment.searchAdapter.removeUser(userId);
            if (fragment.adapter.getItemCount() == 0) {
                fragment.bannedRecycler.setVisibility(View.GONE);
            } else {
                fragment.bannedRecycler.setVisibility(View.VISIBLE);
            }
            fragment.updateEmptyState();
        } else {
            ToastUtils.showResource(fragment.getContext(), banOrMute ? R.string.admin_no_have_pre_mute : R.string.admin_no_have_pre_block, Toast.LENGTH_SHORT);
        }
    }

    /**
     * The values are stored straight into fields rather than the arguments bundle, so they live
     * only on this instance.
     */
    public static BannedListFragment newInstance(String ownerId, String roomId, int type) {
        BannedListFragment fragment = new BannedListFragment();
        fragment.type = type;
        fragment.ownerId = ownerId;
        fragment.roomId = roomId;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The root view is reused if it already exists, but everything below runs again on each
        // call, replacing both adapters and reloading the current page.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fra_user_banned, container, false);
        }

        bannedRecycler = (RecyclerView) rootView
                .findViewById(R.id.recycler_banned);
        bannedRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        loadingView = rootView.findViewById(R.id.layout_loading);
        emptyLayout = (CommonEmptyLayout) rootView.findViewById(R.id.layout_empty);

        adapter = new BannedAdapter(getActivity(), ownerId, type, new BannedListItemListener(this));

        bannedRecycler.setAdapter(adapter);

        bannedRecycler.addOnScrollListener(new BannedListScrollListener(this));

        // Types other than 1, 2 and 3 leave the empty layout's text unchanged.
        if (type == 2) {
            emptyLayout.setText(R.string.block_empty);
        } else if (type == 1) {
            emptyLayout.setText(R.string.mute_empty);
        } else if (type == 3) {
            emptyLayout.setText(R.string.admin_empty);
        }

        searchRecycler = (RecyclerView) rootView.findViewById(R.id.search_friend_list);
        rootView.setOnTouchListener(new BannedTouchListener(this));

        SearchLinearLayout searchLayout = (SearchLinearLayout) rootView.findViewById(R.id.search_linearlayout);
        searchLayout.setmOnScrollSearch(new SearchScrollListener(this));

        RelativeLayout searchTitle = (RelativeLayout) rootView.findViewById(R.id.search_title);
        if (type == 2) {
            searchTitle.setVisibility(View.VISIBLE);
        } else {
            searchTitle.setVisibility(View.GONE);
        }

        searchInput = (EditText) rootView.findViewById(R.id.search_content);
        searchInput.setOnEditorActionListener(new BannedEditorActionListener(this));
        searchBeginView = rootView.findViewById(R.id.search_begin);
        cancelButton = (TextView) rootView.findViewById(R.id.search_cancel);
        clearButton = (BaseImageView) rootView.findViewById(R.id.search_delete);
        searchLoadingView = rootView.findViewById(R.id.search_loading);
        noResultLayout = (LinearLayout) rootView.findViewById(R.id.search_no_result);
        noResultLayout = (LinearLayout) rootView.findViewById(R.id.search_no_content);

        // Search results use a separate adapter, so searching never changes the main list's items.
        searchAdapter = new BannedAdapter(getActivity(), ownerId, type, new BannedItemListener(this));

        searchRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        searchRecycler.setAdapter(searchAdapter);
        // Stays hidden until SHOW_RESULT makes it visible.
        searchRecycler.setVisibility(View.GONE);

        clearButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 清除搜索项
                setViewState(ViewState.RESET);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setViewState(ViewState.EXIT_SEARCH);
            }
        });

        searchInput.setOnFocusChangeListener(new BannedSearchFocusListener(this));

        // Attached after the search views are found, because the watcher uses clearButton and
        // setViewState touches the search views.
        searchInput.addTextChangedListener(searchWatcher);

        searchRecycler.addOnScrollListener(new SearchListScrollListener(this));

        // First load: the loading view goes on and the current page is requested.
        loadingView.setVisibility(View.VISIBLE);
        loadPage();
        return rootView;
    }

    /**
     * Shows the loading view, then starts the removal that fits type, each branch first reporting
     * its own activity code. Type 2 takes the user off the room's blacklist through StatsReporter,
     * and type 1 calls ConfigHelper.mute. Any other type calls ConfigHelper.removeUser. Every
     * branch passes a callback that holds the fragment and the user id.
     */
    public static void searchByType(BannedListFragment fragment, String userId) {
        fragment.loadingView.setVisibility(View.VISIBLE);
        if (fragment.type == 2) {
            StatReporter.reportActivity(161015);
            StatsReporter reporter = StatsReporter.getInstance();
            reporter.removeFromBlacklist(userId, fragment.roomId, new BannedUnbanCallback(fragment, userId));
        } else {
            if (fragment.type == 1) {
                StatReporter.reportActivity(161017);
                ConfigHelper.getInstance().mute(userId, fragment.ownerId, 2, new BannedBanCallback(fragment, userId));
            } else {
                StatReporter.reportActivity(161012);
                ConfigHelper.getInstance().removeUser(userId, fragment.ownerId, new BannedRemoveCallback(fragment, userId));
            }
        }
    }

    /**
     * Holds the keyword it was created for, so searchWatcher can compare it with new input. The
     * field is mutable because clearing the box overwrites it.
     */
    public static abstract class SearchTask implements Runnable {
        public String keyword;

        public SearchTask(String keyword) {
            this.keyword = keyword;
        }
    }

    /**
     * Codes passed to setViewState. A code that has no case there changes nothing.
     */
    private static class ViewState {
        // 初始
        private static final int INIT = 1;
        // 开始搜索
        private static final int START_SEARCH = 5;
        // 显示搜索结果
        private static final int SHOW_RESULT = 7;
        // 没有搜索结果
        private static final int NO_RESULT = 8;
        // 清除关键字
        private static final int CLEAR_KEYWORD = 6;
        // 退出搜索
        private static final int EXIT_SEARCH = 9;
        // 显示键盘
        private static final int SHOW_KEYBOARD = 3;
        // 隐藏键盘
        private static final int HIDE_KEYBOARD = 4;
        // 重置搜索
        private static final int RESET = 11;
        // 离开搜索
        private static final int LEAVE_SEARCH = 2;
        // 收起键盘
        private static final int DISMISS_KEYBOARD = 10;
    }

    /**
     * The single switch for the main list, the search panels and the keyboard.
     */
    public final void setViewState(int viewState) {
        switch (viewState) {
            case ViewState.RESET: {
                // setText fires searchWatcher, whose empty-text branch cancels any pending search
                // and applies CLEAR_KEYWORD before focus and keyboard come back.
                searchInput.setText("");
                searchInput.requestFocus();
                showKeyboard();
            }
            break;
            case ViewState.START_SEARCH: {
                // keyword must be non-null here, and an empty keyword leaves every view as it is.
                if (keyword.length() > 0) {
                    searchBeginView.setVisibility(View.GONE);
                    searchLoadingView.setVisibility(View.VISIBLE);
                    searchRecycler.setVisibility(View.GONE);
                    noResultLayout.setVisibility(View.GONE);
                    setListVisible(false);
                }
            }
            break;
            case ViewState.EXIT_SEARCH: {
                // searchMode is cleared before setListVisible(true), so updateEmptyState can show
                // the empty layout again for an empty list.
                searchMode = false;
                searchInput.setText("");
                searchInput.clearFocus();
                searchBeginView.setVisibility(View.GONE);
                setListVisible(true);
                cancelButton.setVisibility(View.GONE);
                clearButton.setVisibility(View.GONE);
                searchRecycler.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.GONE);
                hideKeyboard();
            }
            break;
            case ViewState.INIT: {
                // Set before the list is hidden, so later updateEmptyState calls keep the empty
                // layout off while searching.
                searchMode = true;
                setListVisible(false);
                searchBeginView.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                clearButton.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.GONE);
                showKeyboard();
            }
            break;
            case ViewState.CLEAR_KEYWORD: {
                searchBeginView.setVisibility(View.GONE);
                searchLoadingView.setVisibility(View.GONE);
                searchRecycler.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.GONE);
                clearButton.setVisibility(View.GONE);
            }
            break;
            case ViewState.SHOW_RESULT: {
                if (keyword.length() > 0) {
                    searchLoadingView.setVisibility(View.GONE);
                    searchBeginView.setVisibility(View.GONE);
                    searchRecycler.setVisibility(View.VISIBLE);
                    noResultLayout.setVisibility(View.GONE);
                    setListVisible(false);
                }
            }
            break;
            case ViewState.NO_RESULT: {
                searchRecycler.setVisibility(View.GONE);
                searchLoadingView.setVisibility(View.GONE);
                // A failed reply that arrives after the box was cleared leaves the no-result
                // layout hidden.
                if (hasSearchText) {
                    noResultLayout.setVisibility(View.VISIBLE);
                } else {
                    noResultLayout.setVisibility(View.GONE);
                }
            }

            break;
            case ViewState.HIDE_KEYBOARD: {
                hideKeyboard();
            }
            break;
            case ViewState.SHOW_KEYBOARD: {
                showKeyboard();
            }
            break;
            // Same as EXIT_SEARCH except that the typed text and focus are kept.
            case ViewState.LEAVE_SEARCH: {
                searchMode = false;
                setListVisible(true);
                searchBeginView.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                clearButton.setVisibility(View.GONE);
                searchRecycler.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.GONE);
                hideKeyboard();
            }
            break;
            case ViewState.DISMISS_KEYBOARD: {
                hideKeyboard();
            }
            break;
        }
    }

    /**
     * The last task posted by searchWatcher. It is kept after it runs and is null only before the
     * first non-empty input.
     */
    public SearchTask pendingSearch;

    /**
     * getActivity() returns null once the fragment is detached. The catch turns that, and any
     * other failure, into a logged stack trace.
     */
    public void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(searchInput, InputMethodManager.SHOW_FORCED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks loading and sends one request for the current page. Every branch's callback puts the
     * code in arg1 and the result in obj of message 101, so the list update runs on uiHandler's
     * thread.
     */
    public final void loadPage() {
        loading = true;
        if (type == 2) {
            StatsReporter reporter = StatsReporter.getInstance();
            ResultCallback callback = new ResultCallback() {
                @Override
                public void onResult(int code, Object result) {
                    Message msg = uiHandler.obtainMessage(101);
                    msg.arg1 = code;
                    msg.obj = result;
                    uiHandler.sendMessage(msg);
                }
            };
            Objects.requireNonNull(reporter);
            HostidBlacklistRequest request = new HostidBlacklistRequest(page, roomId, callback);
            HttpManager.getInstance().sendMessage(request);
        } else if (type == 1) {
            StatsReporter reporter = StatsReporter.getInstance();
            ResultCallback callback = new ResultCallback() {
                @Override
                public void onResult(int code, Object result) {
                    Message msg = uiHandler.obtainMessage(101);
                    msg.arg1 = code;
                    msg.obj = result;
                    uiHandler.sendMessage(msg);
                }
            };
            Objects.requireNonNull(reporter);
            GagListRequest request = new GagListRequest(page, roomId, callback);
            HttpManager.getInstance().sendMessage(request);
        } else {
            ConfigHelper helper = ConfigHelper.getInstance();
            ResultCallback callback = new ResultCallback() {
                @Override
                public void onResult(int code, Object result) {
                    Message msg = uiHandler.obtainMessage(101);
                    msg.arg1 = code;
                    msg.obj = result;
                    uiHandler.sendMessage(msg);
                }
            };
            Objects.requireNonNull(helper);
            // Unlike the other two branches, this request takes neither page nor roomId.
            ManagerListRequest request = new ManagerListRequest(callback);
            HttpManager.getInstance().sendMessage(request);
        }
    }
}
