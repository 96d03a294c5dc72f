/*
 * Drives a search screen: typing in the box starts a delayed user search, whose result pages fill
 * a pull-to-refresh list. While the box is empty, a SearchDataFragmentV2 child and a
 * friend-recommendation view can be shown instead. textWatcher resets paging, URL-encodes the
 * trimmed text into searchKeyword and posts a SearchRunnable 200 ms later, cancelling any older
 * one still waiting. searchHandler treats message 201 as a result: it drops pages whose encoded
 * text differs from searchKeyword, updates pageNumber and hasMore, and replaces or appends the
 * list items depending on loadMode. The watcher, the handler and the listener objects built in
 * onCreateView all share the paging fields. EventBus registration starts in onCreate and ends in
 * onDestroy.
 */
package com.app.search.fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.jsbridge.StatReporter;

import app.search.listener2.SearchAdapterListener;
import app.search.listener2.SearchEditorActionListener;
import app.search.listener2.SearchFocusListener;
import app.search.listener2.SearchFriendsListener;
import app.search.listener2.SearchInputListener;
import app.search.listener2.SearchLayoutListener;
import app.search.listener2.SearchRefreshListener;
import app.search.listener2.SearchRequestCallback;

import adapter.SelectableItem;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.uicommon.R;
import com.app.search.activity.SearchActivity;
import com.app.search.adapter.SearchAdapter;
import com.app.user.account.AccountHttp;
import com.app.user.account.AccountHttp.HomeData;
import com.app.user.account.AccountHttp.TopicItem;
import com.app.user.fra.BaseFra;
import com.app.user.recommend.view.view.SearchChooseFriendsView;
import com.app.view.BaseImageView;
import com.app.view.SearchLinearLayout;
import com.app.view.KeyboardVisibilityHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.handmark.pulltorefresh.library.ILoadingLayout;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks for the root layout and the cancel and delete buttons.
 */
