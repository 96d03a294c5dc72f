/*
 * After a share succeeds, asks DynamicActions to update the video post's share count. When that
 * call reports back, it refreshes only this card's share number on the UI thread. The provider's
 * context must be an Activity.
 */
package com.app.follow.card;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ResultCallback;
import app.config3.SuccessCallback;
import app.follow.action.DynamicActions;
import com.app.follow.bean.DynamicBean;

public class VideoShareSuccessCallback implements SuccessCallback {

    public final DynamicBean bean;
    public final DynamicVideoProvider.ViewHolder holder;

    public VideoShareSuccessCallback(DynamicVideoProvider.ViewHolder viewHolder, DynamicBean dynamicBean) {
        this.holder = viewHolder;
        this.bean = dynamicBean;
    }

    @Override
    public void onSuccess() {
        DynamicActions.updateShareCount(this.bean, new ResultCallback() {
            @Override
            public void onResult(final int resultCode, final Object data) {
                ((Activity) holder.provider.context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DynamicVideoProvider.ViewHolder viewHolder = holder;
                        RecyclerView.Adapter adapter = viewHolder.provider.getAdapter();
                        // getAdapterPosition returns -1 when the holder is not bound to a
                        // position, so only a bound card is refreshed.
                        if (adapter != null && viewHolder.getAdapterPosition() >= 0) {
                            // The SHARE_NUM payload allows a payload-aware bind to redraw just the
                            // share number.
                            adapter.notifyItemChanged(viewHolder.getAdapterPosition(), "SHARE_NUM");
                        }
                    }
                });
            }
        });
    }
}
