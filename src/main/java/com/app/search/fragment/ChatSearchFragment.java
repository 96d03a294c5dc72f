/*
 * Search screen for followers: each text edit URL-encodes the input and, after a 200 ms pause,
 * posts a paged request on the fragment's Handler. Results come back to the same Handler as a
 * message with what 201, which fills the SearchAdapter and sets the empty view, loading view and
 * pull mode. keyword, encodedKeyword, page, loadMode and hasMore are shared by the text watcher,
 * the search task and the result handler. Each edit resets them to a fresh first page. The views
 * are bound in onCreateView, and the watcher and handler rely on them. EventDispatcher
 * registration runs from onCreate to onDestroy, so follow-state events can update the adapter.
 */
package com.app.search.fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.jsbridge.StatReporter;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.uicommon.R;
import com.app.search.adapter.SearchAdapter;
import com.app.user.account.AccountHttp;
import com.app.user.fra.BaseFra;
import com.app.view.BaseImageView;
import com.app.view.CommonEmptyLayout;
import com.app.view.SearchLinearLayout;
import com.app.view.KeyboardVisibilityHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.handmark.pulltorefresh.library.ILoadingLayout;

import listener.ChatSearchScrollListener;
import app.search.listener2.ChatSearchFocusListener;
import app.search.listener2.ChatSearchEditorActionListener;
import app.search.listener2.ChatSearchListTouchListener;
import app.search.listener2.ChatSearchInputTouchListener;
import app.search.listener2.ChatSearchBlankTouchListener;
import app.search.listener2.ChatSearchItemClickListener;
import app.search.listener2.ChatSearchRefreshListener;
import app.search.listener2.ChatSearchKeyboardListener;
import app.search.listener2.ChatSearchCallback;
import app.search.listener2.ChatSearchAdapterListener;

import adapter.SelectableItem;

