/*
 * Toggles the follow state of the user in one like-list row when its follow icon is tapped. It
 * updates that row's LikeBO and icon first, then sends the follow request with a flag that is true
 * only when switching to the following icon.
 */
package com.app.dynamic.view.adapter;

import android.view.View;
import android.widget.ImageView;

import app.dialog.bind.FollowManager;
import app.dialog.bind.ResultCallback;
import base.app.dynamic.view.adapter.LikeListAdapter;

import com.app.dynamic.presenter.bo.LikeBO;
import com.app.live.activity.BaseActivity;
import com.app.livesdk.R;

public class FollowClickListener implements View.OnClickListener {

    public final LikeListAdapter adapter;
    public final LikeBO like;

    public FollowClickListener(LikeListAdapter adapter, LikeBO like) {
        this.adapter = adapter;
        this.like = like;
    }

    @Override
    public void onClick(View v) {
        boolean bOpen = false;
        // Nothing happens unless the adapter's context is a BaseActivity that is still alive.
        if (adapter.context instanceof BaseActivity && ((BaseActivity) adapter.context).isAlive()) {
            // The view's tag must hold the current icon's drawable id as an Integer; a null tag
            // fails on unboxing.
            if ((Integer) v.getTag() == R.drawable.icon_list_following) {
                like.setFollowStatus(50009);
                adapter.setFollowIcon((ImageView) v, R.drawable.follow);
            } else if ((Integer) v.getTag() == R.drawable.follow) {
                like.setFollowStatus(50001);
                adapter.setFollowIcon((ImageView) v, R.drawable.icon_list_following);
                bOpen = true;
            }
            // Both callbacks are empty, so the icon and status set above stay as they are whatever
            // the result.
            FollowManager.sendFollowDefault(like.getUserId(), bOpen, new ResultCallback() {
                @Override
                public void onLoaded(Object extand, boolean isLiveRoom) {
                }
                @Override
                public void onFallback(Object extand, boolean isLiveRoom) {
                }
            });
        }
    }
}
