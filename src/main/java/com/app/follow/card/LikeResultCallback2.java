/*
 * Applies a successful like (result code 1) to a DynamicTopView. It reports the like, tells the
 * view's listener, and redraws the like icon and formatted like count from the view's dynamicBean.
 * It then logs a conditional event; any other code does nothing.
 */
package com.app.follow.card;

import android.widget.TextView;

import app.api.ResultCallback;
import app.jsbridge.StatReporter;
import com.app.live.utils.CommonsSDK;
import app.moments.MomentsStats;

public class LikeResultCallback2 implements ResultCallback {
    public final DynamicTopView view;

    public LikeResultCallback2(DynamicTopView dynamicTopView) {
        this.view = dynamicTopView;
    }

    @Override // app.callback.ResultCallback
    public void onResult(int resultCode, Object data) {
        if (resultCode == 1) {
            MomentsStats.reportMomentClick(view.dynamicBean, 4, view.position, 1);
            view.listener.onLikeChanged(true);
            // The icon and count views are optional, so each is updated only when present.
            if (view.likesIcon != null) {
                view.updateLikeIcon(true, view.dynamicBean.getIs_liked(), view.likesIcon);
            }
            TextView likesNum = view.likesNum;
            if (likesNum != null) {
                likesNum.setText(CommonsSDK.formatCount(Long.valueOf(view.dynamicBean.getLike_count()).longValue()));
            }
            MomentsStats.reportMomentClick(view.dynamicBean, 4, 2, 0);
            // The event code follows the bean's is_liked value: 16 when it is 1, otherwise 27.
            StatReporter.reportConditionalEvent(view.dynamicBean.getFeed_id(), view.dynamicBean.getUser_id(), view.dynamicBean.getC(), view.dynamicBean.getD(), view.className, view.dynamicBean.getIs_liked() == 1 ? 16 : 27, true, false);
        }
    }
}