public class SearchFragment extends BaseFra implements View.OnClickListener {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Trimmed, URL-encoded text of the box, or empty when the box is cleared or encoding fails.
     * Results must match it to be shown.
     */
    public String searchKeyword;
    /**
     * The raw, untrimmed text. It decides whether the delete button and the result list are
     * visible.
     */
    public String rawKeyword;
    /**
     * Page to request next. It is reset to 1 on every edit and increases after each accepted
     * successful page.
     */
    public int pageNumber = 1;
    /**
     * Set to 1 on every edit. The handler treats 2 as append mode, keeping the existing items.
     */
    public int loadMode = 1;
    public boolean hasMore = false;
    public BaseImageView deleteButton;
    public View searchBar;
    public PullToRefreshListView resultList;
    public EditText searchInput;
    public View cancelButton;
    public View backButton;
    public View noResultView;
    public View loadingView;
    public KeyboardVisibilityHelper loadingHelper;
    public SearchAdapter resultAdapter;
    /**
     * The latest scheduled search. Its keyword is used to skip rescheduling an identical search.
     */
    public SearchRunnable pendingSearch;
    public SearchChooseFriendsView friendsView;
    /**
     * When true, emptying the box brings back the friends view and cancel returns focus to the
     * search bar.
     */
    public boolean isFocusMode = false;
    public boolean hasReported = false;
    public Handler searchHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 201 is handled; any other message is ignored.
            if (msg.what == 201) {
                List<TopicItem> topicItems = new ArrayList();
                List<TopicItem> datas = null;
                // The pull-to-refresh and loading indicators stop for every 201 message, including
                // ones discarded below as stale.
                resultList.onRefreshComplete();
                setLoadingVisible(SearchFragment.this, false);
                // arg1 == 1 is the success path. Otherwise the else branch clears the list unless
                // the fragment is appending.
                if (msg.arg1 == 1) {
                    HomeData result = null;
                    String mText = "";
                    // A null object becomes an empty page with mText left empty, so it is kept
                    // only while searchKeyword is empty too.
                    if (msg.obj == null) {
                        datas = topicItems;
                    } else {
                        result = (HomeData) msg.obj;
                        if (result != null && result.count == 1 && null != result.topics) {
                            datas = result.topics;
                            mText = result.text;
                            try {
                                // Encoded the same way as searchKeyword, so that typing "a b"
                                // gives "a+b" on both sides of the comparison below.
                                mText = URLEncoder.encode(mText, "utf-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                                mText = "";
                            }
                        } else {
                            datas = topicItems;
                        }
                    }
                    // 只处理与当前输入一致的结果
                    if (!TextUtils.equals(mText, searchKeyword)) {
                        return;
                    }
                    // Both pull directions are re-enabled before the page decides whether loading
                    // more stays possible.
                    resultList.setMode(Mode.BOTH);

                    if (result != null && result.count == 1) {
                        // An empty first page ends paging and disables pulling. Any other
                        // successful page advances the page number: page 1 with 20 items sets
                        // pageNumber to 2 and hasMore to true.
                        if (pageNumber == 1 && datas.isEmpty()) {
                            hasMore = false;
                            resultList.setMode(Mode.DISABLED);
                        } else {
                            hasMore = true;
                            pageNumber++;
                        }
                    } else {
                        hasMore = false;
                    }
                    // Append mode only hides the no-result view. Otherwise the old items are
                    // cleared and replaced by this page.
                    if (loadMode == 2) {
                        setNoResultVisible(false);
                    } else {
                        resultAdapter.clearItems();
                        // One of two activity codes is reported, depending on whether the page
                        // came back empty.
                        if (!TextUtils.isEmpty(searchKeyword)) {
                            setNoResultVisible(datas.size() == 0);
                            if (datas.size() == 0) {
                                StatReporter.reportActivity(401);
                            } else {
                                StatReporter.reportActivity(402);
                            }
                        }
                        ContentValues cv = new ContentValues();
                        String str = "keyword";
                        String str2 = "";
                        if (searchKeyword != null) {
                            str2 = searchKeyword;
                        }
                        if (!TextUtils.isEmpty(str2)) {
                            str2 = str2.replace("&", "_");
                        }
                        cv.put(str, str2);
                    }
                    if (!TextUtils.isEmpty(searchKeyword)) {
                        // The third argument tells the adapter whether to append to or replace its
                        // items.
                        resultAdapter.updateItems(datas, searchKeyword, loadMode == 2);
                    }
                } else if (loadMode != 2) {
                    if (!TextUtils.isEmpty(searchKeyword)) {
                        setNoResultVisible(true);
                    }
                    resultAdapter.clearItems();
                }
            }
        }
    };
    public SearchDataFragmentV2 dataFragment;
    public TextWatcher textWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable keyword) {
            // Each edit starts again from the first page in replace mode before the new text is
            // encoded.
            searchKeyword = "";
            loadMode = 1;
            pageNumber = 1;
            hasMore = false;
            if (keyword != null) {
                try {
                    keyword.toString();
                    rawKeyword = keyword.toString();
                    // If encoding throws, searchKeyword stays empty and no search is scheduled
                    // below.
                    searchKeyword = URLEncoder.encode(rawKeyword.trim(), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Non-empty text hides the friends view; empty text shows it only in focus mode.
                if (keyword.length() > 0) {
                    friendsView.setVisibility(View.GONE);
                } else if (isFocusMode) {
                    friendsView.setVisibility(View.VISIBLE);
                }
            } else {
                cancelButton.setVisibility(View.GONE);
                friendsView.setVisibility(View.VISIBLE);
            }
            if (pendingSearch != null) {
                // The same encoded keyword as the pending search returns early, keeping its
                // schedule and the current results. Typing "ab " after "ab" encodes the same and
                // ends here. pendingSearch keeps its keyword after running, so retyping the last
                // searched keyword also returns.
                if (TextUtils.equals(pendingSearch.keyword, searchKeyword)) {
                    return;
                }
                // Cancels the older search if it has not fired yet, so only the last edit within
                // 200 ms sends a request.
                searchHandler.removeCallbacks(pendingSearch);
            }

            // Whitespace-only input shows the list and the delete button, because rawKeyword is
            // non-empty, yet sends no search, because the trimmed, encoded keyword is empty.
            if (TextUtils.isEmpty(rawKeyword) || rawKeyword.length() <= 0) {
                deleteButton.setVisibility(View.INVISIBLE);
                resultList.setVisibility(View.GONE);
            } else {
                deleteButton.setVisibility(View.VISIBLE);
                resultList.setVisibility(View.VISIBLE);
            }

            setNoResultVisible(false);
            resultAdapter.clearItems();
            if (TextUtils.isEmpty(searchKeyword)) {
                setLoadingVisible(SearchFragment.this, false);
                if (pendingSearch != null) {
                    // The cancelled search's keyword is emptied, so typing its old keyword again
                    // is not taken for a duplicate and skipped.
                    pendingSearch.keyword = searchKeyword;
                }
            } else {
                setLoadingVisible(SearchFragment.this, true);
                // 输入停止200ms后再发起搜索
                pendingSearch = new SearchRunnable(searchKeyword) {
                    public void run() {
                        // Requests page pageNumber with 20 items, reading pageNumber when the
                        // runnable fires rather than when it was posted.
                        AccountHttp.fetchFollowers(1, keyword, pageNumber, 20, new SearchRequestCallback(SearchFragment.this));
                        if (!hasReported) {
                            new ContentValues();
                            hasReported = true;
                        }
                    }
                };
                searchHandler.postDelayed(pendingSearch, 200);
            }
        }
    };

    public final void setBackButtonVisible(boolean visible) {
        // The back button shows only when asked for and when the host is a SearchActivity.
        if (!visible || !(act instanceof SearchActivity)) {
            backButton.setVisibility(View.GONE);
        } else {
            backButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.search_cancel) {
            // Setting empty text runs textWatcher, which resets paging and clears the results.
            searchInput.setText("");
            // In focus mode focus moves to the search bar; otherwise the data fragment returns,
            // the cancel button hides and back shows.
            if (isFocusMode) searchBar.requestFocus();
            else {
                showDataFragment();
                cancelButton.setVisibility(View.GONE);
                setBackButtonVisible(true);
            }
            setNoResultVisible(false);
            hideKeyboard();
        } else if (viewId == R.id.search_delete) {
            setNoResultVisible(false);
            searchInput.setText("");
            // The keyboard is forced open so typing can resume; failures are only logged.
            try {
                ((InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .showSoftInput(searchInput, InputMethodManager.SHOW_FORCED);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            friendsView.setVisibility(View.VISIBLE);
        } else if (viewId == R.id.search_list) {
            hideKeyboard();
        }
    }

    /** The friends view opened another screen (the QR scanner): the keyboard does not stay up over it. */
    public void onGoOut() {
        hideKeyboard();
    }

    public void hideKeyboard() {
        try {
            InputMethodManager mInputMethodManager = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
            // DEFAULT_VALUE (0) passes no flags.
            mInputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), DEFAULT_VALUE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hideDataFragment(SearchFragment fragment) {
        if (fragment.dataFragment != null) {
            // commitAllowingStateLoss does not throw after the state has been saved, but the
            // change may then be lost on restore.
            fragment.getChildFragmentManager().beginTransaction().hide(fragment.dataFragment).commitAllowingStateLoss();
        }
    }

    public final void showDataFragment() {
        if (dataFragment != null) {
            getChildFragmentManager().beginTransaction().show(dataFragment).commitAllowingStateLoss();
        }
    }

    public final void setNoResultVisible(boolean visible) {
        // The message text is set on every call, whether the view is being shown or hidden.
        noResultView.setVisibility(visible ? View.VISIBLE : View.GONE);
        ((TextView) noResultView.findViewById(R.id.search_no_result_tv))
                .setText(R.string.search_no_result);
    }

    public static void setLoadingVisible(SearchFragment fragment, boolean visible) {
        fragment.loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets onEventMainThread receive SelectableItem events on the main thread until onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
    }

    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Nothing is cached here: each call inflates a new view and adds a new
        // SearchDataFragmentV2.
        View fragView = inflater.inflate(R.layout.act_search, container, false);
        mRootView = fragView;
        backButton = mRootView.findViewById(R.id.search_back);
        setBackButtonVisible(true);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                closeActivity(SearchFragment.this);
            }
        });
        SearchLinearLayout rootView = fragView.findViewById(R.id.search_root);
        rootView.setmOnScrollSearch(new SearchLayoutListener(this));
        rootView.setOnClickListener(this);
        cancelButton = fragView.findViewById(R.id.search_cancel);
        cancelButton.setOnClickListener(this);
        deleteButton = fragView.findViewById(R.id.search_delete);
        deleteButton.setOnClickListener(this);
        searchInput = fragView.findViewById(R.id.search_content);
        searchInput.setOnFocusChangeListener(new SearchFocusListener(this));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchInput.addTextChangedListener(textWatcher);
        noResultView = fragView.findViewById(R.id.search_no_result);
        loadingView = fragView.findViewById(R.id.search_loading);
        resultList = fragView.findViewById(R.id.search_list);
        // Header loading layout only (start true, end false), with every label blank and no
        // drawable.
        ILoadingLayout target = resultList.getLoadingLayoutProxy(true, false);
        target.setPullLabel("");
        target.setLastUpdatedLabel("");
        target.setRefreshingLabel("");
        target.setLoadingDrawable(null);
        target.setReleaseLabel("");
        resultAdapter = new SearchAdapter(act, 0);
        resultAdapter.dismissCallback = new SearchAdapterListener(this);
        resultList.setAdapter(resultAdapter);
        resultList.setMode(Mode.BOTH);
        // The same callback class serves as the list scroll listener and as the search request
        // callback.
        resultList.setOnListViewScrollListener(new SearchRequestCallback(this));
        resultList.setOnRefreshListener(new SearchRefreshListener(this));
        searchBar = fragView.findViewById(R.id.search_rl);
        friendsView = fragView.findViewById(R.id.search_firends);
        loadingHelper = KeyboardVisibilityHelper.attach(act, new SearchInputListener(this));
        super.hideLoading();
        this.friendsView.getRecommendFriends();
        this.friendsView.setGoOutLitener(new SearchFriendsListener(this));
        // Hidden at start even though the recommendations are requested just above; text edits and
        // clicks show it later.
        this.friendsView.setVisibility(View.GONE);
        dataFragment = new SearchDataFragmentV2();
        // The child is added under the tag "SearchDataFragment" into search_content_layout, and
        // hideDataFragment and showDataFragment toggle it.
        getChildFragmentManager().beginTransaction().add(R.id.search_content_layout, dataFragment, "SearchDataFragment").commitAllowingStateLoss();
        return mRootView;
    }

    public void onDestroy() {
        super.onDestroy();
        try {
            if (loadingHelper != null) {
                // Wrapped in a try so that a failure here still lets the cache cleanup and the
                // EventBus unregister run.
                loadingHelper.removeListener();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        HomePageDataMgr dataMgr = HomePageDataMgr.Holder.INSTANCE;
        // The same key is removed from both data maps and from the cache.
        dataMgr.homeData.remove("7");
        dataMgr.liveRoomData.remove("7");
        dataMgr.clearCache("7");
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(SelectableItem item) {
        if (item != null) {
            // Updates the follow state of the matching row.
            resultAdapter.updateFollowState(item);
        }
    }

    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // isShow follows the hidden flag, true while the fragment is visible.
        isShow = !hidden;
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }

    public static void closeActivity(SearchFragment searchFragment) {
        // Only a SearchActivity host is closed; with any other host nothing happens.
        if (searchFragment.act instanceof SearchActivity) {
            SearchActivity mainActivity = (SearchActivity) searchFragment.act;
            mainActivity.finish();
            // Called right after finish, so the slide animations apply to this closing transition.
            mainActivity.overridePendingTransition(com.app.livecommon.R.anim.slide_left_in, com.app.livecommon.R.anim.slide_right_out);
            if (mainActivity.shouldAnimateLeftOnCreate()) {
                mainActivity.applyForwardTransition();
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (resultAdapter != null) {
            // Rebinds result rows after a configuration change.
            resultAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps the keyword with the runnable so the watcher can compare it, or empty it, without
     * running the search.
     */
    public static abstract class SearchRunnable implements Runnable {
        public String keyword;

        public SearchRunnable(String text) {
            keyword = text;
        }
    }
}
