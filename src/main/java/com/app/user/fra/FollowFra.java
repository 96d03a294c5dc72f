/*
 * Shows one user's paged list of followers, followings or mutual friends, and on the signed-in
 * user's own page adds a delayed search over that list. onCreate reads the list kind and user from
 * the arguments. onCreateView builds the views once and asks for page 1 through queryFollow, whose
 * network callback posts message 201 to resultHandler so that FollowAdapter is filled on the
 * handler's thread. Typed text goes through searchTextWatcher to a delayed SearchTask and then
 * doSearch, and search replies are handled as message 1. updateViewState maps numbered UI states
 * to view visibility, while pageIndex, searchPageIndex and isQuerying hold the paging state that
 * these paths share.
 */
package com.app.user.fra;

import android.app.Activity;
import android.content.ContentValues;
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.api.ResultCallback;
import app.user.callbacks.NetworkToastHelper;
import app.user.callbacks.UiHelper;
import app.user.listeners.FollowEditorActionListener;
import app.user.listeners.FollowFavorListener;
import app.user.listeners.FollowFocusListener;
import app.user.listeners.FollowListScrollListener;
import app.user.listeners.FollowResultHandler;
import app.user.listeners.FollowScrollListener;
import app.user.listeners.FollowSearchListener;
import app.user.listeners.FollowTouchListener;
import app.user.listeners.ScrollSearchListener;
import app.player.manager.PlayerConfigManager;

import com.app.live.activity.fragment.EditBaseFra;
import com.app.live.uicommon.R;
import com.app.search.adapter.SearchAdapter;
import com.app.user.FavorActivity;
import com.app.user.account.AccountHttp;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.adapter.FollowAdapter;
import com.app.util.UserUtils;
import com.app.view.BaseImageView;
import com.app.view.SearchLinearLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralviria.recordlib.service.util.LogHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**关注、粉丝、朋友共用Fragment
 */
public class FollowFra extends EditBaseFra implements PullToRefreshBase.OnRefreshListener2 {
    public static final int OP_NONE = 0;
    public String userId;
    public PullToRefreshListView followersList;
    public ListView listView;
    public FollowAdapter adapter;
    public View progressBar;
    public TextView noTipView;
    /**
     * One-based page of the main list; 1 means a reload from the top and is set on create and on
     * pull-down, while pull-up increments it.
     */
    public int pageIndex;
    /**
     * Used only by doSearch; queryFollow passes a literal 20 for list pages.
     */
    public int pageSize = 20;
    public View rootView;
    public UserUtils.PageType pageType;
    public UserUtils.FollowType followType;
    public AccountInfo accountInfo;
    public UserUtils.PageKind pageKind;
    public PullToRefreshListView searchListView;
    public SearchAdapter searchAdapter;
    public RelativeLayout searchLoading;
    public LinearLayout searchNoResult;
    // 需要下拉刷新和页数
    public int searchPageIndex = 0;

