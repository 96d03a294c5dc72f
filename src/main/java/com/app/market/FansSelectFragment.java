/*
 * Shows a searchable, paged list of the user's friends, followings or followers, chosen by the
 * "follow_type" argument. onCreateView builds the view once, registers this fragment as the search
 * box's TextWatcher and loads page 1. A non-empty keyword schedules a search 200 ms later through
 * pendingSearch; an empty one cancels it and reloads the plain list. List callbacks post to the
 * main handler, clear the querying flag and pass the list to addResults, which replaces the
 * adapter contents on page 1 and appends on later pages. The fragment is handed to the load-more
 * scroll listener and the search result callback, and its state fields are public.
 */
package com.app.market;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ResultCallback;
import app.user.callbacks.UiHelper;
import logging.LogUtils;
import app.market.handler.FansSelectLoadMoreListener;
import app.market.handler.FansSelectResultCallback;
import app.market.handler.FriendSelectHost;
import app.player.manager.PlayerConfigManager;
import app.pay.CommonUtils2;
import app.logging.MainHandler;

import com.app.homepage.R;
import com.app.market.view.LMFollowSelectAdapter;
import com.app.user.account.AccountHttp;
import com.app.user.account.AccountManager2;
import com.app.user.account.AnchorFriend;
import com.app.user.fra.BaseFra;
import com.app.util.UserUtils;
import com.app.view.CommonEmptyLayout;
import com.app.view.LMCommonImageView;
import com.app.view.ServerFrescoImage;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.List;

public class FansSelectFragment extends BaseFra implements TextWatcher {
	public static final int DEFAULT_FLAGS = 0;

	public RecyclerView recyclerView;
	
	public String keyword;
	public int pageIndex = 1;
	public LMFollowSelectAdapter adapter;

	public SearchRunnable pendingSearch;
	public EditText searchInput;
	public LMCommonImageView clearButton;
	public UserUtils.FollowType followType;
	public FriendSelectHost adapterCallback;
	public ProgressBar loadingBar;
	public CommonEmptyLayout emptyLayout;
	public View rootView;
	public boolean querying;

	/**
	 * A null list leaves the adapter untouched but still refreshes the empty layout. Example: page
	 * 1 returning an empty list clears the adapter, the count becomes 0, and the empty layout is
	 * shown.
	 */
	public final void addResults(List<AnchorFriend> results) {
		if (results != null) {
			if (pageIndex == 1) {
				this.adapter.clearFriends();
			}

			adapter.friends.addAll(results);
			adapter.notifyDataSetChanged();
		}

		// 0 is View.VISIBLE and 8 is View.GONE.
		emptyLayout.setVisibility(this.adapter.getItemCount() == 0 ? 0 : 8);
	}

