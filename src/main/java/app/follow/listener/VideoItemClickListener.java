/*
 * Handles taps on the video pager: a second tap within 300 ms on an item not yet liked sends a
 * like, while other taps hide an open comment panel. As a ResultCallback it closes the loading
 * dialog, which is how the video delete request reports completion.
 */
package app.follow.listener;

import android.os.SystemClock;
import android.view.View;

import app.api.ResultCallback;
import app.dynamic.binder.ActivityBridge;
import app.dynamic.binder.OnItemClickListener;
import app.follow.action.DynamicActions;
import com.app.follow.activity.Viewpager2VideoActivity;
import com.app.follow.bean.DynamicBean;

public class VideoItemClickListener implements ResultCallback, ActivityBridge , OnItemClickListener {
    public final Viewpager2VideoActivity activity;

    public VideoItemClickListener(Viewpager2VideoActivity view) {
        activity = view;
    }

    @Override
    public void onResult(int code, Object data) {
        activity.dismissLoadingDialog();
    }

    @Override
    public void onItemClick(View view, int pos) {
        //区分单击双击 快速点击
        long currentTime = SystemClock.uptimeMillis();
        if (this.activity.dynamicList == null || this.activity.currentPosition >= this.activity.dynamicList.size()) {
            return;
        }
        DynamicBean dynamicBean = this.activity.dynamicList.get(this.activity.currentPosition);
        // lastPlayTime is updated only on a non-like tap; e.g. taps at 0 ms and 200 ms like the
        // item, and that double tap does not restart the timer.
        if (currentTime - activity.lastPlayTime < 300L && dynamicBean != null && dynamicBean.getIs_liked() == 0) {
            int idx = this.activity.currentPosition;
            if (idx >= this.activity.dynamicList.size()) {
                return;
            }
            if (this.activity.dynamicList.get(idx) == null) {
                return;
            }
            DynamicBean tempBean = this.activity.dynamicList.get(idx);
            if (tempBean != null) {
                // The like result goes to VideoLikeResultCallback with the index, so only that
                // page is refreshed.
                DynamicActions.likeDynamic(this.activity, tempBean, new VideoLikeResultCallback(this.activity, tempBean, idx));
            }
            return;
        }
        if (this.activity.commentFragment != null && this.activity.commentFragment.isVisible()) {
            this.activity.hideComment();
        }
        activity.lastPlayTime = currentTime;
    }
}
