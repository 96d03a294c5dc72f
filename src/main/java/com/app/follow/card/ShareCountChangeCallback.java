/*
 * Shows a DynamicTopView's new share count on the UI thread, then calls the view's listener with
 * onLikeChanged(false). The view's context must be an Activity.
 */
package com.app.follow.card;

import android.app.Activity;

import app.api.ResultCallback;
import com.app.live.utils.CommonsSDK;
import com.ralviria.recordlib.service.util.LogHelper;

public class ShareCountChangeCallback implements ResultCallback {

    public final DynamicTopView view;

    public ShareCountChangeCallback(DynamicTopView dynamicTopView) {
        this.view = dynamicTopView;
    }

    @Override
    public void onResult(final int resultCode, final Object data) {
        ((Activity) view.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The data must be an Integer; a null or other type throws here and is only
                // logged, and the listener call below still runs.
                try {
                    view.shareNum.setText(CommonsSDK.formatCount((long) ((Integer) data).intValue()));
                } catch (Exception e2) {
                    LogHelper.d(view.className, "shareCountChange=" + e2);
                }
                view.listener.onLikeChanged(false);
            }
        });
    }
}
