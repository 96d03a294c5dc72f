/*
 * Shows a paged list of users loaded by one of two requests chosen by listType, with
 * pull-to-refresh and, when listType is 1, a keyword search whose results fill a second list.
 * Network callbacks turn results into Messages on handler, which merges pages into the adapters,
 * advances the page counters and removes rows once a removal is confirmed. Each edit of the search
 * box schedules a SearchTask on mBaseHandler 200 ms later, cancelling the one before it. Search
 * results whose keyword no longer matches searchKeyword are dropped. setSearchState is the one
 * switch that shows or hides the main list, loading, result and no-result views, and listType must
 * be set before onCreateView runs.
 */
package com.app.letter.view.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.common.http.HttpManager;
import com.app.letter.view.adapter.BlacklistAdapter;
import com.app.live.uicommon.R;
import com.app.user.account.AccountManager2;
import com.app.user.fra.BaseFra;
import com.app.view.BaseImageView;
import com.app.view.SearchLinearLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import app.group.request.GagListRequest;
import app.group.request.HostidBlacklistRequest;
import app.group.request.SearchBlockUserRequest;

import app.letter.chat.StatsReporter;

import app.conversation2.GagInfo;

import app.callback.DensityUtil;
import app.api.ResultCallback;

import app.context.AppState;

