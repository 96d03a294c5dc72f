/*
 * Runs after a like request on a comment list. It reports an exposure stat for the provider's
 * current feed item, if there is one. It then asks the adapter to redraw the stored row position
 * with a like-status payload. The result code and data are not read.
 */
package com.app.follow.card;

import com.app.follow.bean.DynamicBean;

import app.api.ResultCallback;
import app.moments.MomentsStats;

public class LikeResultCallback implements ResultCallback {
    public final CommentProvider.ViewHolder holder;
    public final int position;

    public LikeResultCallback(CommentProvider.ViewHolder value, int index) {
        this.holder = value;
        this.position = index;
    }

    @Override
    public void onResult(int code, Object data) {
        DynamicBean bean = holder.provider.dynamicBean;
        if (bean != null) {
            MomentsStats.reportMomentExpose(bean, bean.getUser_id(), 10, holder.provider.selectedPosition, 1);
        }
        if (holder.provider.getAdapter() != null) {
            holder.provider.getAdapter().notifyItemChanged(position, "LIKES_STATUS_NOTIFYCHANGED");
        }
    }
}
