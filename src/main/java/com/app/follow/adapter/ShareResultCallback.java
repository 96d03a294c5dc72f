/*
 * Completion callback for a share action. Whatever result arrives, it refreshes the share count of
 * the stored position on the UI thread. It then pushes the bean to the activity's LiveData.
 */
package com.app.follow.adapter;

import android.app.Activity;

import app.api.ResultCallback;
import app.follow.listener.VideoAdapterListener;

import com.app.follow.activity.Viewpager2VideoActivity;
import com.app.follow.bean.DynamicBean;

public class ShareResultCallback implements ResultCallback {
    public final VideoViewpager2Adapter adapter;
    public final int position;
    /**
     * Bean whose share_count the partial rebind shows, and which is published to LiveData.
     */
    public final DynamicBean bean;

    public ShareResultCallback(VideoViewpager2Adapter adapter, int position, DynamicBean bean) {
        this.adapter = adapter;
        this.position = position;
        this.bean = bean;
    }

    /**
     * Code and info are ignored. The work is posted with runOnUiThread so the adapter is notified
     * on the main thread, which requires adapter.context to be an Activity.
     */
    @Override
    public void onResult(int code, Object info) {
        ((Activity) adapter.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // "SHARE_COUNT" refreshes only the share count text, after the partial bind first
                // reloads the topic tags.
                adapter.notifyItemChanged(position, "SHARE_COUNT");
                if (adapter.callback != null) {
                    Viewpager2VideoActivity.pushDynamicToLiveData(((VideoAdapterListener) adapter.callback).activity, bean);
                }
            }
        });


    }
}
