/*
 * Shows a list of recommended friends that loads more rows when the user pulls past the bottom.
 * onCreate wires the title bar and list listeners and binds a FriendAdapter to recFriends, the
 * same list held by friendsHelper. It then asks the repository singleton for the first page of 30.
 * While the activity lives it is registered with EventDispatcher, and onEventMainThread copies an
 * item's checked state into the matching friend's followed flag. onStop hands friendsHelper to the
 * repository through a weak reference once the list holds any rows.
 */
package com.app.user.recommend.view.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.user.login.view.ui.ActCustomTitleLayout;
import com.app.user.recommend.presenter.BO.RecFriendBO;
import com.app.user.recommend.view.adapter.FriendAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.events.EventDispatcher;

import ze.FriendsLoadCallback;
import ze.FriendsPullStateListener;
import ze.FriendsRefreshListener;
import ze.FriendsRefreshTask;
import ze.FriendsScrollListener;
import ze.FriendsTitleListener;

import adapter.SelectableItem;

import app.logging.MainHandler;

import model.RecFriendsResult;

import recommend.RecommendRepository;

import app.resources.ResourceProvider;

/**
 * 发现好友
 */
public class FindFriendsActivity extends BaseActivity implements View.OnClickListener{

	public ActCustomTitleLayout titleLayout = null;
	public PullToRefreshListView listView = null;

	/**
	 * In onCreate its friendList is pointed at recFriends, so this result object and the adapter
	 * share one list instance.
	 */
	public RecFriendsResult friendsHelper = new RecFriendsResult() ;
	public List<RecFriendBO> recFriends = new ArrayList<RecFriendBO>();
	/**
	 * onEventMainThread looks items up here by event key; a key that is absent changes nothing.
	 */
	public Map<String, RecFriendBO> friendsByKey = new HashMap<String, RecFriendBO>();
	public FriendAdapter friendAdapter = null;
	/**
	 * Page number passed to loadRecFriends, starting at 1 for the first request.
	 */
	public int pageNo = 1;
	public boolean hasMore = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_friends);
		initParams();
		titleLayout = (ActCustomTitleLayout) findViewById(R.id.layout_title);
		titleLayout.applyTitleBack();
		titleLayout.applyTitleText();
		titleLayout.setTitleText(ResourceProvider.getInstance().getString(R.string.recommendations));
		titleLayout.setOnComponentClicked(new FriendsTitleListener(this));

		this.listView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_friend_list);

		// PULL_FROM_END lets only a pull past the bottom of the list trigger the refresh listener,
		// not a pull down from the top.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView.setOnRefreshListener(new FriendsRefreshListener(this));

		listView.setOnLastItemVisibleListener(new FriendsPullStateListener(this));

		listView.setOnScrollListener(new FriendsScrollListener(this));
		// Sharing the instance means friendsHelper holds whatever rows the adapter shows at the
		// time onStop publishes it.
		this.friendsHelper.friendList = this.recFriends;
		friendAdapter = new FriendAdapter(this.recFriends, this);
		listView.setAdapter(this.friendAdapter);
		// The first request uses the category string "recommend", a page size of 30 and the
		// current pageNo, which is 1 here.
		RecommendRepository.SingletonHolder.INSTANCE.loadRecFriends("recommend", 30, this.pageNo, true,
				new FriendsLoadCallback(this));

		// The isRegistered guard stops this instance from registering twice, and onDestroy uses
		// the same check before unregistering.
		if (!EventDispatcher.getDefault().isRegistered(this)) {
			EventDispatcher.getDefault().register(this);
		}
	}

	/**
	 * Static helper that posts a FriendsRefreshTask for the given activity to the main handler
	 * with a 500 ms delay.
	 */
	public static void scheduleRefresh(FindFriendsActivity activity) {
		MainHandler.postDelayed2(new FriendsRefreshTask(activity), 500L);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (EventDispatcher.getDefault().isRegistered(this)) {
			EventDispatcher.getDefault().unregister(this);
		}
		// Stays 0 when the adapter was never created; otherwise it is the adapter's row count at
		// destruction.
		int totalNumber = 0;
		if (friendAdapter != null) {
			totalNumber = friendAdapter.getCount();
		}

		ContentValues values = new ContentValues();
		values.put("kid", Integer.valueOf(totalNumber));
		values.put("source", Byte.valueOf(pageFrom));
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onRestart() {
		super.onRestart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		// With an empty list the repository's current reference is left alone rather than
		// replaced.
		if (this.recFriends.size() != 0) {
			if (this.friendsHelper == null) {
				throw new IllegalArgumentException("illegal argument");
			}
			// A WeakReference does not by itself keep friendsHelper reachable once this activity
			// is gone.
			RecommendRepository.SingletonHolder.INSTANCE.friendsResultRef = new WeakReference<>(this.friendsHelper);
		}

	}

	/**
	 * Handles SelectableItem events delivered while the activity is registered; a null event is
	 * ignored.
	 */
	public void onEventMainThread(SelectableItem event) {
		if (event == null) {
			return;
		}
		if (friendsByKey.containsKey(event.key)) {
			friendsByKey.get(event.key).followed = event.checked;
			// Redraws all visible rows so the changed followed flag shows.
			friendAdapter.notifyDataSetChanged();
		}

	}

}
