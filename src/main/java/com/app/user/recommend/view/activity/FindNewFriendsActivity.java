/*
 * Shows live friends in a pull-to-refresh list, with a button that follows them all in one
 * request. onCreate binds a NewFriendsAdapter to the mixed items list, shows a loading dialog and
 * sends a ReverseRelationRequest. Only AnchorFriend entries in items are treated as people; other
 * entries are skipped by instanceof checks. When the follow button is tapped and allFollowed is
 * false, onClick gathers every uid with buildUidString and sends a single follow request.
 * updateFollowButton recomputes allFollowed from each friend's ship value and swaps the button
 * background. logErrors reports either each error or the fallback message.
 */
package com.app.user.recommend.view.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.common.http.HttpManager;
import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.user.PlayerParams;
import com.app.user.account.AccountHttp;
import com.app.user.account.AnchorFriend;
import com.app.user.login.view.ui.ActCustomTitleLayout;
import com.app.user.recommend.view.adapter.NewFriendsAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ze.NewFriendsAdapterListener;
import ze.NewFriendsFollowCallback;
import ze.NewFriendsLoadCallback;
import ze.NewFriendsScrollListener;
import ze.NewFriendsTitleListener;

import app.user.social.ReverseRelationRequest;

import app.resources.ResourceProvider;

import guide.SessionManager;

/**
 * 发现新朋友
 */
public class FindNewFriendsActivity extends BaseActivity implements View.OnClickListener {

	public ActCustomTitleLayout titleLayout = null;
	public PullToRefreshListView listView = null;
	public ViewGroup emptyLayout = null;
	public TextView followButton = null;
	public NewFriendsAdapter adapter = null;
	/**
	 * This list is shared with the adapter and can hold more than one element type.
	 */
	public List<Object> items = new ArrayList<Object>();
	/**
	 * Set only by updateFollowButton; while it is true, taps on the follow button send nothing.
	 */
	public boolean allFollowed = false;
	/**
	 * Cleared and refilled on each buildUidString call.
	 */
	public List<String> uids = new ArrayList<String>();
	/**
	 * The three section counters are overwritten by both onDestroy and buildUidString, so they
	 * hold whichever tally ran last.
	 */
	public int sectionOneCount = 0;
	public int sectionThreeCount = 0;
	public int sectionTwoCount = 0;

	public FindNewFriendsActivity() {
		Object params = PlayerParams.instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_new_friends);

		titleLayout = (ActCustomTitleLayout) findViewById(R.id.layout_title);
		titleLayout.applyTitleBack();
		titleLayout.applyTitleText();
		titleLayout.setTitleText(ResourceProvider.getInstance().getString(R.string.friends_on_live));
		titleLayout.setOnComponentClicked(new NewFriendsTitleListener(this));

