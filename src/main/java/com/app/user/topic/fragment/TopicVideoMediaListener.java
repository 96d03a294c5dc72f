package com.app.user.topic.fragment;

import android.graphics.Bitmap;

import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;

/**
 * Opens the player on a tapped video of the topic list, with the list's loader so the player can
 * page through it.
 */
public class TopicVideoMediaListener implements AbsRecyclerViewAdapter.VideoAdapterListener {
    public final TopicDetailVideoListFragment fragment;

    public TopicVideoMediaListener(TopicDetailVideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVideoItemClicked(VideoDataInfo info, Bitmap bitmap, int position) {
        LiveVideoPlayerFragment.startLive(fragment.getActivity(), info, fragment.presenter, bitmap,
                fragment.pageType);
    }
}
