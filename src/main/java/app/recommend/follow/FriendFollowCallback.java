/*
 * Applies the result of a follow request to one friend row. The button icon and its tag switch
 * between the following and follow drawables, the row's followed flag takes the result, and the
 * button is enabled again. The fallback path only re-enables the button, and only while the
 * adapter's activity is alive.
 */
package app.recommend.follow;

import com.app.live.uicommon.R;
import com.app.user.recommend.presenter.BO.RecFriendBO;
import com.app.user.recommend.view.adapter.FriendAdapter;
import com.app.view.BaseImageView;

import app.common.helper.AppHelper;
import app.logging.MainHandler;

import app.dialog.bind.ResultCallback;

public class FriendFollowCallback implements ResultCallback {
    public final FriendAdapter adapter;
    public final RecFriendBO bo;
    public final BaseImageView followView;

    public FriendFollowCallback(FriendAdapter adapter, BaseImageView followView, RecFriendBO bo) {
        this.adapter = adapter;
        this.followView = followView;
        this.bo = bo;
    }

    @Override
    public void onFallback(Object o, boolean z) {
        // If the activity is null, destroyed or finishing, nothing is posted and the button is not
        // touched.
        if (!(this.adapter.activity == null || this.adapter.activity.isDestroyed() || this.adapter.activity.isFinishing())) {
            AppHelper.getHandler(this.adapter.activity).post(new Runnable() {
                public void run() {
                    FriendFollowCallback.this.followView.setEnabled(true);
                }
            });
        }
    }

    @Override
    public void onLoaded(Object obj, final boolean success) {
        // Unlike FollowCallback, no key collection is updated and nothing is reported here.
        MainHandler.post2(new Runnable() {
            public void run() {
                if (success) {
                    FriendFollowCallback.this.followView.setImageResource(R.drawable.icon_list_following);
                    FriendFollowCallback.this.followView.setTag(Integer.valueOf(R.drawable.icon_list_following));
                } else {
                    FriendFollowCallback.this.followView.setImageResource(R.drawable.follow);
                    FriendFollowCallback.this.followView.setTag(Integer.valueOf(R.drawable.follow));
                }
                // followed is set after the icon in both branches, so it matches the icon just
                // shown.
                FriendFollowCallback.this.bo.followed = success;
                FriendFollowCallback.this.followView.setEnabled(true);
            }
        });
    }
}
