/*
 * Lets a WebViewFragment read ChatFraGoldGameUpLive's videoInfo at call time. It therefore sees
 * later replacements, and it gets null before one is set.
 */
package com.torrovex.video.chat.activity;

import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.fragment.WebViewFragment;

public class GoldGameVideoInfoProvider implements WebViewFragment.VideoInfoProvider {
    public final ChatFraGoldGameUpLive live;

    public GoldGameVideoInfoProvider(ChatFraGoldGameUpLive activity) {
        this.live = activity;
    }

    @Override
    public VideoDataInfo getVideoInfo() {
        return this.live.videoInfo;
    }

}
