/*
 * Hosts a SearchFragment in this activity's content container and forwards activity results to it.
 * start() builds the launch intent with a direction-dependent transition extra. An open event is
 * reported on create, the time from the last resume to each stop is reported as dwell time, and
 * HomePageFra.pageSettled is reset on destroy.
 */
package com.app.search.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.jsbridge.LocaleState;

import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.search.fragment.SearchFragment;
import com.app.user.HomePageFra;

import app.letter.chat.StatsReporter;

public class SearchActivity extends BaseActivity {
	public SearchFragment fragment;
	public long resumeTime = System.currentTimeMillis();

	public static void start(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, SearchActivity.class);

		// The right-side transition extra is chosen for right-to-left layouts and the left-side
		// one otherwise.
		if(LocaleState.isRtlLayout()) {
			intent.putExtra("extra_override_pending_transition_oncreate_right", true);
		} else {
			intent.putExtra("extra_override_pending_transition_oncreate_left", true);
		}

		// Starting an activity from a non-Activity context, such as an application context,
		// requires FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (fragment != null) {
			// Results are forwarded to the fragment as well; the null check covers results that
			// arrive before onCreate has created it.
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		fragment = new SearchFragment();
		// commitAllowingStateLoss lets the add go through even after state has been saved, at the
		// cost of losing the transaction if state is restored.
		getSupportFragmentManager().beginTransaction().add(R.id.content, fragment, "favor").commitAllowingStateLoss();
		StatsReporter.report(1, "", "", "", "");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		HomePageFra.pageSettled = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		resumeTime = System.currentTimeMillis();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Unlike the two video lists, dwell time here is reported unconditionally, under id 1, and
		// only when it is positive.
		long dwellTime = System.currentTimeMillis() - resumeTime;
		if (dwellTime > 0L) {
			StatsReporter.reportStayTime(1, dwellTime);
		}
	}
}