import app.letter.listener3.BlacklistEditorActionListener;
import app.letter.listener3.BlacklistFocusListener;
import app.letter.listener3.BlacklistItemListener;
import app.letter.listener3.BlacklistRefreshListener;
import app.letter.listener3.BlacklistResultHandler;
import app.letter.listener3.BlacklistScrollListener;
import app.letter.listener3.BlacklistTouchListener;
import app.user.listeners.ScrollSearchListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BlacklistFragment extends BaseFra implements BlacklistAdapter.ConfirmListener {
	public static final int DEFAULT_VALUE = 0;

	public View progressWait;
	/**
	 * Set by loadData and cleared only when message 291 or 294 arrives, so at most one page
	 * request is in flight.
	 */
	public boolean loading = false;
	public View rootView;
	public ListView listView;
	public View emptyLayout;
	public TextView emptyText;
	public PullToRefreshListView refreshList;
	public BlacklistAdapter adapter;
	/**
	 * One-based page for the next request. It goes up only after a non-empty page, so a later pull
	 * asks for the same page again after an empty one.
	 */
	public int page = 1;
	/**
	 * 1 loads with HostidBlacklistRequest and shows the search bar. 3 loads with GagListRequest
	 * and shows the description. The value is also copied into the main adapter's mode.
	 */
	public int listType;
	public View footerView;

	public EditText searchEdit;
	public TextView searchCancel;
	public BaseImageView searchDelete;
	public View searchLoading;
	public LinearLayout searchNoResult;
	/**
	 * Trimmed text of searchEdit, updated on every edit. Search results are compared against it to
	 * drop stale ones.
	 */
	public String searchKeyword;
	public PullToRefreshListView searchList;
	public BlacklistAdapter searchAdapter;
	/**
	 * Paging counter for search, kept apart from page. Each SearchTask resets it to 1.
	 */
	public int searchPage = 1;
	public View searchBeginView;
	/**
	 * False while the box is empty, so state 8 keeps the no-result view hidden for results that
	 * arrive after the text was cleared.
	 */
	public boolean searchActive = true;
	/**
	 * Most recently scheduled search. Its keyword is compared with new input so that the same
	 * keyword is not scheduled twice.
	 */
	public SearchTask searchTask;

	/**
	 * Showing the list recomputes the empty view from the adapter count instead of forcing it
	 * visible. Hiding the list hides both.
	 */
	public final void setListVisible(boolean visible) {
		if (visible) {
			refreshList.setVisibility(View.VISIBLE);
			updateEmptyView();
		} else {
			refreshList.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * The empty layout is shown only when the adapter has zero rows. Nothing happens while the
	 * adapter or the layout is still null.
	 */
	public final void updateEmptyView() {

		if (adapter != null) {
			int count = adapter.getCount();
			if (emptyLayout != null) {
				emptyLayout.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
			}
		}
	}

	public final void updateFooterView() {

		if (adapter != null) {
			int count = adapter.getCount();
			if (footerView != null) {
				footerView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
			}
		}
	}

	/**
	 * Cancel goes to state 9, which clears the text and returns to the main list. Delete goes to
	 * state 11, which clears the text but keeps focus and the keyboard.
	 */
	public View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.search_cancel) {
                setSearchState(9);
			} else if (id == R.id.search_delete) {
                setSearchState(11);
			}
		}
	};

	public TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			searchKeyword = s.toString();
			searchKeyword = searchKeyword.trim().toString();
			if (!TextUtils.isEmpty(searchKeyword)) {
				searchActive = true;

				searchDelete.setVisibility(View.VISIBLE);

				// If the pending or finished task has the same trimmed keyword, no new request is
				// made. For example, "ab" followed by "ab " trims to "ab" and returns here.
				if (null != searchTask) {
					String oldKeyword = searchTask.keyword;

					if (TextUtils.equals(oldKeyword, searchKeyword)) {
						return;
					} else {
						mBaseHandler.removeCallbacks(searchTask);
					}
				}

				// run resets searchPage to 1, so the result handler clears the search adapter
				// before adding rows.
				searchTask = new SearchTask(searchKeyword) {

					@Override
					public void run() {
						searchPage = 1;
						searchUsers(BlacklistFragment.this, this.keyword);
					}
				};

				// Debounce: typing "a", "ab", "abc" less than 200 ms apart sends only "abc",
				// because each edit removes the previous task.
				mBaseHandler.postDelayed(searchTask, 200);
			} else {
				searchActive = false;

				//清除正在搜索的Task
				mBaseHandler.removeCallbacks(searchTask);
				// Overwriting the old task's keyword with the empty text makes retyping the last
				// keyword compare unequal, so it is searched again.
				if (null != searchTask) {
					searchTask.keyword = searchKeyword;
				}

				setSearchState(6);

			}
		}
	};

	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that creates
	 * the fragment. It returns early once isActivityAlive reports false.
	 */
	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (!isActivityAlive()) {
				return;
			}

			switch (msg.what) {
			// blacklist page loaded
			case 291:
			// muted list page loaded
			case 294: {
				// Done whatever the result code, so a failed page still ends the refresh animation
				// and allows the next loadData.
				refreshList.onRefreshComplete();
				progressWait.setVisibility(View.GONE);
				loading = false;

				// A result code of 1 counts as success. Any other code leaves the list unchanged.
				if (msg.arg1 == 1) {
					Object obj = msg.obj;
					
					if (obj != null && obj instanceof List) {
						List<GagInfo> blacklist = (List<GagInfo>) obj;

						// Page 1 replaces the contents, as on refresh. Later pages are appended.
						if (page == 1) {
							adapter.clear();
						}
						adapter.addItems(blacklist);
						updateFooterView();
						updateEmptyView();

						if (!blacklist.isEmpty()) {
							page++;
						}
					}
				}
				break;
			}
			// removal from blacklist confirmed
			case 292: {

				hideLoading();

				if (msg.arg1 == 1) {
					Object temp = msg.obj;
					if (temp instanceof BlacklistAdapter.ItemTag) {
						BlacklistAdapter.ItemTag tag = (BlacklistAdapter.ItemTag)temp;
						int position = tag.position;
						// A selected tag means the removal came from the search list. The same uid
						// is then searched linearly in the main list and removed there too,
						// because the two lists have different positions.
						if (tag.selected) {
							if (searchAdapter != null) {
								searchAdapter.removeItem(position);
							}

							//在原列表中查找同一用户
							int index = -1;
							GagInfo findGagInfo = tag.item;
							if (findGagInfo != null) {
								if (adapter.items != null && !adapter.items.isEmpty()) {
									for (int i = 0; i < adapter.items.size(); i++) {
										GagInfo info = adapter.items.get(i);
										if (TextUtils.equals(findGagInfo.uid, info.uid)) {
											index = i;
											break;
										}
									}
								}
							}

							//原列表中存在
							if (index >= 0 && index < adapter.getCount()) {
								adapter.removeItem(index);
							}

						} else {
							if (adapter != null) {
								adapter.removeItem(position);
							}
						}
					}
				}
				break;
			}
			// removal from muted list confirmed
			case 293: {

				hideLoading();

				if (msg.arg1 == 1) {
					// For the muted list, the row position comes directly in arg2 instead of
					// through a tag.
					int position = (int) msg.arg2;
					if (adapter != null) {
						adapter.removeItem(position);
					}
				}
				break;
			}
			// search result
			case 1: {
				if (msg.arg1 == 1) {
					Object temp = msg.obj;
					if (temp instanceof SearchBlockUserRequest.SearchBlockUserResult) {
						SearchBlockUserRequest.SearchBlockUserResult result = (SearchBlockUserRequest.SearchBlockUserResult) temp;
						ArrayList<GagInfo> blocks = result.blocks;
						String keyword = result.keyword;

						// Drops stale results. If a request for "ab" returns after the box already
						// holds "abc", it is ignored.
						if (!(TextUtils.equals(searchKeyword, keyword))) {
							return;
						}

						if (searchPage == 1) {
							searchAdapter.clear();
						}
						searchAdapter.addItems(blocks);

						// A new first page scrolls the result list back to the top.
						if (searchPage == 1) {
							ListView listView = searchList.getRefreshableView();
							listView.setSelection(0);
						}

						if (!blocks.isEmpty()) {
							searchPage++;
						}

						// An empty adapter after merging shows the no-result state. Otherwise the
						// results are shown. The return skips the failure path below.
						if (searchAdapter.getCount() == 0) {
							setSearchState(8);
						} else {
							searchList.onRefreshComplete();
							setSearchState(7);
						}
						return;
					}
				}

				//搜索失败
				if (searchAdapter.getCount() == 0) {
					setSearchState(8);
				}

				break;
			}
			default:
				break;
			}
		}

	};

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = View.inflate(AppState.application.getApplicationContext(), R.layout.fragment_blacklist, null);

		emptyLayout = rootView.findViewById(R.id.empty_layout);
		emptyText = (TextView) rootView.findViewById(R.id.empty_tv);
		progressWait = rootView.findViewById(R.id.progress_wait);

		refreshList = (PullToRefreshListView) rootView.findViewById(R.id.listView);
		// Pulls in both directions reach the same listener.
		refreshList.setMode(PullToRefreshBase.Mode.BOTH);
		refreshList.setOnRefreshListener(new BlacklistRefreshListener(this));

		listView = refreshList.getRefreshableView();

		// Divider 0.3 dp tall, shown below the rows only while the adapter has items.
		footerView = new View(getActivity());
		footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(0.3F)));
		footerView.setBackgroundColor(Color.parseColor("#E3E3E3"));
		listView.addFooterView(footerView);
		// Transparent selector so rows show no press highlight.
		listView.setSelector(new ColorDrawable(0));

		TextView desc = (TextView) rootView.findViewById(R.id.desc);

		if (listType == 1) {
			desc.setVisibility(View.GONE);
			emptyText.setText(R.string.block_empty);
		} else if (listType == 3) {
			desc.setVisibility(View.VISIBLE);
			desc.setText(R.string.banner_desc);
			emptyText.setText(R.string.mute_empty);
		}

		//Search Code
		searchList = (PullToRefreshListView) rootView.findViewById(R.id.search_friend_list);

		rootView.setOnTouchListener(new BlacklistTouchListener(this));

		SearchLinearLayout searchLinearlayout = (SearchLinearLayout) rootView.findViewById(R.id.search_linearlayout);
		searchLinearlayout.setmOnScrollSearch(new ScrollSearchListener(this));

		RelativeLayout mFriendSearchRl;
		mFriendSearchRl = (RelativeLayout) rootView.findViewById(R.id.search_title);

		// Search is offered only for listType 1.
		if (listType == 1) {
			mFriendSearchRl.setVisibility(View.VISIBLE);
		} else {
			mFriendSearchRl.setVisibility(View.GONE);
		}

		searchEdit = (EditText) rootView.findViewById(R.id.search_content);
		searchEdit.setOnEditorActionListener(new BlacklistEditorActionListener(this));

		searchBeginView = rootView.findViewById(R.id.search_begin);
		searchCancel = (TextView) rootView.findViewById(R.id.search_cancel);
		searchDelete = (BaseImageView) rootView.findViewById(R.id.search_delete);
		searchLoading = rootView.findViewById(R.id.search_loading);
		searchNoResult = (LinearLayout) rootView.findViewById(R.id.search_no_result);
		searchNoResult = (LinearLayout) rootView.findViewById(R.id.search_no_content);

		// Search results only pull from the end, for loading further pages.
		searchList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		BlacklistAdapter	searchAdapter = new BlacklistAdapter(act);
		this.searchAdapter = searchAdapter;

		searchAdapter.dirty = true;
		searchAdapter.mode = 1;
		searchAdapter.callback = this;

		searchList.setAdapter(searchAdapter);

		searchList.setVisibility(View.GONE);

		searchDelete.setOnClickListener(clickListener);
		searchCancel.setOnClickListener(clickListener);

		this.searchAdapter.fragmentListener = new BlacklistItemListener(this);

		searchEdit.setOnFocusChangeListener(new BlacklistFocusListener(this));

		searchEdit.addTextChangedListener(textWatcher);

		searchList.setOnScrollListener(new BlacklistScrollListener(this));

		// Uses the BlacklistRefreshListener from this package, a different class from the imported
		// one used for the main list.
		searchList.setOnRefreshListener(new com.app.letter.view.fragment.BlacklistRefreshListener(this));

		adapter = new BlacklistAdapter(getActivity());
		adapter.mode = listType;
		adapter.callback = this;
		listView.setAdapter(adapter);
		updateFooterView();

		// Starts at the first page, so the first response replaces any rows.
		page = 1;
		loadData();

		return rootView;
	}

	/**
	 * The page is read when the request is built, and the callback hands the result code and data
	 * to handler as message 291 or 294. Other listType values send no request.
	 */
	public final void loadData() {

		if (loading) {
			return;
		}
		loading = true;

		if (listType == 1) {
			StatsReporter reporter = StatsReporter.getInstance();
			int currentPage = page;
			String userId = AccountManager2.INSTANCE.getUserId();
			ResultCallback callback = new ResultCallback() {
				@Override
				public void onResult(int resultCode, Object data) {

					Message msg = handler.obtainMessage(291);
					msg.arg1 = resultCode;
					msg.obj = data;
					handler.sendMessage(msg);
				}
			};
			// Throws NullPointerException before sending if getInstance returned null.
			Objects.requireNonNull(reporter);
			HttpManager.getInstance().sendMessage(new HostidBlacklistRequest(currentPage, userId, callback));
		} else if (listType == 3) {
			StatsReporter reporter = StatsReporter.getInstance();
			int currentPage = page;
			String userId = AccountManager2.INSTANCE.getUserId();
			ResultCallback callback = new ResultCallback() {
				@Override
				public void onResult(int resultCode, Object data) {

					Message msg = handler.obtainMessage(294);
					msg.arg1 = resultCode;
					msg.obj = data;
					handler.sendMessage(msg);
				}
			};
			Objects.requireNonNull(reporter);
			HttpManager.getInstance().sendMessage(new GagListRequest(currentPage, userId, callback));
		}
	}

	/**
	 * Removing pending messages stops network results that arrive late from touching views after
	 * destruction.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		if (adapter != null) {
			adapter.clear();
			adapter.notifyDataSetChanged();
		}

		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Static, and it works on the fragment it is given. Empty or whitespace-only keywords send
	 * nothing. Only the first page switches the UI into the loading state, so loading more pages
	 * keeps the current results visible.
	 */
	public static void searchUsers(BlacklistFragment fra, String keyword) {

		if (TextUtils.isEmpty(keyword)) {
			return;
		}

		String trim = keyword.trim();

		if (TextUtils.isEmpty(trim)) {
			return;
		}

		if (fra.searchPage == 1) {
			fra.setSearchState(5);
		}

		StatsReporter reporter = StatsReporter.getInstance();
		int currentPage = fra.searchPage;
		BlacklistResultHandler callback = new BlacklistResultHandler(fra);
		Objects.requireNonNull(reporter);
		String userId = AccountManager2.INSTANCE.getUserId();
		HttpManager.getInstance().sendMessage(new SearchBlockUserRequest(userId, trim, currentPage, callback));
	}

	/**
	 * Exceptions such as a null activity are caught and printed, so this never throws.
	 */
	public void hideKeyboard() {
		try {
			InputMethodManager inputMgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMgr.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showKeyboard() {
		try {
			InputMethodManager inputMgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMgr.showSoftInput(searchEdit, InputMethodManager.SHOW_FORCED);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 变更搜索栏状态
	 */
	public final void setSearchState(int state) {
		switch (state) {
			// search started
			case 1:
				setListVisible(false);
				searchBeginView.setVisibility(View.VISIBLE);
				searchCancel.setVisibility(View.VISIBLE);
				searchDelete.setVisibility(View.GONE);
				searchNoResult.setVisibility(View.GONE);
				showKeyboard();
				break;
			// back to the list
			case 2:
				setListVisible(true);
				searchBeginView.setVisibility(View.GONE);
				searchCancel.setVisibility(View.GONE);
				searchDelete.setVisibility(View.GONE);
				searchList.setVisibility(View.GONE);
				searchNoResult.setVisibility(View.GONE);
				hideKeyboard();
				break;
			case 3:
				showKeyboard();
				break;
			case 4:
				hideKeyboard();
				break;
			// loading
			case 5:
				if (searchKeyword.length() > 0) {
					searchBeginView.setVisibility(View.GONE);
					searchLoading.setVisibility(View.VISIBLE);
					searchList.setVisibility(View.GONE);
					searchNoResult.setVisibility(View.GONE);
					setListVisible(false);
				}
				break;
			// input empty
			case 6:
				searchBeginView.setVisibility(View.GONE);
				searchLoading.setVisibility(View.GONE);
				searchList.setVisibility(View.GONE);
				searchNoResult.setVisibility(View.GONE);
				searchDelete.setVisibility(View.GONE);
				break;
			// show result list
			case 7:
				if (searchKeyword.length() > 0) {
					searchLoading.setVisibility(View.GONE);
					searchBeginView.setVisibility(View.GONE);
					searchList.setVisibility(View.VISIBLE);
					searchNoResult.setVisibility(View.GONE);
					setListVisible(false);
				}
				break;
			// no result
			case 8:
				searchList.setVisibility(View.GONE);
				searchLoading.setVisibility(View.GONE);
				if (searchActive) {
					searchNoResult.setVisibility(View.VISIBLE);
				} else {
					searchNoResult.setVisibility(View.GONE);
				}
				break;
			// search cancelled
			case 9:
				searchEdit.setText("");
				searchEdit.clearFocus();
				searchBeginView.setVisibility(View.GONE);
				setListVisible(true);
				searchCancel.setVisibility(View.GONE);
				searchDelete.setVisibility(View.GONE);
				searchList.setVisibility(View.GONE);
				searchNoResult.setVisibility(View.GONE);
				hideKeyboard();
				break;
			case 10:
				hideKeyboard();
				break;
			// input cleared
			case 11:
				searchEdit.setText("");
				searchEdit.requestFocus();
				showKeyboard();
				break;

			default:
				break;
		}
	}

	/**
	 * keyword is mutable so that the empty-input branch can overwrite it.
	 */
	public static abstract class SearchTask implements Runnable {
		public String keyword;

		public SearchTask(String keyword) {
			this.keyword = keyword;
		}
	}
}