    /**
     * Number of list items after the last merged page, used to decide whether the empty tip shows
     * when leaving search.
     */
    public int totalCount;
    public EditText searchContent;
    public View searchBegin;
    public TextView searchCancel;
    public BaseImageView searchDelete;
    //等待查询结果返回的时候的倒计时加载
    public SearchTask searchTask;
    public String searchKeyword;
    /**
     * Cleared when the search box becomes empty, so a late "no result" state keeps the no-result
     * panel hidden.
     */
    public boolean hasKeyword = true;
    /**
     * True while a list request is outstanding; the request callback clears it, and queryFollow
     * returns early while it is set.
     */
    public boolean isQuerying = false;
    public boolean showtitle = false;
    // 是否是自己的关注或者粉丝列表，仅自己的可以搜索
    public boolean isSelfPage = false;
    /**
     * 取消和删除视图的俩个OnClick事件
     */
    public View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Cancel leaves search for the full list (state 9); delete only empties the box and
            // keeps typing open (state 11).
            int id = view.getId();
            if (id == R.id.search_cancel) {
                //点击的是cancel按钮
                logEvent(2);
                updateViewState(9);
            } else if (id == R.id.search_delete) {
                //点击是的是删除按钮
                updateViewState(11);
            }
        }
    };

    public TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            //输入框中输入了内容的时候才开始去搜索
            searchKeyword = editable.toString();
            // Trimming makes whitespace-only input count as empty and makes "ab " match a pending
            // search for "ab".
            searchKeyword = searchKeyword.trim().toString();
            if (!TextUtils.isEmpty(searchKeyword)) {
                hasKeyword = true;
                searchDelete.setVisibility(View.VISIBLE);

                if (searchTask != null) {
                    // Same keyword as the last task, so nothing new is scheduled; typing "a" and
                    // then a trailing space keeps the single search for "a".
                    if (TextUtils.equals(searchTask.keyword, searchKeyword)) {
                        return;
                    }
                    // Dropping the earlier pending run means only the last keyword typed within
                    // the delay is searched.
                    mBaseHandler.removeCallbacks(searchTask);
                }
                searchTask = new SearchTask(searchKeyword) {
                    @Override
                    public void run() {
                        doSearch(FollowFra.this, keyword, false);
                    }
                };
                // A 200 ms delay: typing "abc" quickly posts three tasks, the first two are
                // removed, and only "abc" reaches doSearch.
                mBaseHandler.postDelayed(searchTask, 200);
            } else {
                hasKeyword = false;
                mBaseHandler.removeCallbacks(searchTask);
                if (searchTask != null) {
                    // Storing the empty keyword means that typing the earlier keyword again after
                    // clearing is not taken as a duplicate and is searched anew.
                    searchTask.keyword = searchKeyword;
                }
                // State 6 hides the loading, result and no-result views while the box is empty.
                updateViewState(6);
            }
        }
    };
    /**
     * 真正执行查询操作的Task
     */
    public abstract static class SearchTask implements Runnable {
        public String keyword;

        public SearchTask(String keyword) {
            this.keyword = keyword;
        }
    }

    /**
     * Static, so the fragment is passed in explicitly. isKeepPage false starts a new search: the
     * page resets to 0 and the loading state shows. true asks for the next page of the same
     * search. Because of the pre-increment, a new search requests page 1 and each kept call after
     * it requests 2, 3 and so on.
     */
    public static void doSearch(FollowFra followFragment, String key, boolean isKeepPage) {
        if (!TextUtils.isEmpty(key)) {
            key = key.trim().toString();
            // Guards a key made only of spaces, which is not empty before trimming.
            if (TextUtils.isEmpty(key)) {
                return;
            }
            // Stays empty when followType is null or not one of the three kinds.
            String followType = "";
            if (followFragment.followType == UserUtils.FollowType.FOLLOWING) {
                followType = "following";
            } else if (followFragment.followType == UserUtils.FollowType.FOLLOWERS) {
                followType = "follower";
            } else if (followFragment.followType == UserUtils.FollowType.FRIEND) {
                followType = "friend";
            }
            if (!isKeepPage) {
                followFragment.searchPageIndex = 0;
                followFragment.updateViewState(5);
            }
            AccountHttp.fetchVideoPage(followType, key, ++followFragment.searchPageIndex, followFragment.pageSize,
                    new FollowResultHandler(followFragment));
        }
    }

    /**
     * 搜索结果和列表查询结果回调
     */

    public Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    // arg1 of 1 marks a successful search reply.
                    if (msg.arg1 == 1) {
                        ArrayList<AccountHttp.TopicItem> data2;
                        String keyword2 = "";
                        AccountHttp.HomeData searchData = (AccountHttp.HomeData) msg.obj;
                        if (searchData != null && searchData.topics != null) {
                            if (searchData.text != null) {
                                // Drops stale replies: if the user typed "ab" and then "abc", a
                                // late reply carrying text "ab" no longer matches searchKeyword
                                // and is ignored.
                                if (!TextUtils.equals(searchKeyword, searchData.text)) {
                                    return;
                                }
                                keyword2 = searchData.text;
                            }
                            data2 = (ArrayList<AccountHttp.TopicItem>) searchData.topics;
                        } else {
                            // A missing payload becomes an empty list, so the clear and
                            // empty-state logic below still runs.
                            data2 = new ArrayList<>();
                        }

                        // Page 1 replaces earlier results; later pages are appended by
                        // updateItems.
                        if (searchPageIndex == 1) {
                            searchAdapter.clearItems();
                        }
                        searchAdapter.updateItems(data2, keyword2, true);
                        // A fresh search scrolls back to the first result.
                        if (searchPageIndex == 1) {
                            ((ListView) searchListView.getRefreshableView()).setSelection(0);
                        }
                        // Nothing to show gives the no-result state; otherwise the pull-up spinner
                        // stops and the result list is shown.
                        if (searchAdapter.getCount() == 0) {
                            updateViewState(8);
                        } else {
                            searchListView.onRefreshComplete();
                            updateViewState(7);
                        }
                    } else if (searchAdapter.getCount() == 0) {
                        updateViewState(8);
                    }
                }
                break;
                case 201: {
                    // The first-load spinner and the pull refresh indicator stop whether the
                    // request succeeded or failed.
                    progressBar.setVisibility(View.GONE);
                    followersList.onRefreshComplete();
                    if (msg.arg1 == 1) {
                        List anchorFriends = (List) msg.obj;
                        LogHelper.d("FollowFra", "mFollowType = " + followType + ", anchorFriends = " + (anchorFriends == null ? "null" : anchorFriends.size()));
                        if (anchorFriends != null) {
                            // pageIndex 1 means a refresh from the top, so the old list and the
                            // first-of-kind marks are reset before adding the new page.
                            if (pageIndex == 1) {
                                adapter.friends.clear();
                                adapter.hasFirstFollowing = false;
                                adapter.hasSecondFollowing = false;
                            }
                            // Counted before adding: with 20 rows shown and 20 new ones it is 40;
                            // on page 1 the list was just cleared, so it is 0 plus the new size.
                            totalCount = adapter.getCount() + anchorFriends.size();
                            setNoTipVisible(totalCount == 0);
                            adapter.addFriends(anchorFriends);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // On failure the current list is kept and only a network error toast is
                        // shown.
                        NetworkToastHelper.showNetworkError("FollowFra");
                    }
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * Removes entries whose account uid matches and refreshes the list; any exception for an
     * entry, such as a missing accountInfo, is swallowed and the loop goes on.
     */
    public void removeUser(String userId) {
        if (adapter != null) {
            for (int i = 0; i < adapter.friends.size(); i++) {
                try {
                    if (TextUtils.equals(userId, adapter.friends.get(i).accountInfo.uid)) {
                        adapter.friends.remove(i);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase pullToRefreshBase) {
        // Page 1 makes the 201 handler clear the old rows before adding the reply.
        pageIndex = 1;
        queryFollow(1);
    }

    /**
     * 隐藏输入法
     */
    public void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchContent.getWindowToken(), 0);
        } catch (Exception e) {
            LogHelper.printStackTrace(e);
        }
    }

    /**
     * Allows one list request at a time; a call made while one is running is dropped, not queued.
     * The friend branch reads the field pageIndex instead of the parameter, and every caller shown
     * sets the field to the same value first. Both branches post their reply as message 201 with
     * arg1 as the result code.
     */
    public final void queryFollow(int pageIndex) {
        LogHelper.d("FollowFra", "queryFollow: mFollowType = " + followType + ", pageIndex = " + pageIndex + ", isQuerying = " + isQuerying);
        if (isQuerying) {
            return;
        }
        isQuerying = true;
        if (followType == UserUtils.FollowType.FRIEND) {
            PlayerConfigManager.getInstance().fetchBonus(new ResultCallback() {
                @Override
                public void onResult(int result, Object objParam) {
                    LogHelper.d("FollowFra", "queryMutualFriends mFollowType = " + followType + ", result = " + result + ", objParam = " + objParam);
                    // Cleared before posting, so a new pull can start even before the handler
                    // processes this page.
                    isQuerying = false;
                    Message msg = resultHandler.obtainMessage(201);
                    msg.arg1 = result;
                    msg.obj = objParam;
                    resultHandler.sendMessage(msg);
                }
            }, FollowFra.this.pageIndex, 20, userId);
        } else {
            // Type 2 asks for followings; followers and any other non-friend kind use 1.
            int type;
            if (followType == UserUtils.FollowType.FOLLOWING) {
                type = 2;
            } else {
                type = 1;
            }
            AccountHttp.fetchFollowShip(type, userId, pageIndex, 20, new ResultCallback() {
                @Override
                public void onResult(int result, Object objParam) {
                    LogHelper.d("FollowFra",
                            "queryFriend2 mFollowType = " + followType + ", result = " + result + ", objParam = " + objParam);
                    isQuerying = false;
                    Message msg = resultHandler.obtainMessage(201);
                    msg.arg1 = result;
                    msg.obj = objParam;
                    resultHandler.sendMessage(msg);
                }
            });
        }
    }

    /**
     * 根据用户的操作情况，及时更新页面布局内容
     */
    public final void updateViewState(int OperationType) {
        LogHelper.d("FollowFra", "refreshView4Search mFollowType = " + followType + ", OperationType = " + UiHelper.searchStateName(OperationType));
        switch (OperationType) {
        case 1:
            //显示搜索框并打开输入法
            followersList.setVisibility(View.GONE);
            searchBegin.setVisibility(View.VISIBLE);
            searchCancel.setVisibility(View.VISIBLE);
            searchDelete.setVisibility(View.GONE);
            searchNoResult.setVisibility(View.GONE);
            noTipView.setVisibility(View.GONE);
            showKeyboard();
            break;
        case 2:
            //显示列表并关闭输入法
            followersList.setVisibility(View.VISIBLE);
            searchBegin.setVisibility(View.GONE);
            searchCancel.setVisibility(View.GONE);
            searchDelete.setVisibility(View.GONE);
            searchListView.setVisibility(View.GONE);
            searchNoResult.setVisibility(View.GONE);
            // The empty tip is recomputed from totalCount, since the list may have loaded while
            // search covered it.
            setNoTipVisible(totalCount == 0);
            hideKeyboard();
            break;
        case 3:
            showKeyboard();
            break;
        case 4:
            hideKeyboard();
            break;
        case 5: {
            //搜索中，显示loading
            if (searchKeyword.length() > 0) {
                searchBegin.setVisibility(View.GONE);
                searchLoading.setVisibility(View.VISIBLE);
                searchListView.setVisibility(View.GONE);
                searchNoResult.setVisibility(View.GONE);
                followersList.setVisibility(View.GONE);
                noTipView.setVisibility(View.GONE);
            }
        }
        break;
        case 6: {
            //输入框为空，隐藏搜索相关的view
            searchBegin.setVisibility(View.GONE);
            searchLoading.setVisibility(View.GONE);
            searchListView.setVisibility(View.GONE);
            searchNoResult.setVisibility(View.GONE);
            searchDelete.setVisibility(View.GONE);
            noTipView.setVisibility(View.GONE);
        }
        break;
        case 7: {
            //显示搜索结果列表
            if (searchKeyword.length() > 0) {
                searchLoading.setVisibility(View.GONE);
                searchBegin.setVisibility(View.GONE);
                searchListView.setVisibility(View.VISIBLE);
                searchNoResult.setVisibility(View.GONE);
                followersList.setVisibility(View.GONE);
            }
        }
        break;
        case 8: {
            //没有搜索结果
            searchListView.setVisibility(View.GONE);
            searchLoading.setVisibility(View.GONE);
            // If the box was emptied meanwhile, the no-result panel stays hidden instead of
            // showing for an empty query.
            if (hasKeyword) {
                searchNoResult.setVisibility(View.VISIBLE);
            } else {
                searchNoResult.setVisibility(View.GONE);
            }
            noTipView.setVisibility(View.GONE);
        }
        break;
        case 9: {
            //清空数据
            searchContent.setText("");
            searchContent.clearFocus();
            //隐藏其他用于输入内容的view，显示listview
            searchBegin.setVisibility(View.GONE);
            followersList.setVisibility(View.VISIBLE);
            searchCancel.setVisibility(View.GONE);
            searchDelete.setVisibility(View.GONE);
            searchListView.setVisibility(View.GONE);
            searchNoResult.setVisibility(View.GONE);
            ///隐藏键盘
            hideKeyboard();
            setNoTipVisible(totalCount == 0);
        }
        break;
        case 10:
            hideKeyboard();
            break;
        case 11: {
            //清空输入框并重新打开输入法
            searchContent.setText("");
            searchContent.requestFocus();
            showKeyboard();
        }
        break;
        default:
            break;
        }
    }

    /**
     * Does work only on the user's own page and puts the current user id, with '&' replaced by
     * '_', and the given kind into a ContentValues. Callers pass 0 on create, 2 on cancel and 3 on
     * destroy.
     */
    public final void logEvent(int type) {
        if (isSelfPage) {
            ContentValues contentValues = new ContentValues();
            String userId2 = AccountManager2.INSTANCE.getUserId();
            // A missing user id becomes an empty string, so the value put below is never null.
            if (userId2 == null) {
                userId2 = "";
            }
            if (!TextUtils.isEmpty(userId2)) {
                userId2 = userId2.replace('&', '_');
            }
            contentValues.put("userid2", userId2);
            contentValues.put("kid", type);
        }
    }

    /**
     * ME and ME_TAG pages show the "my" wording, and other pages show the "other" wording, for the
     * current list kind.
     */
    public final void setNoTipVisible(boolean isVisible) {
        LogHelper.d("FollowFra", "setNoTip mFollowType = " + followType + ", isVisible = " + isVisible);
        if (isVisible) {
            noTipView.setVisibility(View.VISIBLE);
            if (pageType == UserUtils.PageType.ME || pageType == UserUtils.PageType.ME_TAG) {
                if (followType == UserUtils.FollowType.FOLLOWERS) {
                    noTipView.setText(R.string.followers_no_tip_my);
                } else if (followType == UserUtils.FollowType.FOLLOWING) {
                    noTipView.setText(R.string.following_no_tip_my);
                } else if (followType == UserUtils.FollowType.FRIEND) {
                    noTipView.setText(R.string.friend_no_tip_my);
                }
            } else {
                if (followType == UserUtils.FollowType.FOLLOWERS) {
                    noTipView.setText(R.string.followers_no_tip_other);
                } else if (followType == UserUtils.FollowType.FOLLOWING) {
                    noTipView.setText(R.string.following_no_tip_other);
                } else if (followType == UserUtils.FollowType.FRIEND) {
                    noTipView.setText(R.string.friend_no_tip_other);
                }
            }
        } else {
            // INVISIBLE keeps the tip's space in the layout, unlike GONE.
            noTipView.setVisibility(View.INVISIBLE);
        }
    }

    public void showKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_FORCED asks the input method to show even when it would not show on its own.
            imm.showSoftInput(searchContent, InputMethodManager.SHOW_FORCED);
        } catch (Exception e) {
            LogHelper.printStackTrace(e);
        }
    }

    @Override
    public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase pullToRefreshBase) {
        // Moves to the next page before asking, so the handler appends instead of clearing.
        pageIndex++;
        queryFollow(pageIndex);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isSaving = true;
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The instanceof checks leave a field null when its argument is missing or of another
            // type.
            Serializable serialPageType = arguments.getSerializable("pageType");
            if (serialPageType instanceof UserUtils.PageType) {
                pageType = (UserUtils.PageType)serialPageType;
            }
            Serializable serialFollowType = arguments.getSerializable("followType");
            if (serialFollowType instanceof UserUtils.FollowType) {
                followType = (UserUtils.FollowType) serialFollowType;
            }
            Serializable serialPageKind = arguments.getSerializable("page_kind");
            if (serialPageKind instanceof UserUtils.PageKind) {
                pageKind = (UserUtils.PageKind)serialPageKind;
            }
            accountInfo = arguments.getParcelable("accountInfo");
            showtitle = arguments.getBoolean("showtitle", false);
        }
        if (accountInfo != null) {
            userId = accountInfo.uid;
        }
        // Self-page detection and the FavorActivity hook need all three of the values read above.
        if (pageType != null && followType != null && userId != null) {
            // The page is the user's own when the shown account is the signed-in one, except on
            // ME_TAG pages.
            if (pageType != UserUtils.PageType.ME_TAG && accountInfo != null
                    && TextUtils.equals(accountInfo.uid, AccountManager2.INSTANCE.getUserId())) {
                isSelfPage = true;
            }
            Activity activity = getActivity();
            // Installs the fragment's listener as the host activity's callback, but only when the
            // host is a FavorActivity that is not finishing.
            if (activity != null && !activity.isFinishing() && activity instanceof FavorActivity) {
                ((FavorActivity) getActivity()).callback = new FollowFavorListener(this);
            }
        }
        logEvent(0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogHelper.d("FollowFra", "onCreateView mView = " + rootView + ", savedInstanceState = " + savedInstanceState);
        // The views are built and the first page is requested once; a later call returns the same
        // rootView without a new query.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fra_anchor_followers, container, false);
            followersList = (PullToRefreshListView)rootView.findViewById(R.id.followers_list);
            // BOTH lets a pull down reload page 1 and a pull up load the next page through this
            // fragment's two callbacks.
            followersList.setMode(PullToRefreshBase.Mode.BOTH);
            followersList.setOnRefreshListener(this);
            followersList.setOnScrollListener(new FollowScrollListener(this));
            progressBar = rootView.findViewById(R.id.progress_wait);
            listView = (ListView) followersList.getRefreshableView();
            adapter = new FollowAdapter(act);
            adapter.pageType = pageType;
            adapter.followType = followType;
            adapter.pageKind = pageKind;
            adapter.updateSelfFlag(userId);
            listView.setAdapter(adapter);
            noTipView = (TextView)rootView.findViewById(R.id.no_tip);
            View title = rootView.findViewById(R.id.title);
            if (showtitle) {
                title.setVisibility(View.VISIBLE);
                TextView tvTitle = (TextView) rootView.findViewById(R.id.title_text);
                tvTitle.setVisibility(View.GONE);
                TextView titleLeft = (TextView) rootView.findViewById(R.id.title_left);
                titleLeft.setVisibility(View.VISIBLE);
                if (followType == UserUtils.FollowType.FOLLOWERS) {
                    titleLeft.setText(R.string.my_followers);
                } else if (followType == UserUtils.FollowType.FOLLOWING) {
                    titleLeft.setText(R.string.my_following);
                } else if (followType == UserUtils.FollowType.FRIEND) {
                    titleLeft.setText(R.string.me_friend);
                }
                TextView titleRight = (TextView) rootView.findViewById(R.id.title_right);
                titleRight.setVisibility(View.GONE);
            } else {
                title.setVisibility(View.GONE);
            }
            progressBar.setVisibility(View.VISIBLE);
            pageIndex = 1;
            // The first page is requested before the search views are set up; its reply arrives
            // later through resultHandler.
            queryFollow(1);
            searchListView = (PullToRefreshListView) rootView.findViewById(R.id.search_friend_list);
            // Search views are found and wired only on the user's own page; on other pages the
            // search list is just hidden.
            if (isSelfPage && null != followersList) {
                // 初始化
                rootView.setOnTouchListener(new FollowTouchListener(this));
                SearchLinearLayout ll = (SearchLinearLayout) rootView.findViewById(R.id.search_linearlayout);
                ll.setmOnScrollSearch(new ScrollSearchListener(this));
                View searchTitle = rootView.findViewById(R.id.search_title);
                searchTitle.setVisibility(View.VISIBLE);
                searchContent = (EditText) rootView.findViewById(R.id.search_content);
                searchContent.setOnEditorActionListener(new FollowEditorActionListener(this));
                searchBegin = rootView.findViewById(R.id.search_begin);
                searchCancel = (TextView) rootView.findViewById(R.id.search_cancel);
                searchDelete = (BaseImageView) rootView.findViewById(R.id.search_delete);

                searchLoading = (RelativeLayout) rootView.findViewById(R.id.search_loading);
                searchNoResult = (LinearLayout) rootView.findViewById(R.id.search_no_result);
                // The no-result state toggles whichever view this field holds after these lookups.
                searchNoResult = (LinearLayout) rootView.findViewById(R.id.search_no_content);

                // Search results only page from the end and have no pull-down reload.
                searchListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                searchAdapter = new SearchAdapter(act, 1);
                //如果是自己的关注页，将每个item的添加关注按钮隐藏掉
                if (accountInfo != null && TextUtils.equals(accountInfo.uid, AccountManager2.INSTANCE.getUserId()) && followType == UserUtils.FollowType.FOLLOWING) {
                    searchAdapter.hideFollowButton = true;
                } else {
                    searchAdapter.hideFollowButton = false;
                }
                searchListView.setAdapter(searchAdapter);
                searchListView.setVisibility(View.GONE);
                searchDelete.setOnClickListener(searchClickListener);
                searchCancel.setOnClickListener(searchClickListener);

                searchAdapter.dismissCallback = new FollowSearchListener(this);
                searchContent.setOnFocusChangeListener(new FollowFocusListener(this));
                // The watcher is attached after searchDelete is found, because it changes that
                // view's visibility on the first edit.
                searchContent.addTextChangedListener(searchTextWatcher);

                // 滚动监听
                searchListView.setOnScrollListener(new FollowListScrollListener(this));
                searchListView.setOnRefreshListener(new FollowFraRefreshListener(this));

            } else if (!isSelfPage) {
                searchListView.setVisibility(View.GONE);
            }
        }
        return rootView;
    }

    @Override
    public void onEditStart() {

    }
    @Override
    public void onDestroy() {
        // Pending replies and delayed search tasks are removed so none of them runs against this
        // fragment's views after destroy.
        resultHandler.removeCallbacksAndMessages(null);
        mBaseHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        logEvent(3);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the fragment leaves the foreground.
        hideKeyboard();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
