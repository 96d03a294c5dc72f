/*
 * After a share succeeds, asks DynamicActions to update the post's share count. Once that call
 * reports back, it refreshes only this card's share number on the UI thread.
 */
package com.app.follow.card;

import android.app.Activity;

import app.api.ResultCallback;
import app.config3.SuccessCallback;
import com.app.follow.recyadapter.DynamicRecyclerAdapter;
import app.follow.action.DynamicActions;
import com.app.follow.bean.DynamicBean;

public class ShareSuccessCallback implements SuccessCallback {

    public final DynamicProvider.ViewHolder holder;
    public final DynamicBean bean;

    public ShareSuccessCallback(DynamicProvider.ViewHolder viewHolder, DynamicBean dynamicBean) {
        this.holder = viewHolder;
        this.bean = dynamicBean;
    }

    @Override
    public void onSuccess() {
        DynamicActions.updateShareCount(this.bean, new ResultCallback() {
            @Override
            public void onResult(int resultCode, Object data) {
                ((Activity) holder.provider.context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DynamicProvider.ViewHolder viewHolder = holder;
                        DynamicRecyclerAdapter adapter = viewHolder.provider.getAdapter();
                        int position = viewHolder.getAdapterPosition();
                        // getAdapterPosition returns -1 when the holder has no position, and the
                        // size check skips positions past the end of the list.
                        if (adapter != null && position >= 0 && adapter.items.size() > position) {
                            // The SHARE_NUM payload lets a payload-aware bind update part of the
                            // row instead of the whole card.
                            adapter.notifyItemChanged(viewHolder.getAdapterPosition(), "SHARE_NUM");
                        }
                    }
                });
            }
        });
    }
}
