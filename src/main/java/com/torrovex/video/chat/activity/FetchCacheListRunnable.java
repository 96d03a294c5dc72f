/*
 * Puts a follow-guide message into ChatFraWatchLive by posting a GuideFollowRunnable to its
 * handler. The text comes from FollowTipManager's random pick. When that pick is empty, the
 * message list is fetched first.
 */
package com.torrovex.video.chat.activity;

import android.text.TextUtils;

import app.api.ResultCallback;
import com.app.common.http.HttpManager;
import com.app.user.account.LiveMibeVexRequest;
import app.follow.notify.FollowTipManager;

import java.util.List;

public class FetchCacheListRunnable implements Runnable {
    public final ChatFraWatchLive live;

    public FetchCacheListRunnable(ChatFraWatchLive activity) {
        this.live = activity;
    }

    public void run() {
        String message = FollowTipManager.getInstance().randomMessage();
        // An empty pick sends a LiveMibeVexRequest through HttpManager. The guide is then posted
        // only from the request's callback, so a failed or non-list result shows nothing.
        if (TextUtils.isEmpty(message)) {
            LiveMibeVexRequest req = new LiveMibeVexRequest(new ResultCallback() {
                @Override
                public void onResult(int resultType, Object data) {
                    // Only result type 1 with a List payload is accepted. The list replaces the
                    // manager's messages completely (clear, then addAll) before a new random pick
                    // is made.
                    if (resultType == 1 && data != null && data instanceof List) {
                        List list = (List) data;
                        FollowTipManager manager = FollowTipManager.getInstance();
                        manager.messages.clear();
                        manager.messages.addAll(list);
                        String tip = FollowTipManager.getInstance().randomMessage();
                        // Posting through mBaseHandler runs the guide on that handler's looper
                        // instead of inside the request callback.
                        live.mBaseHandler.post(new GuideFollowRunnable(live, tip));
                    }
                }
            });
            HttpManager.getInstance().sendMessage(req);
        } else {
            GuideFollowRunnable activity1 = new GuideFollowRunnable(live, message);

            this.live.mBaseHandler.post(activity1);


        }
    }

}