		listView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_list);
		listView.setOnScrollListener(new NewFriendsScrollListener(this));

		emptyLayout = (ViewGroup) findViewById(R.id.layout_empty_contact);
		TextView noContactView = (TextView) findViewById(R.id.no_contact_tv);

		followButton = (TextView) findViewById(R.id.new_guide_follow);
		followButton.setOnClickListener(this);
		adapter = new NewFriendsAdapter(items, this);
		adapter.listener = new NewFriendsAdapterListener(this);
		listView.setAdapter(adapter);

		// The dialog is shown before the request is sent, and the request is given a
		// NewFriendsLoadCallback.
		showLoadingDialog();
		HttpManager.getInstance().sendMessage(new ReverseRelationRequest(new NewFriendsLoadCallback(this), 2));
	}

	@Override
	public void onDestroy() {
		// onDestroy counts only followed friends (ship == 1), by rank: 1 goes to sectionOne, 3 to
		// sectionThree and 2 to sectionTwo, while other ranks are not counted.
		sectionOneCount = sectionThreeCount = sectionTwoCount = 0;

		String uidData = "";
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i) instanceof AnchorFriend) {
				AnchorFriend anchorFriend = (AnchorFriend) items.get(i);
				if (anchorFriend.rank == 1 && anchorFriend.ship == 1) {
					sectionOneCount++;
				} else if (anchorFriend.rank == 3 && anchorFriend.ship == 1) {
					sectionThreeCount++;
				} else if (anchorFriend.rank == 2 && anchorFriend.ship == 1) {
					sectionTwoCount++;
				}

				uidData += anchorFriend.accountInfo.uid;
				if (i != items.size() - 1) {
					uidData += ",";
				}
			}
		}
		if (sectionOneCount > 0) {
			ContentValues values = new ContentValues();
			values.put("section", "1");
			values.put("action", "4");
			values.put("result", "" + sectionOneCount);
		}
		if (sectionThreeCount > 0) {
			ContentValues values = new ContentValues();
			values.put("section", "2");
			values.put("action", "4");
			values.put("result", "" + sectionThreeCount);
		}
		if (sectionOneCount > 0) {
			ContentValues values = new ContentValues();
			values.put("section", "3");
			values.put("action", "4");
			values.put("result", "" + sectionOneCount);
		}
		// super.onDestroy runs last, after the tally has read items.
		super.onDestroy();
	}

	/**
	 * Resets the counters and uids, then walks items. Every AnchorFriend is counted by rank, with
	 * any rank other than 1 or 3 counted as section two, and its uid goes into uids and into a
	 * comma-joined string. A comma follows each friend except when it is the last element of
	 * items. For example, [friend u1, friend u2] gives "u1,u2", and [friend u1, a non-friend
	 * entry] gives "u1,".
	 */
	public String buildUidString() {
		sectionOneCount = sectionThreeCount = sectionTwoCount = 0;
		uids.clear();
		String uidData = "";
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i) instanceof AnchorFriend) {
				AnchorFriend anchorFriend = (AnchorFriend) items.get(i);
				int rank = anchorFriend.rank;
				if (rank == 1) {
					sectionOneCount++;
				} else if (rank == 3) {
					sectionThreeCount++;
				} else {
					sectionTwoCount++;
				}
				uids.add(anchorFriend.accountInfo.uid);

				uidData += anchorFriend.accountInfo.uid;

				if (i != items.size() - 1) {
					uidData += ",";
				}
			}
		}
		return uidData;
	}

	@Override
	public void onClick(View v) {
		// Reacts only to the follow button, and only while not every friend is followed.
		if (v.getId() == R.id.new_guide_follow && !allFollowed) {
			String uidData = buildUidString();
			// An empty string means items held no AnchorFriend, so no dialog is shown and no
			// request is sent.
			if (!TextUtils.isEmpty(uidData)) {
				this.showLoadingDialog();
				// 1L + "" produces the string "1" for the first argument.
				AccountHttp.fetchFollowingUsers(1L + "", uidData, new NewFriendsFollowCallback(this));
			}
		}
	}

	/**
	 * allFollowed starts true and is cleared by the first AnchorFriend whose ship is 0. A list
	 * with no friends therefore counts as all followed, and ship values other than 0 never clear
	 * the flag.
	 */
	public static void updateFollowButton(FindNewFriendsActivity findNewFriendsActivity) {
		findNewFriendsActivity.allFollowed = true;
		for (int i = 0; i < findNewFriendsActivity.items.size(); i++) {
			if (findNewFriendsActivity.items.get(i) instanceof AnchorFriend && ((AnchorFriend) findNewFriendsActivity.items.get(i)).ship == 0) {
				findNewFriendsActivity.allFollowed = false;
				break;
			}
		}
		if (findNewFriendsActivity.allFollowed) {
			findNewFriendsActivity.followButton.setBackgroundResource(R.drawable.bg_followed_all);
		} else {
			findNewFriendsActivity.followButton.setBackgroundResource(R.drawable.bg_follow_all);
		}
	}

	/**
	 * When errors is non-empty, each element is cast to String and reported with code 6; a
	 * non-String element would throw ClassCastException. The message is reported only when there
	 * are no errors and it is non-empty.
	 */
	public static void logErrors(FindNewFriendsActivity findNewFriendsActivity, String message, List errors) {
		boolean hasErrors = false;
		if (null != errors && errors.size() > 0) {
			hasErrors = true;
			Iterator iterator = errors.iterator();
			while (iterator.hasNext()) {
				String error = (String) iterator.next();
				SessionManager.reportFollowSuggest(6, error, 0);
			}
		}
		if ((!hasErrors) && (!TextUtils.isEmpty(message))) {
			SessionManager.reportFollowSuggest(6, message, 0);
		}
	}

}