	/**
	 * The argument only decides whether the loading bar is shown. A call made while an earlier
	 * request is still in flight is dropped rather than queued.
	 */
	public final void queryFollowList(boolean param) {
		LogUtils.appendAndLog(CommonUtils2.newBuilderWith("queryFollow: mFollowType = ").append(followType)
				.append(", pageIndex = ").append(pageIndex).append(", isQuerying = "), querying, "FansSelectFragment");
		if (querying) {
			return;
		}

		if (param) {
			loadingBar.setVisibility(View.VISIBLE);
		}

		// Set before the request is sent and cleared only inside the result runnables, so one list
		// request is outstanding at a time.
		querying = true;
		// FRIEND lists are fetched through PlayerConfigManager; every other type goes through
		// AccountHttp.fetchFollowShip. Both request pages of 20.
		if (followType == UserUtils.FollowType.FRIEND) {
			ResultCallback resultCallback = new ResultCallback() {
				@Override
				public void onResult(final int resultCode, final Object data) {
					LogHelper.d("FansSelectFragment", ((CommonUtils2) null)
					.newBuilderWith("queryMutualFriends mFollowType = ")
					.append(followType).append(", result = ")
					.append(resultCode).append(", objParam = ")
					.append(data).toString());

					// The view changes and the reset of the shared flag run on the main handler,
					// not on the thread that delivered the result.
					MainHandler.post2(new Runnable() {
						@Override
						public void run() {
							loadingBar.setVisibility(View.GONE);
							querying = false;
							// Only result code 1 updates the list. Any other code just hides the
							// bar and clears the flag, so the current entries stay on screen.
							if (resultCode == 1) {
								List anchorFriends = (List) data;
								LogHelper.d("FansSelectFragment",
								((CommonUtils2) null).newBuilderWith("mFollowType = ")
								.append(followType).append(", anchorFriends = ").append(anchorFriends).toString() == null ? "null" : "" +
								anchorFriends.size());
								addResults(anchorFriends);
							}
						}
					});
				}
			};
			// The page number is read when the request is sent, not when the result arrives.
			int page = pageIndex;

			try {
				PlayerConfigManager.getInstance().fetchBonus(resultCallback, page, 20, "");
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// 2 is sent for FOLLOWING and 1 for every other non-FRIEND type, including FOLLOWERS.
			AccountHttp.fetchFollowShip(followType == UserUtils.FollowType.FOLLOWING ? 2 : 1, AccountManager2.INSTANCE.getUserId(), pageIndex, 20, new ResultCallback() {
				@Override
				public void onResult(final int resultCode, final Object data) {
					LogHelper.d("FansSelectFragment", ((CommonUtils2) null)
					.newBuilderWith("queryFriend2 mFollowType = ")
					.append(followType).append(", result = ")
					.append(resultCode).append(", objParam = ")
					.append(data).toString());

					MainHandler.post2(new Runnable() {
						@Override
						public void run() {
							loadingBar.setVisibility(View.GONE);
							querying = false;
							if (resultCode == 1) {
								List anchorFriends = (List) data;
								LogHelper.d("FansSelectFragment",
								((CommonUtils2) null).newBuilderWith("mFollowType = ")
								.append(followType).append(", anchorFriends = ").append(anchorFriends).toString() == null ? "null" : "" +
								anchorFriends.size());
								addResults(anchorFriends);
							}
						}
					});
				}
			});
		}
	}

	/**
	 * The keyword is trimmed, so "ab " and "ab" count as the same search.
	 */
	public void afterTextChanged(Editable args) {
		keyword = args.toString();
		keyword = keyword.trim().toString();

		// Results from the previous keyword are cleared right away, before the debounced search
		// runs.
		if (! TextUtils.isEmpty(keyword)) {
			adapter.clearFriends();
			clearButton.setVisibility(View.VISIBLE);

			// If the same keyword is already scheduled, it is left alone. If a different one is
			// scheduled, it is cancelled and replaced.
			if (pendingSearch != null) {
				if (!TextUtils.equals(pendingSearch.text, this.keyword)) {
					mBaseHandler.removeCallbacks(this.pendingSearch);
				} else {
					return;
				}
			}

			// Each search restarts at page 1. The type string is "following" or "follower", and an
			// empty string for any other type, such as FRIEND.
			pendingSearch = new SearchRunnable(keyword) {
				@Override
				public void run() {
					pageIndex = 1;
					String searchKey = text;
					if (!TextUtils.isEmpty(searchKey)) {
						searchKey = searchKey.trim().toString();
					if (TextUtils.isEmpty(searchKey)) {
						return;
					}

					String searchType = "";
					if (followType == UserUtils.FollowType.FOLLOWING) {
						searchType = "following";
					} else if (followType == UserUtils.FollowType.FOLLOWERS) {
						searchType = "follower";
					}
					// Search results go to FansSelectResultCallback, which is given this fragment.
					AccountHttp.fetchVideoPage(searchType, searchKey, pageIndex, 20, new FansSelectResultCallback(FansSelectFragment.this));
					}
				}
			};

			// Debounce the search while the user is typing
			mBaseHandler.postDelayed(this.pendingSearch, 200);
		} else {
			// An empty keyword hides the clear button and cancels any search still waiting.
			clearButton.setVisibility(View.GONE);
			mBaseHandler.removeCallbacks(this.pendingSearch);
			if (this.pendingSearch != null) {
				// The cancelled runnable's text becomes the empty keyword. Without this, typing
				// "ab", clearing, then typing "ab" again would match the stale text at the
				// duplicate check and return without scheduling a search.
				this.pendingSearch.text=this.keyword;
			}
			// Resetting to page 1 makes addResults replace the list instead of appending. The
			// reload shows no loading bar and is dropped if a query is still running.
			this.pageIndex = 1;
			queryFollowList(false);
		}
	}

	public void beforeTextChanged(CharSequence arg1, int arg2, int arg3, int arg4) {
	}

	/**
	 * The fragment expects its arguments bundle to carry a serialized "follow_type". The type is
	 * read here, before onCreateView hands it to the adapter.
	 */
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.followType = (UserUtils.FollowType) getArguments().getSerializable("follow_type");
	}

	@Nullable
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle arg2) {
		// The inflated view is cached, so a later onCreateView returns the same view without
		// wiring it again or reloading.
		if (this.rootView == null) {
			this.rootView = inflater.inflate(R.layout.lm_follow_select_fragment, parent, false);
			this.emptyLayout = this.rootView.findViewById(R.id.comment_error_layout);

			// The empty layout may have no icon; in that case no image is loaded.
			ServerFrescoImage blankImage = this.emptyLayout.icon;
			if (blankImage != null) {
				UiHelper.loadFrescoImage(blankImage, 3, "blankpages_search_img.png",
				blankImage.buildUrl("blankpages_search_img.png"));
			}

			this.emptyLayout.setText(R.string.search_no_result);
			this.searchInput = (EditText) this.rootView.findViewById(R.id.etv_select_search);
			this.loadingBar = (ProgressBar) this.rootView.findViewById(R.id.loading);
			this.searchInput.addTextChangedListener(this);
			this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.ryv_follow_select);
			this.clearButton = (LMCommonImageView) this.rootView.findViewById(R.id.search_delete);
			this.clearButton.setOnClickListener(new ClearClickListener(this));

			// adapterCallback is copied into the adapter only here, so it must be assigned before
			// the view is first created.
			adapter = new LMFollowSelectAdapter(getActivity());
			adapter.followType = followType;
			adapter.dialog = adapterCallback;
			
			LinearLayoutManager layoutManager = new LinearLayoutManager(act);
			this.recyclerView.setLayoutManager(layoutManager);
			this.recyclerView.setAdapter(adapter);
			this.recyclerView.addOnScrollListener(new FansSelectLoadMoreListener(this));
			// The first page is requested with the loading bar visible.
			queryFollowList(true);
		}

		return this.rootView;
	}

	public void onTextChanged(CharSequence arg1, int arg2, int arg3, int arg4) {
	}

	/**
	 * Keeps the keyword a scheduled search was created with. The field is mutable so
	 * afterTextChanged can overwrite it when the search is cancelled.
	 */
	public abstract static class SearchRunnable implements Runnable {
		public String text;

		public SearchRunnable(String targetText) {
			super();
			this.text = targetText;
		}
	}
}
