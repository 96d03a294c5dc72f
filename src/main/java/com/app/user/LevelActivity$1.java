/*
 * Sends the user somewhere when they tap the "raise level" control on the level screen. If the
 * screen's pageFrom is 8, the tap just closes the screen. Otherwise it collects the live-room
 * entries with status 0 from the shared home-page data and opens one of them at random. If there
 * are no entries, or none with status 0, it starts the user's own broadcast instead.
 */
package com.app.user;

import android.view.View;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.BaseActivity;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.UpLiveActivity;
import com.app.live.activity.VideoDataInfo;

import java.util.ArrayList;
import java.util.Random;

class LevelActivity$1 implements View.OnClickListener {

	public final LevelActivity activity;

	public LevelActivity$1(final LevelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		final BaseActivity activity = this.activity;
		// The pageFrom value of 8 short-circuits everything else, so no home-page data is read.
		if (activity.pageFrom == 8) {
			activity.finish();
			return;
		}
		final HomePageDataMgr homePageDataMgr = HomePageDataMgr.Holder.INSTANCE;
		final HomePageDataMgr.DataType liveRoom = HomePageDataMgr.DataType.LIVE_ROOM;
		final int liveItemCount = homePageDataMgr.getLiveItemCount("1");
		if (liveItemCount > 0) {
			final ArrayList<VideoDataInfo> list = new ArrayList<VideoDataInfo>();
			// Each index below the count for key "1" is fetched, and only non-null entries whose
			// status is 0 are kept.
			for (int i = 0; i < liveItemCount; ++i) {
				final VideoDataInfo firstInfoAt = HomePageDataMgr.Holder.INSTANCE.getFirstInfoAt(HomePageDataMgr.DataType.LIVE_ROOM, "1", i);
				if (firstInfoAt != null && firstInfoAt.status == 0) {
					list.add(firstInfoAt);
				}
			}
			final int size = list.size();
			if (size > 0) {
				// The Random is seeded with the current time, and nextInt(size) returns 0 to
				// size-1; with 3 candidates it picks index 0, 1 or 2.
				final VideoDataInfo videoDataInfo = (VideoDataInfo) list.get(new Random(System.currentTimeMillis()).nextInt(size));
				if (videoDataInfo != null) {
					LiveVideoPlayerFragment.startLive(activity, videoDataInfo, null, null, 38);
				}
			} else {
				UpLiveActivity.startUpLive(activity, null, 10);
			}
		} else {
			// This is the same fallback as the empty-candidate branch above, reached when the
			// count for key "1" is 0 or less.
			UpLiveActivity.startUpLive(activity, null, 10);
		}
	}
}