import app.events.EventDispatcher;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ChatSearchFragment extends BaseFra implements View.OnClickListener {

      /**
       * Passed as the second argument when the SearchAdapter is built.
       */
      public static final int DEFAULT_FLAG = 0;

      /**
       * Created in the constructor without a Looper, so it runs on the thread that builds the
       * fragment; both the debounced search tasks and the result messages go through it.
       */
      public Handler handler;
      /**
       * Raw input text, sent as the query; for input " a b " it stays " a b ".
       */
      public String keyword;
      /**
       * The trimmed input, UTF-8 URL-encoded, used to match responses to the current input; " a b
       * " becomes "a+b".
       */
      public String encodedKeyword;
      public BaseImageView deleteButton;
      public CommonEmptyLayout emptyLayout;
      public View loadingView;
      public EditText searchInput;
      public View cancelButton;
      public PullToRefreshListView resultList;
      public SearchAdapter adapter;
      /**
       * The last scheduled search; its keyword lets an edit that gives the same encoded text skip
       * rescheduling.
       */
      public SearchTask pendingSearch;

      /**
       * Next page to request; starts at 1 and is reset to 1 on every edit.
       */
      public int page;
      /**
       * Value 2 makes the result handler append to the list instead of replacing it; the text
       * watcher resets it to 1.
       */
      public int loadMode;
      public boolean hasMore;
      /**
       * Set to true the first time a search task runs.
       */
      public boolean hasSentRequest;

      public KeyboardVisibilityHelper loader;
      public SearchLinearLayout searchRoot;
      public FrameLayout searchContainer;

      /**
       * Needs onCreateView to have run, since loadingView is only assigned there.
       */
      public static void setLoadingVisible(ChatSearchFragment fragment, boolean flag) {
            fragment.loadingView.setVisibility(flag ? View.VISIBLE : View.GONE);
      }

      public TextWatcher textWatcher;

      /**
       * Resets the no-result text on every call, even when hiding.
       */
      public final void setEmptyVisible(boolean flag) {
            emptyLayout.setVisibility(flag ? View.VISIBLE : View.GONE);
            emptyLayout.setText(R.string.search_no_result);
      }

      public ChatSearchFragment() {
            page = 1;
            loadMode = 1;
            hasMore = false;
            hasSentRequest = false;
            handler = new Handler() {
                  @Override
                  public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if(msg.what == 201) {
                              resultList.o();
                              setLoadingVisible(ChatSearchFragment.this, false);
                              // arg1 of 1 marks a response carrying data in obj; anything else
                              // takes the failure branch below.
                              if(msg.arg1 == 1) {
                                    Object data = msg.obj;
                                    List<AccountHttp.TopicItem> topicsList;
                                    AccountHttp.HomeData homeData;
                                    String keywordText;
                                    // A null payload gives an empty list and empty text, so it
                                    // passes the keyword check only while encodedKeyword is also
                                    // empty.
                                    if(data == null) {
                                          topicsList = new ArrayList<>();
                                          homeData = null;
                                          keywordText = "";
                                    } else {
                                          homeData = (AccountHttp.HomeData) data;
                                          // A payload is used only when count is 1 and topics is
                                          // non-null; its text is encoded the same way as
                                          // encodedKeyword so the two compare directly.
                                          if(homeData != null && homeData.count == 1 && (topicsList = homeData.topics) != null) {
                                                keywordText = "";
                                                try {
                                                      keywordText = URLEncoder.encode(homeData.text, "utf-8");
                                                } catch (UnsupportedEncodingException e) {
                                                      e.printStackTrace();
                                                }
                                          } else {
                                                topicsList = new ArrayList<>();
                                                keywordText = "";
                                          }
                                    }

                                    // Results for a keyword that is no longer current are dropped
                                    if(!TextUtils.equals(keywordText, encodedKeyword)) {
                                          // The loading view and list refresh are already handled
                                          // above, but page, hasMore and the adapter contents stay
                                          // as they were.
                                          return;
                                    }

                                    // Pulling is re-enabled on every accepted response and turned
                                    // off again only for an empty first page.
                                    resultList.setMode(PullToRefreshBase.Mode.BOTH);
                                    if(homeData != null && homeData.count == 1) {
                                          // For example, a first page with 5 topics sets hasMore
                                          // and moves page to 2; an empty first page disables
                                          // pulling; any later page moves page on by one even when
                                          // empty.
                                          if(page == 1) {
                                                if(topicsList.isEmpty()) {
                                                      hasMore = false;
                                                      resultList.setMode(PullToRefreshBase.Mode.DISABLED);
                                                } else {
                                                      hasMore = true;
                                                      page++;
                                                }
                                          } else {
                                                hasMore = true;
                                                page++;
                                          }
                                    } else {
                                          // A response with count other than 1 stops further
                                          // loading, but the pull mode stays BOTH.
                                          hasMore = false;
                                    }

                                    // Append mode keeps the current rows and only hides the empty
                                    // view.
                                    if(loadMode == 2) {
                                          setEmptyVisible(false);
                                    } else {
                                          adapter.clearItems();
                                          // The empty view and the stat report apply only while
                                          // there is a non-blank query.
                                          if(!TextUtils.isEmpty(encodedKeyword)) {
                                                setEmptyVisible(topicsList.size() == 0);
                                                if(topicsList.size() == 0) {
                                                      StatReporter.reportActivity(401);
                                                } else {
                                                      StatReporter.reportActivity(402);
                                                }
                                          }

                                          ContentValues contentValues = new ContentValues();
                                          String text = encodedKeyword != null ? encodedKeyword : "";
                                          if(!TextUtils.isEmpty(text)) {
                                                text = text.replace("&", "_");
                                          }

                                          contentValues.put("keyword", text);
                                    }

                                    if(!TextUtils.isEmpty(encodedKeyword)) {
                                          // The last argument tells the adapter whether to append
                                          // (loadMode 2) or to fill the list from scratch.
                                          adapter.updateItems(topicsList, encodedKeyword, loadMode == 2);
                                    }
                              } else {
                                    // On failure, a fresh search empties the list and shows the
                                    // empty view for a non-blank query; an append failure keeps
                                    // the rows already shown.
                                    if(loadMode != 2) {
                                          if(!TextUtils.isEmpty(encodedKeyword)) {
                                                setEmptyVisible(true);
                                          }

                                          adapter.clearItems();
                                    }
                              }
                        }

                  }
            };
            textWatcher = new TextWatcher() {
                  @Override
                  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                  }

                  @Override
                  public void onTextChanged(CharSequence s, int start, int before, int count) {

                  }

                  @Override
                  public void afterTextChanged(Editable editable) {
                        // Every edit starts a fresh first-page search, whatever was loaded before.
                        encodedKeyword = "";
                        loadMode = 1;
                        page = 1;
                        hasMore = false;
                        if(editable != null) {
                              try {
                                    editable.toString();
                                    keyword = editable.toString();
                                    // Trimming means " cat " and "cat" encode alike, while keyword
                                    // keeps the spaces.
                                    encodedKeyword = URLEncoder.encode(editable.toString().trim(), "utf-8");
                              } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                              }
                        }

                        if(pendingSearch != null) {
                              // Same encoded text as the pending task: the method returns before
                              // touching the views, so the earlier results or the scheduled task
                              // remain.
                              if(TextUtils.equals(pendingSearch.keyword, encodedKeyword)) {
                                    return;
                              }

                              // Cancels the task if it has not run yet; if it already ran, this
                              // has no effect.
                              handler.removeCallbacks(pendingSearch);
                        }

                        // Goes by the raw text, so whitespace-only input shows the list and delete
                        // button even though encodedKeyword is empty and no search starts.
                        if(!TextUtils.isEmpty(keyword) && keyword.length() > 0) {
                              deleteButton.setVisibility(View.VISIBLE);
                              resultList.setVisibility(View.VISIBLE);
                        } else {
                              deleteButton.setVisibility(View.INVISIBLE);
                              resultList.setVisibility(View.GONE);
                        }

                        setEmptyVisible(false);
                        adapter.clearItems();
                        if(TextUtils.isEmpty(encodedKeyword)) {
                              setLoadingVisible(ChatSearchFragment.this, false);
                              if(pendingSearch != null) {
                                    // Marking the pending task with the empty keyword makes a
                                    // later edit that is also empty return early above.
                                    pendingSearch.keyword = encodedKeyword;
                              }
                        } else {
                              setLoadingVisible(ChatSearchFragment.this, true);
                              // The task reads keyword and page when it runs, not when it is
                              // created; it asks for 20 items and passes a ChatSearchCallback
                              // bound to this fragment.
                              pendingSearch = new SearchTask(encodedKeyword) {
                                    @Override
                                    public void run() {
                                          AccountHttp.fetchFollowers(1, keyword, page, 20, new ChatSearchCallback(ChatSearchFragment.this));
                                          if(!hasSentRequest) {
                                                ContentValues contentValues = new ContentValues();
                                                hasSentRequest = true;
                                          }

                                    }
                              };
                              // The search starts only after typing has paused for 200 ms
                              handler.postDelayed(pendingSearch, 200L);
                        }
                  }
            };
      }

      @Override
      public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
      }

      @Override
      public void onClick(View view) {
            int viewId = view.getId();
            // Clearing the text fires the text watcher, which resets paging and cancels any
            // pending search; the container in the parent fragment is then hidden.
            if(viewId == R.id.search_cancel) {
                  adapter.clearItems();
                  searchInput.setText("");
                  setEmptyVisible(false);
                  hideKeyboard();
                  if(searchContainer != null) {
                        searchContainer.setVisibility(View.GONE);
                  }
            } else if(viewId == R.id.search_delete) {
                  setEmptyVisible(false);
                  searchInput.setText("");
                  showKeyboard();
            } else if(viewId == R.id.search_list) {
                  // Tapping the result list only dismisses the keyboard.
                  hideKeyboard();
            }
      }

      public void showKeyboard() {
            try {
                  // Any exception from looking up the input service or showing the keyboard is
                  // caught and printed, so this method does not throw.
                  InputMethodManager inputMethodManager = (InputMethodManager) act
                          .getSystemService(Context.INPUT_METHOD_SERVICE);
                  inputMethodManager.showSoftInput(searchInput, InputMethodManager.SHOW_FORCED);
            } catch (Exception e) {
                  e.printStackTrace();
            }

      }

      public void hideKeyboard() {
            try {
                  InputMethodManager inputMethodManager = (InputMethodManager) act
                          .getSystemService(Context.INPUT_METHOD_SERVICE);
                  // Uses the search field's window token; a failure is caught and printed like in
                  // showKeyboard.
                  inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
            } catch (Exception e) {
                  e.printStackTrace();
            }

      }

      @Override
      public void onAttach(Activity activity) {
            super.onAttach(activity);
      }

      @Override
      public void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            // Rebinds visible rows so they pick up resources for the new configuration.
            if(adapter != null) {
                  adapter.notifyDataSetChanged();
            }
      }

      @Override
      public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Balanced by the unregister in onDestroy; while registered, SelectableItem events
            // reach onEventMainThread.
            EventDispatcher.getDefault().register(this);
      }

      @Nullable
      @Override
      public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            mRootView = inflater.inflate(R.layout.layout_chat_search, container, false);
            // Needs a parent fragment whose view is already created and contains search_container.
            searchContainer = (FrameLayout) getParentFragment().getView().findViewById(R.id.search_container);
            LinearLayout rootLayout = (LinearLayout) mRootView.findViewById(R.id.ll_bg);
            searchRoot = (SearchLinearLayout) mRootView.findViewById(R.id.search_root);
            searchRoot.setmOnScrollSearch(new ChatSearchScrollListener(this));
            searchRoot.setOnClickListener(this);
            cancelButton = mRootView.findViewById(R.id.search_cancel);
            cancelButton.setOnClickListener(this);
            deleteButton = (BaseImageView) mRootView.findViewById(R.id.search_delete);
            deleteButton.setOnClickListener(this);
            searchInput = (EditText) mRootView.findViewById(R.id.search_content);
            searchInput.setOnFocusChangeListener(new ChatSearchFocusListener(this));
            searchInput.setOnEditorActionListener(new ChatSearchEditorActionListener(this));
            searchInput.addTextChangedListener(textWatcher);
            emptyLayout = (CommonEmptyLayout) mRootView.findViewById(R.id.search_no_result);
            loadingView = mRootView.findViewById(R.id.search_loading);
            resultList = (PullToRefreshListView) mRootView.findViewById(R.id.search_list);
            ILoadingLayout imageLoadError = resultList.c(true, false);
            // The loading layout obtained above gets empty labels and no drawable, so pulling
            // shows no text or image.
            imageLoadError.setPullLabel("");
            imageLoadError.setLastUpdatedLabel("");
            imageLoadError.setRefreshingLabel("");
            imageLoadError.setLoadingDrawable(null);
            imageLoadError.setReleaseLabel("");
            resultList.setOnTouchListener(new ChatSearchListTouchListener(this));
            searchRoot.setOnTouchListener(new ChatSearchInputTouchListener(this));
            emptyLayout.setOnTouchListener(new ChatSearchBlankTouchListener(this));
            resultList.setOnItemClickListener(new ChatSearchItemClickListener(this));
            adapter = new SearchAdapter(act, DEFAULT_FLAG);
            adapter.dismissCallback = new ChatSearchAdapterListener(this);
            resultList.setAdapter(adapter);
            // Pull is enabled in both directions until the first response changes it.
            resultList.setMode(PullToRefreshBase.Mode.BOTH);
            resultList.setOnListViewScrollListener(new ChatSearchCallback(this));
            resultList.setOnRefreshListener(new ChatSearchRefreshListener(this));
            // The keyboard listener is kept in loader so onDestroy can remove it.
            loader = KeyboardVisibilityHelper.attach(act, new ChatSearchKeyboardListener(this));
            super.hideLoading();
            return mRootView;
      }

      @Override
      public void onDestroy() {
            super.onDestroy();

            try {
                  // Removal is guarded and any exception is printed, so the rest of onDestroy
                  // still runs.
                  if(loader != null) {
                        loader.removeListener();
                  }
            } catch (Exception e) {
                  e.printStackTrace();
            }

            // Drops the entries stored under key "7" in the shared manager's homeData and
            // liveRoomData, and clears its indexes for that key.
            HomePageDataMgr manager = HomePageDataMgr.Holder.INSTANCE;
            manager.homeData.remove("7");
            manager.liveRoomData.remove("7");
            manager.clearIndexes("7");
            EventDispatcher.getDefault().unregister(this);
      }

      public void onEventMainThread(SelectableItem item) {
            // Null events are ignored; others update the follow state of the matching row in the
            // adapter.
            if(item != null) {
                  adapter.updateFollowState(item);
            }
      }

      @Override
      public void onHiddenChanged(boolean hidden) {
            super.onHiddenChanged(hidden);
            // isShow tracks visibility through hide/show transactions.
            isShow = !hidden;
      }

      @Override
      public void onPause() {
            super.onPause();
      }

      @Override
      public void onResume() {
            super.onResume();
      }

      /**
       * A Runnable that carries the encoded keyword it was created for; afterTextChanged compares
       * it to decide whether to reschedule.
       */
      public abstract static class SearchTask implements Runnable {
            public String keyword;

            public SearchTask(String keyword) {
                  this.keyword = keyword;
            }
      }

}
