/*
 * Launches the up-live screen for a UpLiveClickListener's home page: on success, onResult posts
 * launchUpLive to the page's handler, which starts UpLiveActivity.
 */
package com.app.user;

import com.app.live.activity.UpLiveActivity;

public class UpLiveCallback {

    public final UpLiveClickListener listener;

    public UpLiveCallback(UpLiveClickListener upLiveClickListener) {
        listener = upLiveClickListener;
    }

    public void onResult(boolean success) {
        if (success){
            listener.homePage.mBaseHandler.post(() -> launchUpLive(this));
        }
    }

    public static void launchUpLive(UpLiveCallback cb){
        UpLiveActivity.startUpLiveWithType(cb.listener.homePage.act,null,7,1,false);
    }

}
